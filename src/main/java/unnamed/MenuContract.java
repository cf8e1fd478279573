/*
 * Defines the menu screen: the view opens each destination and shows the menu, the unread count
 * and the cashier state, the presenter receives each click, and a provider builds the item array
 * from the login state and the withdraw flag.
 */
package unnamed;

public interface MenuContract {
    interface View2 extends BaseView {
        void openProfile();
        void openWithdraw();
        void openSettings();
        void openHelp();
        void openContactUs();
        void openAboutUs();
        void openTerms();

        void showUnreadCount(int inboxMessages);
        void showMenu(MenuItem2[] menuItems);
        void hideCashierButton();
        void openUserStatus();
        void openExitPromo();
    }

    interface Presenter extends PresenterContract<View2> {
        void onProfileClicked();
        void onWithdrawClicked();
        void onSettingsClicked();
        void onHelpClicked();
        void onContactUsClicked();
        void onAboutUsClicked();
        void onTermsClicked();
        void onUserStatusClicked();
    }

    interface MenuItemsProvider {
        MenuItem2[] getMenuItems(boolean loggedIn, boolean hideWithdraw);
    }
}
