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
     * Flags per state are logged in, busy and failed; only LOGGED_IN counts as logged in, and the
     * busy states are the in-progress ones such as LOGGING_IN and LOGGING_OUT.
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

    boolean isBusy();

    /**
     * The password is passed alongside the username; the outcome comes back through the
     * callback as a success flag.
     */
    void login(String username, String password, Callback<Boolean> callback);

    SessionState getState();

    void setClientInfo(String url, String token);

    void register(RegistrationDetails registrationDetails, Callback<Boolean> callback);

    UserData getUserData();

    PlayerAccountInfo getAccountInfo();

    List<String> getRoles();

    String getUsername();

    void refresh();

    void logout(Callback<Boolean> callback);

    void sendAccountRequest(String username, String clientCode, Callback<ErrorResponse> callback);

    void submitAccountChange(String username, String clientCode, String newPassword, Callback<ErrorResponse> callback);

    void loginBasic(String username, String token, Callback<Boolean> callback);

    void requestAccountAction(String username, int requestType, Callback<ErrorResponse> callback);

    CashierData getCashierData();

    CashierData getCashierSummary();

    void addListener(AuthSession.SessionState observable);

    /**
     * Implementers receive each new session state through addListener, as PlayerMessageRepository
     * does once registered with addStateListener.
     */
    public interface StateListener {

        void addListener(AuthSession.SessionState observable);
    }

    void addStateListener(StateListener listener);

    void removeStateListener(StateListener listener);

    boolean isSessionValid();

    void clearSession();

    String getToken();

    String getSessionId();

    String getLocale();
}
