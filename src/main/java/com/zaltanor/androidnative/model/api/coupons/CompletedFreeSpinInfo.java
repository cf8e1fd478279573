/*
 * Gson model for a finished free-spin coupon: its ID and code, the winnings as a ready-made
 * string, and whether a deposit is still awaited.
 */
package com.zaltanor.androidnative.model.api.coupons;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class CompletedFreeSpinInfo {

    /**
     * ActiveCoupon reads this flag to choose COMPLETE_FREE_SPIN_PENDING_DEPOSIT. It is a primitive
     * boolean, so a missing key reads as false.
     */
    @Expose
    @SerializedName("FreeSpinAwaitingDeposit")
    private boolean freeSpinAwaitingDeposit;

    @Expose
    @SerializedName("CouponId")
    private int couponId;

    @Expose
    @SerializedName("FreeSpinWinningsFormatted")
    private String freeSpinWinningsFormatted;

    @Expose
    @SerializedName("CouponCode")
    private String couponCode;

    public String getCouponCode() {
        return couponCode;
    }

    public boolean isFreeSpinAwaitingDeposit() {
        return freeSpinAwaitingDeposit;
    }

    public String getFreeSpinWinningsFormatted() {
        return freeSpinWinningsFormatted;
    }

    public int getCouponId() {
        return couponId;
    }
}
