/*
 * Robolectric tests of the coupons tab and the coupon info screen, driven through the UI from the
 * launcher via login and lobby. Assertions cover both the screen texts and the test server's
 * recorded active coupon and calls. Helpers build each list row from the adapter to find a
 * coupon's row or read all codes, and read or press buttons on the dialog currently shown. logIn
 * is shared with the cashier tests, and each test waits for the lobby balance or the loaded list
 * before acting.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.mvp.cashier.CashierActivity;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.user.coupons.CouponsActivity;
import com.zaltanor.androidnative.mvp.user.coupons.info.CouponInfoActivity;
import com.zaltanor.androidnative.mvp.user.login.LoginActivity;
import com.zaltanor.androidnative.mvp.user.signup.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs 20 and 21: the coupons tab (list, redeem from the list or by code, discard) and the coupon info screen. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    /** From the launcher: the lobby toolbar's "Log in" (through sign-up's "Log in" link for a first-time user) and the login form. */
    static void logIn(String username, String password) {
        // The lobby toolbar's sign-in leads to either sign-up or login, so the wait and the branch
        // below handle both.
        AppDriver.launch(LobbyActivity.class);
        AppDriver.click(R.id.button_sign_in);
        AppDriver.waitFor(() -> AppDriver.current() instanceof SignUpActivity || AppDriver.current() instanceof LoginActivity);
        if (AppDriver.current() instanceof SignUpActivity) {
            AppDriver.click(R.id.sign_up_login_button);
            AppDriver.follow(LoginActivity.class);
        }
        AppDriver.type(R.id.username_text_login, username);
        AppDriver.type(R.id.password_text_login, password);
        // No wait for the result: callers wait for the lobby themselves.
        AppDriver.click(R.id.login_screen_sign_in_button);
    }

    /** Logs in as demo and opens the Coupons tab once its list has loaded. */
    private static CouponsActivity openCoupons() {
        logIn("demo", "demo123");
        // The balance "$1,250.75" is the sign that the logged-in lobby has loaded.
        AppDriver.waitFor(() -> AppDriver.current() instanceof LobbyActivity && AppDriver.texts(AppDriver.current()).contains("$1,250.75"));
        AppDriver.click(R.id.coupon_btn);
        CouponsActivity coupons = AppDriver.follow(CouponsActivity.class);
        // Waits until the adapter holds rows, so tests start from a loaded list.
        AppDriver.waitFor(() -> list().getAdapter().getCount() > 0);
        return coupons;
    }

    private static ListView list() {
        return AppDriver.view(R.id.coupons_list);
    }

    /** The row of the coupon list showing the given code (built as the list builds it). */
    private static View row(String code) {
        ListView list = list();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view, so rows outside the
            // visible area are found too.
            View row = list.getAdapter().getView(i, null, list);
            if (AppDriver.texts(row).contains(code)) {
                return row;
            }
        }
        throw new AssertionError("no coupon " + code + " in the list");
    }

    private static List<String> codes() {
        List<String> codes = new ArrayList<>();
        ListView list = list();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Takes the second text of each row as its code, which depends on the order of texts
            // in the row layout.
            codes.add(AppDriver.texts(list.getAdapter().getView(i, null, list)).get(1));
        }
        return codes;
    }

    private static List<String> dialogTexts() {
        Dialog dialog = AppDriver.dialog();
        // An empty list when no dialog is up lets wait conditions call this before one appears.
        return dialog == null ? List.of() : AppDriver.texts(dialog.getWindow().getDecorView());
    }

    private static void press(int button) {
        // Precondition: the current dialog is an AlertDialog.
        AppDriver.click(((AlertDialog) AppDriver.dialog()).getButton(button));
    }

    /** The status header of the coupons screen. */
    private static String status() {
        return AppDriver.<android.widget.TextView>view(R.id.coupon_status_indication).getText().toString();
    }

    @Test
    public void couponsTabRedeemsFromTheListDiscardsAndRedeemsByCode() {
        CouponsActivity coupons = openCoupons();
        assertEquals(List.of("WELCOME100", "FREESPIN20", "CHIP25"), codes());
        assertEquals("No active coupon", status());
        assertTrue(AppDriver.texts(coupons).contains("Redeem a coupon"));

        // Redeem from the list: the welcome bonus waits for a deposit.
        AppDriver.click(row("WELCOME100").findViewById(R.id.redeem_button));
        AppDriver.waitFor(() -> dialogTexts().contains("The coupon has been redeemed."));
        // The server now records WELCOME100 as the active coupon for demo.
        assertEquals("WELCOME100", AppDriver.server().getActiveCoupon("demo"));
        AppDriver.dialog().dismiss();
        AppDriver.waitFor(() -> status().startsWith("Pending"));
        // The redeemed code leaves the list, and the remaining rows keep their order.
        assertEquals(List.of("FREESPIN20", "CHIP25"), codes());
        assertFalse("list redeem off while a coupon is active", row("CHIP25").findViewById(R.id.redeem_button).isEnabled());
        assertFalse(AppDriver.texts(coupons).contains("Redeem a coupon"));

        // The pending coupon's deposit button opens the cashier.
        AppDriver.click(R.id.coupon_status_deposit);
        AppDriver.follow(CashierActivity.class);
        // Back from the cashier returns to the coupons screen.
        AppDriver.back();
        AppDriver.follow(CouponsActivity.class);

        // Discard it, after the confirmation.
        AppDriver.click(R.id.coupon_status_cancel);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Do you want to cancel your coupon?"));
        // Clearing the log first makes get(0) the call sent by the confirmation.
        AppDriver.server().clearCalls();
        press(DialogInterface.BUTTON_POSITIVE);
        AppDriver.waitFor(() -> status().equals("No active coupon"));
        assertEquals("DiscardPlayerCoupon", AppDriver.server().getCalls().get(0));
        assertNull(AppDriver.server().getActiveCoupon("demo"));

        // Redeem by code: an unpublished code that is not in the list.
        AppDriver.click(AppDriver.withText("Redeem a coupon"));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Enter the coupon code to redeem it."));
        AlertDialog form = (AlertDialog) AppDriver.dialog();
        // Redeem stays disabled until a code is typed.
        assertFalse("Redeem waits for a code", form.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((EditText) form.findViewById(R.id.redeem_input)).setText("SECRET50");
        press(DialogInterface.BUTTON_POSITIVE);
        AppDriver.waitFor(() -> dialogTexts().contains("The coupon has been redeemed."));
        AppDriver.dialog().dismiss();
        AppDriver.waitFor(() -> status().equals("Active coupon"));
        assertEquals("SECRET50", AppDriver.server().getActiveCoupon("demo"));
        // The active code is shown on the screen even though it was never in the list.
        assertTrue(AppDriver.texts(coupons).contains("SECRET50"));
    }

    @Test
    public void aWrongCodeShowsTheServersReasonAndKeepsTheCode() {
        openCoupons();
        AppDriver.click(AppDriver.withText("Redeem a coupon"));
        ((EditText) AppDriver.dialog().findViewById(R.id.redeem_input)).setText("NOSUCH");
        press(DialogInterface.BUTTON_POSITIVE);
        AppDriver.waitFor(() -> dialogTexts().contains("The coupon code is not valid."));
        // The error dialog is titled "Error" and shows the server's reason.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Error"));
        // The input keeps the wrong code so it can be corrected.
        assertEquals("NOSUCH", ((EditText) AppDriver.dialog().findViewById(R.id.redeem_input)).getText().toString());
        assertNull(AppDriver.server().getActiveCoupon("demo"));
        assertEquals("No active coupon", status());
    }

    @Test
    public void hiddenCashierHidesTheCashierTabAndTheDepositButton() {
        // Hidden before login, so the app sees the cashier hidden from the start.
        AppDriver.server().setComponentHidden("Cashier", true);
        openCoupons();
        AppDriver.click(row("WELCOME100").findViewById(R.id.redeem_button));
        AppDriver.waitFor(() -> dialogTexts().contains("The coupon has been redeemed."));
        AppDriver.dialog().dismiss();
        AppDriver.waitFor(() -> status().startsWith("Pending"));
        assertEquals(View.GONE, AppDriver.view(R.id.cashier_btn).getVisibility());
        assertEquals(View.GONE, AppDriver.view(R.id.coupon_status_deposit).getVisibility());
        // Only the deposit route goes away; the pending coupon can still be discarded.
        assertEquals(View.VISIBLE, AppDriver.view(R.id.coupon_status_cancel).getVisibility());
    }

    @Test
    public void couponInfoShowsTheCouponAndRedeemsIt() {
        openCoupons();
        // Tapping the row's container, rather than its redeem button, opens the info screen.
        AppDriver.click(row("CHIP25").findViewById(R.id.coupon_view_container));
        CouponInfoActivity info = AppDriver.follow(CouponInfoActivity.class);
        AppDriver.waitFor(() -> AppDriver.texts(info).contains("A free chip for slots, no deposit needed."));
        List<String> texts = AppDriver.texts(info);
        assertTrue(texts.toString(), texts.containsAll(List.of("$25 Free Chip", "CHIP25", "Terms & Conditions",
                AppDriver.server().getBaseUrl() + "/pages/coupon-terms.html")));

        AppDriver.click(R.id.coupon_info_button);
        AppDriver.waitFor(() -> dialogTexts().contains("The coupon has been redeemed."));
        assertEquals("CHIP25", AppDriver.server().getActiveCoupon("demo"));
        // The positive button leads back to the coupons screen, where CHIP25 is now active and
        // gone from the list.
        press(DialogInterface.BUTTON_POSITIVE);
        CouponsActivity coupons = AppDriver.follow(CouponsActivity.class);
        AppDriver.waitFor(() -> status().equals("Active coupon"));
        assertTrue(AppDriver.texts(coupons).contains("CHIP25"));
        assertEquals(List.of("WELCOME100", "FREESPIN20"), codes());
    }
}
