/*
 * Root object that Gson fills from JSON, mapping each top-level key named in a @SerializedName
 * annotation onto a nested model for analytics, external pages, version info, game settings, page
 * texts, general settings and jackpot timing. Callers read each section only through the getters.
 * There are no setters, so values come from deserialization. A key absent from the JSON leaves its
 * field null, so any getter here may return null.
 */
package com.zaltanor.androidnative.model.cdn;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.zaltanor.androidnative.model.cdn.config.Analytics;
import com.zaltanor.androidnative.model.cdn.config.CDNConfig;
import com.zaltanor.androidnative.model.cdn.config.GameConfig;
import com.zaltanor.androidnative.model.cdn.config.JackpotConfig;
import com.zaltanor.androidnative.model.cdn.data.NativePagesTexts;
import com.zaltanor.androidnative.model.cdn.data.VersionInfo;
import com.zaltanor.androidnative.model.cdn.pages.Pages;


public class Configuration {
    @Expose
    @SerializedName("analytics")
    private Analytics analytics;

    @Expose
    @SerializedName("external_pages")
    private Pages externalPages;

    @Expose
    @SerializedName("version_info")
    private VersionInfo versionInfo;

    @Expose
    @SerializedName("game_config")
    private GameConfig gameConfig;

    @Expose
    @SerializedName("native_pages_texts")
    private NativePagesTexts nativePagesTexts;

    /**
     * Read from the JSON key "config" but returned by getCDNConfig, whose name does not follow the
     * key.
     */
    @Expose
    @SerializedName("config")
    private CDNConfig config;

    @Expose
    @SerializedName("jackpot_config")
    private JackpotConfig jackpotConfig;

    public Pages getExternalPages() {
        return externalPages;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public NativePagesTexts getNativePagesTexts() {
        return nativePagesTexts;
    }

    public CDNConfig getCDNConfig() {
        return config;
    }

    public JackpotConfig getJackpotConfig() {
        return jackpotConfig;
    }

    public Analytics getAnalytics() {
        return analytics;
    }
}
