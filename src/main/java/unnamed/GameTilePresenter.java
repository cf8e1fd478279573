/*
 * Presenter for a regular game tile that adds the game name, a game info action and live favorite
 * updates to the base tile behavior. While the view is attached, it listens for game changes from
 * the repository. When a changed game matches this tile's game, it refreshes the favorite icon.
 */
package unnamed;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.model.api.game.Game;

public class GameTilePresenter extends BaseGameTilePresenter implements GameRepository.GameListener, GameTileContract.Presenter {

    private final GameRepository gameRepository = AppContainer.getGameRepository();

    @Override protected void onAttach(MvpView view) { onViewAttached((GameTileBaseContract.View) view); }
    @Override protected void onDetach(MvpView view) { onViewDetached((GameTileBaseContract.View) view); }

    @Override
    protected void onViewAttached(GameTileBaseContract.View view) {
        super.onViewAttached(view);
        gameRepository.addGameListener(this);
    }

    @Override
    protected void onViewDetached(GameTileBaseContract.View view) {
        super.onViewDetached(view);
        gameRepository.removeGameListener(this);
    }


    /**
     * Only emits a game info event carrying the tile's game id; the view passes it on to its
     * registered listener.
     */
    public void openGameInfo() {
        GameTileContract.View view = (GameTileContract.View) getView();
        if (view != null) {
            GameInfoLaunchEvent event = new GameInfoLaunchEvent();
            event.gameUid = gameId;
            view.onGameInfoEvent(event);
        }
    }

    @Override
    protected String getImageUrl() {
        return game.getImageUrl();
    }

    @Override
    protected void updateView(GameTileBaseContract.View view) {
        super.updateView(view);
        GameTileContract.View v = (GameTileContract.View) getView();
        if (view != null) {
            v.setName(game.getName());
        }
    }

    @Override
    public void onGameChanged(Game game) {
        GameTileContract.View view = (GameTileContract.View)getView();
        // Unique ids are compared ignoring case; changes to other games and null games are
        // ignored.
        if (game != null && game.getUniqueId().equalsIgnoreCase(this.game.getUniqueId())) {
            view.setFavorite(isFavorite());
        }
    }

    @Override
    protected int getPlaceholderResId() {
        return R.drawable.tile_placeholder_default;
    }
}
