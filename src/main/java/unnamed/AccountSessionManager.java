/*
 * Tracks a player's login session as a state machine and turns lobby connection responses into
 * state changes that listeners see. Register, login and token login move the state to REGISTERING
 * or LOGGING_IN and send requests through the LobbyConnection. Shared response callbacks store
 * user, cashier and account data and then call completeCallbacks, which sets LOGGED_IN or FAILURE
 * and flushes the queued Boolean callbacks. Logout, the session check on foreground and lobby data
 * pushed while logged in end the session through endSession or onData. The state field is only
 * assigned in setState, which also updates the DateFormatter locale and the session timer before
 * notifying listeners.
 */
package unnamed;
import android.util.ArraySet;

import com.zaltanor.androidnative.model.api.cashier.CashierData;
import com.zaltanor.androidnative.model.api.connection.BaseData;
import com.zaltanor.androidnative.model.api.user.PlayerAccountInfo;
import com.zaltanor.androidnative.model.api.user.RegisterResponse;
import com.zaltanor.androidnative.model.api.user.RegistrationDetails;
import com.zaltanor.androidnative.model.api.user.SessionValidity;
import com.zaltanor.androidnative.model.api.user.UserData;
import com.zaltanor.androidnative.model.cdn.config.CDNConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles user account session
 */
