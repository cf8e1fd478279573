package com.zaltanor.androidnative.model.api;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * One key/value pair as sent by the API, used for dropdown entries such as countries and states.
 */
public class KeyValue {

    @ApiField
    @ApiName(name = "Key")
    private String key;

    @ApiField
    @ApiName(name = "Value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
