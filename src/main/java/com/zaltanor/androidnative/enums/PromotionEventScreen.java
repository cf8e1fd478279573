package com.zaltanor.androidnative.enums;

/**
 * enum representing type of promotion event trigger screen i.e. signup screen login screen.
 */
public enum PromotionEventScreen {
    /**
     * Screen that triggers a promotion event.
     */
    LOGIN,
    SIGNUP
}
