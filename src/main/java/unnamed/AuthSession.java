/*
 * Declares the authentication session: login by password or token, registration, password
 * recovery, logout, and access to the logged-in player's data, with each async outcome returned
 * through a callback. SessionState tags each state with logged-in, busy and failed flags, and
 * state changes are pushed to StateListeners registered with addStateListener.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.cashier.CashierData;
import com.zaltanor.androidnative.model.api.user.PlayerAccountInfo;
import com.zaltanor.androidnative.model.api.user.RegistrationDetails;
import com.zaltanor.androidnative.model.api.user.UserData;

import java.util.List;

/**
 * Interface for handling authentication session.
 */
public interface AuthSession extends Observable {

    /**
     * Constructor arguments are loggedIn, busy, failed: only LOGGED_IN is logged in; REGISTERING,
     * LOGGING_IN, LOGGING_OUT and SESSION_EXPIRED_LOGGING_OUT are busy; FAILURE, SESSION_EXPIRED
     * and SESSION_EXPIRED_LOGGING_OUT are failed.
     */
    enum SessionState {
        NOT_LOGGED_IN(false, false, false), REGISTERING(false, true, false), LOGGING_IN(
                false,
                true,
                false), LOGGED_IN(true, false, false), LOGGING_OUT(false, true, false), FAILURE(
                false,
                false,
                true), SESSION_EXPIRED(false, false, true), SESSION_EXPIRED_LOGGING_OUT(false, true, true);

        private final boolean busy;
        private final boolean loggedIn, failed;

        SessionState(boolean isLoggedIn, boolean isBusy, boolean isFailed) {
            busy = isBusy;
            loggedIn = isLoggedIn;
            failed = isFailed;
        }

        public boolean isLoggedIn() {
            return loggedIn;
        }

        public boolean isFailed() {
            return failed;
        }
    }

    boolean isLoggedIn();

    /**
     * The password is passed alongside the username; the outcome comes back through the
     * callback as a success flag.
     */
    void login(String username, String password, Callback<Boolean> callback);

    SessionState getState();

    void setPortalToken(String param, String token);

    void register(RegistrationDetails registrationDetails, Callback<Boolean> callback);

    UserData getUserData();

    PlayerAccountInfo getAccountInfo();

    List<String> getFavoriteGames();

    String getUsername();

    void logout();

    void checkSession(Callback<Boolean> callback);

    void forgotPassword(String username, String email, Callback<ErrorResponse> callback);

    void changePasswordWithToken(String username, String securityCode, String newPassword, Callback<ErrorResponse> callback);

    void loginWithToken(String username, String token, Callback<Boolean> callback);

    void requestNewCode(String username, int requestType, Callback<ErrorResponse> callback);

    CashierData getDepositData();

    CashierData getPayoutData();

    void acknowledgeFailure(AuthSession.SessionState state);

    /**
     * Implementers receive each new session state through onSessionStateChanged, as
     * PlayerMessageRepository does once registered with addStateListener.
     */
    public interface StateListener {

        void onSessionStateChanged(AuthSession.SessionState state);
    }

    void addStateListener(StateListener listener);

    void removeStateListener(StateListener listener);

    boolean isNewLogin();

    void clearSession();

    String getSavedUsername();

    String getPortalTokenParam();

    String getPortalToken();
}
