/*
 * Gson model for the "game_config" section: two URL or path strings and a nested Cache block of
 * integer limits. Cache converts its two size values from megabytes to bytes on read, while the
 * percentage and age values come back as stored.
 */
package com.zaltanor.androidnative.model.cdn.config;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class GameConfig {
    @Expose
    @SerializedName("return_url")
    private String returnUrl;

    @Expose
    @SerializedName("game_path")
    private String gamePath;

    @Expose
    @SerializedName("cache")
    private Cache cache;

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getGamePath() {
        return gamePath;
    }

    public Cache getCache() {
        return cache;
    }

    /**
     * Integer cache limits from the "cache" key; a missing key leaves the whole block null in
     * GameConfig.
     */
    public static class Cache {
        @Expose
        @SerializedName("default_game_size")
        private int defaultGameSize;

        @Expose
        @SerializedName("max_folder_size")
        private int maxFolderSize;

        @Expose
        @SerializedName("max_device_percentage")
        private int maxDevicePercentage;

        @Expose
        @SerializedName("recent_game_age")
        private int recentGameAge;

        // Convert megabytes to bytes
        public long getDefaultGameSize() {
            // The long literal makes the multiplication 64-bit, so 3000 MB gives 3145728000 bytes
            // instead of overflowing int.
            return defaultGameSize * 1024L * 1024;
        }

        /**
         * Same megabyte-to-byte conversion; a missing key gives 0, which converts to 0 bytes.
         */
        public long getMaxFolderSize() { return maxFolderSize * 1024L * 1024; }

        public int getMaxDevicePercentage() { return maxDevicePercentage; }

        public int getRecentGameAge() {
            return recentGameAge;
        }
    }
}
