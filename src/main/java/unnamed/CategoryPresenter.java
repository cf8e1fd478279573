/*
 * Turns the promotions store's list into category items for a paged view and tells a listener
 * which banner image belongs to the selected page. Attaching shows loading and subscribes to the
 * store. Each successful store update copies the list, maps each promotion to an item built from
 * its banner ID and text position, and renders it. A load error hides the view. onPageSelected
 * reads the list copied on the last store update.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.promotions.Promotion;

import java.util.ArrayList;
import java.util.List;

public class CategoryPresenter extends BasePresenter<CategoryContract.View2>
        implements Observable.Listener, CategoryContract.Presenter {

    private final PromotionsStore promotionsManager;

    private LanguageSelectionListener backgroundImageListener;
    /**
     * Copy of the store's list from the last successful update; null until the first one arrives.
     */
    private List<Promotion> promotions;

    public CategoryPresenter() {
        promotionsManager = AppContainer.getPromotionsStore();
    }

    @Override
    protected void onAttach(CategoryContract.View2 view) {
        view.setLoading(true);
        promotionsManager.addListener(this);
    }

    @Override
    protected void onDetach(CategoryContract.View2 view) {
        promotionsManager.removeListener(this);
    }

    @Override
    public void onStateChanged(Observable observable, boolean success) {
        if (success && observable == promotionsManager) {
            // Stays false on the first update, so the first render never scrolls; after that, a
            // list unequal to the previous copy makes the view scroll back to the start.
            boolean promoCountChanged = false;
            if (promotions != null) {
                promoCountChanged = !promotions.equals(promotionsManager.getPromotions());
            }
            // A copy, so the next equality check compares against this update's contents rather
            // than whatever list object the store hands out later.
            promotions = new ArrayList<>(promotionsManager.getPromotions());
            final List<PromotionItem> list = toCategories(promotions);

            final CategoryContract.View2 view = getView();
            if (view != null) {
                renderCategories(view, list, promoCountChanged);
            }
        }
    }

    @Override
    public void onLoadError(Observable observable, boolean success, ResultError error) {
        final CategoryContract.View2 view = getView();
        if (view != null) {
            view.hide();
        }
    }

    private List<PromotionItem> toCategories(List<Promotion> promotions) {
        final List<PromotionItem> list = new ArrayList<>();
        if (promotions == null || promotions.isEmpty()) {
            return list;
        }

        for (Promotion promotion : promotions) {
            final PromotionItem item = new PromotionItem(promotion.getBannerID(), promotion.getTextPosition());
            list.add(item);
        }
        return list;
    }

    private void renderCategories(CategoryContract.View2 view, List<PromotionItem> list,
                                  boolean shouldScroll) {
        // An empty store yields no items, which hides the whole view rather than showing an empty
        // strip.
        if (list.isEmpty()) {
            view.setLoading(false);
            view.hide();
        } else {
            view.setLoading(false);
            view.showCategories(list, shouldScroll);
        }
    }

    @Override
    public void setBackgroundImageListener(LanguageSelectionListener backgroundImageListener) {
        this.backgroundImageListener = backgroundImageListener;
    }

    @Override
    public void onPageSelected(int position) {
        // With no listener set, page changes are simply dropped.
        if (backgroundImageListener != null) {
            // Set the background image on item changed
            if (position >= 0 && position < promotions.size()) {
                // Get the background image from selected position
                backgroundImageListener.onBackgroundImageChanged(promotions.get(position).getBannerImageUrl());
            }
        }
    }
}
