/*
 * Builds a LOBBY hub call to generateToken from a session id and a PID, with Token as its result
 * type.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.game.Token;

import java.util.Arrays;
import java.util.List;

/**
 * Invokes LOBBY.generateToken.
 */
public class GenerateTokenRequest extends HubMethod<Token> {
    public GenerateTokenRequest(int sessionId, String pid, Callback<Token> callback) {
        super(Token.class, Hub.LOBBY, "generateToken",
                buildParams(sessionId, pid), callback);

    }

    /**
     * The session id goes first, then the player's PID.
     */
    private static List<Object> buildParams(int sessionId, String pid) {
        return Arrays.asList(new Object[]{sessionId, pid});
    }

    /**
     * Overrides HubMethod so this request reports itself as not authenticated. Every other request
     * shown keeps the inherited value.
     */
    @Override
    public boolean isAuthenticated() {
        return false;
    }
}
