/*
 * Presenter for the search screen. It waits until both a category id and the category list are
 * known, then builds a SearchIndex once from every game and from all categories except the current
 * one. Each query change, category update or id change reruns rebuildResults, which shows recent
 * searches when no query is set and index matches otherwise, pairing games with image URLs and
 * categories with colours. Selections are saved to recent searches, acted on, and reported through
 * a search analytics event; the coupon store decides whether a free-spin prompt is shown before a
 * game launches.
 */
package unnamed;

import com.zaltanor.androidnative.enums.ActiveCouponType;
import com.zaltanor.androidnative.enums.FreeSpinLaunchAction;
import com.zaltanor.androidnative.model.api.game.Category;
import com.zaltanor.androidnative.model.api.game.Game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchScreenPresenter extends GameLaunchPresenter
        implements Observable.Listener, SearchContract.Presenter {

    private final SearchHistory recentSearches = AppContainer.getSearchHistory();
    private final CategoryRepository categoryStore = AppContainer.getCategoryRepository();
    private final CouponService couponStore = AppContainer.getCouponService();

    private SearchIndex searchIndex;
    private List<Category> categories;
    /**
     * Boxed so that null marks that setCategoryId has not been called yet.
     */
    private Integer categoryId;
    /**
     * Null until the first query change; while null the screen lists recent searches.
     */
    private String query;

    /**
     * Games keyed by unique id, so a game found in several categories is stored once; used to look
     * up image URLs for results.
     */
    private Map<String, Game> gamesById = new HashMap<>();
    /**
     * Collects the latest query and is sent with the result count and the clicked item in
     * trackSearch.
     */
    private SearchEvent2 searchTracker = new SearchEvent2();
    private boolean freeSpinActive = false;

    @Override
    protected void onAttach(MvpView view) {
        bindView((SearchContract.View2) view);
    }

    @Override
    protected void onDetach(MvpView view) {
        unbindView((SearchContract.View2) view);
    }

    protected void bindView(SearchContract.View2 view) {
        categoryStore.addListener(this);
        couponStore.addListener(this);
    }

    protected void unbindView(SearchContract.View2 view) {
        categoryStore.removeListener(this);
        couponStore.removeListener(this);
    }

    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.SEARCH.name();
    }

    @Override
    public void onStateChanged(Observable observable, boolean hasChanges) {
        // Only updates flagged as having changes are acted on.
        if (hasChanges) {
            if (observable == categoryStore) {
                categories = categoryStore.getCategories();
                rebuildResults();
            } else if (observable == couponStore) {
                freeSpinActive = couponStore.getActiveCouponType() == ActiveCouponType.FREESPIN;
            }
        }
    }

    @Override
    public void onLoadError(Observable observable, boolean isSuccessful,
                                       ResultError error) {

        ErrorHandler.handleError((ErrorView) getView(), error);
    }

    @Override
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        rebuildResults();
    }

    @Override
    public void onGameSelected(GameSummary game) {
        // The selection is saved to recent searches before the view check, so it is kept even with
        // no view bound.
        addRecent(game);

        final SearchContract.View2 view = (SearchContract.View2) getView();
        if (view == null) {
            return;
        }

        // With an active free-spin coupon the prompt is shown, and the game is still launched
        // right after.
        if (freeSpinActive) {
            showFreeSpinLaunch(FreeSpinLaunchAction.GAME);
        }

        launchGame(game.getUniqueId(), AnalyticsEvent.GameSource.SEARCH);
        view.closeScreen();

        trackSearch(game.getUniqueId());
    }

    @Override
    public void onCategorySelected(CategoryParcel category) {
        addRecent(category);

        final SearchContract.View2 view = (SearchContract.View2) getView();
        if (view == null) {
            return;
        }

        view.openCategory(category);
        view.closeScreen();

        // Categories are tracked by their numeric id as text, games by their unique id.
        trackSearch(String.valueOf(category.getId()));
    }

    @Override
    public void onSearchCleared() {
        // Clearing recent searches also closes the screen.
        recentSearches.clear();

        final SearchContract.View2 view = (SearchContract.View2) getView();
        if (view != null) {
            view.closeScreen();
        }
    }

    @Override
    public void onQueryChanged(String newText) {
        query = newText;

        searchTracker.query = query;

        rebuildResults();
    }

    @Override
    public void closeSearch() {
        final SearchContract.View2 view = (SearchContract.View2) getView();
        if (view != null) {
            view.closeScreen();
        }
    }

    @Override
    public void onSearchDismissed() {
        closeSearch();

        // A dismissal is tracked only if a query was typed, recording "-1" as the clicked result.
        if (searchTracker.query != null) {
            trackSearch("-1");
        }
    }

    private void rebuildResults() {
        SearchContract.View2 view = (SearchContract.View2) getView();
        // Until both inputs exist the view shows loading and nothing is built.
        if (categoryId == null || categories == null) {
            if (view != null) {
                view.setLoading(true);
            }
            return;
        }

        // The index is built only once; later category updates rerun the search against it without
        // rebuilding.
        if (searchIndex == null) {
            List<Category> others = new ArrayList<>();
            for (Category category : categories) {
                for (Game game : category.getGames()) {
                    gamesById.put(game.getUniqueId(), game);
                }
                // Example: with categoryId 3 and categories 1, 3 and 5, the index holds categories
                // 1 and 5 and the games of all three.
                if (categoryId.intValue() != category.getId()) {
                    others.add(category);
                }
            }

            searchIndex = new SearchIndex(gamesById.values(), others);
        }

        final List<SearchContract.SearchItem> searchItems = new ArrayList<>();
        for (ParcelableItem item : currentItems()) {
            if (item instanceof GameSummary) {
                GameSummary gameItem = (GameSummary) item;
                // A game missing from the map gets a null image URL instead of failing.
                Game game = gamesById.get(gameItem.getUniqueId());
                searchItems.add(new SearchContract.SearchItem(item, imageUrlOf(game)));
            } else if (item instanceof CategoryParcel) {
                CategoryParcel categoryItem = (CategoryParcel) item;
                searchItems.add(new SearchContract.SearchItem(item, categoryItem.getColor()));
            }
        }

        if (view == null) {
            return;
        }

        view.setLoading(false);
        // A null query means the recent searches are shown.
        view.showResults(searchItems, query == null);
    }

    private List<ParcelableItem> currentItems() {
        // Until rebuildResults has built the index, a query lists nothing, as the view is still
        // loading.
        if (query != null && searchIndex == null) {
            return new ArrayList<>();
        }
        return query == null ? recentSearches.getSuggestions() : searchIndex.search(query);
    }

    private String imageUrlOf(Game game) {
        return game == null ? null : game.getImageUrl();
    }

    private void addRecent(ParcelableItem item) {
        recentSearches.add(item);
    }

    private void trackSearch(String resultClicked) {
        // The count is recomputed at send time by rerunning the current search or reading the
        // recent searches.
        searchTracker.resultCount = currentItems().size();
        searchTracker.resultClicked = resultClicked;

        searchTracker.send();
    }
}
