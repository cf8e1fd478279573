/*
 * Gson wrapper for the list of coupons offered to the player; the list is null, not empty, when
 * "AvailableCoupons" is absent.
 */
package com.zaltanor.androidnative.model.api.coupons;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;


public class CouponSet {

    @Expose
    @SerializedName("AvailableCoupons")
    private List<Coupon> availableCoupons;

    public List<Coupon> getAvailableCoupons() {
        return availableCoupons;
    }
}
