package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.mvp.cashier.CashierActivity;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.menu.contact.ContactActivity;
import com.zaltanor.androidnative.mvp.menu.menuscreen.MenuScreenActivity;
import com.zaltanor.androidnative.mvp.menu.terms.TermsActivity;
import com.zaltanor.androidnative.mvp.user.login.LoginActivity;
import com.zaltanor.androidnative.mvp.webpage.WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs 25 and 26: the Menu tab, its items by login state, and the About, Contact, Terms and Help pages. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /** From the launcher: the lobby toolbar's "Log in" (through sign-up's "Log in" link) and the login form, as demo. */
    static void logIn() {
        // Login may pass through other screens. The wait needs the lobby current and showing the
        // balance.
        CouponsTest.logIn("demo", "demo123");
        AppDriver.waitFor(() -> AppDriver.current() instanceof LobbyActivity && AppDriver.texts(AppDriver.current()).contains("$1,250.75"));
    }

    /** The bottom bar's Menu button, until the menu lists its items. */
    static MenuScreenActivity openMenu() {
        AppDriver.click(R.id.menu_btn);
        MenuScreenActivity menu = AppDriver.follow(MenuScreenActivity.class);
        // A non-null adapter marks the list as filled.
        AppDriver.waitFor(() -> list().getAdapter() != null);
        return menu;
    }

    private static ListView list() {
        return AppDriver.view(R.id.menu_screen_listview);
    }

    /** The titles of the menu's rows, as the list builds them (the screen shows only the first few). */
    static List<String> rows() {
        List<String> rows = new ArrayList<>();
        ListView list = list();
        // getView with no recycled view builds every row, including those not laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString());
        }
        return rows;
    }

    /** Taps the menu row with the given title. */
    static void tap(String title) {
        AppDriver.clickRow(list(), title);
    }

    private static String pageText(int id) {
        // The content arrives after the screen opens, so it is read only once non-empty.
        AppDriver.waitFor(() -> AppDriver.<android.widget.TextView>view(id).length() > 0);
        return AppDriver.<android.widget.TextView>view(id).getText().toString();
    }

    /** A guest's menu; Contact and Terms show the configuration's texts natively, About and Help (given URLs) open web pages. */
    @Test
    public void guestMenuOpensTheInformationPages() {
        // About Us gets a URL beside the help page's, set before launch so the app loads it with
        // the configuration.
        String about = AppDriver.server().config().getAsJsonObject("external_pages").getAsJsonObject("help").get("url")
                .getAsString().replace("help.html", "about.html");
        AppDriver.server().config().getAsJsonObject("external_pages").getAsJsonObject("about_us").addProperty("url", about);
        AppDriver.launch(LobbyActivity.class);
        openMenu();
        // A guest's menu has no Profile or Withdraw, and its last row is Log in.
        assertEquals(List.of("Settings", "Help", "Contact Us", "About Us", "Terms & Conditions", "Log in"), rows());

        tap("Contact Us");
        AppDriver.follow(ContactActivity.class);
        assertEquals("E-mail: support@casino.example\nPhone: +1 555 0100 (24/7)", pageText(R.id.contact_us_content));
        AppDriver.back();

        tap("Terms & Conditions");
        AppDriver.follow(TermsActivity.class);
        assertTrue(pageText(R.id.terms_content).startsWith("Players must be 18 or older."));
        assertTrue(AppDriver.texts(AppDriver.current()).contains("Terms & Conditions"));
        AppDriver.back();

        tap("About Us");
        AppDriver.follow(WebPageActivity.class);
        assertTrue(AppDriver.texts(AppDriver.current()).contains("About Us"));
        AppDriver.waitFor(() -> shadowOf(AppDriver.<WebView>view(R.id.webpage_webview)).getLastLoadedUrl() != null);
        assertEquals(about, shadowOf(AppDriver.<WebView>view(R.id.webpage_webview)).getLastLoadedUrl());
        AppDriver.back();

        tap("Help");
        AppDriver.follow(WebPageActivity.class);
        AppDriver.waitFor(() -> shadowOf(AppDriver.<WebView>view(R.id.webpage_webview)).getLastLoadedUrl() != null);
        String help = shadowOf(AppDriver.<WebView>view(R.id.webpage_webview)).getLastLoadedUrl();
        // Uses contains, so a locale such as en_US still matches lang=en.
        assertTrue(help, help.contains("/pages/help.html?") && help.contains("lang=en"));
        AppDriver.back();

        tap("Log in");
        AppDriver.follow(LoginActivity.class);
    }

    /** A player's menu adds Profile and Withdraw and ends with Log out; Withdraw opens the cashier's withdraw page. */
    @Test
    public void playerMenuHasAccountItems() {
        logIn();
        openMenu();
        assertEquals(List.of("Profile", "Withdraw", "Settings", "Help", "Contact Us", "About Us", "Terms & Conditions", "Log out"), rows());
        // With the cashier not hidden, the bottom bar shows its button.
        assertEquals(View.VISIBLE, AppDriver.view(R.id.cashier_btn).getVisibility());
        tap("Withdraw");
        AppDriver.follow(CashierActivity.class);
    }

    /** A session the server ends while the menu shows turns its items into a guest's. */
    @Test
    public void endedSessionTurnsTheMenuIntoAGuests() {
        logIn();
        openMenu();
        // The app notices the ended session only after leaving and returning.
        AppDriver.server().endSessions("demo");
        AppDriver.leaveAndReturn();
        AppDriver.waitFor(() -> rows().contains("Log in"));
        assertEquals(List.of("Settings", "Help", "Contact Us", "About Us", "Terms & Conditions", "Log in"), rows());
    }

    /** With the cashier component hidden, a player's menu has no Withdraw and the bottom bar no Cashier. */
    @Test
    public void hiddenCashierHidesWithdraw() {
        // Hidden before login, so the app starts with Cashier already hidden.
        AppDriver.server().setComponentHidden("Cashier", true);
        logIn();
        openMenu();
        assertEquals(List.of("Profile", "Settings", "Help", "Contact Us", "About Us", "Terms & Conditions", "Log out"), rows());
        assertEquals(View.GONE, AppDriver.view(R.id.cashier_btn).getVisibility());
    }
}
