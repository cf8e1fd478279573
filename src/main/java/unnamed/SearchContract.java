package unnamed;

import java.util.List;

/**
 * Contract for the search screen and the item wrapper used in its results.
 */
public interface SearchContract {

    interface View2 extends GameLaunchView {
        void showCategoryHeader(CategoryParcel category);
        void showResults(List<SearchItem> searchItems, boolean isCategories);
    }

    interface Presenter extends PresenterContract {
        void setCategoryId(int id);
        void refreshResults();
        void onSearchDismissed();
        void onSearchCleared();
        void onQueryChanged(String query);
        void onGameSelected(GameSummary game);
        void onCategorySelected(CategoryParcel category);
    }

    /**
     * Each item fills only one of imageUrl or categoryId, depending on which constructor built it.
     * The other stays null or 0.
     */
    class SearchItem {
        public ParcelableItem item;
        public String imageUrl;
        public int categoryId;

        public SearchItem(ParcelableItem item, String imageUrl) {
            this.item = item;
            this.imageUrl = imageUrl;
        }

        public SearchItem(ParcelableItem item, int categoryId) {
            this.item = item;
            this.categoryId = categoryId;
        }
    }
}
