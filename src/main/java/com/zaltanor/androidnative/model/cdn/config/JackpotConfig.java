/*
 * Gson model for the "jackpot_config" section: two integer intervals, one for a ticker and one for
 * updates, each reading 0 when its key is missing and returned without any unit conversion.
 */
package com.zaltanor.androidnative.model.cdn.config;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class JackpotConfig {
    @Expose
    @SerializedName("ticker_interval")
    private int tickerInterval;

    @Expose
    @SerializedName("update_interval")
    private int updateInterval;

    public int getUpdateInterval() {
        return updateInterval;
    }

    public int getTickerInterval() {
        return tickerInterval;
    }
}
