/*
 * Shows the player's favorite games in a category list. While attached it subscribes to the game
 * repository and turns each favorites update into a list of unique ids. After the base display, it
 * hides the view-all button and sets the favorites header.
 */
package unnamed;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.model.api.game.Game;

import java.util.ArrayList;
import java.util.List;

public class FavoriteGamesPresenter extends GameCategoryPresenter implements FavoriteGamesContract.Presenter {
	GameRepository sessionManager = AppContainer.getGameRepository();

	@Override
	protected void onAttach(GameCategoryContract.View2 view) {
		onViewAttached((GameCategoryContract.View2) view);
	}

	@Override
	protected void onDetach(GameCategoryContract.View2 view) {
		onViewDetached((GameCategoryContract.View2) view);
	}

	@Override
	public void setFavorites(List<Game> games) {
		final GameCategoryContract.View2 view = (GameCategoryContract.View2) getView();
		// Updates that arrive with no attached view are dropped, not stored for later.
		if (view == null) {
			return;
		}

		List<String> gameids = new ArrayList<>();
		for (Game g : games) {
			gameids.add(g.getUniqueId());
		}

		// The ids still pass the base checks: with no loaded category, or an empty list, the view
		// is hidden.
		showGames(view, gameids);
	}

	@Override
	protected void showGames(GameCategoryContract.View2 view, List<String> gameids) {
		super.showGames(view, gameids);
		// Runs after the base call, overriding its view-all setting and adding the header; the
		// cast requires the view to implement FavoriteGamesContract.View2.
		view.setViewAllVisible(false);
		((FavoriteGamesContract.View2)view).setHeaderTitleResource(R.string.favorites_header);
	}

	@Override
	protected void onViewAttached(GameCategoryContract.View2 view) {
		super.onViewAttached(view);
		// Subscribes after the base attach, which has already shown loading.
		sessionManager.addListener((GameRepository.GamesListener) this);
	}

	@Override
	protected void onViewDetached(GameCategoryContract.View2 view) {
		super.onViewDetached(view);
		sessionManager.removeListener((GameRepository.GamesListener) this);
	}
}
