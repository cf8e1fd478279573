/*
 * Defines the profile screen: a view that shows name, currency and balance, an unread-message
 * badge, or an unavailable state; the presenter adds no methods.
 */
package unnamed;

public interface ProfileContract {
    interface View extends BaseView, ErrorView {
        void showUnreadCount(int count);

        void showBalance(String balance);

        void hideUnreadCount();

        void showProfile(String firstName, String lastName, String currency, String balance);

        void showProfileUnavailable();
    }

    interface Presenter extends PresenterContract<View> {
    }
}
