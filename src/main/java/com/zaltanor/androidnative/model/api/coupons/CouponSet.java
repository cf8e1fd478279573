package com.zaltanor.androidnative.model.api.coupons;

import java.util.List;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * List of coupons on offer; null if the API leaves the list out.
 */
public class CouponSet {

    @ApiField
    @ApiName(name = "AvailableCoupons")
    private List<Coupon> availableCoupons;

    public List<Coupon> getAvailableCoupons() {
        return availableCoupons;
    }
}
