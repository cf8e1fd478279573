/*
 * Logs in as the demo player and checks the profile's message list (unread badge, reading marks a
 * message read on the server, delete removes it), then the promo messages shown after login and
 * after logout. Helpers read both sides: the UI through list rows, the badge and the HTML the
 * promo web view received, and the server through the player's JSON record. The second test adds
 * an entry message to that record before logging in, so the login serves it.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.arrontech.androidnative.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.menu.menuscreen.MenuScreenActivity;
import com.zaltanor.androidnative.mvp.user.messages.message.MessageActivity;
import com.zaltanor.androidnative.mvp.user.messages.promo.PromoMessageActivity;
import com.zaltanor.androidnative.mvp.user.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** Jobs 23 and 24: player messages in the profile (list, read, delete) and the entry/exit promo messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private static void toLobby() {
        // Only a lobby that shows the balance counts, not one still loading.
        AppDriver.waitFor(() -> AppDriver.current() instanceof LobbyActivity && AppDriver.texts(AppDriver.current()).contains("$1,250.75"));
    }

    /**
     * Builds every adapter row, visible or not, and collects all of each row's texts in order.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.addAll(AppDriver.texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /**
     * Scans the player's Messages array by Id; null means the server no longer holds that message.
     */
    private static JsonObject serverMessage(int id) {
        for (JsonElement m : AppDriver.server().getPlayer("demo").getAsJsonArray("Messages")) {
            if (m.getAsJsonObject().get("Id").getAsInt() == id) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Leaves the caller on whatever screen the row opens, for it to follow.
     */
    private static void openMenuItem(String item) {
        AppDriver.click(R.id.menu_btn);
        AppDriver.follow(MenuScreenActivity.class);
        ListView menu = AppDriver.view(R.id.menu_screen_listview);
        AppDriver.clickRow(menu, item);
    }

    /** The HTML the promo screen gave its web view. */
    private static String promoText() {
        WebView content = AppDriver.view(R.id.promo_message_content);
        // Stays null until the promo screen has called loadDataWithBaseURL.
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(content).getLastLoadDataWithBaseURL();
        return loaded == null ? null : loaded.data;
    }

    @Test
    public void profileMessagesAreListedReadAndDeleted() {
        CouponsTest.logIn("demo", "demo123");
        toLobby();
        openMenuItem("Profile");
        ProfileActivity profile = AppDriver.follow(ProfileActivity.class);
        TextView badge = AppDriver.view(R.id.profile_unread_badge);
        // One unread message out of two; contentEquals is used because getText returns a
        // CharSequence.
        AppDriver.waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()));
        AppDriver.click(AppDriver.withText("Messages"));
        ListView list = AppDriver.view(R.id.messages_list);
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(List.of("Welcome to the casino", "Weekend cashback"), rows(list));

        // Read the unread one: its text is fetched, the server marks it read and the badge goes.
        AppDriver.clickRow(list, "Welcome to the casino");
        MessageActivity message = AppDriver.follow(MessageActivity.class);
        AppDriver.waitFor(() -> AppDriver.texts(message).toString().contains(
                "Thanks for joining us. Your welcome bonus is waiting in the Coupons tab."));
        assertTrue(AppDriver.texts(message).contains("Welcome to the casino"));
        // Opening the message is enough for the server to flag 501 as read.
        assertTrue(serverMessage(501).get("IsRead").getAsBoolean());
        AppDriver.back();
        AppDriver.follow(ProfileActivity.class);
        // Back on the profile, the badge hides once no message is unread.
        AppDriver.waitFor(() -> badge.getVisibility() != View.VISIBLE);

        // Delete it from the message screen.
        AppDriver.clickRow(list, "Welcome to the casino");
        AppDriver.follow(MessageActivity.class);
        AppDriver.click(AppDriver.withText("Delete"));
        AppDriver.follow(ProfileActivity.class);
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(List.of("Weekend cashback"), rows(list));
        // The server's record no longer holds 501 after the delete.
        assertEquals(null, serverMessage(501));
        assertTrue(AppDriver.server().getCalls().contains("deletePlayerMessage"));
        assertFalse(AppDriver.texts(profile).contains("Welcome to the casino"));
    }

    @Test
    public void entryMessageShowsAfterLoginAndExitMessageAfterLogout() {
        JsonObject demo = AppDriver.server().getPlayer("demo");
        JsonObject entry = new JsonObject();
        entry.addProperty("Id", 601);
        entry.addProperty("Title", "Welcome back");
        entry.addProperty("Text", "<p>Your reload bonus is ready.</p>");
        entry.addProperty("IsRead", false);
        // Adds an unread entry message to the demo record before login, so the login's answer
        // carries it.
        demo.getAsJsonArray("EntryMessages").add(entry);

        CouponsTest.logIn("demo", "demo123");
        // The promo screen comes before the lobby, and closing it leads on to the lobby.
        AppDriver.follow(PromoMessageActivity.class);
        AppDriver.waitFor(() -> promoText() != null);
        assertEquals("<p>Your reload bonus is ready.</p>", promoText());
        AppDriver.click(R.id.promo_message_close);
        toLobby();

        // Cleared so the "logout" check only sees calls made from here on.
        AppDriver.server().clearCalls();
        openMenuItem("Log out");
        AppDriver.follow(PromoMessageActivity.class);
        AppDriver.waitFor(() -> promoText() != null);
        // The exit message's HTML is shown just as the server sent it.
        assertEquals("<p>Come back tomorrow for 20 free spins on Golden Reels!</p>", promoText());
        assertTrue(AppDriver.server().getCalls().toString(), AppDriver.server().getCalls().contains("logout"));
        AppDriver.click(R.id.promo_message_close);
        LobbyActivity lobby = AppDriver.follow(LobbyActivity.class);
        // After logging out, the lobby shows its "Log in" text again.
        AppDriver.waitFor(() -> AppDriver.texts(lobby).contains("Log in"));
    }
}
