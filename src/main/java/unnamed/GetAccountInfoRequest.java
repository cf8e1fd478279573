/*
 * Calls the LOBBY method getAccountInfo with no arguments. The callback is a raw Callback, so the
 * compiler does not check its value type.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.user.PlayerAccountInfo;

public class GetAccountInfoRequest extends HubMethod<PlayerAccountInfo> {
    /**
     * Gets the player's account info.
     */
    public GetAccountInfoRequest(Callback callback) {
        super(PlayerAccountInfo.class, Hub.LOBBY, "getAccountInfo",
                NO_ARGUMENTS, callback);
    }
}
