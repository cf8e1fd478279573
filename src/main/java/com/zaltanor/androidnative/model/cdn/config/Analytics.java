/*
 * Gson model for the "analytics" section, with one on/off block for each of the keys "crashlytics"
 * and "fabric_analytics"; either getter returns null when its key is absent.
 */
package com.zaltanor.androidnative.model.cdn.config;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class Analytics {

    @Expose
    @SerializedName("crashlytics")
    private AnalyticsConfig crashlytics;

    @Expose
    @SerializedName("fabric_analytics")
    private AnalyticsConfig fabricAnalytics;

    public AnalyticsConfig getCrashlyticsConfig() {
        return crashlytics;
    }

    public AnalyticsConfig getFabricAnalyticsConfig() {
        return fabricAnalytics;
    }

}
