/*
 * Calls loginWithToken on the lobby hub and hands the resulting UserData to the callback.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.user.UserData;

import java.util.Arrays;
import java.util.List;

public class LoginWithTokenRequest extends HubMethod<UserData> {

    public LoginWithTokenRequest(Callback<UserData> callback, String username, String token) {
        super(UserData.class, Hub.LOBBY, "loginWithToken",
                createArguments(username, token), callback);
    }

    /**
     * Four positional arguments: username, token, then the fixed flags true and false, the same
     * third and fourth values LoginRequest sends.
     */
    private static List<Object> createArguments(String username, String token) {
        Object[] arguments = new Object[]{
                username, // username
                token, // token
                true,
                false
        };
        return Arrays.asList(arguments);
    }

}
