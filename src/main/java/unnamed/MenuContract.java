package unnamed;

/**
 * Contract for the side menu: navigation targets, presenter click handlers and the item source.
 */
public interface MenuContract {
    interface View extends BaseView {
        void navigateToProfile();
        void navigateToWithdraw();
        void navigateToSettings();
        void navigateToHelp();
        void navigateToContactUs();
        void navigateToAboutUs();
        void navigateToTerms();

        /**
         * Updates the menu item badge shown for inbox messages.
         */
        void updateBadgeCount(int inboxMessages);
        void showMenuItems(MenuItem2[] menuItems);
        void showLoginPrompt();
        void navigateToLogin();
        void closeMenu();
    }

    interface Presenter extends PresenterContract<View> {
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
        /**
         * The item list depends on login state. The withdraw item is only possible when logged in
         * and not hidden.
         */
        MenuItem2[] getMenuItems(boolean loggedIn, boolean hideWithdraw);
    }
}
