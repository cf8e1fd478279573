package com.zaltanor.androidnative.model.cdn.pages;

import unnamed.anf;
import unnamed.anh;

/**
 * external is a boxed Boolean, so a missing key gives null, not false. Auto-unboxing that null
 * throws a NullPointerException.
 */
public class Page {
    @anf
    @anh(a = "url")
    private String url;
    @anf
    @anh(a = "external")
    private Boolean external;
    @anf
    @anh(a = "url_params_map")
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
