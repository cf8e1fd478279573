package com.zaltanor.androidnative.model.api.user;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * Amounts are boxed Double, so an absent field reads as null; compPoints is an int and reads as 0
 * instead.
 */
public class Balances {
    @ApiField @ApiName( value = "Balance" ) private Double balance;
    @ApiField @ApiName( value = "BonusBalance" ) private Double bonusBalance;
    /**
     * Only primitive here: zero cannot be told apart from absent.
     */
    @ApiField @ApiName( value = "CompPoints" ) private int compPoints;
    @ApiField @ApiName( value = "PlaythroughBalance" ) private Double playthroughBalance;
    @ApiField @ApiName( value = "WithdrawableBalance" ) private Double withdrawableBalance;

    public Double getBalance() {
        return balance;
    }

    public Double getBonusBalance() {
        return bonusBalance;
    }

    public int getCompPoints() {
        return compPoints;
    }

    public Double getPlaythroughBalance() {
        return playthroughBalance;
    }

    public Double getWithdrawableBalance() {
        return withdrawableBalance;
    }
}
