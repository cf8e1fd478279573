/*
 * Wraps the Balances object found under the Balances JSON key.
 */
package com.zaltanor.androidnative.model.api.user;
import com.google.gson.annotations.SerializedName;


public class PlayerBalances {

	@SerializedName("Balances") private Balances balances;

	public Balances getBalances() {
		return balances;
	}
}
