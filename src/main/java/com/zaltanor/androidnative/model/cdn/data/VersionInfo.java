package com.zaltanor.androidnative.model.cdn.data;

import unnamed.anf;
import unnamed.anh;

/**
 * Versions are kept as raw strings, so any comparison between them is left to the caller.
 */
public class VersionInfo {
    @anf
    @anh(a = "minimum_ver")
    private String minimumVer;
    @anf
    @anh(a = "latest_ver")
    private String latestVer;
    @anf
    @anh(a = "latest_ver_url")
    private String latestVerUrl;

    public String getMinimumVersion() {
        return minimumVer;
    }

    public String getLatestVersion() {
        return latestVer;
    }

    public String getLatestVersionAPKUrl() {
        return latestVerUrl;
    }
}
