/*
 * Adds to ErrorResponse the list of Skin entries under the Skins key; getSkinsList returns that
 * list itself, or null if absent.
 */
package com.zaltanor.androidnative.model.api.skins;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.ErrorResponse;

public class Skins extends ErrorResponse {

    @Expose @SerializedName("Skins") private List<Skin> skins;

    public List<Skin> getSkinsList() {
        return skins;
    }
}
