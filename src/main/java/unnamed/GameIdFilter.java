package unnamed;

import com.zaltanor.androidnative.model.api.game.Game;

/**
 * A GameFilter which only returns games matching the provided game ID and mach ID
 */
public class GameIdFilter implements GameFilter {

    private int gameId;
    private int machId;

    public GameIdFilter(int gameId, int machId) {
        this.gameId = gameId;
        this.machId = machId;
    }

    @Override
    public boolean matches(Game game) {
        // Both ids must be equal. A game with the right game id but a different mach id does not
        // match.
        return game.getGameId() == gameId && game.getMachId() == machId;
    }
}
