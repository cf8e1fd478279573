package unnamed;

import java.util.List;

/**
 * Communicate with view
 */
public interface ItemListContract {

    /**
     * Row data with its read flag, passed to the presenter as it is on click.
     */
    class ListItem {
        public String label;
        public boolean read;

        public ListItem(String label, boolean read) {
            this.label = label;
            this.read = read;
        }
    }

    interface ItemListPresenter extends Presentable<ItemListView> {

        /**
         * Handle list item is selected by the user.
         *
         * @param item selected
         */
        void onItemClicked(ListItem item);
    }

    /**
     * Besides errors, this view can show a list, an empty state, or a message given by resource
     * id.
     */
    interface ItemListView extends ErrorView, MvpView, LoadingView {
        /**
         * Load a list of items in the list view.
         *
         * @param items list of data items
         */
        void showItems(List<ListItem> items);

        /**
         * Put the view optimal for showing the list content.
         */
        void showContent();

        /**
         * Put the view in an empty state to notify there are no items in the list.
         */
        void showEmpty();

        /**
         * Open the message of a clicked item.
         *
         * @param messageId id of the message
         */
        void openMessage(int messageId);
    }
}
