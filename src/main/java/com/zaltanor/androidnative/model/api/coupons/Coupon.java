package com.zaltanor.androidnative.model.api.coupons;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * One coupon on offer to the player.
 */
public class Coupon {

    @ApiField
    @ApiName(name = "CouponId")
    private int couponId;

    @ApiField
    @ApiName(name = "CouponCode")
    private String couponCode;

    /**
     * A primitive, so it reads as false when the API leaves it out.
     */
    @ApiField
    @ApiName(name = "IsCodePublished")
    private boolean isCodePublished;

    @ApiField
    @ApiName(name = "Title")
    private String title;

    @ApiField
    @ApiName(name = "Description")
    private String description;

    /**
     * The API key is spelled "TermsAndCoditionsUrl", and it must match exactly for the URL to be
     * read.
     */
    @ApiField
    @ApiName(name = "TermsAndCoditionsUrl")
    private String termsAndConditionsUrl;

    public int getCouponId() {
        return couponId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getTitle() {
        return title;
    }

    public String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    public String getDescription() {
        return description;
    }

    public boolean isCodePublished() {
        return isCodePublished;
    }
}
