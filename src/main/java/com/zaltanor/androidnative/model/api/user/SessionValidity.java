package com.zaltanor.androidnative.model.api.user;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


/**
 * Reads the IsSessionValid flag; as a boxed Boolean it returns null, not false, when the key is
 * missing.
 */
public class SessionValidity {
	
    @Expose @SerializedName("IsSessionValid") private Boolean isSessionValid;

	public Boolean isSessionValid() {
		return isSessionValid;
	}
}
