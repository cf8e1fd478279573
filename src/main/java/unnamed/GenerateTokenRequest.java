package unnamed;

import com.zaltanor.androidnative.model.api.game.Token;

import java.util.Arrays;
import java.util.List;

/**
 * Invokes LOBBY.generateToken.
 */
public class GenerateTokenRequest extends HubMethod<Token> {
    public GenerateTokenRequest(int gameId, String externalId, Callback<Token> callback) {
        super(Token.class, Hub.LOBBY, "generateToken",
                buildParams(gameId, externalId), callback);

    }

    /**
     * The second argument is the externalId passed to the constructor.
     */
    private static List<Object> buildParams(int gameId, String username) {
        return Arrays.asList(new Object[]{gameId, username});
    }

    @Override
    public boolean isAuthenticated() {
        // Sent without authentication.
        return false;
    }
}
