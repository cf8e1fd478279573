/*
 * Calls login on the lobby hub with the player's credentials and hands the resulting UserData to
 * the callback.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.user.UserData;

import java.util.Arrays;
import java.util.List;

public class LoginRequest extends HubMethod<UserData> {

    public LoginRequest(Callback<UserData> callback, String username, String password, String encryptedPassword,
            String encryptedPwd, String requestKey) {
        super(UserData.class, Hub.LOBBY, "login",
                createArguments(username, password, encryptedPassword, encryptedPwd, requestKey), callback);
    }

    /**
     * Eight positional arguments: username, password, the fixed values true, false and 0, then
     * encryptedPassword, encryptedPwd and requestKey. The callback, although the constructor's
     * first parameter, is not part of this list.
     */
    private static List<Object> createArguments(String username, String password,
            String encryptedPassword, String encryptedPwd, String requestKey) {
        Object[] arguments = new Object[]{
                username, // username
                password, // password
                true,
                false,
                0,
                encryptedPassword, // encryptedPassword
                encryptedPwd,
                requestKey
        };
        return Arrays.asList(arguments);
    }

}
