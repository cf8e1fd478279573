/*
 * Calls getLobbyComponents on the lobby hub with no arguments and parses the reply as
 * LobbyComponentsData.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.lobbycomponents.LobbyComponentsData;

public class LobbyComponentsRequest extends HubMethod<LobbyComponentsData> {

    public LobbyComponentsRequest(Callback<LobbyComponentsData> callback) {
        super(LobbyComponentsData.class, Hub.LOBBY, "getLobbyComponents", NO_ARGUMENTS, callback);
    }

}
