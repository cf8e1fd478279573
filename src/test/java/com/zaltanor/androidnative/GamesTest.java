/*
 * Drives the real screens for the category screen, game info, game launch, favourites and search
 * through AppDriver, using the lobby helpers imported from LobbyTest. Each test opens the lobby as
 * a guest through lobby() or as the demo player through logIn(), clicks tiles or buttons, follows
 * the started activity and checks its texts, the game URL or the calls and favourites recorded by
 * the test server. The page helper loads a launched game URL from the test server, so a test can
 * check what the game page shows for fun or real-money play.
 */
package com.zaltanor.androidnative;

import static com.zaltanor.androidnative.LobbyTest.gameUrl;
import static com.zaltanor.androidnative.LobbyTest.logIn;
import static com.zaltanor.androidnative.LobbyTest.lobby;
import static com.zaltanor.androidnative.LobbyTest.row;
import static com.zaltanor.androidnative.LobbyTest.tile;
import static com.zaltanor.androidnative.LobbyTest.tiles;
import static com.zaltanor.androidnative.LobbyTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.mvp.game.categoryscreen.CategoryScreenActivity;
import com.zaltanor.androidnative.mvp.game.gamescreen.GameActivity;
import com.zaltanor.androidnative.mvp.gameinfo.GameInfoActivity;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.search.SearchActivity;
import com.zaltanor.androidnative.mvp.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Jobs 4–8: category screen, game info, game launch, favourites, search. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    @Test
    public void seeAllOpensTheCategoryScreenWithAllItsGames() {
        lobby();
        // The Slots row's "see all" button opens the full category rather than launching a game.
        AppDriver.click(row("Slots").findViewById(R.id.category_more_button));
        CategoryScreenActivity screen = AppDriver.follow(CategoryScreenActivity.class);
        AppDriver.waitFor(() -> AppDriver.texts(screen).contains("Lucky Sevens"));
        // The category screen lists all six Slots games in this order.
        assertEquals(List.of("Dragon Gems", "Ocean Treasure", "Mega Jackpot Quest", "Golden Reels", "Fruit Frenzy", "Lucky Sevens"),
                titles(screen.findViewById(R.id.recycler)));
        assertTrue(AppDriver.texts(screen).contains("Slots"));
        AppDriver.click(tile("Lucky Sevens", screen.findViewById(R.id.recycler)));
        assertTrue(gameUrl(AppDriver.follow(GameActivity.class)).contains("gameId=1001"));
    }

    @Test
    public void gameInfoShowsTheGameAndPlayLaunchesFunPlayForAGuest() {
        lobby();
        // The info icon inside the tile opens game info instead of launching the game.
        AppDriver.click(tile("Golden Reels", row("Slots")).findViewById(R.id.game_info));
        GameInfoActivity info = AppDriver.follow(GameInfoActivity.class);
        AppDriver.waitFor(() -> AppDriver.texts(info).contains("Golden Reels"));
        List<String> texts = AppDriver.texts(info);
        assertTrue(texts.toString(), texts.containsAll(List.of("Slots · 5x3 · 25 lines", "Five reels of gold with free spins.", "Play")));
        // Only the leading part of the first text, a dollar amount, is checked.
        assertTrue(texts.toString(), texts.get(0).startsWith("$2,310."));
        AppDriver.click(R.id.action_button_play);
        String url = gameUrl(AppDriver.follow(GameActivity.class));
        assertTrue(url, url.startsWith(AppDriver.server().getBaseUrl() + "/game/play?skinId=1&login=&forReal=false&token=&gameId=1002&machId=1"));
        // The test server's page says "Fun play" for a guest launch, and no token is requested for
        // it.
        assertTrue(page(url), page(url).contains("Fun play"));
        assertFalse(AppDriver.server().getCalls().contains("generateToken"));
    }

    @Test
    public void funPlayOffSendsTheGuestToLogIn() {
        // Anonymous play is switched off in the server data before the lobby loads, so a guest's
        // tile click goes to login instead of a game.
        AppDriver.server().data().addProperty("allowAnonymousPlay", false);
        lobby();
        AppDriver.click(tile("Lucky Sevens", row("Slots")));
        AppDriver.follow(LoginActivity.class);
    }

    @Test
    public void playerLaunchesATileForRealMoneyWithAGeneratedToken() {
        logIn();
        AppDriver.click(tile("Lucky Sevens", row("Slots")));
        String url = gameUrl(AppDriver.follow(GameActivity.class));
        // A player's launch carries the login, forReal=true and a token, and generateToken is
        // called to get it.
        assertTrue(url, url.contains("login=demo&forReal=true&token=") && url.contains("gameId=1001&machId=1"));
        assertTrue(AppDriver.server().getCalls().contains("generateToken"));
        assertTrue(page(url), page(url).contains("Real money: demo"));
        // Back from the game returns to the lobby.
        AppDriver.back();
        AppDriver.follow(LobbyActivity.class);
    }

    @Test
    public void favouritesAreAddedAndRemovedFromTilesAndShowInTheFavouritesRow() {
        logIn();
        // Calls are cleared so that only the request from this toggle is counted.
        AppDriver.server().clearCalls();
        AppDriver.click(tile("Lucky Sevens", row("Slots")).findViewById(R.id.image_favorite));
        // The demo player already has 1002-1-0, so adding Lucky Sevens gives two favourite tiles,
        // and the server appends it after the existing one.
        AppDriver.waitFor(() -> tiles(row("Favorites")).size() == 2);
        AppDriver.waitFor(() -> AppDriver.server().getFavorites("demo").equals(List.of("1002-1-0", "1001-1-0")));
        assertEquals(List.of("UpdateFavorites"), AppDriver.server().getCalls());
        // Removing from the favourites row itself.
        for (View tile : tiles(row("Favorites"))) {
            if (tile.findViewById(R.id.image_favorite).getVisibility() == View.VISIBLE) {
                AppDriver.click(tile.findViewById(R.id.image_favorite));
                break;
            }
        }
        AppDriver.waitFor(() -> tiles(row("Favorites")).size() == 1 && AppDriver.server().getFavorites("demo").size() == 1);
    }

    @Test
    public void searchFindsGamesAndCategoriesAndKeepsTheHistory() {
        lobby();
        AppDriver.click(R.id.search_btn);
        SearchActivity search = AppDriver.follow(SearchActivity.class);
        AppDriver.type(R.id.search_input, "gol");
        // The app is run for a while after typing before the results are read.
        AppDriver.run(200);
        List<String> found = AppDriver.texts(search.findViewById(R.id.search_results));
        assertEquals(List.of("Golden Reels"), found);
        // The row holding the label, not the label itself, takes the click.
        AppDriver.click((View) AppDriver.withText("Golden Reels").getParent());
        String url = gameUrl(AppDriver.follow(GameActivity.class));
        assertTrue(url, url.contains("gameId=1002"));
        AppDriver.back();
        AppDriver.follow(LobbyActivity.class);

        AppDriver.click(R.id.search_btn);
        SearchActivity again = AppDriver.follow(SearchActivity.class);
        AppDriver.run(200);
        // The reopened search screen shows the previous pick under Recent searches before anything
        // is typed.
        assertTrue(AppDriver.texts(again).containsAll(List.of("Recent searches", "Golden Reels")));
        AppDriver.type(R.id.search_input, "tab");
        AppDriver.run(200);
        // A category result opens the category screen instead of a game.
        AppDriver.click((View) AppDriver.withText("Table Games").getParent());
        CategoryScreenActivity screen = AppDriver.follow(CategoryScreenActivity.class);
        AppDriver.waitFor(() -> AppDriver.texts(screen).containsAll(List.of("European Roulette", "Blackjack Classic")));
    }

    @Test
    public void clearingTheSearchHistoryEmptiesTheRecentList() {
        lobby();
        AppDriver.click(R.id.search_btn);
        AppDriver.follow(SearchActivity.class);
        AppDriver.type(R.id.search_input, "poker");
        AppDriver.run(200);
        AppDriver.click((View) AppDriver.withText("Video Poker").getParent());
        AppDriver.follow(CategoryScreenActivity.class);
        AppDriver.click(R.id.search_btn);
        SearchActivity search = AppDriver.follow(SearchActivity.class);
        AppDriver.run(200);
        assertTrue(AppDriver.texts(search).containsAll(List.of("Recent searches", "Video Poker")));
        // Clearing is checked by reopening the search screen and looking for the earlier pick.
        AppDriver.click(R.id.search_clear_button);
        AppDriver.click(R.id.search_btn);
        SearchActivity cleared = AppDriver.follow(SearchActivity.class);
        AppDriver.run(200);
        assertFalse(AppDriver.texts(cleared).contains("Video Poker"));
    }

    /**
     * Reads the whole response body as UTF-8; any failure becomes an AssertionError so the calling
     * test fails at that point.
     */
    private static String page(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
