package com.zaltanor.androidnative.model.cdn.config;

import unnamed.anf;
import unnamed.anh;

/**
 * Every field is a primitive, so a missing key reads as 0 or false instead of null. A zero timeout
 * or a zero games limit may therefore mean the key was absent.
 */
public class CDNConfig {
    @anf
    @anh(a = "request_connect_timeout")
    private int requestConnectTimeout;
    @anf
    @anh(a = "request_socket_timeout")
    private int requestSocketTimeout;
    @anf
    @anh(a = "default_affiliate_id")
    private int defaultAffiliateId;
    @anf
    @anh(a = "default_accept_sms")
    private boolean defaultAcceptSms;
    @anf
    @anh(a = "default_accept_promotions")
    private boolean defaultAcceptPromotions;
    @anf
    @anh(a = "balance_click_enabled")
    private boolean balanceClickEnabled;
    @anf
    @anh(a = "save_username")
    private boolean saveUsername;
    /**
     * The key is popular_games_limit, but the field and getter use a longer name.
     */
    @anf
    @anh(a = "popular_games_limit")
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
