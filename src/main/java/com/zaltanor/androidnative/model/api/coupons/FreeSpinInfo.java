package com.zaltanor.androidnative.model.api.coupons;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * Free spin round details; all numbers are 0 when the API leaves them out.
 */
public class FreeSpinInfo {

    @ApiField
    @ApiName(name = "GameDescription")
    private String gameDescription;

    /**
     * The API keys are "Gameid" and "Machid" in that exact case.
     */
    @ApiField
    @ApiName(name = "Gameid")
    private int gameId;

    @ApiField
    @ApiName(name = "Machid")
    private int machId;

    @ApiField
    @ApiName(name = "NumOfLines")
    private int numOfLines;

    @ApiField
    @ApiName(name = "SpinsNeeded")
    private int spinsNeeded;

    /**
     * A value above 0 makes an active free spin coupon report FREESPIN.
     */
    @ApiField
    @ApiName(name = "SpinsRemaining")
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

    public int getLines() {
        return numOfLines;
    }

    public int getSpinsNeeded() {
        return spinsNeeded;
    }

    public int getSpinsRemaining() {
        return spinsRemaining;
    }
}
