package com.zaltanor.androidnative.model.cdn.config;

import unnamed.anf;
import unnamed.anh;

/**
 * Any string field here is null when its key is missing.
 */
public class GameConfig {
    @anf
    @anh(a = "return_url")
    private String returnUrl;

    @anf
    @anh(a = "game_path")
    private String gamePath;

    @anf
    @anh(a = "cache")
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
     * Sizes arrive in megabytes and are returned in bytes. Missing keys read as 0.
     */
    public static class Cache {
        @anf
        @anh(a = "default_game_size")
        private int defaultGameSize;

        @anf
        @anh(a = "max_folder_size")
        private int maxFolderSize;

        @anf
        @anh(a = "max_device_percentage")
        private int maxDevicePercentage;

        @anf
        @anh(a = "recent_game_age")
        private int recentGameAge;

        // Convert megabytes to bytes
        public long getDefaultGameSize() {
            return defaultGameSize * 1024L * 1024;
        }

        /**
         * Like getDefaultGameSize, this converts megabytes to bytes in long arithmetic.
         */
        public long getMaxFolderSize() { return maxFolderSize * 1024L * 1024; }

        public int getMaxDevicePercentage() { return maxDevicePercentage; }

        public int getRecentGameAge() {
            return recentGameAge;
        }
    }
}
