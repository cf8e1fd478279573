/*
 * Names the two places promotion content is shown.
 */
package com.zaltanor.androidnative.enums;

public enum PromotionLocation {
    PROMOTION_BANNER,
    PROMOTION_INFO
}
