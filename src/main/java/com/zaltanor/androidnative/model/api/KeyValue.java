/*
 * Gson model for one key/value pair read from the JSON keys "Key" and "Value"; either getter
 * returns null when its key is absent.
 */
package com.zaltanor.androidnative.model.api;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class KeyValue {

    @Expose
    @SerializedName("Key")
    private String key;

    @Expose
    @SerializedName("Value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
