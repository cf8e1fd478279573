/*
 * Calls changePasswordWithToken on the lobby hub with a username, old password and new password,
 * and parses the reply as an ErrorResponse.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class ChangePasswordWithTokenRequest extends HubMethod<ErrorResponse> {

    public ChangePasswordWithTokenRequest(String username, String oldPassword, String newPassword,
            Callback<ErrorResponse> callback) {
        super(ErrorResponse.class, Hub.LOBBY, "changePasswordWithToken",
                createArguments(username, oldPassword, newPassword), callback);
    }

    /**
     * The arguments travel as a list, so their order is fixed here: username, old password, new
     * password. Arrays.asList returns a fixed-size list backed by the array.
     */
    private static List<Object> createArguments(String username, String oldPassword,
            String newPassword) {
        Object[] arguments = new Object[]{
                username, // username
                oldPassword, // oldPassword
                newPassword // newPassword
        };
        return Arrays.asList(arguments);
    }

}
