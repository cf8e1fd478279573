/*
 * Checks that games flagged with IsPrefetched in the server's game list are downloaded into the
 * cache folder in the background and served to the game WebView from there. markGames edits the
 * server data before launch, stored and files compare the folder's file names with the expected
 * "<game>_<resource>" set, and cacheEvents picks the "Game Cache" analytics events recorded after
 * a given index. The first test follows a marked game from download to the WebView's request
 * interception. The other two shrink the cache limits in the server config to force an eviction,
 * or to leave no room for any game.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.arrontech.androidnative.R;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.AnswersEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaltanor.androidnative.mvp.game.gamescreen.GameActivity;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import unnamed.AppContainer;
import unnamed.TileView;

/** Job 29: the games the server marks for pre-caching are stored in the background and played from the local copy. */
@RunWith(RobolectricTestRunner.class)
public class PrefetchTest {

    /**
     * The four files each cached game stores; files() pairs them with each game key, so "1002_1"
     * gives "1002_1_game.js" through "1002_1_symbols.png".
     */
    private static final String[] RESOURCES = {"game.js", "paytable.json", "reels.png", "symbols.png"};

    /** The server marks Lucky Sevens and Golden Reels for pre-caching (IsPrefetched in the game list). */
    private static void markGames() {
        // The server data is changed in place, so this must run before the lobby is launched and
        // loads the list; every game gets the flag, true only for IDs 1001 and 1002.
        for (JsonElement game : AppDriver.server().data().getAsJsonArray("games")) {
            int id = game.getAsJsonObject().get("GameID").getAsInt();
            game.getAsJsonObject().addProperty("IsPrefetched", id == 1001 || id == 1002);
        }
    }

    private static File cacheDir() {
        // The same folder SettingsTest measures, under the app's external files directory.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "cache/games");
    }

    private static Set<String> stored() {
        // list() gives null while the folder does not exist, which counts as empty; a TreeSet
        // makes the comparison independent of order and prints sorted on failure.
        String[] names = cacheDir().list();
        return names == null ? new TreeSet<>() : new TreeSet<>(Arrays.asList(names));
    }

    private static Set<String> files(String... games) {
        Set<String> names = new TreeSet<>();
        for (String game : games) {
            for (String resource : RESOURCES) {
                names.add(game + "_" + resource);
            }
        }
        return names;
    }

    /** The "Game Cache" analytics events sent since the given count, as "action uid". */
    private static List<String> cacheEvents(int from) {
        // Each match becomes "action uid", e.g. "CACHE_GAME_START 1002-1-0"; events before index
        // from belong to earlier activity and are skipped.
        List<String> actions = new ArrayList<>();
        // Tests record the event count before launching, so only their own events are scanned.
        List<AnswersEvent<?>> events = Answers.getInstance().getEvents();
        for (AnswersEvent<?> event : events.subList(from, events.size())) {
            if (event instanceof CustomEvent && "Game Cache".equals(((CustomEvent) event).getCustomType())) {
                actions.add(event.getCustomAttributes().get("Event Type") + " " + event.getCustomAttributes().get("Game Unique Id"));
            }
        }
        return actions;
    }

