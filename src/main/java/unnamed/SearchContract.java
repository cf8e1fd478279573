/*
 * Declares the search screen's view and presenter, and the item type the presenter hands to the
 * view for each result.
 */
package unnamed;

import java.util.List;

public interface SearchContract {

    interface View2 extends GameLaunchView {
        void openCategory(CategoryParcel category);
        /**
         * isRecent is true when the list holds recent searches rather than matches for a query.
         */
        void showResults(List<SearchItem> searchItems, boolean isRecent);
    }

    interface Presenter extends PresenterContract {
        void setCategoryId(int id);
        void closeSearch();
        void onSearchDismissed();
        void onSearchCleared();
        void onQueryChanged(String query);
        void onGameSelected(GameSummary game);
        void onCategorySelected(CategoryParcel category);
    }

    /**
     * Each item fills only one of imageUrl or color, depending on which constructor built it.
     * The other stays null or 0.
     */
    class SearchItem {
        /**
         * A game summary or a category parcel, as built by the search presenter.
         */
        public ParcelableItem item;
        public String imageUrl;
        public int color;

        public SearchItem(ParcelableItem item, String imageUrl) {
            this.item = item;
            this.imageUrl = imageUrl;
        }

        public SearchItem(ParcelableItem item, int color) {
            this.item = item;
            this.color = color;
        }
    }
}
