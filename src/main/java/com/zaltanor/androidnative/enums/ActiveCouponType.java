/*
 * Names the states an active coupon can be in, including none.
 */
package com.zaltanor.androidnative.enums;

public enum ActiveCouponType {
    PENDING_DEPOSIT, FREESPIN, COMPLETE_FREE_SPIN_PENDING_DEPOSIT, ACTIVE, NO_ACTIVE_COUPON
}
