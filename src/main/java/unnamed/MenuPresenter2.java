/*
 * Drives the side menu. It waits for both the session state and the lobby component data before
 * asking the item provider for the menu, and it forwards each item click to a view navigation.
 * Session updates arrive through onSessionStateChanged and component updates through
 * onStateChanged. Each sets its ready flag and calls publishMenu, which shows the menu only once
 * both flags are true. The unread message count is fetched only when the player is logged in at
 * attach time, and its listener is dropped after the first successful update.
 */
package unnamed;

public class MenuPresenter2 extends BaseContentPresenter<MenuContract.View2>
        implements Observable.Listener,
        AuthSession.StateListener,
        MenuContract.Presenter {

    private final MenuContract.MenuItemsProvider mapper;
    private final AuthSession sessionManager;
    private final MessageRepository messageRepository;
    private final LobbyComponentProvider lobbyComponents;

    /**
     * Last session state pushed by the auth session; publishMenu reads it only after sessionReady
     * has been set by the same callback.
     */
    private AuthSession.SessionState session;
    /**
     * dataLoaded and sessionReady are never reset, so after a detach and reattach the menu is
     * republished as soon as either source reports again.
     */
    private boolean dataLoaded = false;
    private boolean sessionReady = false;
    private boolean cashierHidden = false;

    public MenuPresenter2() {
        mapper = ScreenProvider.getScreen();
        sessionManager = AppContainer.getAccounts();
        messageRepository = AppContainer.getMessageRepository();
        lobbyComponents = AppContainer.getLobbyComponentProvider();
    }

    @Override
    protected void onAttach(MenuContract.View2 view) {
        // Session state is pushed through onSessionStateChanged(SessionState), which sets sessionReady for
        // publishMenu.
        sessionManager.addStateListener(this);

        if (sessionManager.isLoggedIn()) {
            // This listener is removed in onStateChanged after its first success, not in onDetach.
            messageRepository.addListener(this);
        }
        lobbyComponents.addListener(this);
    }

    @Override
    protected void onDetach(MenuContract.View2 view) {
        sessionManager.removeStateListener(this);
        lobbyComponents.removeListener(this);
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
        // Failed updates are ignored, and onLoadError is empty, so a failed lobby update leaves
        // dataLoaded as it was.
        if (!success) {
            return;
        }
        final MenuContract.View2 view = getView();
        if (view == null) {
            return;
        }

        if (observable == messageRepository) {
            view.showUnreadCount(messageRepository.getUnreadCount());
            // One-shot: later unread changes are not shown until the next attach while logged in.
            messageRepository.removeListener(this);
        } else if (observable == lobbyComponents) {
            cashierHidden = lobbyComponents.isCashierHidden();
            // This only ever hides the button; an update with the cashier visible does not re-show
            // it here, though the menu items below are rebuilt with the new flag.
            updateCashierButton(cashierHidden);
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
        session = state;
        sessionReady = true;
        publishMenu();
    }

    /**
     * Hide the cashier button when the cashier component is hidden
     * @param cashierHidden whether the cashier component is hidden
     */
    private void updateCashierButton(boolean cashierHidden) {
        if (cashierHidden) {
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
        // Example: component data arriving first only sets dataLoaded, and the menu appears when
        // the session state follows; every later update from either source shows it again.
        if (dataLoaded && sessionReady) {
            final MenuContract.View2 view = getView();
            if (view == null) {
                return;
            }
            // The provider builds items from login state and cashier visibility, so a login, a
            // logout or a cashier flag change rebuilds the whole list.
            view.showMenu(mapper.getMenuItems(session.isLoggedIn(), cashierHidden));
        }
    }
}
