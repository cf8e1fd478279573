package com.zaltanor.androidnative.model.api.user;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * Holds a single cashier URL; null when the key is absent.
 */
public class CashierUrl {
    @ApiField @ApiName( value = "Url" ) private String url;

	public String getUrl() {
		return url;
	}
}
