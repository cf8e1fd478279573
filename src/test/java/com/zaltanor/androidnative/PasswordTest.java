/*
 * Drives the forgot-password and reset-password screens end to end against the test lobby server.
 * The helpers fill and submit each form through AppDriver, and the reset code is read straight
 * from the server's record for the user. One test follows the happy path from the lobby to a fresh
 * login and checks the order of the last two server calls. The other covers the client-side field
 * errors, a server error, a resend that replaces the code, and a rejected old code that leaves the
 * stored password unchanged.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.user.forgotpass.ForgotPasswordActivity;
import com.zaltanor.androidnative.mvp.user.login.LoginActivity;
import com.zaltanor.androidnative.mvp.user.resetpass.ResetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs 16-17: forgot password, then reset it with the code the server sent. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Reaches the forgot-password screen the way a user does: lobby, then the login screen, then
     * its forgot-password link; follow is given the expected activity after the click.
     */
    private static void openForgotPassword() {
        AppDriver.launch(LobbyActivity.class);
        LoginTest.openLogin();
        AppDriver.click(R.id.login_screen_forgot_password_button);
        AppDriver.follow(ForgotPasswordActivity.class);
    }

    /**
     * Both fields are typed before the submit, so each call replaces whatever the previous attempt
     * left in them.
     */
    private static void forgot(String username, String email) {
        AppDriver.type(R.id.forgot_password_screen_username_field, username);
        AppDriver.type(R.id.forgot_password_screen_email_field, email);
        AppDriver.click(R.id.forgot_password_screen_submit_button);
    }

    /**
     * The confirmation is a separate argument so a mismatch can be provoked on purpose.
     */
    private static void reset(String code, String password, String confirm) {
        AppDriver.type(R.id.reset_password_screen_code_field, code);
        AppDriver.type(R.id.reset_password_screen_password_field, password);
        AppDriver.type(R.id.reset_password_screen_confirm_field, confirm);
        AppDriver.click(R.id.reset_password_screen_submit_button);
    }

    /**
     * getError returns a CharSequence or null; null passes through so assertions can compare plain
     * strings or absence.
     */
    private static String error(int id) {
        CharSequence error = ((EditText) AppDriver.view(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeAndLogsIn() {
        openForgotPassword();
        forgot("demo", "demo@example.com");
        AppDriver.follow(ResetPasswordActivity.class);
        // The server's own record supplies the code; assertNotNull proves forgotPassword actually
        // issued one.
        String code = AppDriver.server().getResetCode("demo");
        assertNotNull(code);

        reset(code, "fresh2025", "fresh2025");
        AppDriver.follow(LoginActivity.class);
        List<String> calls = AppDriver.server().getCalls();
        // Only the last two calls are compared, so calls made while launching and logging in do
        // not matter; the forgot request must come before the token change.
        assertEquals(List.of("forgotPassword", "changePasswordWithToken"), calls.subList(calls.size() - 2, calls.size()));
        LoginTest.submit("demo", "fresh2025");
        LobbyActivity lobby = AppDriver.follow(LobbyActivity.class);
        // The demo balance appears in the lobby only after the login with the new password
        // succeeded.
        AppDriver.waitFor(() -> AppDriver.texts(lobby).contains("$1,250.75"));
    }

    @Test
    public void passwordFormsShowFieldAndServerErrors() {
        openForgotPassword();
        // An address without "@" is rejected on the form itself.
        forgot("demo", "demo-at-example");
        assertEquals("Please enter a valid email address", error(R.id.forgot_password_screen_email_field));
        // The invalid address must not reach the server at all.
        assertFalse(AppDriver.server().getCalls().contains("forgotPassword"));
        // A well-formed address that does not match the demo account: the server error shows as
        // "code: message" and the screen stays put.
        forgot("demo", "someone@example.com");
        AppDriver.waitFor(() -> AppDriver.texts(AppDriver.current())
                .contains("7: No account matches this username and e-mail address."));
        assertTrue(AppDriver.current() instanceof ForgotPasswordActivity);

        forgot("demo", "demo@example.com");
        AppDriver.follow(ResetPasswordActivity.class);
        String code = AppDriver.server().getResetCode("demo");
        // A mismatched confirmation is caught on the form, so no change request goes out.
        reset(code, "fresh2025", "fresh2026");
        assertEquals("Passwords do not match", error(R.id.reset_password_screen_confirm_field));
        assertFalse(AppDriver.server().getCalls().contains("changePasswordWithToken"));
        // Resend asks the server for a new code; the wait polls the call log until that request is
        // there.
        AppDriver.click(R.id.reset_password_screen_resend_button);
        AppDriver.waitFor(() -> AppDriver.server().getCalls().contains("requestNewCode"));
        // The new code must differ from the first one.
        assertNotEquals(code, AppDriver.server().getResetCode("demo"));
        // The first code is spent by the new one.
        reset(code, "fresh2025", "fresh2025");
        // The old code is rejected with server error 6 and the reset screen stays open.
        AppDriver.waitFor(() -> AppDriver.texts(AppDriver.current()).contains("6: The code is not valid."));
        assertTrue(AppDriver.current() instanceof ResetPasswordActivity);
        // The stored password is still the original, so the rejected reset changed nothing.
        assertEquals("demo123", AppDriver.server().getPlayer("demo").get("Password").getAsString());
    }
}
