/*
 * Gson model for a live free-spin award, holding the game, line count, spins needed and spins
 * remaining. ActiveCoupon uses only the spins-remaining count, to choose between FREESPIN and
 * ACTIVE. All ints default to 0 when keys are missing.
 */
package com.zaltanor.androidnative.model.api.coupons;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class FreeSpinInfo {

    @Expose
    @SerializedName("GameDescription")
    private String gameDescription;

    @Expose
    @SerializedName("Gameid")
    private int gameId;

    @Expose
    @SerializedName("Machid")
    private int machId;

    @Expose
    @SerializedName("NumOfLines")
    private int numOfLines;

    @Expose
    @SerializedName("SpinsNeeded")
    private int spinsNeeded;

    @Expose
    @SerializedName("SpinsRemaining")
    private int spinsRemaining;

    public String getGameDescription() {
        return gameDescription;
    }

    public int getGameId() {
        return gameId;
    }

    public int getMachId() {
        return machId;
    }

    /**
     * Returns the value read from the "NumOfLines" key under a shorter getter name.
     */
    public int getLines() {
        return numOfLines;
    }

    public int getSpinsNeeded() {
        return spinsNeeded;
    }

    /**
     * Any value above 0 makes an active free-spin coupon FREESPIN; 0 or below, including a missing
     * key, gives ACTIVE.
     */
    public int getSpinsRemaining() {
        return spinsRemaining;
    }
}
