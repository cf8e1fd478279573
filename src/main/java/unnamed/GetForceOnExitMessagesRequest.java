/*
 * Calls the LOBBY method GetForceOnExitMessages with no arguments and gives the result the
 * Messages type.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.user.Messages;

/**
 * Gets the force-on-exit messages.
 */
public class GetForceOnExitMessagesRequest extends HubMethod<Messages> {
    public GetForceOnExitMessagesRequest(Callback<Messages> callback) {
        super(Messages.class, Hub.LOBBY, "GetForceOnExitMessages",
                NO_ARGUMENTS, callback);
    }
}
