/*
 * Defines the message-detail screen: a view that shows a full message, only a title, or nothing,
 * and a presenter that loads or deletes a message by id.
 */
package unnamed;

public interface MessageDetailsContract {
    interface View extends BaseView, ErrorView {
        void showMessage(String title, String text);

        void showEmpty();

        void showTitle(String title);
    }

    interface Presenter extends PresenterContract<View> {
        void loadMessage(int id);

        void deleteMessage();
    }
}
