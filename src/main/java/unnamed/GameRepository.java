/*
 * Game data source with two listener kinds. GamesListener receives the favorites list and
 * GameListener hears about single-game changes. Games can be fetched asynchronously by id, looked
 * up by unique id, and toggled as favorites.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.game.Game;

import java.util.List;

/**
 * Provides {@link Game} data.
 */
public interface GameRepository extends Observable {

    interface GamesListener {

        void setFavorites(List<Game> favorites);
    }

    interface GameListener {

        void onGameChanged(Game game);
    }

    void addListener(GamesListener listener);

    void removeListener(GamesListener listener);

    void addGameListener(GameListener listener);

    void removeGameListener(GameListener listener);

    void fetchGame(String gameId, Callback<String> callback);

    List<Game> getGames();

    List<String> getPrefetchedGameIds();

    Game getGame(String uniqueId);

    String getReturnUrl();

    void toggleFavorite(Game game);
}
