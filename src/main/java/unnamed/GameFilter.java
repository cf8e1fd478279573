package unnamed;

import com.zaltanor.androidnative.model.api.game.Game;

/**
 * Used to filter lists of {@link Game games} based on criteria.
 */
public interface GameFilter {

    /**
     * Returns true when the game should be kept.
     */
    boolean matches(Game game);
}
