/*
 * Wraps a single URL string read from the Url JSON key; null when absent.
 */
package com.zaltanor.androidnative.model.api.user;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class CashierUrl {
    @Expose @SerializedName("Url") private String url;

	public String getUrl() {
		return url;
	}
}
