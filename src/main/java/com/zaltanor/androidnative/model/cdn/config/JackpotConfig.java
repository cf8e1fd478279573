package com.zaltanor.androidnative.model.cdn.config;

import unnamed.anf;
import unnamed.anh;

/**
 * Both intervals are primitives, so they read as 0 when their keys are missing.
 */
public class JackpotConfig {
    @anf
    @anh(a = "ticker_interval")
    private int tickerInterval;

    @anf
    @anh(a = "update_interval")
    private int updateInterval;

    public int getUpdateInterval() {
        return updateInterval;
    }

    public int getTickerInterval() {
        return tickerInterval;
    }
}
