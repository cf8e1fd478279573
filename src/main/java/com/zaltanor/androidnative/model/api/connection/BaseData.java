/*
 * Gson model for the connection response, adding locale formatting data, a config URL and an
 * anonymous-play flag to the fields inherited from ErrorResponse.
 */
package com.zaltanor.androidnative.model.api.connection;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import unnamed.ErrorResponse;

@SuppressWarnings("unused")
public class BaseData extends ErrorResponse {

    @Expose
    @SerializedName("LocaleInfo")
    private LocaleInfo localeInfo;

    @Expose
    @SerializedName("ConfigURL")
    private String configUrl;

    /**
     * A primitive boolean, so a response without this key reads as false.
     */
    @Expose
    @SerializedName("AllowAnonymousPlay")
    private boolean allowAnonymousPlay;

    public LocaleInfo getLocaleInfo() {
        return localeInfo;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public boolean allowAnonymousPlay() {
        return allowAnonymousPlay;
    }

}
