/*
 * Checks three rules against the singletons in AppContainer: how PageUrlBuilderImpl appends
 * url_params_map values, which MenuItemsFactory items a guest or player gets, and how
 * UpdateManager ranks version strings. The URL test starts as a guest, logs in through AuthSession
 * directly instead of the UI, and reloads the configuration to see the menu's Help link rebuilt.
 * The update test rewrites the fake server's version_info, makes UpdateManager see the
 * configuration vanish and return, and collects reported states through a listener.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.arrontech.androidnative.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaltanor.androidnative.enums.ExternalPages;
import com.zaltanor.androidnative.model.cdn.pages.Page;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.webpage.WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppContainer;
import unnamed.AuthSession;
import unnamed.ConfigSource;
import unnamed.ExternalPagesManager;
import unnamed.MenuItem2;
import unnamed.MenuItem2.MenuItemType;
import unnamed.MenuItemsFactory;
import unnamed.Observable;
import unnamed.PageUrlBuilder;
import unnamed.PageUrlBuilderImpl;
import unnamed.UpdateManager;
import unnamed.UpdateManager.UpdateState;

/** Issues 8 and 9: page URL parameters, menu items by login state, and the update check's version comparison. */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {

    /**
     * Gson's default parsing accepts the unquoted names and single-quoted strings the tests write.
     */
    private static Page page(String json) {
        return new Gson().fromJson(json, Page.class);
    }

    /**
     * Waits for the web view to get a URL, reads it, then goes back so the caller is on its
     * earlier screen again.
     */
    private static String helpLoaded() {
        AppDriver.follow(WebPageActivity.class);
        AppDriver.waitFor(() -> shadowOf(AppDriver.<WebView>view(R.id.webpage_webview)).getLastLoadedUrl() != null);
        String url = shadowOf(AppDriver.<WebView>view(R.id.webpage_webview)).getLastLoadedUrl();
        AppDriver.back();
        return url;
    }

    /** PageUrlBuilderImpl: the url_params_map names carry brand, language and game id; user, currency and token only for a player. */
    @Test
    public void pageUrlsCarryThePlayerOnlyWhenLoggedIn() {
        LobbyActivity lobby = AppDriver.launch(LobbyActivity.class);
        PageUrlBuilder builder = AppContainer.getPageUrlBuilder();
        String brand = AppContainer.getAppInfo().getAppName();
        String lang = Locale.getDefault().toString();
        Page help = AppContainer.getConfigSource().getPages().getHelpPage();
        String base = help.getUrl();

        // A page with no url_params_map keeps its URL as is, with no "?" added.
        assertEquals("https://pages.example/about", builder.buildUrl(page("{url:'https://pages.example/about'}")));
        // The map's values name the query keys: brand_name mapped to "b" and language to "l" give
        // "?b=<brand>&l=<lang>".
        assertEquals("https://pages.example/faq?b=" + brand + "&l=" + lang,
                builder.buildUrl(page("{url:'https://pages.example/faq', url_params_map:{brand_name:'b', language:'l'}}")));
        assertEquals(base + "?brand=" + brand + "&lang=" + lang + "&gameId=1002-1-0",
                ((PageUrlBuilderImpl) builder).buildGameUrl(help, "1002-1-0"));
        // A guest's URL still carries a gameId key, whatever its value, but never user, currency
        // or token.
        String guest = builder.buildUrl(help);
        assertTrue(guest, guest.startsWith(base + "?brand=" + brand + "&lang=" + lang + "&gameId="));
        assertFalse(guest, guest.contains("user=") || guest.contains("currency=") || guest.contains("token="));
        // The menu's Help link (ExternalPagesManager) is the same page.
        ExternalPagesManager.getInstance().openPage(lobby, ExternalPages.HELP);
        assertEquals(guest, helpLoaded());

        AuthSession session = AppContainer.getAccounts();
        // Logs in through the session object, not the screens, so the builder's player values
        // change without leaving the lobby.
        session.login("demo", "demo123", null);
        AppDriver.waitFor(() -> session.getState() == AuthSession.SessionState.LOGGED_IN);
        // The user parameter is the PID from the server's player record.
        String pid = AppDriver.server().getPlayer("demo").get("PID").getAsString();
        String player = ((PageUrlBuilderImpl) builder).buildGameUrl(help, "1002-1-0");
        assertTrue(player, player.startsWith(base + "?brand=" + brand + "&lang=" + lang + "&gameId=1002-1-0&user=" + pid
                + "&currency=USD&token="));
        // buildUrl equals buildGameUrl with a null id, which prints as "null": "&gameId=1002-1-0"
        // becomes "&gameId=null".
        assertEquals(player.replace("&gameId=1002-1-0", "&gameId=null"), builder.buildUrl(help));
        // The menu's links are built when the configuration arrives: the player's Help link after the next fetch.
        ConfigSource config = AppContainer.getConfigSource();
        // A one-element array, so the anonymous listener can count notifications.
        int[] fetched = {0};
        config.addListener(new Observable.Listener() {
            @Override
            public void onStateChanged(Observable observable, boolean ready) {
                fetched[0]++;
            }

            @Override
            public void onLoadError(Observable observable, boolean ready, unnamed.ResultError error) {
            }
        });
        config.load();
        // Once the count passes one, the Help link should already be the player's own buildUrl
        // result.
        AppDriver.waitFor(() -> fetched[0] > 1);
        ExternalPagesManager.getInstance().openPage(AppDriver.current(), ExternalPages.HELP);
        assertEquals(builder.buildUrl(help), helpLoaded());
    }

    private static List<MenuItemType> items(boolean loggedIn, boolean hideWithdraw) {
        List<MenuItemType> types = new ArrayList<>();
        // Keeps the factory's order, so comparisons check position as well as presence.
        for (MenuItem2 item : new MenuItemsFactory().getMenuItems(loggedIn, hideWithdraw)) {
            types.add(item.getType());
        }
        return types;
    }

    private static int statusLabel(boolean loggedIn) {
        MenuItem2[] menu = new MenuItemsFactory().getMenuItems(loggedIn, false);
        // The login or logout item is the last one in the array.
        return menu[menu.length - 1].getLabelResId();
    }

    /** MenuItemsFactory: a guest gets no Profile or Withdraw whatever the cashier; a player loses Withdraw with the cashier hidden. */
    @Test
    public void menuItemsFollowLoginStateAndCashier() {
        List<MenuItemType> common = List.of(MenuItemType.SETTINGS, MenuItemType.HELP, MenuItemType.CONTACT_US,
                MenuItemType.ABOUT_US, MenuItemType.TERMS_AND_CONDITIONS, MenuItemType.USER_STATUS);
        assertEquals(common, items(false, false));
        assertEquals(common, items(false, true));
        List<MenuItemType> player = new ArrayList<>(List.of(MenuItemType.PROFILE, MenuItemType.WITHDRAW));
        player.addAll(common);
        assertEquals(player, items(true, false));
        // List.remove(Object) is chosen for an enum argument, so it drops the WITHDRAW element,
        // not an index.
        player.remove(MenuItemType.WITHDRAW);
        assertEquals(player, items(true, true));
        assertEquals(R.string.action_login, statusLabel(false));
        assertEquals(R.string.action_logout, statusLabel(true));
    }

    /**
     * A download started by an earlier check can still report its end, so these states are left
     * out of a check's verdict.
     */
    private static final List<UpdateState> DOWNLOAD_STATES = List.of(UpdateState.UPDATE_DOWNLOADED, UpdateState.UPDATE_DOWNLOAD_FAILED);

    /** Sets version_info, reloads the configuration and returns the update check's first verdict. */
    private static UpdateState check(String latest, String minimum) {
        // Edits the server's configuration object in place; the next load serves the new values.
        JsonObject info = AppDriver.server().config().getAsJsonObject("version_info");
        info.addProperty("latest_ver", latest);
        info.addProperty("minimum_ver", minimum);
        UpdateManager updates = AppContainer.getUpdateManager();
        ConfigSource config = AppContainer.getConfigSource();
        List<UpdateState> states = new ArrayList<>();
        UpdateManager.UpdateListener listener = states::add;
        updates.addListener(listener);
        // Emptied after registering, so only states reported from this point on count.
        states.clear();
        // The configuration goes away and comes back, as when it is fetched again.
        ((Observable.Listener) updates).onStateChanged(config, false);
        config.load();
        // The verdict; a download of an earlier check may still report its end meanwhile.
        AppDriver.waitFor(() -> states.stream().anyMatch(state -> !DOWNLOAD_STATES.contains(state)));
        updates.removeListener(listener);
        // get() cannot fail here, because the wait above ensured at least one such state.
        return states.stream().filter(state -> !DOWNLOAD_STATES.contains(state)).findFirst().get();
    }

    /** UpdatePresenter against 18.12.0.1791: newer latest_ver → update, newer minimum_ver → required, numbers compared part by part. */
    @Test
    public void versionsAreComparedPartByPart() {
        AppDriver.launch(LobbyActivity.class);
        UpdateManager updates = AppContainer.getUpdateManager();
        UpdateState none = updates.getState();
        // The starting state is the baseline that the later "no update" checks expect again.
        assertTrue(none.toString(), none == UpdateState.UP_TO_DATE || none == UpdateState.FIRST_BOOT_AFTER_UPDATE);

        // An extra trailing 0 ranks equal to 18.12.0.1791, and "18.12" ranks lower, so neither is
        // newer.
        assertEquals(none, check("18.12.0.1791.0", "18.0.0.0"));
        assertEquals(none, check("18.12", "18.0.0.0"));
        // Parts compare as numbers: 9 is below 12, so 18.9.9.9999 is older although "9" sorts
        // after "1" as text.
        assertEquals(none, check("18.9.9.9999", "18.0.0.0"));
        assertEquals(UpdateState.ERROR, check("", "18.0.0.0"));

        assertEquals(UpdateState.UPDATE_DETECTED, check("18.12.0.1792", "18.0.0.0"));
        assertFalse(updates.isUpdateRequired());
        // The leading "v" is tolerated and 100 beats 12, so there is an update; a minimum equal to
        // 18.12.0.1791 is not above it, so none is required.
        assertEquals(UpdateState.UPDATE_DETECTED, check("v18.100.1", "18.12.0.1791"));
        assertFalse(updates.isUpdateRequired());
        // A fifth part of 1 puts the minimum above 18.12.0.1791, so the update becomes required.
        assertEquals(UpdateState.UPDATE_DETECTED, check("19.0", "18.12.0.1791.1"));
        assertTrue(updates.isUpdateRequired());
        // 18.12.1 beats 18.12.0 at the third part, so it is required as well.
        assertEquals(UpdateState.UPDATE_DETECTED, check("19.0", "18.12.1"));
        assertTrue(updates.isUpdateRequired());
    }
}