public class AccountSessionManager extends DependencyManager
        implements AppStateObservable.AppStateListener, LobbyConnection.LobbyDataCallback, AuthSession {

    /**
     * Guarded by its own lock; each listener receives every state passed to setState.
     */
    private final ArraySet<StateListener> sessionListeners = new ArraySet<>();
    /**
     * Callers of register or login waiting for the outcome; completeCallbacks empties it after
     * reporting.
     */
    private final ArraySet<Callback<Boolean>> loginCallbacks = new ArraySet<>();
    /**
     * Started when the state becomes LOGGED_IN and ended on NOT_LOGGED_IN or SESSION_EXPIRED.
     */
    private final SessionLoginEvent sessionTimer = new SessionLoginEvent();
    private final LobbyConnection connection;
    private final ConfigSource configProvider;
    private final UserAgentProvider deviceInfo;
    private final PreferenceStore<LoginPreference> preferences;

    /**
     * Kept from register until its response so registerCallback can log in with the same
     * credentials; while non-null, executeLogin also accepts a login in the REGISTERING state.
     */
    private RegistrationDetails registrationDetails;
    private UserData userData;
    private CashierData cashierData;
    private CashierData payoutData;
    private PlayerAccountInfo accountInfo;

    /**
     * One-shot flag set by executeLogin and cleared by the first isNewLogin read or by endSession.
     */
    private boolean newLogin = false;
    private boolean saveUsernameEnabled = false;
    private String username;
    private String portalTokenParam;
    private String portalToken;
    /**
     * Username captured when a login starts; persisted only on success and reset to "" either way.
     */
    private String pendingUsername;
    /**
     * Lobby data whose locale info is used while not logged in; set by onData or fetched lazily
     * from the connection in setState.
     */
    private BaseData baseData;

    private SessionState state = SessionState.NOT_LOGGED_IN;

    /**
     * A successful registration logs straight in with the registered username and password, so
     * callbacks queued by register complete only after that login finishes.
     */
    private Callback<RegisterResponse> registerCallback = new Callback<RegisterResponse>() {
        @Override
        public void onSuccess(RegisterResponse data) {
            if (registrationDetails != null) {
                // A null callback is passed because register already queued the caller's callback.
                login(registrationDetails.getUsername(), registrationDetails.getPassword(), null);
            }
        }

        @Override
        public void onError(ResultError error) {
            // Sets FAILURE and hands the error to every queued callback.
            completeCallbacks(false, error);
            AppLogger.logResponseError(logger, error);
        }
    };

    /**
     * Shared by password and token logins, since both go through executeLogin.
     */
    private Callback<UserData> loginCallback = new Callback<UserData>() {
        @Override
        public void onSuccess(UserData data) {
            saveUsername(pendingUsername);
            pendingUsername = "";
            // userData must be assigned before completeCallbacks, because setState(LOGGED_IN)
            // reads its locale info.
            userData = data;

            completeCallbacks(true, null);
        }

        @Override
        public void onError(ResultError error) {
            pendingUsername = "";
            completeCallbacks(false, error);
            AppLogger.logResponseError(logger, error);
        }
    };

    /**
     * Account info is only stored; errors are logged and leave the session state unchanged.
     */
    private Callback<PlayerAccountInfo> accountCallback = new Callback<PlayerAccountInfo>() {
        @Override
        public void onSuccess(PlayerAccountInfo data) {
            accountInfo = data;
        }

        @Override
        public void onError(ResultError error) {
            AppLogger.logResponseError(logger, error);
        }
    };

    private Callback<Object> logoutCallback = new Callback<Object>() {
        @Override
        public void onSuccess(Object data) {
            // A logout started by expiry ends in SESSION_EXPIRED, a plain logout in NOT_LOGGED_IN.
            if (state == SessionState.SESSION_EXPIRED_LOGGING_OUT) {
                setState(SessionState.SESSION_EXPIRED);
            } else {
                setState(SessionState.NOT_LOGGED_IN);
            }
        }

        @Override
        public void onError(ResultError error) {
            // The connection is reset and this listener reattached before FAILURE is published.
            resetConnection();
            setState(SessionState.FAILURE);
            AppLogger.logResponseError(logger, error);
        }
    };

    /**
     * Requested alongside each login; an error is only logged and does not fail the login.
     */
    private Callback<CashierData> depositCallback = new Callback<CashierData>() {
        @Override
        public void onSuccess(CashierData data) {
            cashierData = data;
        }

        @Override
        public void onError(ResultError error) {
            AppLogger.logResponseError(logger, error);
        }
    };

    private Callback<CashierData> payoutCallback = new Callback<CashierData>() {
        @Override
        public void onSuccess(CashierData data) {
            payoutData = data;
        }

        @Override
        public void onError(ResultError error) {
            AppLogger.logResponseError(logger, error);
        }
    };


    /**
     * Registers itself for lobby data and app state events, so onData and onForeground can arrive
     * as soon as construction ends; the cast selects the LobbyDataCallback listener type.
     */
    public AccountSessionManager(LobbyConnection connection, AppStateObservable appState,
                                 ServiceProvider services, ConfigSource configProvider, UserAgentProvider deviceInfo) {
        super(configProvider);
        this.connection = connection;
        this.configProvider = configProvider;
        this.deviceInfo = deviceInfo;
        preferences = services.getUserDataService();

        connection.addListener((LobbyConnection.LobbyDataCallback) this);
        appState.addListener(this);
    }

    /**
     * When the CDN config is missing saving the username stays off; notifyUpdate is still called
     * for this change.
     */
    @Override
    protected void onReadyChanged(boolean ready) {
        if (ready) {
            CDNConfig cdnConfig = configProvider.getCdnConfig();
            if (cdnConfig == null) {
                logger.error("CDN Configuration is null, therefore saving username is not enabled");
            } else {
                saveUsernameEnabled = cdnConfig.isSaveUsernameEnabled();
                // Read only when the config is present; getSavedUsername still returns "" when
                // saving is disabled.
                username = preferences.getString(LoginPreference.USERNAME, "");
            }
            // A guest's amounts are formatted with the lobby's locale info.
            if (!state.isLoggedIn()) {
                // Re-entering the same state re-runs setState's side effects and notifies
                // listeners again.
                setState(state);
            }
        }

        notifyUpdate(ready);
    }

    @Override
    public synchronized void addStateListener(StateListener listener) {
        synchronized (sessionListeners) {
            sessionListeners.add(listener);
        }

        // A new listener is told the current state at once, outside the listener lock.
        listener.onSessionStateChanged(state);
    }

    @Override
    public void removeStateListener(StateListener listener) {
        synchronized (sessionListeners) {
            sessionListeners.remove(listener);
        }
    }

    @Override
    public void onForeground() {
        // Validates the session silently when the app returns; an invalid answer logs out through
        // clearSession.
        checkSession(null);
    }

    @Override
    public void onBackground() {
        // Not used
    }

    @Override
    public synchronized void register(RegistrationDetails details, Callback<Boolean> callback) {
        // Registering while REGISTERING, LOGGING_IN or LOGGED_IN throws IllegalStateException;
        // every other state is allowed.
        switch (state) {
        case REGISTERING:
        case LOGGING_IN:
            throwInvalidOperation("register");
        case LOGGED_IN:
            throwInvalidOperation("register");
        }

        setState(SessionState.REGISTERING);

        synchronized (loginCallbacks) {
            if (callback != null) {
                loginCallbacks.add(callback);
            }
        }

        registrationDetails = details;
        connection.invokeMethods(new RegisterPlayerRequest(registerCallback, registrationDetails));
    }

    @Override
    public synchronized void login(String username, String password, Callback<Boolean> callback) {
        // A password login drops any portal token; a token login leaves it in place.
        this.username = username;
        portalTokenParam = null;
        portalToken = null;

        executeLogin(new LoginRequest(loginCallback, username, password,
                deviceInfo.getOsVersion(), deviceInfo.getWebViewUserAgent(), deviceInfo.getUserAgent()), callback);
    }

    @Override
    public void loginWithToken(String username, String token, Callback<Boolean> callback) {
        this.username = username;

        executeLogin(new LoginWithTokenRequest(loginCallback, username, token), callback);
    }

    @Override
    public void setPortalToken(String param, String token) {
        this.portalTokenParam = param;
        this.portalToken = token;
    }

    @Override
    public void forgotPassword(String username, String email, Callback<ErrorResponse> callback) {
        // Pass-through requests with no effect on session state.
        connection.invokeMethods(new ForgotPasswordRequest(username, email, callback));
    }

    @Override
    public void changePasswordWithToken(String username, String securityCode, String newPassword, Callback<ErrorResponse> callback) {
        connection.invokeMethods(new ChangePasswordWithTokenRequest(username, securityCode, newPassword, callback));
    }

    @Override
    public void requestNewCode(String username, int requestType, Callback<ErrorResponse> callback) {
        connection.invokeMethods(new RequestNewCodeRequest(username, requestType, callback));
    }

    @Override
    public void checkSession(final Callback<Boolean> callback) {
        // With no user data there is no session to check, so false is reported without a request.
        if (userData == null) {
            if (callback != null) {
                callback.onSuccess(false);
            }

            return;
        }

        connection.invokeMethods(new SessionValidityRequest(userData.getSessionID().intValue(), userData.getPID(), new Callback<SessionValidity>() {
            @Override
            public void onSuccess(SessionValidity data) {
                Boolean valid = data.isSessionValid();

                // A missing validity flag resets the connection and is reported as invalid without
                // ending the session; an explicit false ends it as expired.
                if (valid == null) {
                    connection.reset();
                    valid = false;
                } else if (!valid) {
                    clearSession();
                }

                if (callback != null) {
                    callback.onSuccess(valid);
                }
            }

            @Override
            public void onError(ResultError error) {
                if (callback != null) {
                    // Request errors go to the caller and leave the session untouched.
                    callback.onError(error);
                }
            }
        }));
    }

    @Override
    public void logout() {
        endSession(false);
    }

    @Override
    public synchronized boolean isLoggedIn() {
        return state.isLoggedIn();
    }

    @Override
    public boolean isNewLogin() {
        // Returns true once per login, then false: after executeLogin the first call gives true,
        // the second false.
        if (newLogin) {
            newLogin = false;
            return true;
        }

        return false;
    }

    @Override
    public synchronized SessionState getState() {
        return state;
    }

    @Override
    public void acknowledgeFailure(SessionState state) {
        // Only failed states can be acknowledged; anything else throws IllegalArgumentException.
        if (!state.isFailed()) {
            throw new IllegalArgumentException("Not an error state: " + state);
        }

        if (state == this.state) {
            setState(AuthSession.SessionState.NOT_LOGGED_IN);
        } else if (this.state == SessionState.SESSION_EXPIRED_LOGGING_OUT && state == SessionState.SESSION_EXPIRED) {
            setState(SessionState.LOGGING_OUT);
        }
    }

    @Override
    public UserData getUserData() {
        return userData;
    }

    @Override
    public PlayerAccountInfo getAccountInfo() {
        return accountInfo;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public CashierData getDepositData() {
        return cashierData;
    }

    @Override
    public CashierData getPayoutData() {
        return payoutData;
    }

    @Override
    public synchronized void clearSession() {
        // Ends the session as expired, and only when logged in.
        if (state.isLoggedIn()) {
            endSession(true);
        }
    }

    @Override
    public String getSavedUsername() {
        return saveUsernameEnabled ? username : "";
    }

    @Override
    public String getPortalTokenParam() {
        return portalTokenParam;
    }

    @Override
    public String getPortalToken() {
        return portalToken;
    }

    @Override
    public void onData(BaseData data) {
        // Any lobby data pushed while logged in counts as expiry: the data is kept for its locale
        // and the state jumps to SESSION_EXPIRED without a LogoutRequest.
        if (state.isLoggedIn()) {
            baseData = data;
            clearSessionData();
            setState(SessionState.SESSION_EXPIRED);
        }
    }

    /**
     * The in-memory username always changes; it is persisted only when saving is enabled.
     */
    private void saveUsername(String username) {
        if (saveUsernameEnabled) {
            preferences.putString(LoginPreference.USERNAME, username);
        }

        this.username = username;
    }

    @Override
    public List<String> getFavoriteGames() {
        if (userData == null) {
            // An empty list stands in when there is no logged-in user data.
            return new ArrayList<>();
        }

        return userData.getFavoriteGames();
    }

    private void notifyStateListeners(SessionState state) {
        synchronized (sessionListeners) {
            // Listeners iterate over a snapshot taken while the lock is held.
            StateListener[] listeners = sessionListeners.toArray(new StateListener[0]);
            for (StateListener listener : listeners) {
                listener.onSessionStateChanged(state);
            }
        }
    }

    /**
     * Does nothing when not logged in; session data is cleared before the state change, so
     * listeners already see no user data.
     */
    private synchronized void endSession(boolean sessionExpired) {
        if (!state.isLoggedIn()) {
            return;
        }

        clearSessionData();

        newLogin = false;
        setState(sessionExpired ? SessionState.SESSION_EXPIRED_LOGGING_OUT : SessionState.LOGGING_OUT);

        connection.invokeMethods(new LogoutRequest(logoutCallback));
    }

    private synchronized void setState(SessionState state) {
        this.state = state;

        // LOGGED_IN needs non-null userData; the guest states take the locale from baseData; other
        // states only notify.
        switch (state) {
        case LOGGED_IN:
            DateFormatter.setLocaleInfo(userData.getLocaleInfo());
            sessionTimer.startTiming();
            break;
        case NOT_LOGGED_IN:
        case SESSION_EXPIRED:
            if (baseData == null) {
                baseData = connection.getData();
            }

            DateFormatter.setLocaleInfo(baseData.getLocaleInfo());
            sessionTimer.endSession();
        }

        notifyStateListeners(state);
    }

    /**
     * Callbacks are copied and cleared before they run, so a callback that starts a new login
     * registers into an empty list. The state changes before any callback runs.
     */
    private void completeCallbacks(boolean success, ResultError error) {
        // Clearing this makes a later login in the REGISTERING state throw in executeLogin.
        registrationDetails = null;
        setState(success ? SessionState.LOGGED_IN : SessionState.FAILURE);

        synchronized (loginCallbacks) {
            Callback<Boolean>[] callbacks = loginCallbacks.toArray(new Callback[loginCallbacks.size()]);
            loginCallbacks.clear();

            for (Callback<Boolean> callback : callbacks) {
                if (success) {
                    callback.onSuccess(success);
                } else {
                    callback.onError(error);
                }
            }
        }
    }

    private void resetConnection() {
        // Detached for the reset and reattached after it.
        connection.removeListener((LobbyConnection.LobbyDataCallback) this);
        connection.reset();
        connection.addListener((LobbyConnection.LobbyDataCallback) this);
    }

    /**
     * Account info, payout data and the username survive this clear.
     */
    private void clearSessionData() {
        userData = null;
        cashierData = null;
        portalTokenParam = null;
        portalToken = null;
    }

    private void throwInvalidOperation(String operation) {
        throw new IllegalStateException("Cannot " + operation + " while in state " + state);
    }

    private void executeLogin(HubMethod request, Callback<Boolean> callback) {
        // In REGISTERING with stored details the switch breaks and the login proceeds; without
        // details it falls through to the throw, as LOGGING_IN and LOGGED_IN do.
        switch (state) {
        case REGISTERING:
            // Logging in right after a registration is allowed
            if (registrationDetails != null) {
                break;
            }
        case LOGGING_IN:
        case LOGGED_IN:
            throwInvalidOperation("log in");
        }

        newLogin = true;
        setState(SessionState.LOGGING_IN);

        synchronized (loginCallbacks) {
            if (callback != null) {
                loginCallbacks.add(callback);
            }
        }

        // Takes the username the caller assigned just before executeLogin.
        pendingUsername = this.username;
        // The login, deposit settings, payout settings and account info go out in one call, and
        // each response reaches its own callback.
        connection.invokeMethods(request, new GetCashierSettingsRequest(GetCashierSettingsRequest.CashierType2.DEPOSIT, depositCallback),
                new GetCashierSettingsRequest(GetCashierSettingsRequest.CashierType2.PAYOUT, payoutCallback), new GetAccountInfoRequest(accountCallback));
    }

    @Override
    public void load() {
    }
}
