/*
 * Gson model for the coupon the player holds. ActiveCoupon uses isFreeSpin and isDepositPending to
 * derive the coupon's status and type. The booleans are primitives, so missing keys read as false;
 * a coupon sent without "IsDepositPending" is treated as ACTIVE.
 */
package com.zaltanor.androidnative.model.api.coupons;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class CouponInfo {

    @Expose
    @SerializedName("CouponId")
    private int couponId;

    @Expose
    @SerializedName("CouponCode")
    private String couponCode;

    @Expose
    @SerializedName("IsValid")
    private boolean isValid;

    @Expose
    @SerializedName("IsFreeSpin")
    private boolean isFreeSpin;

    @Expose
    @SerializedName("IsDepositPending")
    private boolean isDepositPending;

    @Expose
    @SerializedName("Message")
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
     * Changing this after an ActiveCoupon has been built does not change that object's already
     * derived status or type.
     */
    public void setDepositPending(boolean depositPending) {
        isDepositPending = depositPending;
    }
}
