package com.zaltanor.androidnative.model.api.promotions;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * Outer wrapper; the list sits one level down under "PromotionsInfo".
 */
public class Promotions {
    @ApiField @ApiName ( value = "PromotionsInfo" )      private PromotionsInfo promotionsInfo;

    public PromotionsInfo getPromotionsInfo() {
        return promotionsInfo;
    }
}
