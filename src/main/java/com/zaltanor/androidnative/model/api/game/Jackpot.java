/*
 * Holds one jackpot's amount and network flag from JSON. The game unique id is transient, not read
 * from the JSON object, and set afterwards by JackpotData from the map key it was stored under.
 */
package com.zaltanor.androidnative.model.api.game;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class Jackpot {

    @Expose @SerializedName("IsNetwork")
    private boolean isNetwork;

    @Expose @SerializedName("Amount")
    private double amount;

    private transient String gameUniqueId;

    public boolean isNetwork() {
        return isNetwork;
    }

    public double getAmount() {
        return amount;
    }

    public String getGameUniqueId() {
        return gameUniqueId;
    }

    public void setGameUniqueId(final String gameUniqueId) {
        this.gameUniqueId = gameUniqueId;
    }
}
