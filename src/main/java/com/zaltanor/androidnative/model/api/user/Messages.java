package com.zaltanor.androidnative.model.api.user;

import java.util.List;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * Player messages under the "PlayerMessages" key.
 */
public class Messages {

    @ApiField @ApiName ( value = "PlayerMessages" )  private List<RtgMessage> rtgMessages;

    public List<RtgMessage> getPlayerMessages() {
        return rtgMessages;
    }
}
