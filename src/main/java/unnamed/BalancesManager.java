/*
 * Holds the signed-in player's balances and reports readiness to observers. Balances arrive two
 * ways: on login they are copied from the session's UserData, and requestValue asks the lobby
 * connection for a PlayerBalancesRequest whose result comes back through onValueChanged. Reads and
 * writes of the field lock this instance. Missing data logs a warning and reports a MISSING_DATA
 * error without becoming ready, and logout clears the balances and notifies not ready.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.user.Balances;
import com.zaltanor.androidnative.model.api.user.PlayerBalances;
import com.zaltanor.androidnative.model.api.user.UserData;

public class BalancesManager extends ValueManager implements BalancesProvider, AuthSession.StateListener {

    private final AuthSession userSession;
    private Balances balances;

    public BalancesManager(AuthSession authSession, LobbyConnection lobbyConnection) {
        super(lobbyConnection);
        userSession = authSession;
        // Registering here means login and logout changes reach this manager from construction on.
        authSession.addStateListener(this);
    }

    @Override
    protected void requestValue() {
        // The request goes out only while ready; otherwise nothing is requested.
        if (isReady()) {
            getDependency().invokeMethods(new PlayerBalancesRequest(this));
        }
    }

    @Override
    protected void onValueChanged(Object data) {
        // The cast expects the lobby result to be PlayerBalances; null passes through to the error
        // path below.
        applyPlayerBalances((PlayerBalances) data);
    }

    protected void applyPlayerBalances(PlayerBalances data) {
        synchronized (this) {
            if (data != null && data.getBalances() != null) {
                balances = data.getBalances();
                notifyUpdate(true);
            } else {
                reportError("PlayerBalances are null!");
            }
        }
    }

    @Override
    public void onSessionStateChanged(AuthSession.SessionState state) {
        synchronized (this) {
            if (state.isLoggedIn()) {
                UserData userData = userSession.getUserData();
                if (userData == null) {
                    reportError("UserData are null!");
                    return;
                }

                Balances balances = userData.getBalances();
                if (balances == null) {
                    reportError("Balances are null!");
                    return;
                }

                this.balances = balances;
                notifyUpdate(true);
            } else {
                balances = null;
                notifyUpdate(false);
            }
        }
    }

    @Override
    public Balances getBalances() {
        synchronized (this) {
            // checkReady runs before the read, under the same lock the writers use.
            checkReady();
            return balances;
        }
    }

    private void reportError(String message) {
        logger.warn(message);
        updateWithError(new ResultError(ErrorCode.MISSING_DATA), false);
    }
}
