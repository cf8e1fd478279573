/*
 * Sets ErrorResponse as the result type for the forgotPassword call, so that response type reaches
 * the callback.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Invokes LOBBY.forgotPassword with the account's username and e-mail address.
 */
public class ForgotPasswordRequest extends HubMethod<ErrorResponse> {

    public ForgotPasswordRequest(String username, String email, Callback<ErrorResponse> callback) {
        super(ErrorResponse.class, Hub.LOBBY, "forgotPassword", buildParams(username, email), callback);
    }

    private static List<Object> buildParams(String username, String email) {
        // The arguments are positional, so the username must come before the email address.
        return Arrays.asList(new Object[]{username, email});
    }
}
