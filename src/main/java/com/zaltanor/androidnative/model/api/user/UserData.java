/*
 * Extends ErrorResponse with the data returned for a player: session id, PID string, culture name,
 * currency code, gender number, locale info, balances, favorite game ids and entry messages.
 * Getters hand back the stored values and lists as parsed.
 */
package com.zaltanor.androidnative.model.api.user;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.zaltanor.androidnative.model.api.connection.LocaleInfo;

import java.util.List;

import unnamed.ErrorResponse;

public class UserData extends ErrorResponse {
    /**
     * Session id and gender are boxed Integer, so absent keys give null instead of 0.
     */
    @Expose @SerializedName("SessionID")            private Integer sessionID;
    @Expose @SerializedName("PID")                  private String  pID;
    @Expose @SerializedName("LanguageCultureName")  private String  languageCultureName;
    @Expose @SerializedName("CurrencyCode")         private String  currencyCode;
    @Expose @SerializedName("Gender")               private Integer gender;
    @Expose @SerializedName("LocaleInfo")           private LocaleInfo localeInfo;

    @Expose @SerializedName("Balances")             private Balances balances;
    /**
     * Favorite games arrive as plain strings, not Game objects; the explicit null initializer
     * matches the default.
     */
    @Expose @SerializedName("FavoriteGames")        private List<String> favoriteGames = null;
    /**
     * Entry messages use the same RtgMessage type as the PlayerMessages list.
     */
    @Expose @SerializedName("EntryMessages")        private List<RtgMessage> entryMessages;

    public Integer getSessionID() {
        return sessionID;
    }

    public Balances getBalances() {
        return balances;
    }

    public String getPID() {
        return pID;
    }

    public String getLanguageCultureName() {
        return languageCultureName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Integer getGender() {
        return gender;
    }

    public List<String> getFavoriteGames() {
        return favoriteGames;
    }

    public List<RtgMessage> getEntryMessages() {
        return entryMessages;
    }

    public LocaleInfo getLocaleInfo() {
        return localeInfo;
    }
}
