package unnamed;

/**
 * Presenter for the menu screen; the menu is shown only after both promotion component data and
 * the auth session state have arrived, in either order.
 */
public class MenuPresenter2 extends BaseContentPresenter<MenuContract.View2>
        implements Observable.Listener,
        AuthSession.StateListener,
        MenuContract.Presenter {

    private final MenuContract.MenuItemsProvider mapper;
    private final AuthSession sessionManager;
    private final MessageRepository walletManager;
    private final LobbyComponentProvider navigator;

    private AuthSession.SessionState session;
    private boolean dataLoaded = false;
    private boolean sessionReady = false;
    private boolean loggedIn = false;

    public MenuPresenter2() {
        mapper = ScreenProvider.getScreen();
        sessionManager = AppContainer.getAccounts();
        walletManager = AppContainer.getMessageRepository();
        navigator = AppContainer.getLobbyComponentProvider();
    }

    @Override
    protected void onAttach(MenuContract.View2 view) {
        // Session state is pushed through onSessionStateChanged(SessionState), which sets sessionReady for
        // publishMenu.
        sessionManager.addStateListener(this);

        // The unread count is watched only while the session is busy; the listener removes itself
        // after the first successful update.
        if (sessionManager.isLoggedIn()) {
            walletManager.addListener(this);
        }
        navigator.addListener(this);
    }

    @Override
    protected void onDetach(MenuContract.View2 view) {
        sessionManager.removeStateListener(this);
        navigator.removeListener(this);
    }

    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.MENU.name();
    }

    /*
     * Model Interactions
     */

    @Override
    public void onLoadError(Observable observable, boolean success, ResultError error) {
    }

    @Override
    public void onStateChanged(Observable observable, boolean success) {
        // Failed updates are ignored, so a failed component load leaves the menu unpublished.
        if (!success) {
            return;
        }
        final MenuContract.View2 view = getView();
        if (view == null) {
            return;
        }

        if (observable == walletManager) {
            view.showUnreadCount(walletManager.getUnreadCount());
            walletManager.removeListener(this);
        } else if (observable == navigator) {
            // Stored so publishMenu can pass it to the item mapper together with the session login
            // flag.
            loggedIn = navigator.isCashierHidden();
            showWelcome(loggedIn);
            // Must be set before publishMenu, which requires both dataLoaded and sessionReady.
            dataLoaded = true;
            publishMenu();
        }
    }

    /*
     * View UI Handling
     */

    @Override
    public void onProfileClicked() {
        final MenuContract.View2 view = getView();
        if (view == null) {
            return;
        }
        view.openProfile();
    }

    @Override
    public void onSettingsClicked() {
        final MenuContract.View2 view = getView();
        if (view == null) {
            return;
        }
        view.openSettings();
    }

    @Override
    public void onHelpClicked() {
        final MenuContract.View2 view = getView();
        if (view != null) {
            view.openHelp();
        }
    }

    @Override
    public void onAboutUsClicked() {
        final MenuContract.View2 view = getView();
        if (view != null) {
            view.openAboutUs();
        }
    }

    @Override
    public void onTermsClicked() {
        final MenuContract.View2 view = getView();
        if (view != null) {
            view.openTerms();
        }
    }

    @Override
    public void onContactUsClicked() {
        final MenuContract.View2 view = getView();
        if (view != null) {
            view.openContactUs();
        }
    }

    @Override
    public void onWithdrawClicked() {
        final MenuContract.View2 view = getView();
        if (view != null) {
            view.openWithdraw();
        }
    }

    @Override
    public void onUserStatusClicked() {
        final MenuContract.View2 view = getView();
        if (view == null) {
            return;
        }

        // Logged in: the menu closes, the session ends and the exit promotion opens; otherwise
        // the login page opens.
        if (sessionManager.isLoggedIn()) {
            view.closeScreen();

            sessionManager.logout();

            view.openExitPromo();
        } else {
            view.openUserStatus();
        }
    }

    /*
     * Internal Methods
     */

    /**
     * Stores the session state reported by the auth session
     * @param state the current session state
     */
    @Override
    public void onSessionStateChanged(AuthSession.SessionState state) {
        // Stored before the flag so publishMenu never sees sessionReady without a state.
        session = state;
        sessionReady = true;
        publishMenu();
    }

    /**
     * Show the welcome view when secondary features are accessible
     * @param loggedIn whether secondary features are accessible
     */
    private void showWelcome(boolean loggedIn) {
        if (loggedIn) {
            final MenuContract.View2 view = getView();
            if (view == null) {
                return;
            }
            view.hideCashierButton();
        }
    }

    /**
     * Show the menu when component data and session ready
     */
    private void publishMenu() {
        // Both flags must be true; session is non-null here because sessionReady is only set
        // together with it.
        if (dataLoaded && sessionReady) {
            final MenuContract.View2 view = getView();
            if (view == null) {
                return;
            }
            view.showMenu(mapper.getMenuItems(session.isLoggedIn(), loggedIn));
        }
    }
}
