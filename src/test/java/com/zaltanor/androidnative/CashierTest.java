/*
 * Robolectric tests that drive the app from login through the lobby to the cashier screen. They
 * check that the screen's WebView receives a POST to the server's deposit or payout cashier page
 * carrying the player's form data, or that an ended session shows an expiry dialog and posts
 * nothing. A WebView shadow records the last posted URL and body in static fields, and a @Before
 * method clears them so each test starts with nothing recorded. postedPage sends that recorded
 * post to the test server over an HttpURLConnection, so the assertions check the page the server
 * returns.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.ListView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.mvp.cashier.CashierActivity;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.menu.menuscreen.MenuScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Job 22: the cashier's deposit page (bottom bar) and withdraw page (menu), posted to the cashier web page with the player's data. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CashierTest.PostingWebView.class)
public class CashierTest {

    /** Robolectric's WebView does nothing on postUrl; this one keeps what the app posts, as the device's WebView would send it. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Static because Robolectric makes one shadow per WebView and the tests hold no reference
         * to it; the fields keep only the most recent post.
         */
        static String url;
        static byte[] body;

        @Implementation
        protected void postUrl(String postUrl, byte[] postData) {
            url = postUrl;
            body = postData;
        }
    }

    @Before
    public void forget() {
        // The statics outlive a test, so without this a wait on url != null could pass at once on
        // the previous test's post.
        PostingWebView.url = null;
        PostingWebView.body = null;
    }

    private static LobbyActivity logIn() {
        // Login is shared with the coupons tests; the balance "$1,250.75" in the lobby is the sign
        // that the player's data has loaded.
        CouponsTest.logIn("demo", "demo123");
        AppDriver.waitFor(() -> AppDriver.current() instanceof LobbyActivity && AppDriver.texts(AppDriver.current()).contains("$1,250.75"));
        // Clearing here means any call seen afterwards, such as isSessionValid, was made by the
        // screen under test.
        AppDriver.server().clearCalls();
        return (LobbyActivity) AppDriver.current();
    }

    /** What the cashier web page on the server answers to the app's post. */
    private static String postedPage() throws Exception {
        // Precondition: a post has been recorded; with url still null the URL constructor throws.
        HttpURLConnection http = (HttpURLConnection) new URL(PostingWebView.url).openConnection();
        // Writing to the output stream turns the request into a POST, and the content type is that
        // of a form post, as WebView.postUrl sends.
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(PostingWebView.body);
        }
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        // getInputStream throws for an error status, so a page the server rejects fails the test
        // instead of being read.
        try (InputStream in = http.getInputStream()) {
            in.transferTo(page);
        }
        return page.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void depositFromTheBottomBarPostsThePlayerToTheCashierPage() throws Exception {
        logIn();
        AppDriver.click(R.id.cashier_btn);
        CashierActivity cashier = AppDriver.follow(CashierActivity.class);
        // The test waits for the post instead of reading url right after the screen opens.
        AppDriver.waitFor(() -> PostingWebView.url != null);
        assertTrue(AppDriver.server().getCalls().toString(), AppDriver.server().getCalls().contains("isSessionValid"));
        assertEquals(AppDriver.server().getBaseUrl() + "/cashier/deposit", PostingWebView.url);
        String form = new String(PostingWebView.body, StandardCharsets.UTF_8);
        // Substring checks on the form body keep the test independent of the order of the fields.
        assertTrue(form, form.contains("RTGLogin=demo") && form.contains("RTG_PID=P100234") && form.contains("Action=deposit"));
        String page = postedPage();
        assertTrue(page, page.contains("Cashier: deposit") && page.contains("Player demo"));
        assertTrue(AppDriver.texts(cashier).contains("Cashier"));
        // Checks that no wait dialog is left open once the page has been posted.
        assertNull("the wait dialog is gone", AppDriver.dialog());
    }

    @Test
    public void withdrawFromTheMenuPostsToThePayoutPage() throws Exception {
        logIn();
        AppDriver.click(R.id.menu_btn);
        AppDriver.follow(MenuScreenActivity.class);
        ListView menu = AppDriver.view(R.id.menu_screen_listview);
        AppDriver.clickRow(menu, "Withdraw");
        AppDriver.follow(CashierActivity.class);
        AppDriver.waitFor(() -> PostingWebView.url != null);
        // Withdraw from the menu posts to the payout page instead of the deposit page.
        assertEquals(AppDriver.server().getBaseUrl() + "/cashier/payout", PostingWebView.url);
        String page = postedPage();
        assertTrue(page, page.contains("Cashier: payout") && page.contains("Player demo"));
    }

    /** The dialog the given screen shows (the lobby below keeps its own). */
    private static Dialog dialogOf(Activity activity) {
        // The shown dialogs include those of every activity, among them the lobby below the
        // cashier, so each one is matched to its owner through its context.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // Dialog contexts may wrap the activity, and Activity is itself a ContextWrapper, so
            // the loop must stop at the activity; otherwise it would unwrap past it to its base
            // context and never match.
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Dismissed dialogs can remain in the shown list, so isShowing filters them out.
            if (dialog.isShowing() && context == activity) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aSessionEndedOnTheServerShowsTheExpiryDialogInsteadOfThePage() {
        logIn();
        // Ending the session on the server after login makes the cashier's session check fail.
        AppDriver.server().endSessions("demo");
        AppDriver.click(R.id.cashier_btn);
        CashierActivity cashier = AppDriver.follow(CashierActivity.class);
        // dialogOf is evaluated twice because the dialog may not exist yet on an early pass, and
        // the second call reads its texts.
        AppDriver.waitFor(() -> dialogOf(cashier) != null
                && AppDriver.texts(dialogOf(cashier).getWindow().getDecorView()).contains("Session expired"));
        assertNull("nothing posted", PostingWebView.url);
        AppDriver.click(((AlertDialog) dialogOf(cashier)).getButton(DialogInterface.BUTTON_POSITIVE));
        LobbyActivity lobby = AppDriver.follow(LobbyActivity.class);
        // "Log in" in the lobby marks the logged-out state after the acknowledgement.
        AppDriver.waitFor(() -> AppDriver.texts(lobby).contains("Log in"));
        assertNull("the lobby's own expiry dialog went with the acknowledgement", AppDriver.dialog());
    }
}
