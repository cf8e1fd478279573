/*
 * Gson model holding six strings read from the keys "language", "user_id", "currency", "token",
 * "game_id" and "brand_name". The class only stores the values and leaves any URL building to
 * callers. Each key missing from the JSON leaves its getter returning null. The getter order
 * differs from the field order, which has no effect on parsing because Gson matches by key name.
 */
package com.zaltanor.androidnative.model.cdn.pages;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class PageUrlParams {
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("game_id")
    private String gameId;
    @Expose
    @SerializedName("brand_name")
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
