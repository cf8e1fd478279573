/*
 * Names the two places a promotion banner can appear.
 */
package com.zaltanor.androidnative.enums;

public enum PromotionBannerLocation {
    LOBBY,
    MENU
}
