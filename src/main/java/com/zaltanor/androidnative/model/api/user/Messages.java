/*
 * Holds the RtgMessage list under the PlayerMessages key; the getter is named after the key, not
 * the field.
 */
package com.zaltanor.androidnative.model.api.user;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;


public class Messages {

    @Expose @SerializedName("PlayerMessages")  private List<RtgMessage> rtgMessages;

    public List<RtgMessage> getPlayerMessages() {
        return rtgMessages;
    }
}
