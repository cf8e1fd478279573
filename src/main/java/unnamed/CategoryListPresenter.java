/*
 * Turns repository categories into category rows and pushes them to the attached view. While a
 * view is attached, the presenter listens to the category repository and the promotions store. A
 * successful category load rebuilds the rows, and a successful non-empty promotions load creates
 * one promotion row. Every state change or load error then re-renders the view. It shows loading
 * until categories have loaded once, then the list with the promotion row first, or the empty
 * state.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.game.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryListPresenter extends BasePresenter implements Observable.Listener, CategoryListContract2.Presenter {
    private final CategoryRepository categoryRepository = AppContainer.getCategoryRepository();
    private final PromotionsStore promotionsStore = AppContainer.getPromotionsStore();
    private final MenuCategories menuCategories = AppContainer.getMenuCategories();
    private final AuthSession authSession = AppContainer.getAccounts();

    /**
     * Null until the first successful category load, which keeps the view loading; each later load
     * replaces it with a new list.
     */
    private List<CategoryItem> categories;
    /**
     * Built once and reused; CategoryItem keeps Object's equals, so the contains check in
     * updateView finds this exact instance.
     */
    private CategoryItem promotionCategory;

    @Override
    protected void onAttach(MvpView view) {
        onViewAttached((CategoryListContract2.View2) view);
    }

    @Override
    protected void onDetach(MvpView view) {
        onViewDetached((CategoryListContract2.View2) view);
    }

    /**
     * Attach view.
     *
     * @param view view
     */
    protected void onViewAttached(CategoryListContract2.View2 view) {
        categoryRepository.addListener(this);
        promotionsStore.addListener(this);
    }

    /**
     * Detach view.
     *
     * @param view view
     */
    protected void onViewDetached(CategoryListContract2.View2 view) {
        categoryRepository.removeListener(this);
        promotionsStore.removeListener(this);
    }

    @Override
    public void onEvent(AnalyticsEvent event) {
        // Tags launch and favorite analytics events as coming from the all-games list; other event
        // types pass through unchanged.
        switch (event.getType()) {
            case GAME_LAUNCH: ((GameLaunchEvent) event).source = AnalyticsEvent.GameSource.ALL_GAMES; break;
            case GAME_FAVORITE: ((GameFavoriteEvent) event).source = AnalyticsEvent.GameSource.ALL_GAMES; break;
        }
    }


    @Override
    public void onStateChanged(Observable observable, boolean success) {
        CategoryListContract2.View2 view = (CategoryListContract2.View2) getView();
        // A failed notification changes no data but still re-renders below; an empty promotions
        // result leaves an earlier promotion row in place.
        if (success) {
            if (observable == categoryRepository) {
                categories = buildCategories();
            } else if (observable == promotionsStore && !promotionsStore.getPromotions().isEmpty()) {
                addPromotionCategory();
            }
        }
        if (view != null) {
            updateView(view);
        }
    }

    @Override
    public void onLoadError(Observable observable, boolean success, ResultError error) {
        // Logs the error and re-renders with the data already held, so a failure before any
        // categories arrive keeps the view loading.
        AppLogger.logResponseError(log, error);
        CategoryListContract2.View2 view = (CategoryListContract2.View2) getView();
        if (view != null) {
            updateView(view);
        }
    }


    private void updateView(CategoryListContract2.View2 view) {
        if (categories == null) {
            view.setLoading(true);
            return;
        }

        view.setLoading(false);
        // add promotion category if retrieved
        if (promotionCategory != null && !categories.contains(promotionCategory)) {
            categories.add(0, promotionCategory);
        }
        // A promotion row on its own is shown as a one-item list, not as the empty state.
        if (categories.isEmpty()) {
            view.showEmpty();
        } else {
            view.showCategories(categories);
        }
    }

    private List<CategoryItem> buildCategories() {
        List<CategoryItem> categoryItems = new ArrayList<>();

        List<Category> categoryList = categoryRepository.getCategories();
        // Null or empty input yields an empty list rather than null, so updateView shows the empty
        // state instead of loading.
        if (categoryList == null || categoryList.isEmpty()) {
            return categoryItems;
        }

        for (Category category : categoryList) {
            CategoryItem categoryItem = toCategoryItem(category);
            categoryItems.add(categoryItem);
        }

        return categoryItems;
    }

    private CategoryItem toCategoryItem(Category category) {
        CategoryItem categoryItem = new CategoryItem();
        categoryItem.id = category.getId();

        // Progressive and game-id categories get favorite-capable tiles only when logged in with
        // no free spin active. For example, a logged-out user gets REGULAR_TILE_NO_FAV_ICON for a
        // game-id category and REGULAR_TILE_JACKPOT_NO_FAV for a progressive one.
        MenuCategories.CategoryType type = menuCategories.typeOf(category);

        switch (type) {
            case PROGRESSIVE:
                categoryItem.categoryType = CategoryItem.CategoryType.REGULAR_CAT;
                if (authSession.isLoggedIn() && !categoryRepository.isFreeSpinActive()) {
                    categoryItem.tileType = CategoryItem.TileType.REGULAR_TILE_JACKPOT;
                }
                else
                    categoryItem.tileType = CategoryItem.TileType.REGULAR_TILE_JACKPOT_NO_FAV;
                break;
            case GAME_ID_CAT:
                categoryItem.categoryType = CategoryItem.CategoryType.REGULAR_CAT;
                if (authSession.isLoggedIn() && !categoryRepository.isFreeSpinActive()) {
                    categoryItem.tileType = CategoryItem.TileType.REGULAR_TILE;
                } else {
                    categoryItem.tileType = CategoryItem.TileType.REGULAR_TILE_NO_FAV_ICON;
                }
                break;
            case FAVORITES:
                categoryItem.categoryType = CategoryItem.CategoryType.FAVORITES_CAT;
                categoryItem.tileType = CategoryItem.TileType.FAVORITE_TILE;
                break;
            case POPULAR:
                categoryItem.categoryType = CategoryItem.CategoryType.POPULAR_CAT;
                categoryItem.tileType = CategoryItem.TileType.POPULAR_TILE;
                break;
            default:
                // Any other menu type throws, and the exception propagates out of buildCategories
                // and onStateChanged.
                throw new IllegalArgumentException("Wrong category gameTileViewType: " + type.name());

        }

        return categoryItem;
    }

    private void addPromotionCategory() {
        // The promotion row has id 0 and is created only once; later promotion notifications
        // change nothing.
        if (promotionCategory == null) {
            promotionCategory = new CategoryItem();
            promotionCategory.categoryType = CategoryItem.CategoryType.PROMOTION_CAT;
            promotionCategory.tileType = CategoryItem.TileType.PROMOTION_TILE;
            promotionCategory.id = 0;
        }

    }
}
