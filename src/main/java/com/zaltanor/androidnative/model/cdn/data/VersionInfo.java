/*
 * Gson model carrying a minimum version, a latest version and a URL for the latest one. Versions
 * stay raw strings, so any comparison or parsing is left to callers, and each getter returns null
 * when its key is missing.
 */
package com.zaltanor.androidnative.model.cdn.data;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class VersionInfo {
    @Expose
    @SerializedName("minimum_ver")
    private String minimumVer;
    @Expose
    @SerializedName("latest_ver")
    private String latestVer;
    @Expose
    @SerializedName("latest_ver_url")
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
