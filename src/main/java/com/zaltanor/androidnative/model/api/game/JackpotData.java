/*
 * Turns the JSON map from game unique id to jackpot into a list of jackpots that each carry their
 * own game id.
 */
package com.zaltanor.androidnative.model.api.game;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


public class JackpotData {

    @Expose @SerializedName("Jackpots")
    private Map<String, Jackpot> jackpots;

    private transient List<Jackpot> processedJackpots;

    // Builds the list once, tagging each jackpot with the unique id of its game
    public List<Jackpot> getJackpots() {
        // Built on the first call only; later calls return the same list. A null map yields an
        // empty list, and the order follows the map's key iteration.
        if (processedJackpots == null) {
            processedJackpots = new ArrayList<>();

            if (jackpots != null) {
                for (String gameUniqueId : jackpots.keySet()) {
                    Jackpot jackpot = jackpots.get(gameUniqueId);
                    jackpot.setGameUniqueId(gameUniqueId);
                    processedJackpots.add(jackpot);
                }
            }
        }
        return processedJackpots;
    }
}
