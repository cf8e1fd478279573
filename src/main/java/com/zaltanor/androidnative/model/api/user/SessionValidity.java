package com.zaltanor.androidnative.model.api.user;

import unnamed.ApiField;
import unnamed.ApiName;

public class SessionValidity {
	
    /**
     * Boxed, so a missing field is null rather than false; callers unboxing it must handle null.
     */
    @ApiField @ApiName( value = "IsSessionValid" ) private Boolean isSessionValid;

	public Boolean isSessionValid() {
		return isSessionValid;
	}
}
