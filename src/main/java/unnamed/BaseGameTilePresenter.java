package unnamed;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.model.api.game.Game;

/**
 * Presenter of a game tile. Resolves the game from the repository once it is ready, shows its
 * image, favourite state and jackpot, turns tile clicks into launch events and favourite clicks
 * into a favourite toggle.
 */
public class BaseGameTilePresenter extends BasePresenter implements GameTileBaseContract.Presenter,
        Observable.Listener, JackpotService.JackpotListener {

    /**
     * Both are taken from the container when the presenter is created, not when a view attaches.
     */
    private final GameRepository repository = AppContainer.getGameRepository();
    private final JackpotService jackpotService = AppContainer.getJackpotService();

    protected Game game;
    protected String gameId;

    private boolean repositoryReady;
    private boolean favoriteVisible;
    private boolean jackpotVisible;

    @Override
    protected void onAttach(MvpView view) {
        onViewAttached((GameTileBaseContract.View) view);
    }

    @Override
    protected void onDetach(MvpView view) {
        onViewDetached((GameTileBaseContract.View) view);
    }

    protected void onViewAttached(GameTileBaseContract.View view) {
        // The repository answers at once with its state, which resolves the game and fills the view.
        repository.addListener((Observable.Listener) this);
        jackpotService.addListener((JackpotService.JackpotListener) this);
    }

    protected void onViewDetached(GameTileBaseContract.View view) {
        // Both listeners are removed, so a detached tile gets no repository or jackpot updates.
        repository.removeListener((Observable.Listener) this);
        jackpotService.removeListener((JackpotService.JackpotListener) this);
    }

    @Override
    public void setGameId(String gameId) {
        this.gameId = gameId;
        // The game stays null until the repository has reported ready, even when an id is set.
        resolveGame();
    }

    @Override
    public void setFavoriteVisible(boolean visible) {
        favoriteVisible = visible;
        GameTileBaseContract.View view = (GameTileBaseContract.View) getView();
        if (view != null) {
            view.setFavoriteVisible(visible);
        }
    }

    @Override
    public void setJackpotVisible(boolean visible) {
        jackpotVisible = visible;
        GameTileBaseContract.View view = (GameTileBaseContract.View) getView();
        if (view != null) {
            // Without a resolved game the jackpot counts as 0, which hides the badge.
            showJackpot(view, game == null ? 0 : jackpotService.getJackpot(gameId));
        }
    }

    @Override
    public void onTileClicked() {
        GameTileBaseContract.View view = (GameTileBaseContract.View) getView();
        // Clicks are ignored while detached or before the game is resolved.
        if (view == null || game == null) {
            return;
        }
        // The launch event carries the unique id and the game name; the rows above
        // add the category and the source.
        GameLaunchEvent event = new GameLaunchEvent();
        event.gameUid = gameId;
        event.gameName = game.getName();
        view.onEvent(event);
    }

    @Override
    public void onFavoriteClicked() {
        GameTileBaseContract.View view = (GameTileBaseContract.View) getView();
        if (view == null || game == null) {
            return;
        }
        // Flips the favourite flag of the game and sends it to the server.
        repository.toggleFavorite(game);
        // isFavorite is read after the toggle, so the view and the event show the new state.
        view.setFavorite(isFavorite());

        GameFavoriteEvent event = new GameFavoriteEvent();
        event.gameUid = gameId;
        event.gameName = game.getName();
        event.action = isFavorite()
                ? GameFavoriteEvent.FavoriteAction.ADD : GameFavoriteEvent.FavoriteAction.REMOVE;
        event.origin = GameFavoriteEvent.FavoriteOrigin.GAME_TILE;
        view.onEvent(event);
    }

    @Override
    public void onStateChanged(Observable observable, boolean ready) {
        // Only the repository's state matters here; other observables are ignored.
        if (observable == repository) {
            repositoryReady = ready;
            resolveGame();
        }
    }

    @Override
    public void onLoadError(Observable observable, boolean ready, ResultError error) {
        // A load error is only logged; the tile keeps what it shows.
        AppLogger.logResponseError(log, error);
    }

    @Override
    public void onJackpotChanged(String gameUniqueId, double value) {
        GameTileBaseContract.View view = (GameTileBaseContract.View) getView();
        // The service's id is matched against the tile's id ignoring case, and must not be null.
        if (view == null || game == null || !gameUniqueId.equalsIgnoreCase(gameId)) {
            return;
        }
        showJackpot(view, value);
    }

    protected boolean isFavorite() {
        return game != null && game.isFavorite();
    }

    /**
     * Fills the view from the resolved game; only called once the game is known.
     */
    protected void updateView(GameTileBaseContract.View view) {
        view.setImage(getImageUrl(), getPlaceholderResId());
        view.setFavoriteVisible(favoriteVisible);
        view.setFavorite(isFavorite());
        showJackpot(view, jackpotService.getJackpot(gameId));
    }

    /**
     * Assumes the game is resolved; subclasses may choose another image and placeholder.
     */
    protected String getImageUrl() {
        return game.getImageWideUrl();
    }

    protected int getPlaceholderResId() {
        return R.drawable.tile_placeholder_wide;
    }

    private void resolveGame() {
        // The repository can only be read once it is ready; until then the tile stays empty.
        game = (repositoryReady && gameId != null) ? repository.getGame(gameId) : null;
        GameTileBaseContract.View view = (GameTileBaseContract.View) getView();
        if (view != null && game != null) {
            updateView(view);
        }
    }

    private void showJackpot(GameTileBaseContract.View view, double value) {
        // A game without a jackpot reports 0, which hides the badge.
        boolean visible = jackpotVisible && value > 0;
        view.setJackpotVisible(visible);
        if (visible) {
            view.setJackpot(DateFormatter.formatCurrency(value));
        }
    }
}
