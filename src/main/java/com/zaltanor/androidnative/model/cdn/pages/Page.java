/*
 * Gson model for one linked page: a URL, an external flag and a nested PageUrlParams block.
 */
package com.zaltanor.androidnative.model.cdn.pages;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class Page {
    @Expose
    @SerializedName("url")
    private String url;
    /**
     * Boxed Boolean, so a missing key yields null and isExternal can return null; unboxing that
     * result without a null check throws NullPointerException.
     */
    @Expose
    @SerializedName("external")
    private Boolean external;
    @Expose
    @SerializedName("url_params_map")
    private PageUrlParams urlParamsMap;

    public String getUrl() {
        return url;
    }

    public Boolean isExternal() {
        return external;
    }

    public PageUrlParams getUrlParams() {
        return urlParamsMap;
    }
}
