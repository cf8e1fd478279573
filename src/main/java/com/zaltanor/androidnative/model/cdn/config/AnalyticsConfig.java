package com.zaltanor.androidnative.model.cdn.config;

import unnamed.anf;
import unnamed.anh;

/**
 * A missing enabled key leaves the primitive at false, so analytics is off by default.
 */
public class AnalyticsConfig {
    @anf
    @anh(a = "enabled")
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
