/*
 * Exercises the profile screen and the balance displays of the logged-in demo player. text() reads
 * a TextView by id under any root, so it serves activities and dialogs alike. The first test seeds
 * a server message, waits for the menu badge, then checks the profile fields and every row of the
 * messages list. The second opens the balance sheet from the toolbar and checks that returning to
 * the lobby fetches balances again. The third keeps one sheet open while server balances change
 * and the app leaves and returns.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.arrontech.androidnative.R;
import com.google.gson.JsonObject;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.menu.menuscreen.MenuScreenActivity;
import com.zaltanor.androidnative.mvp.user.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs 18-19 and 25: the profile with its account data and messages tabs, reached through the menu's badged Profile row; the toolbar balance and the balance sheet. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The cast is unchecked, so an id that is not a TextView fails with a ClassCastException
     * rather than an assertion.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsAccountDataAndMessages() {
        // Added before login so it is among the messages loaded for the session; the Profile row
        // then counts two unread.
        AppDriver.server().addMessage("demo", "Your weekly bonus", "<p>10% back.</p>");
        LoginTest.loggedInLobby();
        // The messages have loaded (the Menu tab's dot shows) before the menu opens; its Profile row shows the count.
        View menuDot = AppDriver.view(R.id.menu_btn).findViewById(R.id.item_notification);
        // Waiting on the dot makes sure the messages have loaded before the menu is built, so its
        // Profile row has a count to show.
        AppDriver.waitFor(() -> menuDot.getVisibility() == View.VISIBLE);
        AppDriver.click(R.id.menu_btn);
        AppDriver.follow(MenuScreenActivity.class);
        AppDriver.waitFor(() -> AppDriver.texts(AppDriver.current()).contains("Profile"));
        // The count is a sibling of the "Profile" label, so the label's parent row is searched for
        // it.
        assertEquals("2", text((View) AppDriver.withText("Profile").getParent(), R.id.notification));
        LoginTest.clickMenuItem("Profile");
        ProfileActivity profile = AppDriver.follow(ProfileActivity.class);
        View root = profile.getWindow().getDecorView();
        // The profile fills in after it opens, so the badge is polled before the other fields are
        // read.
        AppDriver.waitFor(() -> "2".equals(text(root, R.id.profile_unread_badge)));
        assertEquals("Dana Demo", text(root, R.id.profile_name));
        assertEquals("$1,250.75", text(root, R.id.profile_balance));
        assertEquals("USD", text(root, R.id.profile_currency));
        assertEquals("demo@example.com", text(root, R.id.user_details_email));
        assertEquals("Male", text(root, R.id.user_details_gender));
        assertEquals("IL", text(root, R.id.user_details_state));
        assertEquals("United States", text(root, R.id.user_details_country));

        AppDriver.click(AppDriver.withText("Messages"));
        AppDriver.waitFor(() -> AppDriver.texts(profile).contains("Welcome to the casino"));
        ListView list = AppDriver.view(R.id.messages_list);
        List<String> rows = new ArrayList<>();
        // Rows come from the adapter directly, so every message is read, including any the
        // ListView has not laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.addAll(AppDriver.texts(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(rows.toString(), rows.containsAll(List.of("Welcome to the casino", "Weekend cashback", "Your weekly bonus")));
    }

    @Test
    public void balanceShowsInTheToolbarAndSheetAndFollowsTheServer() {
        LobbyActivity lobby = LoginTest.loggedInLobby();
        AppDriver.click(R.id.toolbar_balance_text);
        // The sheet is a dialog; the test waits until one is showing.
        AppDriver.waitFor(() -> AppDriver.dialog() != null);
        Dialog sheet = AppDriver.dialog();
        View root = sheet.getWindow().getDecorView();
        assertEquals("$1,250.75", text(root, R.id.balance_text));
        // Withdrawable $1,200.75 plus bonus $50.00 makes the total $1,250.75.
        assertEquals("$1,200.75", text(root, R.id.withdrawable_balance));
        assertEquals("$50.00", text(root, R.id.bonus_balance));
        // These two values appear somewhere in the sheet; their fields are not checked by id.
        assertTrue(AppDriver.texts(root).containsAll(List.of("$12.50", "320")));
        sheet.dismiss();

        // Back in the lobby from another screen, the balances are fetched again.
        AppDriver.server().setBalance("demo", 99.5);
        AppDriver.click(R.id.menu_btn);
        AppDriver.follow(MenuScreenActivity.class);
        // Back from the menu returns to the lobby, and that return must bring the fetch that shows
        // $99.50.
        AppDriver.back();
        AppDriver.follow(LobbyActivity.class);
        AppDriver.waitFor(() -> AppDriver.texts(lobby).contains("$99.50"));
        assertEquals("$99.50", ((TextView) lobby.findViewById(R.id.toolbar_balance_text)).getText().toString());
    }

    @Test
    public void anOpenSheetFollowsEachBalanceUpdate() {
        // The player's server record is edited directly; a zero bonus is set before login.
        JsonObject balances = AppDriver.server().getPlayer("demo").getAsJsonObject("Balances");
        balances.addProperty("BonusBalance", 0);
        LoginTest.loggedInLobby();
        // A double tap on the balance: the second sheet replaces the first.
        AppDriver.view(R.id.toolbar_balance_text).performClick();
        AppDriver.click(R.id.toolbar_balance_text);
        View root = AppDriver.dialog().getWindow().getDecorView();
        // With no bonus the bonus row is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.balance_bonus_txt_container).getVisibility());

        // Bonus only, then both: the sheet follows each update while it stays open.
        setBalances(balances, 40, 0, 40);
        // The same root is read after each return, so the sheet that stayed open must update
        // itself.
        AppDriver.leaveAndReturn();
        AppDriver.waitFor(() -> "$40.00".equals(text(root, R.id.balance_text)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.balance_bonus_txt_container).getVisibility());
        setBalances(balances, 100, 30, 70);
        AppDriver.leaveAndReturn();
        AppDriver.waitFor(() -> "$100.00".equals(text(root, R.id.balance_text)));
        // With both withdrawable 30 and bonus 70 the divider shows, and the bonus_progress width
        // is 0.
        assertEquals(View.VISIBLE, root.findViewById(R.id.balance_progress_bar_divider).getVisibility());
        assertEquals(0, root.findViewById(R.id.bonus_progress).getLayoutParams().width);
    }

    /**
     * Writes the three fields as given without deriving any; callers keep total equal to
     * withdrawable plus bonus, e.g. 100 = 30 + 70.
     */
    private static void setBalances(JsonObject balances, double total, double withdrawable, double bonus) {
        balances.addProperty("Balance", total);
        balances.addProperty("WithdrawableBalance", withdrawable);
        balances.addProperty("BonusBalance", bonus);
    }
}
