/*
 * Calls getSkins on the lobby hub with no arguments and parses the reply as Skins.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.skins.Skins;

public class SkinsRequest extends HubMethod<Skins> {

    public SkinsRequest(Callback<Skins> callback) {
        super(Skins.class, Hub.LOBBY, "getSkins", NO_ARGUMENTS, callback);
    }

}
