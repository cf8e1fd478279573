/*
 * Loads one category from the category repository and shows its games in the view. The view shows
 * loading on attach. The presenter listens to the repository only once a category id is known,
 * either at attach or when setCategoryId runs while attached. Each successful update rereads the
 * category and then shows its game ids or hides the view, and load errors also hide it. Analytics
 * events from the view are filled in with the category name or id.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.game.Category;

import java.util.List;

public class GameCategoryPresenter extends BasePresenter<GameCategoryContract.View2> implements Observable.Listener, GameCategoryContract.Presenter {
	protected Category category;
	/**
	 * Boxed so that null means no id has been set yet; onViewAttached checks it before
	 * subscribing.
	 */
	protected Integer categoryId;
	private final CategoryRepository categoryRepository = AppContainer.getCategoryRepository();

	@Override
	protected void onAttach(GameCategoryContract.View2 view) {
		onViewAttached(view);
	}

	@Override
	protected void onDetach(GameCategoryContract.View2 view) {
		onViewDetached(view);
	}

	protected void onViewAttached(GameCategoryContract.View2 view) {
		view.setLoading(true);
		if (categoryId != null) {
			categoryRepository.addListener(this);
		}
	}

	protected void onViewDetached(GameCategoryContract.View2 view) {
		categoryRepository.removeListener(this);
	}

	@Override
	public void onStateChanged(Observable observable, boolean status) {
		if (status && observable == categoryRepository) {
			// The category is reread on every success, since the listener stays registered until
			// detach.
			category = categoryRepository.getCategory(categoryId);
			GameCategoryContract.View2 view = getView();
			if (view == null) return;

			if (category != null) {
				showGames(view, category.getGameUids());
			} else {
				// A missing category hides the whole view rather than showing an empty list.
				view.hideView();
			}
		}
	}

	@Override
	public void onLoadError(Observable observable, boolean status, ResultError error) {
		GameCategoryContract.View2 view = getView();
		if (view != null) {
			AppLogger.logResponseErrorWithPrefix(log, "Failed to init GameCategoryView, issue with manager: " + observable.getClass()
					.getSimpleName(), error);

			view.hideView();
		}
	}

	@Override
	public void setCategoryId(int categoryId) {
		GameCategoryContract.View2 view = getView();
		if (view != null) {
			view.setLoading(true);
		}
		this.categoryId = categoryId;
		this.category = null;
		// A view attached before the id was known has no listener yet.
		if (view != null) {
			categoryRepository.addListener(this);
		}
	}

	@Override
	public void onEvent(AnalyticsEvent event) {
		// The event is changed in place and not sent here; the name cases read the loaded
		// category.
		switch (event.getType()) {
			case GAME_LAUNCH:
				((GameLaunchEvent) event).categoryName = category.getDisplayName();
				break;
			case GAME_FAVORITE:
				((GameFavoriteEvent) event).categoryName = category.getDisplayName();
				break;
			case GAME_INFO_LAUNCH:
				((GameInfoLaunchEvent) event).categoryId = categoryId;
				break;
			case CATEGORY_OPEN:
				CategoryOpenEvent evt = (CategoryOpenEvent) event;
				evt.categoryId = categoryId;
				evt.categoryName = category.getDisplayName();
				break;
		}
	}

	protected void showGames(GameCategoryContract.View2 view, List<String> gameids) {
		view.setLoading(false);

		if (category == null) {
			log.warn("Category unavailable: " + categoryId);
			view.hideView();
			return;
		}

		// An empty list hides the view, so a category with no games takes no space.
		if (gameids.isEmpty()) {
			view.hideView();
			return;
		}

		view.setHeader(category.getDisplayName());
		view.showGames(gameids);

		// The base display always turns the view-all button off; subclasses can call this method
		// and then change it.
		view.setViewAllVisible(false);
	}
}
