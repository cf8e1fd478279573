package com.zaltanor.androidnative.model.cdn.pages;

import unnamed.anf;
import unnamed.anh;

/**
 * Each field holds a string mapped from its key, and each is null when the key is missing.
 */
public class PageUrlParams {
    @anf
    @anh(a = "language")
    private String language;
    @anf
    @anh(a = "user_id")
    private String userId;
    @anf
    @anh(a = "currency")
    private String currency;
    @anf
    @anh(a = "token")
    private String token;
    @anf
    @anh(a = "game_id")
    private String gameId;
    @anf
    @anh(a = "brand_name")
    private String brandName;

    public String getUserId() {
        return userId;
    }

    public String getLanguage() {
        return language;
    }

    public String getCurrency() {
        return currency;
    }

    public String getToken() {
        return token;
    }

    public String getGameId() {
        return gameId;
    }

    public String getBrandName() {
        return brandName;
    }
}
