package com.zaltanor.androidnative.model.api.game;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


/**
 * Gaming token model for a certain Game.
 */
public class Token {

    @Expose @SerializedName("Token")
    private String token;

    /**
     * @return value of a gaming token for a certain Game.
     */
    public String getToken() {
        // Null when the Token key was absent.
        return token;
    }
}
