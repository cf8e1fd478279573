/*
 * Drives the app under Robolectric through AppDriver to check password login, logout, session
 * expiry, the expired-password reset and login through an external web page. The package-visible
 * helpers openLogin, submit and loggedInLobby chain the screens: launch the lobby, tap sign in,
 * follow to sign-up, tap its login link, follow to the login form, type and submit. Each test
 * reads outcomes from the current activity's visible texts and from the fake server's recorded
 * call names. It waits with waitFor wherever the app answers asynchronously. The lobby showing the
 * demo balance "$1,250.75" is the sign that a login has fully finished.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.mvp.external.ExternalAuthActivity;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.menu.menuscreen.MenuScreenActivity;
import com.zaltanor.androidnative.mvp.user.login.LoginActivity;
import com.zaltanor.androidnative.mvp.user.messages.promo.PromoMessageActivity;
import com.zaltanor.androidnative.mvp.user.resetpass.ResetPasswordActivity;
import com.zaltanor.androidnative.mvp.user.signup.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs 12-14: log in with a password or through the external page, log out, session expiry. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** From the guest lobby: "Log in" opens sign-up (no saved username), its "Log in" link the login screen. */
    static LoginActivity openLogin() {
        // Needs the guest lobby as the current screen. With a saved username the same button goes
        // straight to login, as the logout test shows, so this path would not apply.
        AppDriver.click(R.id.button_sign_in);
        AppDriver.follow(SignUpActivity.class);
        AppDriver.click(R.id.sign_up_login_button);
        return AppDriver.follow(LoginActivity.class);
    }

    /**
     * Only types and taps, with no waiting, so callers follow or waitFor whatever comes next.
     * Empty strings are typed as they are, to trigger the form's own checks.
     */
    static void submit(String username, String password) {
        AppDriver.type(R.id.username_text_login, username);
        AppDriver.type(R.id.password_text_login, password);
        AppDriver.click(R.id.login_screen_sign_in_button);
    }

    /** Launches the app and logs in as demo; returns the lobby once it shows the balance. */
    static LobbyActivity loggedInLobby() {
        // Starts from a fresh launch, so the returned lobby belongs to this login and not to an
        // earlier screen.
        AppDriver.launch(LobbyActivity.class);
        openLogin();
        submit("demo", "demo123");
        LobbyActivity lobby = AppDriver.follow(LobbyActivity.class);
        // The lobby appears before account info has loaded, so the balance text is awaited before
        // the lobby is handed back.
        AppDriver.waitFor(() -> AppDriver.texts(lobby).contains("$1,250.75"));
        return lobby;
    }

    static void clickMenuItem(String text) {
        AppDriver.clickRow(AppDriver.view(R.id.menu_screen_listview), text);
    }

    /**
     * Looks the id up on whichever screen is current at the call.
     */
    private static String text(int id) {
        return ((TextView) AppDriver.view(id)).getText().toString();
    }

    @Test
    public void passwordLoginShowsFieldAndServerErrorsThenOpensTheLobby() {
        AppDriver.launch(LobbyActivity.class);
        openLogin();
        // Both field errors show together from one submit. The later count of exactly one "login"
        // call proves this submit never reached the server.
        submit("", "");
        List<String> texts = AppDriver.texts(AppDriver.current());
        assertTrue(texts.toString(), texts.containsAll(List.of("Username cannot be empty", "Password cannot be empty")));
        submit("demo", "wrong99");
        // Server errors are shown with their code in front, here "1: ".
        AppDriver.waitFor(() -> AppDriver.texts(AppDriver.current()).contains("1: Invalid username or password."));
        assertTrue(AppDriver.current() instanceof LoginActivity);
        assertEquals(1, AppDriver.server().getCalls().stream().filter("login"::equals).count());

        submit("demo", "demo123");
        LobbyActivity lobby = AppDriver.follow(LobbyActivity.class);
        AppDriver.waitFor(() -> AppDriver.texts(lobby).contains("$1,250.75"));
        assertEquals(View.GONE, lobby.findViewById(R.id.button_sign_in).getVisibility());
        // After a successful login the lobby requests both the cashier settings and the account
        // info.
        assertTrue(AppDriver.server().getCalls().containsAll(List.of("getCashierSettings", "getAccountInfo")));
    }

    @Test
    public void logoutShowsTheExitMessageAndTheLoginKeepsTheUsername() {
        LobbyActivity lobby = loggedInLobby();
        AppDriver.click(R.id.menu_btn);
        AppDriver.follow(MenuScreenActivity.class);
        AppDriver.waitFor(() -> AppDriver.texts(AppDriver.current()).contains("Profile"));
        clickMenuItem("Log out");
        AppDriver.follow(PromoMessageActivity.class);
        // The logout request can follow the promo screen's opening, so it is awaited rather than
        // asserted at once.
        AppDriver.waitFor(() -> AppDriver.server().getCalls().contains("logout"));
        AppDriver.back();
        AppDriver.follow(LobbyActivity.class);
        // Logging out restores the sign-in button and removes the balance from the same lobby
        // instance.
        AppDriver.waitFor(() -> lobby.findViewById(R.id.button_sign_in).getVisibility() == View.VISIBLE);
        assertFalse(AppDriver.texts(lobby).contains("$1,250.75"));

        // The saved username now sends "Log in" straight to the login screen, filled in.
        AppDriver.click(R.id.button_sign_in);
        AppDriver.follow(LoginActivity.class);
        assertEquals("demo", text(R.id.username_text_login));
    }

    @Test
    public void expiredSessionAsksToLogInAgain() {
        loggedInLobby();
        // Makes the server forget live connections; leaving and returning then makes the app talk
        // to it again.
        AppDriver.server().expireConnections();
        // Back in the app, the session check (or any request) gets 404 for the forgotten connection.
        AppDriver.leaveAndReturn();
        // dialog() is checked for null first because no dialog exists until the expiry is noticed.
        AppDriver.waitFor(() -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("Session expired"));
        Dialog dialog = AppDriver.dialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("Your session has expired. Please log in again."));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The username survives the expiry, so the login form comes back prefilled.
        AppDriver.follow(LoginActivity.class);
        assertEquals("demo", text(R.id.username_text_login));
        submit("demo", "demo123");
        LobbyActivity lobby = AppDriver.follow(LobbyActivity.class);
        AppDriver.waitFor(() -> AppDriver.texts(lobby).contains("$1,250.75"));
    }

    @Test
    public void expiredPasswordRequestsANewCode() {
        AppDriver.launch(LobbyActivity.class);
        openLogin();
        // Logs in with the "oldpass" account's credentials; the server's answer sends the app to
        // the reset screen after asking for a new code.
        submit("oldpass", "oldpass1");
        AppDriver.follow(ResetPasswordActivity.class);
        assertTrue(AppDriver.server().getCalls().contains("requestNewCode"));
        assertNotNull(AppDriver.server().getResetCode("oldpass"));
    }

    @Test
    public void externalPageLogsInWithItsToken() {
        // With external login on, sign-up's login link opens ExternalAuthActivity instead of the
        // password form.
        AppDriver.server().setExternalLogin(true);
        AppDriver.launch(LobbyActivity.class);
        // Begun from sign-up, as a guest with no saved username does; the login ends in the lobby.
        AppDriver.click(R.id.button_sign_in);
        AppDriver.follow(SignUpActivity.class);
        AppDriver.click(R.id.sign_up_login_button);
        ExternalAuthActivity page = AppDriver.follow(ExternalAuthActivity.class);
        WebView web = findWebView(page.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/external/login"));

        // The page logs the player in and sends the browser to the return URL with the tokens.
        String token = AppDriver.server().issueLoginToken("demo");
        // Keeps the loaded page's scheme and host and swaps only the path, adding the user and
        // both tokens as query values.
        String back = url.replace("/external/login", "/external/return?user=demo&rtgToken=" + token + "&portalToken=p1");
        // A true result means the web client caught the return URL itself instead of letting the
        // page load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
        LobbyActivity lobby = AppDriver.follow(LobbyActivity.class);
        AppDriver.waitFor(() -> AppDriver.texts(lobby).contains("$1,250.75"));
        assertTrue(AppDriver.server().getCalls().contains("loginWithToken"));
        // Login went through loginWithToken only, with no password "login" call.
        assertFalse(AppDriver.server().getCalls().contains("login"));
    }

    /**
     * Depth-first over the view tree; returns the first WebView in child order, or null if there
     * is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
