package com.zaltanor.androidnative.enums;

/**
 * Enum, representing places where redeem coupon screen can be called.
 */

public enum RedeemCouponLocation {
    /**
     * Screen that opened the redeem-coupon screen.
     */
    ENTER_CODE, AVAILABLE_COUPON, COUPON_INFORMATION, PROMOTION, PROMOTION_DETAIL
}
