/*
 * UI tests that drive LobbyActivity through AppDriver, as a guest or after logging demo in. They
 * check the lobby's visible texts, rows, tiles, tab dots, game URLs, the server's call log and
 * Answers events. Server data such as config values, a player's ActiveCoupon or dropHasErrors is
 * changed before the screen loads, so the lobby reads the change. The static helpers at the end
 * are package-visible and used by other tests. Every view lookup goes through views, which skips
 * hidden subtrees, so only what is on screen counts.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.arrontech.androidnative.R;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.AnswersEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.JsonObject;
import com.zaltanor.androidnative.mvp.game.gamescreen.GameActivity;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.menu.menuscreen.MenuScreenActivity;
import com.zaltanor.androidnative.mvp.user.coupons.CouponsActivity;
import com.zaltanor.androidnative.mvp.user.login.LoginActivity;
import com.zaltanor.androidnative.mvp.user.messages.promo.PromoMessageActivity;
import com.zaltanor.androidnative.mvp.user.signup.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CategoryItem;
import unnamed.GameCategoryView;
import unnamed.TileView;

/** Jobs 3, 9, 10, 11: the lobby's rows, promotions background, toolbar, jackpots, bottom bar, tooltip bar and its launches. */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest {

    @Test
    public void guestLobbyShowsRowsPromotionsJackpotsAndAGuestBottomBar() {
        // Changed in the server's config before the lobby starts, so the lobby reads this interval
        // when it schedules jackpot updates.
        AppDriver.server().config().getAsJsonObject("jackpot_config").addProperty("update_interval", 1);
        LobbyActivity lobby = lobby();
        List<String> texts = AppDriver.texts(lobby);
        assertTrue(texts.toString(), texts.containsAll(List.of("Log in", "Join today", "Already a player?", "Popular Games", "Slots",
                "Table Games", "Progressive Jackpots", "Video Poker", "Blackjack Classic", "Jacks or Better")));
        assertFalse(texts.contains("Favorites"));
        assertFalse(texts.contains("$25 free chip"));
        // Slots: newest first; the popular row holds the six most popular games.
        assertEquals(List.of("Dragon Gems", "Ocean Treasure", "Mega Jackpot Quest", "Golden Reels", "Fruit Frenzy", "Lucky Sevens"),
                titles(row("Slots")));
        assertEquals(6, tiles(row("Popular Games")).size());
        assertEquals(View.VISIBLE, AppDriver.view(R.id.button_sign_in).getVisibility());
        // Guests have no cashier or coupons tab and no dots.
        assertFalse(AppDriver.view(R.id.cashier_btn).isEnabled());
        assertFalse(AppDriver.view(R.id.coupon_btn).isEnabled());
        assertFalse(dot(R.id.menu_btn) || dot(R.id.coupon_btn));

        // Jackpot on the progressive tile only, refreshed from getJackpotData.
        TextView jackpot = tile("Mega Jackpot Quest", row("Progressive Jackpots")).findViewById(R.id.text_jackpot);
        // Only the leading digits are checked, since the amount moves on each refresh.
        assertTrue(jackpot.getText().toString(), jackpot.getText().toString().startsWith("$1,254,3"));
        assertNotEquals(View.VISIBLE, tile("Golden Reels", row("Slots")).findViewById(R.id.badge_jackpot).getVisibility());
        String before = jackpot.getText().toString();
        // Waits for a second getJackpotData call, then lets the app run so the new amount reaches
        // the tile.
        AppDriver.waitFor(() -> Collections.frequency(AppDriver.server().getCalls(), "getJackpotData") >= 2);
        AppDriver.run(500);
        assertNotEquals(before, jackpot.getText().toString());

        // The background follows the promotion card that a swipe brings into view.
        View strip = AppDriver.view(R.id.category_promotions);
        swipe(strip);
        // The background is read by reflection; String.valueOf turns a null into "null" so the
        // check just keeps waiting until a URL is set.
        AppDriver.waitFor(() -> String.valueOf(background(lobby)).endsWith("/img/promo-32-wide.png"));
        swipe(strip);
        AppDriver.waitFor(() -> String.valueOf(background(lobby)).endsWith("/img/promo-33-wide.png"));
    }

    @Test
    public void playerLobbyShowsBalanceFavouritesDotsAndTheActiveCouponTooltip() {
        // The coupon is added to demo's player record before login, so the logged-in lobby finds
        // it active.
        AppDriver.server().getPlayer("demo").add("ActiveCoupon", obj("CHIP25"));
        LobbyActivity lobby = logIn();
        List<String> texts = AppDriver.texts(lobby);
        assertTrue(texts.toString(), texts.containsAll(List.of("$1,250.75", "Favorites", "$25 free chip", "Reload weekend")));
        assertFalse(texts.contains("Join today"));
        assertNotEquals(View.VISIBLE, AppDriver.view(R.id.button_sign_in).getVisibility());
        assertEquals(1, tiles(row("Favorites")).size());
        assertTrue(AppDriver.view(R.id.cashier_btn).isEnabled());
        assertTrue(AppDriver.view(R.id.coupon_btn).isEnabled());
        // Unread message 501 → Menu dot; active coupon → Coupons dot and its tooltip.
        assertTrue(dot(R.id.menu_btn));
        assertTrue(dot(R.id.coupon_btn));
        AppDriver.withText("Welcome back CHIP25! Your coupon is active, enjoy the games.");
    }

    @Test
    public void freeSpinTooltipPlaysTheCouponGameForRealMoney() {
        JsonObject coupon = obj("FREESPIN20");
        coupon.addProperty("SpinsRemaining", 20);
        AppDriver.server().getPlayer("demo").add("ActiveCoupon", coupon);
        logIn();
        AppDriver.withText("You have 20 free spins worth Golden Reels waiting for you!");
        int before = Answers.getInstance().getEvents().size();
        AppDriver.click(AppDriver.withText("Play"));
        // gameUrl waits until the game's WebView has loaded a real page, then returns that URL.
        String url = gameUrl(AppDriver.follow(GameActivity.class));
        assertTrue(url, url.contains("forReal=true") && url.contains("gameId=1002&machId=1"));
        assertTrue(AppDriver.server().getCalls().contains("generateToken"));
        // custom reads only the events logged after before, so earlier launches do not count.
        assertEquals("FREE_SPIN_MESSAGE", AnalyticsTest.custom(before, "Free Spin Game Launch").get("Free Spin Game Launch Action"));
    }

    @Test
    public void aFailedDiscardOffersTheFreeSpinWinningsAgain() {
        JsonObject coupon = obj("FREESPIN20");
        coupon.addProperty("Winnings", "$12.00");
        AppDriver.server().getPlayer("demo").add("ActiveCoupon", coupon);
        logIn();
        String winnings = "Congratulations! You won $12.00 with your free spins. Make a deposit to keep your winnings.";
        AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains(winnings));
        // The discard fails (the server's answer lacks HasErrors); the coupon is still active there.
        AppDriver.server().dropHasErrors("DiscardPlayerCoupon");
        AppDriver.click(AppDriver.withText(AppDriver.dialog().getWindow().getDecorView(), "Discard"));
        // The coupon is put back, so the server still reports it active when the lobby reloads.
        AppDriver.server().getPlayer("demo").add("ActiveCoupon", coupon);
        // Leaving and coming back makes the lobby load the player's coupon again and offer the
        // winnings dialog once more.
        AppDriver.leaveAndReturn();
        AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains(winnings));
    }

    @Test
    public void aRowAttachedBeforeItsCategoryIsSetShowsItsGames() {
        LobbyActivity lobby = lobby();
        // The row is attached to the screen before setupAdapter gives it a category; that order
        // must still fill it with games.
        GameCategoryView slots = new GameCategoryView(lobby);
        ((ViewGroup) lobby.findViewById(android.R.id.content)).addView(slots);
        slots.setupAdapter(2, CategoryItem.TileType.REGULAR_TILE);
        AppDriver.waitFor(() -> titles(slots).contains("Lucky Sevens"));
    }

    @Test
    public void promotionActionLaunchesItsGameAndGuestPlaysForFun() {
        lobby();
        View banner = (View) AppDriver.withText("Spin the network progressive now.").getParent();
        AppDriver.click(AppDriver.withText(banner, "Play now"));
        String url = gameUrl(AppDriver.follow(GameActivity.class));
        assertTrue(url, url.contains("forReal=false") && url.contains("gameId=3001&machId=1") && url.contains("&token=&"));
    }

    /** A coupon action is reported once when it completes; a later login action closed unused adds no report. */
    @Test
    public void aCompletedCouponActionIsReportedOnce() {
        // Redeems a coupon, logs out, then opens a login action and leaves it unused; only the
        // redeem is expected as a report.
        LobbyActivity lobby = logIn();
        int before = Answers.getInstance().getEvents().size();
        AppDriver.click(AppDriver.withText((View) AppDriver.withText("Redeem coupon CHIP25.").getParent(), "Redeem"));
        AppDriver.follow(CouponsActivity.class);
        AppDriver.back();
        AppDriver.follow(LobbyActivity.class);
        AppDriver.click(R.id.menu_btn);
        AppDriver.follow(MenuScreenActivity.class);
        AppDriver.waitFor(() -> AppDriver.texts(AppDriver.current()).contains("Profile"));
        LoginTest.clickMenuItem("Log out");
        AppDriver.follow(PromoMessageActivity.class);
        AppDriver.back();
        AppDriver.follow(LobbyActivity.class);
        AppDriver.waitFor(() -> AppDriver.texts(lobby).contains("Already a player?"));
        AppDriver.click(AppDriver.withText((View) AppDriver.withText("Your coupons and messages wait for you.").getParent(), "Log in"));
        AppDriver.follow(LoginActivity.class);
        AppDriver.back();
        AppDriver.follow(LobbyActivity.class);
        List<Object> reports = new ArrayList<>();
        // Keeps only Promotion custom events logged since before, each as "Action
        // ActionCompleted".
        for (AnswersEvent<?> event : AnalyticsTest.since(before)) {
            if (event instanceof CustomEvent && "Promotion".equals(((CustomEvent) event).getCustomType())) {
                reports.add(event.getCustomAttributes().get("Action") + " " + event.getCustomAttributes().get("Action Completed"));
            }
        }
        assertEquals(List.of("REDEEM_COUPON YES"), reports);
    }

    // ------------------------------------------------------------------ helpers for the game tests

    /** Starts the app as a guest and waits for the rows. */
    static LobbyActivity lobby() {
        LobbyActivity lobby = AppDriver.launch(LobbyActivity.class);
        // "Jacks or Better" appearing marks that the rows have loaded.
        AppDriver.waitFor(() -> AppDriver.texts(lobby).contains("Jacks or Better"));
        return lobby;
    }

    /** Logs demo in through the lobby's "Log in" (sign-up screen for a first visit → "Log in" → login screen). */
    static LobbyActivity logIn() {
        lobby();
        AppDriver.click(R.id.button_sign_in);
        AppDriver.follow(SignUpActivity.class);
        AppDriver.click(R.id.sign_up_login_button);
        AppDriver.follow(LoginActivity.class);
        AppDriver.type(R.id.username_text_login, "demo");
        AppDriver.type(R.id.password_text_login, "demo123");
        AppDriver.click(R.id.login_screen_sign_in_button);
        LobbyActivity lobby = AppDriver.follow(LobbyActivity.class);
        // The balance text shows the logged-in data has arrived; the short run then lets follow-up
        // updates such as dots and tooltips settle.
        AppDriver.waitFor(() -> AppDriver.texts(lobby).contains("$1,250.75"));
        AppDriver.run(500);
        return lobby;
    }

    /** The row under the given header on the showing screen. */
    static GameCategoryView row(String header) {
        // Searches the current activity's decor view; the header must match exactly, and rows that
        // are not visible are skipped.
        for (View view : views(AppDriver.current().getWindow().getDecorView(), GameCategoryView.class)) {
            TextView name = view.findViewById(R.id.category_name_text);
            if (view.getVisibility() == View.VISIBLE && header.contentEquals(name.getText())) {
                return (GameCategoryView) view;
            }
        }
        // The failure message lists the screen's texts so a missing header is easy to diagnose.
        throw new AssertionError("no row " + header + ": " + AppDriver.texts(AppDriver.current()));
    }

    static List<TileView> tiles(View root) {
        List<TileView> tiles = new ArrayList<>();
        for (View view : views(root, TileView.class)) {
            tiles.add((TileView) view);
        }
        return tiles;
    }

    static List<String> titles(View root) {
        List<String> titles = new ArrayList<>();
        for (TileView tile : tiles(root)) {
            titles.add(((TextView) tile.findViewById(R.id.text_title)).getText().toString());
        }
        return titles;
    }

    /** The titled tile of a game under root. */
    static TileView tile(String game, View root) {
        for (TileView tile : tiles(root)) {
            TextView title = tile.findViewById(R.id.text_title);
            // Tiles without a title view are skipped rather than failing.
            if (title != null && game.contentEquals(title.getText())) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + game + " in " + AppDriver.texts(root));
    }

    static String gameUrl(Activity game) {
        WebView web = game.findViewById(R.id.webpage_webview);
        // Ignores a null URL and about: pages such as about:blank until the game page itself is
        // loaded.
        AppDriver.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null && !shadowOf(web).getLastLoadedUrl().startsWith("about:"));
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Drags the view by half its width towards the start, as a finger swipes to the next page. */
    private static void swipe(View view) {
        long start = SystemClock.uptimeMillis();
        // For width w the finger goes down at 0.8w, moves 0.1w five times and lifts at 0.3w, a
        // drag of 0.5w.
        float x = view.getWidth() * 0.8f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            x -= view.getWidth() * 0.1f;
            // Moves are 20 ms apart and the up comes at 100 ms; all events share the down time, as
            // one gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * step, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The image URL that the lobby's background shows. */
    private static Object background(LobbyActivity lobby) {
        try {
            // backgroundUrl is a private field; any reflection failure becomes an AssertionError
            // so the test fails plainly.
            Field url = LobbyActivity.class.getDeclaredField("backgroundUrl");
            url.setAccessible(true);
            return url.get(lobby);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean dot(int tab) {
        // A tab shows a dot when its item_notification child is VISIBLE.
        return AppDriver.view(tab).findViewById(R.id.item_notification).getVisibility() == View.VISIBLE;
    }

    private static JsonObject obj(String couponCode) {
        JsonObject active = new JsonObject();
        active.addProperty("CouponCode", couponCode);
        return active;
    }

    private static List<View> views(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        // An invisible view and its whole subtree are left out, so hidden rows and tiles never
        // match; results come in depth-first order.
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (type.isInstance(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
