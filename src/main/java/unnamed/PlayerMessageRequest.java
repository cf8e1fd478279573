/*
 * Calls getPlayerMessage for one message id and parses the reply as Messages.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.user.Messages;

import java.util.Arrays;
import java.util.List;

public class PlayerMessageRequest extends HubMethod<Messages> {

    public PlayerMessageRequest(int id, Callback<Messages> callback) {
        super(Messages.class, Hub.LOBBY, "getPlayerMessage", createArguments(id), callback);
    }

    /**
     * The int id is boxed into an Integer as the only argument, so id 42 sends [42].
     */
    private static List<Object> createArguments(int id) {
        Object[] arguments = new Object[]{
                id
        };
        return Arrays.asList(arguments);
    }

}
