package com.zaltanor.androidnative.model.api.game;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * Gaming token model for a certain Game.
 */
public class Token {

    @ApiField @ApiName("Token")
    private String token;

    /**
     * @return value of a gaming token for a certain Game.
     */
    public String getToken() {
        // Null when the Token key was absent.
        return token;
    }
}
