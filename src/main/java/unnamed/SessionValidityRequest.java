/*
 * Calls isSessionValid on the lobby hub and parses the reply as SessionValidity.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.user.SessionValidity;

import java.util.Arrays;
import java.util.List;

public class SessionValidityRequest extends HubMethod<SessionValidity> {

    public SessionValidityRequest(int playerId, String token, Callback<SessionValidity> callback) {
        super(SessionValidity.class, Hub.LOBBY, "isSessionValid",
                createArguments(playerId, token), callback);
    }

    /**
     * The order here is token then playerId, the reverse of the constructor's parameters: playerId
     * 7 with token t sends [t, 7].
     */
    private static List<Object> createArguments(int playerId, String token) {
        Object[] arguments = new Object[]{
                token, // token
                playerId // playerId
        };
        return Arrays.asList(arguments);
    }
}
