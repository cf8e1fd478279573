package com.zaltanor.androidnative.model.api.coupons;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;


/**
 * A model of a redeemed coupon.
 */
public class RedeemCoupon {

    @Expose @SerializedName("CouponInfo")
    private CouponInfo couponInfo;

    @Expose @SerializedName("FreeSpinInfo")
    private FreeSpinInfo freeSpinInfo;

    /**
     * The API name must match the key exactly as written, including its spelling, or this list
     * stays null.
     */
    @Expose @SerializedName("RestictedGames")
    private List<String> restrictedGames;

    /**
     * @return couponInfo of the redeemed coupon.
     */
    public CouponInfo getCouponInfo() {
        return couponInfo;
    }

    /**
     * @return freeSpinInfo of the redeemed coupon.
     */
    public FreeSpinInfo getFreeSpinInfo() {
        return freeSpinInfo;
    }

    /**
     * @return list of restricted games for the redeemed coupon.
     */
    public List<String> getRestrictedGames() {
        // Returns the stored list itself, or null when the key was absent.
        return restrictedGames;
    }
}
