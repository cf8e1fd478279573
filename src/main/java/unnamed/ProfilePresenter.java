/*
 * Drives the profile summary screen from three shared sources: the auth session, the message
 * repository and the balances provider. The constructor passes all three to addListener. Session
 * changes show the name, currency and balance, or close the screen on logout; message loads update
 * the unread badge; balance loads refresh the balance text. The balances listener is added only
 * after the session has loaded user data, and it is removed on detach. Both the onAttach/onDetach
 * and the onViewAttached/onViewDetached hooks route to subscribe and unsubscribe.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.user.Balances;
import com.zaltanor.androidnative.model.api.user.PlayerAccountInfo;
import com.zaltanor.androidnative.model.api.user.UserData;

public class ProfilePresenter extends BaseUserPresenter<ProfileContract.View>
        implements Observable.Listener, AuthSession.StateListener, ProfileContract.Presenter {
    private final AuthSession sessionRepo = AppContainer.getAccounts();
    private final MessageRepository messageRepo = AppContainer.getMessageRepository();
    private final BalancesProvider balanceRepo = AppContainer.getBalancesProvider();

    public ProfilePresenter() {
        addListener(sessionRepo);
        addListener(messageRepo);
        addListener(balanceRepo);
    }

    protected void subscribe(ProfileContract.View view) {
        // Calls the base class's onViewAttached directly, bypassing the override below, which
        // itself leads back here.
        super.onViewAttached(view);
        sessionRepo.addStateListener(this);
        // Balances are reloaded on each attach; the result arrives through onStateChanged once the
        // balances listener is registered.
        AppContainer.getBalancesProvider().load();
    }

    protected void unsubscribe(ProfileContract.View view) {
        super.onViewDetached(view);
        sessionRepo.removeStateListener(this);
        // Removes the balances listener added in onStateChanged, so a later session load must add
        // it again.
        balanceRepo.removeListener(this);
    }

    @Override
    protected void onViewAttached(ProfileContract.View errorView) {
        subscribe((ProfileContract.View) errorView);
    }

    @Override
    protected void onViewDetached(ProfileContract.View errorView) {
        unsubscribe((ProfileContract.View) errorView);
    }

    @Override
    protected void onAttach(ProfileContract.View mvpView) {
        subscribe((ProfileContract.View) mvpView);
    }

    @Override
    protected void onDetach(ProfileContract.View mvpView) {
        unsubscribe((ProfileContract.View) mvpView);
    }

    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.PROFILE.name();
    }

    @Override
    public void onStateChanged(Observable repo, boolean isLoaded) {
        ProfileContract.View view = (ProfileContract.View) getView();
        // The sources are told apart by identity, since the same callback serves all three.
        if (repo == messageRepo) {
            if (isLoaded && view != null) {
                int unreadCount = messageRepo.getUnreadCount();
                renderUnreadCount(unreadCount, view);
            }
        } else if (repo == sessionRepo) {
            if (isLoaded) {
                // Balances are followed only once user data exists; before that, no balance
                // listener is registered.
                if (sessionRepo.getUserData() == null) return;
                balanceRepo.addListener(this);
            }
        } else if (repo == balanceRepo) {
            if (isLoaded) {
                if (view == null) return;
                BalancesProvider balances = balanceRepo;
                // The balance is formatted by DateFormatter.formatCurrency, the same helper that
                // showProfile uses.
                view.showBalance(DateFormatter.formatCurrency(balances.getBalances().getBalance()));
            }
        }
    }

    @Override
    public void onLoadError(Observable repo, boolean isLoaded, ResultError error) {
        super.onLoadError(repo, isLoaded, error);
        // After the base handling, errors matter here only when nothing is loaded; a failed
        // message load then hides the badge instead of leaving a count up.
        if (isLoaded) return;
        if (repo == messageRepo) {
            ProfileContract.View view = (ProfileContract.View) getView();
            if (view != null) view.hideUnreadCount();
        }
    }

    @Override
    public void onSessionStateChanged(AuthSession.SessionState sessionState) {
        ProfileContract.View view = (ProfileContract.View) getView();
        if (view == null) return;
        if (sessionState.isLoggedIn()) {
            showProfile(view);
        } else {
            view.closeScreen();
        }
    }

    private void showProfile(ProfileContract.View view) {
        UserData userData = sessionRepo.getUserData();
        if (userData == null) {
            view.showProfileUnavailable();
            return;
        }
        PlayerAccountInfo.AccountInfo accountInfo = getAccountInfo();
        Balances balances = userData.getBalances();
        // Name and balance are shown together or not at all: any missing piece gives the
        // unavailable state.
        if (accountInfo == null || balances == null) {
            view.showProfileUnavailable();
            return;
        }
        String formattedBalance = DateFormatter.formatCurrency(balances.getBalance());
        view.showProfile(accountInfo.getFirstName(), accountInfo.getLastName(),
                userData.getCurrencyCode(), formattedBalance);
    }

    private void renderUnreadCount(int unreadCount, ProfileContract.View view) {
        // A count of zero hides the badge instead of showing 0.
        if (unreadCount > 0) {
            view.showUnreadCount(unreadCount);
        } else {
            view.hideUnreadCount();
        }
    }

    private PlayerAccountInfo.AccountInfo getAccountInfo() {
        PlayerAccountInfo accountInfo = sessionRepo.getAccountInfo();
        if (accountInfo == null) return null;
        return accountInfo.getAccountInfo();
    }
}
