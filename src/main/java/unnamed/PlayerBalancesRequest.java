/*
 * Calls getPlayerBalances on the lobby hub and parses the reply as PlayerBalances.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.user.PlayerBalances;

import java.util.Arrays;
import java.util.List;

public class PlayerBalancesRequest extends HubMethod<PlayerBalances> {

    public PlayerBalancesRequest(Callback callback) {
        super(PlayerBalances.class, Hub.LOBBY, "getPlayerBalances", createArguments(), callback);
    }

    /**
     * Always sends the single fixed argument true, boxed to Boolean.
     */
    private static List<Object> createArguments() {
        Object[] arguments = new Object[]{
                true
        };
        return Arrays.asList(arguments);
    }

}
