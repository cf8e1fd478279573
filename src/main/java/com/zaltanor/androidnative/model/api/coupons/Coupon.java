/*
 * Gson model for one coupon offered to the player, holding its ID, code, publish flag, title,
 * description and terms URL. The coupon code is the only value that can be changed after parsing.
 */
package com.zaltanor.androidnative.model.api.coupons;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class Coupon {

    @Expose
    @SerializedName("CouponId")
    private int couponId;

    @Expose
    @SerializedName("CouponCode")
    private String couponCode;

    @Expose
    @SerializedName("IsCodePublished")
    private boolean isCodePublished;

    @Expose
    @SerializedName("Title")
    private String title;

    @Expose
    @SerializedName("Description")
    private String description;

    /**
     * The JSON key is spelled "TermsAndCoditionsUrl", and the field name differs from it.
     */
    @Expose
    @SerializedName("TermsAndCoditionsUrl")
    private String termsAndConditionsUrl;

    public int getCouponId() {
        return couponId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    /**
     * Replaces the parsed code in place; nothing else in the object changes.
     */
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
