/*
 * Groups a player's money figures read from JSON: balance, bonus, playthrough and withdrawable
 * amounts, plus comp points.
 */
package com.zaltanor.androidnative.model.api.user;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class Balances {
    /**
     * The amounts are boxed Double, so a missing key reads as null, while compPoints is a
     * primitive int and reads as 0.
     */
    @Expose @SerializedName("Balance") private Double balance;
    @Expose @SerializedName("BonusBalance") private Double bonusBalance;
    @Expose @SerializedName("CompPoints") private int compPoints;
    @Expose @SerializedName("PlaythroughBalance") private Double playthroughBalance;
    @Expose @SerializedName("WithdrawableBalance") private Double withdrawableBalance;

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
