/*
 * Gson model for general settings under the "config" key: two request timeouts, a default
 * affiliate id, default consent choices for SMS and promotions, and switches for balance clicks,
 * username saving and a popular games limit. Every field is a primitive, so a key missing from the
 * JSON reads as 0 or false rather than null.
 */
package com.zaltanor.androidnative.model.cdn.config;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class CDNConfig {
    /**
     * Timeouts are returned exactly as stored, with no unit conversion, unlike the cache sizes in
     * GameConfig.
     */
    @Expose
    @SerializedName("request_connect_timeout")
    private int requestConnectTimeout;
    @Expose
    @SerializedName("request_socket_timeout")
    private int requestSocketTimeout;
    @Expose
    @SerializedName("default_affiliate_id")
    private int defaultAffiliateId;
    @Expose
    @SerializedName("default_accept_sms")
    private boolean defaultAcceptSms;
    @Expose
    @SerializedName("default_accept_promotions")
    private boolean defaultAcceptPromotions;
    @Expose
    @SerializedName("balance_click_enabled")
    private boolean balanceClickEnabled;
    @Expose
    @SerializedName("save_username")
    private boolean saveUsername;
    /**
     * The JSON key is "popular_games_limit", while the field and getter use a longer name.
     */
    @Expose
    @SerializedName("popular_games_limit")
    private int popularCategoryGamesLimit;

    public int getRequestConnectTimeout() {
        return requestConnectTimeout;
    }

    public int getRequestSocketTimeout() {
        return requestSocketTimeout;
    }

    public int getDefaultAffiliateId() {
        return defaultAffiliateId;
    }

    /**
     * These two getter names drop the "default" prefix of the keys they return.
     */
    public boolean acceptPromotions() {
        return defaultAcceptPromotions;
    }

    public boolean acceptSms() {
        return defaultAcceptSms;
    }

    public boolean isBalanceClickEnabled() {
        return balanceClickEnabled;
    }

    public boolean isSaveUsernameEnabled() {
        return saveUsername;
    }

    public int getPopularCategoryGamesLimit() {
        return popularCategoryGamesLimit;
    }
}
