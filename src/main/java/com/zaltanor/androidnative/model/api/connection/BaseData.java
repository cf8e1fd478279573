package com.zaltanor.androidnative.model.api.connection;

import unnamed.ApiField;
import unnamed.ApiName;
import unnamed.ErrorResponse;

/**
 * Connection data that also carries the error fields inherited from ErrorResponse.
 */
@SuppressWarnings("unused")
public class BaseData extends ErrorResponse {

    @ApiField
    @ApiName(name = "LocaleInfo")
    private LocaleInfo localeInfo;

    @ApiField
    @ApiName(name = "ConfigURL")
    private String configUrl;

    /**
     * A primitive, so a missing value reads as false and anonymous play stays off.
     */
    @ApiField
    @ApiName(name = "AllowAnonymousPlay")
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
