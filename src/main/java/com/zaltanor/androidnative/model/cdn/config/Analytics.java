package com.zaltanor.androidnative.model.cdn.config;

import unnamed.anf;
import unnamed.anh;

/**
 * Groups the two analytics sections; either one is null when its key is missing.
 */
public class Analytics {

    @anf
    @anh(a = "crashlytics")
    private AnalyticsConfig crashlytics;

    @anf
    @anh(a = "fabric_analytics")
    private AnalyticsConfig fabricAnalytics;

    public AnalyticsConfig getCrashlyticsConfig() {
        return crashlytics;
    }

    public AnalyticsConfig getFabricAnalyticsConfig() {
        return fabricAnalytics;
    }

}
