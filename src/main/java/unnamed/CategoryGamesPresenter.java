/*
 * Drives a category games screen from the category repository. setCategoryId clears the tile
 * config and subscribes; the first successful repository update reads the category, builds the
 * tile config once and unsubscribes. Every attach or update then calls showGames, which shows
 * loading until the config exists and afterwards pushes the tiles and display name. Analytics
 * events from the view are tagged with this screen and the category before being forwarded or
 * sent.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.game.Category;

public class CategoryGamesPresenter extends GameLaunchPresenter implements Observable.Listener,
		CategoryGamesContract.Presenter {
	/**
	 * The category repository supplies both the category data and the free-spin state checked when
	 * picking tile types.
	 */
	private final CategoryRepository favoriteManager = AppContainer.getCategoryRepository();
	private final MenuCategories categoryTypeResolver = AppContainer.getMenuCategories();
	private final AuthSession sessionManager = AppContainer.getAccounts();

	private int categoryId;
	private Category category;
	/**
	 * Null until the category has loaded; showGames treats a non-null value as the signal that
	 * data is ready.
	 */
	private CategoryItem tileConfig;

	@Override
	protected void onAttach(MvpView view) {
		onViewAttached((CategoryGamesContract.View2) view);
	}

	@Override
	protected void onDetach(MvpView view) {
		onViewDetached((CategoryGamesContract.View2) view);
	}

	protected void onViewAttached(CategoryGamesContract.View2 view) {
		showGames(view);
	}

	protected void onViewDetached(CategoryGamesContract.View2 view) {
	}

	@Override
	protected String getScreenName() {
		// Once the category is loaded, the screen name is the enum name, a space, then the
		// category name.
		if (category != null) {
			return ScreenEvent.Screen.CATEGORY_SCREEN.name() + ' ' + category.getName();
		} else {
			return ScreenEvent.Screen.CATEGORY_SCREEN.name();
		}
	}

	@Override
	public void onEvent(AnalyticsEvent event) {
		CategoryGamesContract.View2 view = (CategoryGamesContract.View2) getView();
		// Events that arrive with no view attached are dropped.
		if (view == null) return;

		switch (event.getType()) {
			case GAME_LAUNCH:
				GameLaunchEvent launchEvent = (GameLaunchEvent) event;
				launchEvent.source = AnalyticsEvent.GameSource.CATEGORY_SCREEN;
				// These cases read the loaded category, so they rely on onStateChanged having set
				// it.
				launchEvent.categoryName = this.category.getDisplayName();
				// Launch events go through the base GameLaunchPresenter after tagging, while
				// favorite events are sent directly.
				super.onEvent(launchEvent);
				break;
			case GAME_FAVORITE:
				GameFavoriteEvent favoriteEvent = (GameFavoriteEvent) event;
				favoriteEvent.source = AnalyticsEvent.GameSource.CATEGORY_SCREEN;
				favoriteEvent.categoryName = this.category.getDisplayName();
				favoriteEvent.send();
				break;
			case GAME_INFO_LAUNCH:
				GameInfoLaunchEvent infoEvent = (GameInfoLaunchEvent) event;
				infoEvent.categoryId = this.category.getId();
				// Only the game uid goes to the view; the category id is set on the event object.
				view.openGameInfo(infoEvent.gameUid);
				break;
		}
	}

	@Override
	public void onStateChanged(Observable observable, boolean status) {
		// The listener is removed after the first success, so later repository changes do not
		// rebuild the config.
		if (status && observable == favoriteManager) {
			this.category = favoriteManager.getCategory(categoryId);
			this.tileConfig = buildTileConfig();
			favoriteManager.removeListener(this);
		}

		// This runs for every state change, including failed ones, so the view refreshes either
		// way.
		final CategoryGamesContract.View2 view = (CategoryGamesContract.View2) getView();
		if (view != null) {
			showGames(view);
		}
	}

	@Override
	public void onLoadError(Observable observable, boolean status, ResultError error) {
		final CategoryGamesContract.View2 view = (CategoryGamesContract.View2) this.getView();
		if (view != null) {
			view.showLoadError();
		}
	}

	@Override
	public void setCategoryId(int categoryId) {
		//reset
		this.tileConfig = null;

		this.categoryId = categoryId;
		// The config is rebuilt only when the repository next reports success to this listener.
		favoriteManager.addListener(this);
	}

	/**
	 * Tiles with a favorite icon are chosen only when the user is logged in and no free spin is
	 * active. For example, a PROGRESSIVE category for a logged-out user gets
	 * REGULAR_TILE_JACKPOT_NO_FAV.
	 */
	private CategoryItem buildTileConfig() {
		final CategoryItem tileConfig = new CategoryItem();

		tileConfig.categoryType = CategoryItem.CategoryType.REGULAR_CAT;
		if (sessionManager.isLoggedIn() && !favoriteManager.isFreeSpinActive()) {
			tileConfig.tileType = CategoryItem.TileType.REGULAR_TILE_JACKPOT;
		} else {
			tileConfig.tileType = CategoryItem.TileType.REGULAR_TILE_JACKPOT_NO_FAV;
		}

		tileConfig.id = category.getId();
		tileConfig.categoryType = CategoryItem.CategoryType.REGULAR_CAT;

		final MenuCategories.CategoryType type = categoryTypeResolver.typeOf(category);
		// Only GAME_ID_CAT and PROGRESSIVE are accepted; any other resolved type throws from
		// within onStateChanged.
		switch (type) {
			case GAME_ID_CAT:
				if (sessionManager.isLoggedIn() && !favoriteManager.isFreeSpinActive()) {
					tileConfig.tileType = CategoryItem.TileType.REGULAR_TILE;
				} else {
					tileConfig.tileType = CategoryItem.TileType.REGULAR_TILE_NO_FAV_ICON;
				}
				break;
			case PROGRESSIVE:
				if (sessionManager.isLoggedIn() && !favoriteManager.isFreeSpinActive()) {
					tileConfig.tileType = CategoryItem.TileType.REGULAR_TILE_JACKPOT;
				} else {
					tileConfig.tileType = CategoryItem.TileType.REGULAR_TILE_JACKPOT_NO_FAV;
				}
				break;
			default:
				throw new IllegalArgumentException("Unknown Category type: " + type.name());
		}
		return tileConfig;
	}

	private void showGames(CategoryGamesContract.View2 view) {
		if (tileConfig == null) {
			//waiting until data is available
			view.setLoading(true);
		} else {
			view.setLoading(false);
			view.showTiles(tileConfig, this.category.getGameUids(), 2);
			view.setCategoryName(this.category.getDisplayName());
		}
	}
}
