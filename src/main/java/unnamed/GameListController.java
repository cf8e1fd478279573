/*
 * Holds the game catalogue and the player's favorites, and builds the URLs that launch games. When
 * the base class reports its dependencies ready, onReadyChanged pulls menu data, game config and
 * the stored skin id, and reindexes the games through updateGames. It then reports either an error
 * or an update. Login and logout restore or clear favorites. toggleFavorite changes one game
 * locally before telling the lobby. fetchGame builds a demo URL for guests, or requests a token
 * for a real-play URL. buildGameUrl reads the index, config and skinId filled on ready, so URLs
 * can only be built after that step.
 */
package unnamed;
import android.util.ArraySet;

import com.zaltanor.androidnative.model.api.game.Game;
import com.zaltanor.androidnative.model.api.game.Token;
import com.zaltanor.androidnative.model.api.menu.MenuData;
import com.zaltanor.androidnative.model.api.user.UserData;
import com.zaltanor.androidnative.model.cdn.config.GameConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GameListController extends DependencyManager implements GameRepository, AuthSession.StateListener {
    /**
     * Maps unique id to game and is rebuilt on each ready; when two games share a unique id, the
     * later one in the list wins. Favorite and URL lookups go through this map.
     */
    private final HashMap<String, Game> gamesByUniqueId = new HashMap<>();
    /**
     * Distinct positive volatility values of the current games, kept in ascending order by
     * updateGames.
     */
    private final List<Integer> volatilities = new ArrayList<>();
    /**
     * Favorited games, most recently favorited first; setFavorite keeps each game in it at most
     * once.
     */
    private final List<Game> favoriteGames = new ArrayList<>();

    private final ArraySet<GameListener> gameListeners = new ArraySet<>();
    private final ArraySet<GamesListener> favoriteListeners = new ArraySet<>();

    private final AuthSession sessionManager;
    private final LobbyConnection lobbyService;
    private final ConfigSource configService;
    private final MenuDataSource menuService;
    private final AccountConfig baseUrlProvider;
    private final PreferenceStore<SkinPreference> userSettings;
    /**
     * Unique ids of games flagged as prefetched. getPrefetchedGameIds returns this same list
     * object, which is cleared and refilled on each ready.
     */
    private final List<String> prefetchedGameIds = new ArrayList<>();

    private List<Game> games;
    private GameConfig config;
    /**
     * Read only on ready, and -1 when unset; buildGameUrl refuses to build a URL while it is -1.
     */
    private int skinId;

    public GameListController(AuthSession sessionManager,
                              LobbyConnection lobbyService,
                              ConfigSource configService,
                              MenuDataSource menuService,
                              ServiceProvider serviceProvider,
                              AccountConfig baseUrlProvider) {
        super(sessionManager, lobbyService, configService, menuService);
        this.sessionManager = sessionManager;
        this.lobbyService = lobbyService;
        this.configService = configService;
        this.menuService = menuService;
        this.baseUrlProvider = baseUrlProvider;
        this.userSettings = serviceProvider.getLanguageService();
        sessionManager.addStateListener(this);
    }

    @Override
    public void load() {
        menuService.load();
    }

    @Override
    protected void onReadyChanged(boolean ready) {
        if (ready) {
            MenuData menuData = menuService.getMenuData();
            config = configService.getGameConfig();
            skinId = userSettings.getInt(SkinPreference.SKIN_ID, -1);
            games = updateGames(menuData.getGames());
            // A null or empty catalogue is reported as MISSING_DATA instead of an update, and
            // games keeps that null or empty value.
            if (games == null || games.isEmpty()) {
                notifyListeners(new ResultError(ErrorCode.MISSING_DATA));
            } else {
                notifyUpdate(true);
            }
        }
    }

    @Override
    public void addGameListener(GameListener listener) {
        synchronized (gameListeners) {
            gameListeners.add(listener);
        }
    }

    @Override
    public void removeGameListener(GameListener listener) {
        synchronized (gameListeners) {
            gameListeners.remove(listener);
        }
    }

    @Override
    public void addListener(GamesListener observer) {
        synchronized (favoriteListeners) {
            favoriteListeners.add(observer);
        }
    }

    @Override
    public void removeListener(GamesListener observer) {
        synchronized (favoriteListeners) {
            favoriteListeners.remove(observer);
        }
    }

    @Override
    public Game getGame(String gameUniqueId) {
        checkReady();
        return gamesByUniqueId.get(gameUniqueId);
    }

    @Override
    public List<Game> getGames() {
        checkReady();
        return games;
    }

    @Override
    public synchronized void toggleFavorite(final Game game) {
        checkReady();
        // The new state is applied locally and listeners are told before the lobby call. If that
        // call fails, the error is only logged and the local favorite state stays changed.
        final boolean isFavorite = !game.isFavorite();
        game.setFavoriteState(isFavorite);
        setFavorite(game, isFavorite);
        notifyGameFavorited(game);
        notifyFavoritesChanged();
        lobbyService.invokeMethods(new UpdateFavoritesRequest(game.getUniqueId(), isFavorite, new Callback<ErrorResponse>() {
            @Override
            public void onSuccess(ErrorResponse response) {
            }

            @Override
            public void onError(ResultError error) {
                AppLogger.logResponseError(logger, error);
                logger.warn("Unable to set game " + game.getUniqueId() + " as favorited");
            }
        }));
    }

    @Override
    public void fetchGame(String gameUniqueId, final Callback<String> callback) {
        checkReady();
        // A null id is reported as BAD_REQUEST before any session lookup.
        if (gameUniqueId == null) {
            callback.onError(new ResultError(ErrorCode.BAD_REQUEST));
            return;
        }
        final UserData userData = sessionManager.getUserData();
        final String login = sessionManager.getUsername();
        // Without user data or a username the player is treated as a guest and gets a demo URL
        // built locally, with no lobby request.
        if (userData == null || login == null) {
            if (callback != null) {
                String url = buildDemoGameUrl(gameUniqueId);
                if (StringUtils.isEmpty(url)) {
                    callback.onError(new ResultError(ErrorCode.MISSING_DATA));
                } else {
                    callback.onSuccess(url);
                }
            }
        } else {
            final String finalGameUniqueId = gameUniqueId;
            // A logged-in player needs a fresh token from the lobby, so the URL is built only
            // inside this asynchronous callback.
            lobbyService.invokeMethods(new GenerateTokenRequest(userData.getSessionID(), userData.getPID(), new Callback<Token>() {
                @Override
                public void onSuccess(Token token) {
                    String tokenObj = token.getToken();
                    boolean hasToken = !StringUtils.isEmpty(tokenObj);
                    if (callback != null) {
                        if (hasToken) {
                            String url = buildRealGameUrl(finalGameUniqueId, login, tokenObj);
                            if (StringUtils.isEmpty(url)) {
                                callback.onError(new ResultError(ErrorCode.MISSING_DATA));
                            } else {
                                callback.onSuccess(url);
                            }
                        } else {
                            callback.onError(new ResultError(ErrorCode.MISSING_DATA));
                        }
                    }
                    // An empty token clears the session after the caller has already been told
                    // MISSING_DATA.
                    if (!hasToken) {
                        sessionManager.clearSession();
                    }
                }

                @Override
                public void onError(ResultError error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            }));
        }
    }

    @Override
    public String getReturnUrl() {
        // Null until the first ready has loaded the game config.
        if (config == null) {
            return null;
        }

        return config.getReturnUrl();
    }

    @Override
    public List<String> getPrefetchedGameIds() {
        return prefetchedGameIds;
    }

    @Override
    public void onSessionStateChanged(AuthSession.SessionState state) {
        if (state.isLoggedIn()) {
            restoreFavorites();
        } else {
            clearFavorites();
        }
    }

    private void notifyGameFavorited(Game game) {
        synchronized (gameListeners) {
            GameListener[] listeners = gameListeners.toArray(new GameListener[gameListeners.size()]);
            for (GameListener listener : listeners) {
                listener.onGameChanged(game);
            }
        }
    }

    private void notifyFavoritesChanged() {
        synchronized (favoriteListeners) {
            GamesListener[] listeners = favoriteListeners.toArray(new GamesListener[favoriteListeners.size()]);
            for (GamesListener listener : listeners) {
                // Each listener gets the live favoriteGames list, not a copy, so later changes to
                // favorites show through it.
                listener.setFavorites(favoriteGames);
            }
        }
    }

    private void restoreFavorites() {
        // Favorites already present are kept as they are, so a repeated login event does not add
        // them twice. The ids are looked up in gamesByUniqueId. Before the catalogue loads, no
        // game matches and only the empty favorites notification goes out.
        if (!favoriteGames.isEmpty()) {
            return;
        }

        List<String> favorites = sessionManager.getFavoriteGames();
        if (favorites == null) {
            return;
        }

        for (String gameId : favorites) {
            Game game = gamesByUniqueId.get(gameId);
            if (game == null) {
                continue;
            }

            // Each match is inserted at the front, so the final order is the reverse of the
            // session list: ids [x, y] give favorites [y, x].
            setFavorite(game, true);
            notifyGameFavorited(game);
        }
        notifyFavoritesChanged();
    }

    private void clearFavorites() {
        if (favoriteGames.isEmpty()) {
            return;
        }

        // Clone array to stop ConcurrentModificationException
        Game[] favoriteArray = favoriteGames.toArray(new Game[favoriteGames.size()]);
        // After this loop favoriteGames is empty, since setFavorite removes each game.
        for (Game game : favoriteArray) {
            setFavorite(game, false);
            notifyGameFavorited(game);
        }
        notifyFavoritesChanged();
    }

    /**
     * Removing before inserting keeps one entry per game and moves a re-favorited game to the
     * front. With [A, B], setFavorite(B, true) gives [B, A], and setFavorite(A, false) then gives
     * [B].
     */
    private void setFavorite(Game game, boolean favorite) {
        game.setFavoriteState(favorite);
        favoriteGames.remove(game);
        if (favorite) {
            favoriteGames.add(0, game);
        }
    }

    private List<Game> updateGames(List<Game> allGames) {
        // All three indexes are cleared even when allGames is null, which leaves getGame and URL
        // building with no games.
        prefetchedGameIds.clear();
        gamesByUniqueId.clear();
        volatilities.clear();
        if (allGames != null) {
            Game[] gamesArray = allGames.toArray(new Game[allGames.size()]);
            for (Game game : gamesArray) {
                gamesByUniqueId.put(game.getUniqueId(), game);
                int volatility = game.getVolatility();
                // Zero and negative values are skipped, and contains drops duplicates: games with
                // volatility 3, 0, 1, 3 leave [1, 3] after sorting.
                if (!volatilities.contains(volatility) && volatility > 0) {
                    volatilities.add(volatility);
                }
                if (game.isPrefetched()) {
                    prefetchedGameIds.add(game.getUniqueId());
                }
            }
            Collections.sort(volatilities);
        }
        // Returns the caller's own list, which is stored as games.
        return allGames;
    }

    private String buildDemoGameUrl(String gameUniqueId) {
        return buildGameUrl(gameUniqueId, false, null, null);
    }

    private String buildRealGameUrl(String gameUniqueId, String login, String token) {
        return buildGameUrl(gameUniqueId, true, login, token);
    }

    private String buildGameUrl(String gameUniqueId, boolean forReal, String loginName, String token) {
        // Returns null in five cases: an unknown game, a config not yet loaded, a game_path that
        // is empty or lacks a leading slash, or no skin id. The caller then reports MISSING_DATA.
        Game game = gamesByUniqueId.get(gameUniqueId);
        if (game == null) {
            return null;
        }

        if (config == null) {
            return null;
        }

        String gamePath = config.getGamePath();
        if (StringUtils.isEmpty(gamePath)) {
            logger.error("No game_path specified");
            return null;
        } else if (!gamePath.startsWith("/")) {
            logger.error("wrong game_path: " + gamePath + "\nShould start with /");
            return null;
        }

        // The server URL is joined directly to the path, so the leading slash of game_path
        // separates them.
        String gameUrl = baseUrlProvider.getServerUrl() + gamePath;
        String returnUrl = config.getReturnUrl();

        // Demo builds pass a null login and token; these become empty strings so their
        // placeholders are still removed.
        if (loginName == null) {
            loginName = "";
        }
        if (token == null) {
            token = "";
        }
        if (returnUrl == null) {
            returnUrl = "";
        }

        if (skinId == -1) {
            logger.error("Cannot play a game without skinId");
            return null;
        }

        // Each placeholder is replaced literally wherever it appears, other braces are left as
        // they are, and betDenomination is always 0. For example, a path
        // '/play/{gameId}?real={forReal}&skin={skinId}' with game id 12, skin 5 and a demo build
        // gives the server URL followed by '/play/12?real=false&skin=5'.
        return gameUrl.replace("{skinId}", String.valueOf(skinId))
                .replace("{login}", loginName)
                .replace("{forReal}", String.valueOf(forReal))
                .replace("{token}", token)
                .replace("{gameId}", String.valueOf(game.getGameId()))
                .replace("{machId}", String.valueOf(game.getMachId()))
                .replace("{betDenomination}", String.valueOf(0))
                .replace("{numOfHands}", String.valueOf(game.getNumHands()))
                .replace("{returnurl}", returnUrl);
    }
}
