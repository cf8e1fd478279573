/*
 * Single flag read from the "enabled" key; a missing key leaves it false, the primitive default.
 */
package com.zaltanor.androidnative.model.cdn.config;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class AnalyticsConfig {
    @Expose
    @SerializedName("enabled")
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
