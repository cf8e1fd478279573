/*
 * Names the three statuses a coupon can have.
 */
package com.zaltanor.androidnative.enums;

public enum CouponStatus {
    PENDING, ACTIVE, AVAILABLE
}
