/*
 * Calls getPlayerMessages on the lobby hub with no arguments and parses the reply as Messages.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.user.Messages;

public class PlayerMessagesRequest extends HubMethod<Messages> {

    public PlayerMessagesRequest(Callback<Messages> callback) {
        super(Messages.class, Hub.LOBBY, "getPlayerMessages", NO_ARGUMENTS, callback);
    }

}
