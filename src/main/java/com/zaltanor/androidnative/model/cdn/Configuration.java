package com.zaltanor.androidnative.model.cdn;

import com.zaltanor.androidnative.model.cdn.config.Analytics;
import com.zaltanor.androidnative.model.cdn.config.CDNConfig;
import com.zaltanor.androidnative.model.cdn.config.GameConfig;
import com.zaltanor.androidnative.model.cdn.config.JackpotConfig;
import com.zaltanor.androidnative.model.cdn.data.NativePagesTexts;
import com.zaltanor.androidnative.model.cdn.data.VersionInfo;
import com.zaltanor.androidnative.model.cdn.pages.Pages;

import unnamed.anf;
import unnamed.anh;

/**
 * Holds the configuration document; each field is filled from the key named in its annotation. A
 * key that is absent leaves its field null, so every getter here can return null and callers must
 * check before use.
 */
public class Configuration {
    @anf
    @anh(a = "analytics")
    private Analytics analytics;

    @anf
    @anh(a = "external_pages")
    private Pages externalPages;

    @anf
    @anh(a = "version_info")
    private VersionInfo versionInfo;

    @anf
    @anh(a = "game_config")
    private GameConfig gameConfig;

    @anf
    @anh(a = "native_pages_texts")
    private NativePagesTexts nativePagesTexts;

    @anf
    @anh(a = "config")
    private CDNConfig config;

    @anf
    @anh(a = "jackpot_config")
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

    /**
     * The field is named config after its key, but the getter is named for its type.
     */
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
