package com.zaltanor.androidnative.enums;

import unnamed.JsonExposed;
import unnamed.JsonName;

/**
 * Each constant is mapped to the numeric string in its JsonName. Reordering the constants leaves
 * that mapping unchanged.
 */
public enum PromotionActionType {
    @JsonExposed
    @JsonName(value = "0")
    NONE,
    @JsonExposed
    @JsonName(value = "1")
    DEPOSIT,
    @JsonExposed
    @JsonName(value = "2")
    GAME_LAUNCH,
    @JsonExposed
    @JsonName(value = "3")
    LOGIN,
    @JsonExposed
    @JsonName(value = "4")
    REDEEM_COUPON,
    @JsonExposed
    @JsonName(value = "5")
    SIGN_UP,
    @JsonExposed
    @JsonName(value = "6")
    EXTERNAL_URL
}
