/*
 * Calls logout on the lobby hub with no arguments, sent as version 3.
 */
package unnamed;

public class LogoutRequest extends HubMethod<Object> {

    public LogoutRequest(Callback<Object> callback) {
        super(Object.class, Hub.LOBBY, "logout", NO_ARGUMENTS, callback, 3);
    }

}
