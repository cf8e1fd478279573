package com.zaltanor.androidnative.model.api.coupons;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * Current coupon details; the free spin and deposit-pending flags decide ActiveCoupon's status and
 * type.
 */
public class CouponInfo {

    @ApiField
    @ApiName(name = "CouponId")
    private int couponId;

    @ApiField
    @ApiName(name = "CouponCode")
    private String couponCode;

    @ApiField
    @ApiName(name = "IsValid")
    private boolean isValid;

    @ApiField
    @ApiName(name = "IsFreeSpin")
    private boolean isFreeSpin;

    @ApiField
    @ApiName(name = "IsDepositPending")
    private boolean isDepositPending;

    @ApiField
    @ApiName(name = "Message")
    private String message;

    public int getCouponId() {
        return couponId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public boolean isValid() {
        return isValid;
    }

    public boolean isFreeSpin() {
        return isFreeSpin;
    }

    public boolean isDepositPending() {
        return isDepositPending;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Changing this after an ActiveCoupon is built does not update that coupon's stored status.
     */
    public void setDepositPending(boolean depositPending) {
        isDepositPending = depositPending;
    }
}
