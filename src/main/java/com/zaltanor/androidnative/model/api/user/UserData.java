package com.zaltanor.androidnative.model.api.user;

import com.zaltanor.androidnative.model.api.connection.LocaleInfo;

import java.util.List;

import unnamed.ApiField;
import unnamed.ApiName;
import unnamed.ErrorResponse;

/**
 * Login or session data; the session id and gender are boxed and may be null.
 */
public class UserData extends ErrorResponse {
    @ApiField @ApiName( value = "SessionID" )            private Integer sessionID;
    /**
     * Getter is getPID; the field name matches the "PID" key.
     */
    @ApiField @ApiName( value = "PID" )                  private String  pID;
    @ApiField @ApiName( value = "LanguageCultureName" )  private String  languageCultureName;
    @ApiField @ApiName( value = "CurrencyCode" )         private String  currencyCode;
    @ApiField @ApiName( value = "Gender" )               private Integer gender;
    @ApiField @ApiName( value = "LocaleInfo" )           private LocaleInfo localeInfo;

    /**
     * Same Balances type as PlayerBalances uses, embedded directly here.
     */
    @ApiField @ApiName( value = "Balances" )             private Balances balances;
    /**
     * Explicit null start: with no "FavoriteGames" key the getter returns null, not an empty list.
     */
    @ApiField @ApiName( value = "FavoriteGames" )        private List<String> favoriteGames = null;
    @ApiField @ApiName( value = "EntryMessages" )        private List<RtgMessage> entryMessages;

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