    @Test
    public void markedGamesAreStoredAndPlayedFromTheLocalCopy() throws Exception {
        markGames();
        LobbyActivity lobby = AppDriver.launch(LobbyActivity.class);
        AppDriver.waitFor(() -> AppDriver.texts(lobby).contains("Golden Reels"));
        // Their resource manifests are asked for and every file fetched.
        AppDriver.waitFor(() -> stored().equals(files("1001_1", "1002_1")));
        // Exactly one manifest request per marked game, two in all; the whole call log is the
        // failure message.
        List<String> calls = AppDriver.server().getCalls();
        assertEquals(calls.toString(), 2, calls.stream().filter("getResourceManifest"::equals).count());

        View tile = AppDriver.withText("Golden Reels");
        // withText finds the label; walking up the parents reaches the enclosing TileView, which
        // is what gets clicked.
        while (!(tile instanceof TileView)) {
            tile = (View) tile.getParent();
        }
        AppDriver.click(tile);
        GameActivity game = AppDriver.follow(GameActivity.class);
        WebView page = game.findViewById(R.id.webpage_webview);
        // The loaded page URL carries the chosen game's id.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("gameId=1002"));
        // The game page's resources are answered from the stored files; others go to the network.
        WebViewClient client = shadowOf(page).getWebViewClient();
        // URL prefix of game 1002's resources, matching the "1002_1_" names of the stored files.
        String resources = AppDriver.server().getBaseUrl() + "/gameres/1002_1_";
        // Polls because interception can return null until a local copy is available to the page.
        AppDriver.waitFor(() -> client.shouldInterceptRequest(page, resources + "game.js") != null);
        WebResourceResponse script = client.shouldInterceptRequest(page, resources + "game.js");
        assertEquals("application/javascript", script.getMimeType());
        // The response body must equal the stored file byte for byte, and the mime type follows
        // the file extension.
        assertArrayEquals(Files.readAllBytes(new File(cacheDir(), "1002_1_game.js").toPath()), script.getData().readAllBytes());
        assertEquals("image/png", client.shouldInterceptRequest(page, resources + "reels.png").getMimeType());
        // A file outside RESOURCES has no stored copy; null leaves the request to the network.
        assertNull(client.shouldInterceptRequest(page, resources + "sounds.mp3"));
    }

    @Test
    public void aFullFolderMakesRoomByDroppingTheOldestGame() {
        // Room for one game of the configured size only: storing the second evicts the first.
        JsonObject cache = AppDriver.server().config().getAsJsonObject("game_config").getAsJsonObject("cache");
        // With a 5 folder limit and a default game size of 5, exactly one game fits.
        cache.addProperty("max_folder_size", 5);
        cache.addProperty("default_game_size", 5);
        markGames();
        // Counted before launch so cacheEvents sees only this test's events.
        int before = Answers.getInstance().getEvents().size();
        AppDriver.launch(LobbyActivity.class);
        // Waits for both the final start for 1002 and a folder holding only 1002's files.
        AppDriver.waitFor(() -> cacheEvents(before).contains("CACHE_GAME_START 1002-1-0") && stored().equals(files("1002_1")));
        List<String> events = cacheEvents(before);
        // Only the action part before the space is compared: start, delete of the earlier game,
        // start of the next.
        assertEquals(events.toString(), List.of("CACHE_GAME_START", "CACHE_GAME_DELETE", "CACHE_GAME_START"),
                events.stream().map(e -> e.split(" ")[0]).collect(Collectors.toList()));
        // The dropped game is no longer played from a local copy.
        assertNull(AppContainer.getLocalStorage().getLocalResource(AppDriver.server().getBaseUrl() + "/gameres/1001_1_game.js"));
    }

    @Test
    public void nothingIsStoredWithoutRoomForAGame() {
        JsonObject cache = AppDriver.server().config().getAsJsonObject("game_config").getAsJsonObject("cache");
        // A limit of 4 is below one game's default size of 5, so no game fits.
        cache.addProperty("max_folder_size", 4);
        cache.addProperty("default_game_size", 5);
        markGames();
        int before = Answers.getInstance().getEvents().size();
        LobbyActivity lobby = AppDriver.launch(LobbyActivity.class);
        // Both manifests are still fetched; waiting for them marks the point where storing would
        // begin.
        AppDriver.waitFor(() -> AppDriver.server().getCalls().stream().filter("getResourceManifest"::equals).count() == 2);
        // Lets the app run further so any late storing would have shown before the checks.
        AppDriver.run(1000);
        assertTrue(stored().toString(), stored().isEmpty());
        assertFalse(cacheEvents(before).toString(), cacheEvents(before).stream().anyMatch(e -> e.startsWith("CACHE_GAME_START")));
        // The lobby still lists the games although none was stored.
        assertTrue(AppDriver.texts(lobby).contains("Golden Reels"));
    }
}
