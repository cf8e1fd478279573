package com.zaltanor.androidnative.model.api.promotions;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;


/**
 * Holds the list under the Promotions key; the getter returns that list itself, or null when the
 * key is missing.
 */
public class PromotionsInfo {
    @Expose @SerializedName("Promotions") private List<Promotion> promotions;

    public List<Promotion> getPromotions() {
        return promotions;
    }
}
