/*
 * Tests the game, coupon, search and favourites rules by calling the app's repositories, filters,
 * coupon service, search index and search history directly under Robolectric, against the test
 * server reached through AppDriver. Two helpers turn the asynchronous APIs into blocking calls:
 * ready registers a listener and runs the app until the service reports ready, and answer passes
 * in a callback and runs the app until success or error fills a one-slot array. Tests that need a
 * player go through logInDemo, which readies the game repository, logs in as demo and waits for
 * the logged-in state. State lives in AppContainer singletons and the test server, which tests
 * change by reflection, by editing server data or by redeeming and discarding coupons.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.AnswersEvent;
import com.crashlytics.android.answers.SearchEvent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaltanor.androidnative.enums.ActiveCouponType;
import com.zaltanor.androidnative.enums.RedeemCouponLocation;
import com.zaltanor.androidnative.model.api.coupons.DiscardCoupon;
import com.zaltanor.androidnative.model.api.coupons.RedeemCoupon;
import com.zaltanor.androidnative.model.api.game.Category;
import com.zaltanor.androidnative.model.api.game.Game;
import com.zaltanor.androidnative.model.dao.SearchData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import unnamed.AppContainer;
import unnamed.AuthSession;
import unnamed.Callback;
import unnamed.CategoryParcel;
import unnamed.CategoryRepository;
import unnamed.CouponService;
import unnamed.ErrorCode;
import unnamed.GameIdFilter;
import unnamed.GameRepository;
import unnamed.GameSummary;
import unnamed.Observable;
import unnamed.ParcelableItem;
import unnamed.ResultError;
import unnamed.RestrictedGamesFilter;
import unnamed.SearchDataStore;
import unnamed.SearchHistory;
import unnamed.SearchScreenPresenter;

/** Issue 5: game URLs, restricted games, search and its history, favourites — the rule-holding classes called directly. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /** Runs the app until the service is ready. */
    private static <T extends Observable> T ready(T service) {
        // A one-element array lets the anonymous listener set a flag that the waiting lambda
        // reads, because captured locals must be effectively final.
        boolean[] ready = {false};
        service.addListener(new Observable.Listener() {
            @Override
            public void onStateChanged(Observable observable, boolean isReady) {
                // Keeps the latest reported state rather than latching the first true, so a later
                // not-ready report resets the flag.
                ready[0] = isReady;
            }

            // Load errors are ignored here, so only a ready report ends the wait.
            @Override
            public void onLoadError(Observable observable, boolean isReady, ResultError error) {
            }
        });
        AppDriver.waitFor(() -> ready[0]);
        return service;
    }

    /** Calls the service and runs the app until its callback answered: the value, or the ResultError. */
    private static <T> Object answer(Consumer<Callback<T>> call) {
        // The success value and the ResultError share one slot, so callers tell them apart by
        // type; null in the slot means not yet answered.
        Object[] answer = {null};
        call.accept(new Callback<T>() {
            @Override
            public void onSuccess(T value) {
                answer[0] = value;
            }

            @Override
            public void onError(ResultError error) {
                answer[0] = error;
            }
        });
        // A success that delivers null never ends this wait, since null is the unanswered marker.
        AppDriver.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Only valid when the answer was an error; a success value makes the cast throw
     * ClassCastException.
     */
    private static ErrorCode error(Object answer) {
        return ((ResultError) answer).getErrorCode();
    }

    private static void logInDemo() {
        ready(AppContainer.getGameRepository());
        // The Boolean login result is discarded; the session-state wait below decides when login
        // has finished.
        answer((Callback<Boolean> callback) -> AppContainer.getAccounts().login("demo", "demo123", callback));
        AppDriver.waitFor(() -> AppContainer.getAccounts().getState() == AuthSession.SessionState.LOGGED_IN);
    }

    /**
     * Gson maps only the keys present, so these test games carry just GameID, MachID and UniqueID
     * and leave every other field at its default.
     */
    private static Game game(String json) {
        return new Gson().fromJson(json, Game.class);
    }

    /**
     * Lists the games of every category in category order; a game listed in two categories appears
     * twice, which is why the free-spin check compares sets.
     */
    private static List<String> uids(Collection<Category> categories) {
        List<String> uids = new ArrayList<>();
        for (Category category : categories) {
            for (Game game : category.getGames()) {
                uids.add(game.getUniqueId());
            }
        }
        return uids;
    }

    @Test
    public void gameUrlFillsEveryPlaceholderAndRefusesWhatItCannotBuild() throws Exception {
        GameRepository games = ready(AppContainer.getGameRepository());
        // Guest: fun play, no login or token; Blackjack Classic has three hands.
        assertEquals(AppDriver.server().getBaseUrl() + "/game/play?skinId=1&login=&forReal=false&token=&gameId=2001&machId=1&bet=0"
                + "&hands=3&returnUrl=/lobby", answer((Callback<String> callback) -> games.fetchGame("2001-1-0", callback)));
        // A unique id with no game behind it answers MISSING_DATA, while a null id is refused as
        // BAD_REQUEST.
        assertEquals(ErrorCode.MISSING_DATA, error(answer((Callback<String> callback) -> games.fetchGame("9999-1-0", callback))));
        assertEquals(ErrorCode.BAD_REQUEST, error(answer((Callback<String> callback) -> games.fetchGame(null, callback))));

        // Player: real money with the token from generateToken.
        logInDemo();
        String url = (String) answer((Callback<String> callback) -> games.fetchGame("1002-1-0", callback));
        // The token differs on each generateToken call, so it is matched as a pattern; hands=1
        // here against hands=3 for Blackjack Classic shows the per-game value is filled in.
        assertTrue(url, url.matches(".*\\?skinId=1&login=demo&forReal=true&token=[^&]+&gameId=1002&machId=1&bet=0&hands=1&returnUrl=/lobby"));

        // A game_path not starting with "/" builds no URL.
        Object config = AppContainer.getConfigSource().getGameConfig();
        // Overwrites gamePath on the live config object through reflection, so the repository's
        // next fetch in this test uses the changed path.
        Field path = config.getClass().getDeclaredField("gamePath");
        path.setAccessible(true);
        path.set(config, "game/play?gameId={gameId}");
        assertEquals(ErrorCode.MISSING_DATA, error(answer((Callback<String> callback) -> games.fetchGame("1002-1-0", callback))));
    }

    @Test
    public void activeCouponsRestrictTheGamesAndFreeSpinsLeaveOnlyTheirGame() {
        Game golden = game("{\"GameID\":1002,\"MachID\":1,\"UniqueID\":\"1002-1-0\"}");
        Game otherMachine = game("{\"GameID\":1002,\"MachID\":2,\"UniqueID\":\"1002-2-0\"}");
        // GameIdFilter needs both the game id and the machine id to match: game 1002 on machine 2
        // is rejected.
        assertTrue(new GameIdFilter(1002, 1).matches(golden));
        assertFalse(new GameIdFilter(1002, 1).matches(otherMachine));
        // RestrictedGamesFilter rejects a game whose unique id is in the list and lets everything
        // through when the list is empty.
        assertFalse(new RestrictedGamesFilter(List.of("3001-1-0", "1002-1-0")).matches(golden));
        assertTrue(new RestrictedGamesFilter(List.of("3001-1-0")).matches(golden));
        assertTrue(new RestrictedGamesFilter(List.of()).matches(golden));

        // CHIP25 restricts Mega Jackpot Quest (3001-1-0): it leaves every category, the rest stay.
        JsonObject chip = new JsonObject();
        // The coupon is put on the server's player record before login, so the login-time load
        // sees an active coupon.
        chip.addProperty("CouponCode", "CHIP25");
        AppDriver.server().getPlayer("demo").add("ActiveCoupon", chip);
        logInDemo();
        CategoryRepository categories = AppContainer.getCategoryRepository();
        CouponService coupons = AppContainer.getCouponService();
        // Both conditions must hold before the categories are read; isFreeSpinActive is expected
        // true for this CHIP25 restriction as well.
        AppDriver.waitFor(() -> coupons.getActiveCouponType() == ActiveCouponType.ACTIVE && categories.isFreeSpinActive());
        List<String> restricted = uids(categories.getCategories());
        assertFalse(restricted.toString(), restricted.contains("3001-1-0"));
        assertTrue(restricted.containsAll(List.of("1001-1-0", "1002-1-0", "2001-1-0", "2003-4-0")));

        // Discarded: no filter, the game is back.
        answer((Callback<DiscardCoupon> callback) -> coupons.discardCoupon(13, callback));
        coupons.refresh();
        // The wait ends only once the filter flag is off and the restricted game is listed again.
        AppDriver.waitFor(() -> !categories.isFreeSpinActive() && uids(categories.getCategories()).contains("3001-1-0"));

        // Free spins on Golden Reels: only that game is left, in the categories that list it.
        answer((Callback<RedeemCoupon> callback) -> coupons.redeemCouponByCode("FREESPIN20", RedeemCouponLocation.ENTER_CODE, callback));
        coupons.refresh();
        AppDriver.waitFor(() -> coupons.getActiveCouponType() == ActiveCouponType.FREESPIN);
        // Compared as a set because Golden Reels sits in more than one category, and uids lists it
        // once per category.
        AppDriver.waitFor(() -> Set.copyOf(uids(categories.getCategories())).equals(Set.of("1002-1-0")));
        List<String> names = new ArrayList<>();
        for (Category category : categories.getCategories()) {
            names.add(category.getDisplayName());
        }
        // Only categories that list 1002-1-0 remain, in their original order; categories left
        // empty by the filter are dropped.
        assertEquals(List.of("Popular Games", "Slots"), names);
    }

    @Test
    public void searchMatchesCategoriesThenGamesAndTheHistoryKeepsTheLastFivePicksInOrder() throws Exception {
        GameRepository games = ready(AppContainer.getGameRepository());
        CategoryRepository categories = ready(AppContainer.getCategoryRepository());
        // SearchIndex is reached by reflection with setAccessible and built from the ready
        // repositories' game and category collections.
        Class<?> index = Class.forName("unnamed.SearchIndex");
        Constructor<?> create = index.getDeclaredConstructor(Collection.class, Collection.class);
        create.setAccessible(true);
        Object searchIndex = create.newInstance(games.getGames(), categories.getCategories());
        Method search = index.getDeclaredMethod("search", String.class);
        search.setAccessible(true);
        List<String> labels = new ArrayList<>();
        // The upper-case query finds lower-case text such as Blackjack, so matching ignores case
        // and looks for the query anywhere in a name.
        for (Object item : (List<?>) search.invoke(searchIndex, "JACK")) {
            labels.add(((ParcelableItem) item).getLabel());
        }
        // The matching category comes first and the matching games follow it.
        assertEquals("Progressive Jackpots", labels.get(0));
        // The order among the three games is not fixed by the test, so it compares them as a set.
        assertEquals(Set.of("Blackjack Classic", "Jacks or Better", "Mega Jackpot Quest"), Set.copyOf(labels.subList(1, 4)));
        assertEquals(4, labels.size());
        // A one-character query returns nothing even though "j" occurs in these names.
        assertTrue(((List<?>) search.invoke(searchIndex, "j")).isEmpty());

        // History: a pick again moves to the end, more than five drop the oldest; the store keeps the same order.
        SearchHistory history = ready(AppContainer.getSearchHistory());
        // Trace: 1001,1002, then the repeated 1001 moves to the end (1002,1001), and 1003, 1004,
        // 2001 give five; 2002 drops 1002 and the later category drops 1001, leaving
        // 1003,1004,2001,2002 and the category.
        String[] picks = {"1001-1-0", "1002-1-0", "1001-1-0", "1003-2-0", "1004-1-0", "2001-1-0", "2002-1-0"};
        for (String pick : picks) {
            ParcelableItem item = new GameSummary(games.getGame(pick));
            history.add(item);
            // Waits until the pick is the newest suggestion, then runs the app a little more so
            // its store write can go through before the next pick.
            AppDriver.waitFor(() -> {
                List<ParcelableItem> suggestions = history.getSuggestions();
                return !suggestions.isEmpty() && suggestions.get(suggestions.size() - 1).equals(item);
            });
            AppDriver.run(5);
        }
        // A category can be a history entry too, wrapped as a CategoryParcel for category 3.
        CategoryParcel tables = new CategoryParcel(categories.getCategory(3));
        history.add(tables);
        AppDriver.waitFor(() -> history.getSuggestions().contains(tables));
        List<String> expected = List.of("1003-2-0", "1004-1-0", "2001-1-0", "2002-1-0");
        List<String> kept = new ArrayList<>();
        for (ParcelableItem item : history.getSuggestions().subList(0, 4)) {
            kept.add(((GameSummary) item).getUniqueId());
        }
        assertEquals(expected, kept);
        assertEquals(5, history.getSuggestions().size());

        SearchDataStore store = AppContainer.getDataStores().getSearchStore();
        List<SearchData> rows = store.getAllSearchData();
        assertEquals(5, rows.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(expected.get(i), rows.get(i).getStringId());
        }
        // The category row is stored under an integer id, whereas game rows use string ids.
        assertEquals(Integer.valueOf(3), rows.get(4).getIntegerId());
        history.clear();
        // Checked with no wait, so clear empties the store before it returns.
        assertTrue(store.getAllSearchData().isEmpty());
    }

    @Test
    public void aSearchDismissedBeforeTheCategoriesArriveIsTracked() {
        // The category repository is made ready first, so the test does not depend on categories
        // still loading.
        ready(AppContainer.getCategoryRepository());
        // No screen attached: the categories never reach the presenter.
        SearchScreenPresenter search = new SearchScreenPresenter();
        search.onQueryChanged("gol");
        search.onSearchDismissed();
        List<AnswersEvent<?>> events = Answers.getInstance().getEvents();
        AnswersEvent<?> last = events.get(events.size() - 1);
        assertTrue(last instanceof SearchEvent);
        // Results is 0 because, with no screen attached, the presenter had no categories to match
        // "gol" against.
        assertEquals(0, last.getCustomAttributes().get("Results"));
    }

    @Test
    public void theHistoryIsLoadedWhenItReportsReady() {
        // A row is written to the search store before the history is fetched, so the history has
        // to read it during its own load.
        AppContainer.getDataStores().getSearchStore().updateStringId(1, "1002-1-0");
        SearchHistory history = AppContainer.getSearchHistory();
        // Synchronized because the listener and the waiting test both touch the list.
        List<Integer> seen = Collections.synchronizedList(new ArrayList<>());
        history.addListener(new Observable.Listener() {
            @Override
            public void onStateChanged(Observable observable, boolean isReady) {
                if (isReady) {
                    // Records the suggestion count at the moment ready is reported.
                    seen.add(history.getSuggestions().size());
                }
            }

            @Override
            public void onLoadError(Observable observable, boolean isReady, ResultError error) {
            }
        });
        AppDriver.waitFor(() -> !seen.isEmpty());
        // The first ready report already sees the stored entry, so suggestions are filled before
        // listeners hear ready.
        assertEquals(Integer.valueOf(1), seen.get(0));
    }

    @Test
    public void favouritesToggleNewestFirstComeBackAtLoginAndGoAtLogout() {
        List<List<String>> lists = new ArrayList<>();
        GameRepository games = AppContainer.getGameRepository();
        // The listener receives the whole favourites list on each change; every list is kept so
        // the newest can be read.
        games.addListener(favorites -> {
            List<String> uids = new ArrayList<>();
            for (Game game : favorites) {
                uids.add(game.getUniqueId());
            }
            lists.add(uids);
        });
        logInDemo();
        Supplier<List<String>> last = () -> lists.isEmpty() ? List.of() : lists.get(lists.size() - 1);
        // The demo player starts with only 1002-1-0 as a favourite on the server.
        AppDriver.waitFor(() -> last.get().equals(List.of("1002-1-0")));
        assertTrue(games.getGame("1002-1-0").isFavorite());

        AppDriver.server().clearCalls();
        games.toggleFavorite(games.getGame("1001-1-0"));
        // Read with no wait, so toggling tells listeners at once, newest first, while the server
        // update follows asynchronously.
        assertEquals(List.of("1001-1-0", "1002-1-0"), last.get());
        assertTrue(games.getGame("1001-1-0").isFavorite());
        AppDriver.waitFor(() -> AppDriver.server().getFavorites("demo").contains("1001-1-0"));
        games.toggleFavorite(games.getGame("1002-1-0"));
        assertEquals(List.of("1001-1-0"), last.get());
        AppDriver.waitFor(() -> AppDriver.server().getFavorites("demo").equals(List.of("1001-1-0")));
        // Each of the two toggles sends its own UpdateFavorites request.
        assertEquals(2, Collections.frequency(AppDriver.server().getCalls(), "UpdateFavorites"));

        AppContainer.getAccounts().logout();
        // Logout empties the favourites list and clears the isFavorite flag on games.
        AppDriver.waitFor(() -> last.get().isEmpty());
        assertFalse(games.getGame("1001-1-0").isFavorite());
    }
}
