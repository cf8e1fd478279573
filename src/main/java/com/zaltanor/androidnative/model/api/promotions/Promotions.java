/*
 * Outer JSON wrapper whose PromotionsInfo key holds the promotions container; the getter returns
 * null when that key is absent.
 */
package com.zaltanor.androidnative.model.api.promotions;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class Promotions {
    @Expose @SerializedName("PromotionsInfo")      private PromotionsInfo promotionsInfo;

    public PromotionsInfo getPromotionsInfo() {
        return promotionsInfo;
    }
}
