package com.zaltanor.androidnative.model.api.user;

import unnamed.ApiName;

public class PlayerBalances {

	@ApiName( value = "Balances" ) private Balances balances;

	public Balances getBalances() {
		return balances;
	}
}
