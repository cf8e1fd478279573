package com.zaltanor.androidnative.model.api.skins;

import java.util.List;

import unnamed.ApiField;
import unnamed.ApiName;
import unnamed.ErrorResponse;

/**
 * Skins list, with error fields inherited from ErrorResponse.
 */
public class Skins extends ErrorResponse {

    @ApiField @ApiName ( value = "Skins" ) private List<Skin> skins;

    /**
     * Null when the "Skins" key is absent.
     */
    public List<Skin> getSkinsList() {
        return skins;
    }
}
