/*
 * Names the two places a promotion action is triggered from.
 */
package com.zaltanor.androidnative.enums;

public enum PromotionActionTriggerLocation {
    BANNER, PROMOTION_INFO
}
