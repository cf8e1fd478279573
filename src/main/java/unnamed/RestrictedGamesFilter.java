package unnamed;

import com.zaltanor.androidnative.model.api.game.Game;

import java.util.List;

/**
 * A GameFilter which only returns games which do not match the provided list.
 */
public class RestrictedGamesFilter implements GameFilter {

    private final List<String> restrictedIds;

    public RestrictedGamesFilter(List<String> restrictedIds) {
        this.restrictedIds = restrictedIds;
    }

    @Override
    public boolean matches(Game game) {
        // Matches by unique id only. An empty list lets every game through.
        for (String restrictedId : restrictedIds) {
            // This calls getUniqueId().equals, so a game with a null unique id throws.
            if (game.getUniqueId().equals(restrictedId)) {
                return false;
            }
        }
        return true;
    }
}
