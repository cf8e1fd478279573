package com.zaltanor.androidnative.model.api.promotions;

import java.util.List;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * Promotions list; null when the key is absent.
 */
public class PromotionsInfo {
    @ApiField @ApiName( value = "Promotions" ) private List<Promotion> promotions;

    public List<Promotion> getPromotions() {
        return promotions;
    }
}
