package unnamed;

import java.util.List;

/**
 * Contract for the all-games category list.
 */
public interface CategoryListContract2 {
    /**
     * CategoryList presenter.
     */
    interface Presenter extends Presentable {}

    /**
     * CategoryList view.
     */
    interface View2 extends LoadingView {

        /**
         * No categories are present.
         */
        void showEmpty();

        /**
         * Show list of category items.
         *
         * @param categories category items
         */
        void showCategories(List<CategoryItem> categories);
    }
}
