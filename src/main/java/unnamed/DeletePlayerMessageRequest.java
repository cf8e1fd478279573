/*
 * Builds a LOBBY hub call to deletePlayerMessage whose result type is plain Object.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class DeletePlayerMessageRequest extends HubMethod<Object> {
    /**
     * Deletes a player message.
     */
    public DeletePlayerMessageRequest(int messageId, Callback<Object> callback) {
        super(Object.class, Hub.LOBBY, "deletePlayerMessage", buildParams(messageId), callback);
    }

    private static List<Object> buildParams(int messageId) {
        // The int id is boxed into a fixed-size, one-element argument list.
        return Arrays.asList(new Object[]{messageId});
    }
}
