/*
 * Unit tests of the rules the core relies on, run under Robolectric. They cover readiness notices
 * between ObservableComponent, DependencyManager and listeners; the mapping of status codes and
 * error codes to ResultError and the text shown; equality and JSON form of hub calls; entity round
 * trips through the generated DAO session; and typed preference stores backed by
 * SharedPreferences. The private classes at the end expose protected hooks (notifyUpdate,
 * notifyListeners, checkReady, isReady) and record what listeners hear, so each test drives state
 * changes directly and checks the exact sequence reported.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.ArraySet;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zaltanor.androidnative.model.dao.CachedGame;
import com.zaltanor.androidnative.model.dao.CachedGameDao;
import com.zaltanor.androidnative.model.dao.DaoMaster;
import com.zaltanor.androidnative.model.dao.DaoSession;
import com.zaltanor.androidnative.model.dao.SearchData;
import com.zaltanor.androidnative.model.dao.SearchDataDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import unnamed.Callback;
import unnamed.DependencyManager;
import unnamed.ErrorCode;
import unnamed.ErrorResponse;
import unnamed.GameStoragePreference;
import unnamed.GetJackpotDataRequest;
import unnamed.HubMethod;
import unnamed.MenuDataRequest;
import unnamed.Observable;
import unnamed.ObservableComponent;
import unnamed.PreferenceStore;
import unnamed.ResponseMessages;
import unnamed.ResultError;
import unnamed.ServiceLocator;
import unnamed.SkinPreference;
import unnamed.SkinsRequest;

/** The rules the core rests on: readiness, error mapping, hub call equality, the database, the preference stores. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /**
     * Uses Component, Manager and Recorder below; heard entries read "ready" or "ready CODE" for
     * errors.
     */
    @Test
    public void readinessReachesListenersAndDependentsOnlyOnRealChanges() {
        Component skins = new Component();
        skins.initialize();
        // A second initialize throws, and checkReady throws while the component is not ready.
        assertThrows(IllegalStateException.class, skins::initialize);
        assertThrows(IllegalStateException.class, skins::ready);

        // A listener hears the current state at once, and subscribing starts a component that isn't ready.
        Recorder screen = new Recorder();
        skins.addListener(screen);
        // Adding the same listener again changes nothing: it hears the state only once and starts
        // no second load.
        skins.addListener(screen);
        assertEquals(List.of("false"), screen.heard);
        assertEquals(1, skins.loads);
        // "Not ready" twice in a row is dropped; "ready" always goes out.
        skins.set(false);
        skins.set(true);
        skins.set(true);
        skins.set(false);
        skins.set(false);
        ResultError error = new ResultError(ErrorCode.SOCKET_ERROR);
        skins.fail(error);
        assertEquals(List.of("false", "true", "true", "false", "false SOCKET_ERROR"), screen.heard);

        // A dependency already ready when the manager subscribes counts at the end of initialize.
        Component menu = new Component();
        menu.set(true);
        // menu is ready before the manager subscribes, so it is never loaded (0 loads), while
        // skins, not ready, is loaded a second time by the manager's subscription.
        Manager boot = new Manager(skins, menu);
        Recorder splash = new Recorder();
        boot.addListener(splash);
        boot.initialize();
        assertEquals(0, menu.loads);
        assertEquals(2, skins.loads);
        // Nothing is reported at initialize because skins is still not ready.
        assertEquals(List.of(), boot.changes);
        skins.set(true);
        skins.set(true);
        // onReadyChanged fires only when the combined state of the dependencies changes, so the
        // second set(true) adds nothing.
        assertEquals(List.of(true), boot.changes);
        // Dependencies ready are not enough: the manager is ready once it says so itself.
        assertFalse(boot.ready());
        boot.set(true);
        assertTrue(boot.ready());
        // One dependency falling back to not ready reports false and also clears the manager's own
        // readiness.
        menu.set(false);
        assertEquals(List.of(true, false), boot.changes);
        assertFalse(boot.ready());

        // Errors are passed on from the dependencies only.
        skins.fail(error);
        // An error from a component the manager does not depend on is not passed to its listeners.
        boot.onLoadError(new Component(), false, new ResultError(ErrorCode.NOT_FOUND));
        // The SOCKET_ERROR from skins reaches splash with ready true, the last state splash heard
        // from the manager, even though menu has since become not ready.
        assertEquals(List.of("false", "true", "true SOCKET_ERROR"), splash.heard);
    }

    @Test
    public void errorsMapFromStatusCodesToTheTextsShown() {
        assertEquals(ErrorCode.STATUS_OK, ResultError.fromStatusCode(200).getErrorCode());
        assertEquals(ErrorCode.BAD_REQUEST, ResultError.fromStatusCode(400).getErrorCode());
        assertEquals(ErrorCode.UNAUTHORIZED, ResultError.fromStatusCode(401).getErrorCode());
        assertEquals(ErrorCode.FORBIDDEN, ResultError.fromStatusCode(403).getErrorCode());
        assertEquals(ErrorCode.NOT_FOUND, ResultError.fromStatusCode(404).getErrorCode());
        // Any status without its own mapping, here a server error 500 and a redirect 302, becomes
        // MISSING_RESPONSE.
        assertEquals(ErrorCode.MISSING_RESPONSE, ResultError.fromStatusCode(500).getErrorCode());
        assertEquals(ErrorCode.MISSING_RESPONSE, ResultError.fromStatusCode(302).getErrorCode());

        assertEquals("Not found.", text(ResultError.fromStatusCode(404)));
        assertEquals("Access denied.", text(ResultError.fromStatusCode(403)));
        // 503 also maps to MISSING_RESPONSE, so it shows that code's text.
        assertEquals("The server sent no response.", text(ResultError.fromStatusCode(503)));
        assertEquals("Unexpected server response.", text(new ResultError(ErrorCode.UNEXPECTED_RESPONSE)));
        assertEquals("Your session has expired.", text(new ResultError(ErrorCode.SESSION_EXPIRED)));
        assertEquals("A secure connection could not be made.", text(new ResultError(ErrorCode.SSL_ERROR)));
        assertEquals("No internet connection.", text(new ResultError(ErrorCode.SOCKET_ERROR)));
        // SOCKET_ERROR and UNKNOWN_HOST share one text.
        assertEquals("No internet connection.", text(new ResultError(ErrorCode.UNKNOWN_HOST)));
        assertEquals("Unknown error.", text(new ResultError(ErrorCode.UNKNOWN_ERROR)));
        assertEquals("Missing Skin id", text(new ResultError(ErrorCode.SKIN_ID_NOT_SET)));
        // Codes without a text show their name.
        assertEquals("RESTART_NEEDED", text(new ResultError(ErrorCode.RESTART_NEEDED)));

        // A server's error answer has no code of the app's own and shows the server's code and message.
        ResultError server = new ResultError(new ErrorResponse(true, 15L, "Your password has expired."));
        // Built from the server's ErrorResponse, the error carries no ErrorCode; its text joins
        // the server's code and message, for example 15 and the message give "15: Your password
        // has expired.".
        assertFalse(server.hasErrorCode());
        assertEquals("15: Your password has expired.", text(server));
    }

    @Test
    public void hubCallsAreEqualBySameCallbackMethodAndArguments() {
        // Ignored does not override equals, so these two callbacks are unequal and call equality
        // depends on passing the same callback object.
        Callback<Object> lobby = new Ignored();
        Callback<Object> jackpots = new Ignored();
        // The raw cast lets one Callback<Object> stand for whatever callback type each request
        // takes.
        HubMethod<?> menu = new MenuDataRequest((Callback) lobby);

        assertEquals(menu, new MenuDataRequest((Callback) lobby));
        assertEquals(menu.hashCode(), new MenuDataRequest((Callback) lobby).hashCode());
        assertNotEquals(menu, new MenuDataRequest((Callback) jackpots));
        // The same callback with a different request type is not equal.
        assertNotEquals(menu, new SkinsRequest((Callback) lobby));
        assertEquals(new GetJackpotDataRequest(true, (Callback) jackpots), new GetJackpotDataRequest(true, (Callback) jackpots));
        // The same type and callback with a different argument is not equal.
        assertNotEquals(new GetJackpotDataRequest(true, (Callback) jackpots), new GetJackpotDataRequest(false, (Callback) jackpots));

        // The connection queues calls in an ArraySet: a repeated call is sent once.
        Set<HubMethod> queue = new ArraySet<>();
        // ArraySet dedups through equals and hashCode: of these four adds, the second and fourth
        // equal an earlier entry, leaving 2.
        queue.add(menu);
        queue.add(new MenuDataRequest((Callback) lobby));
        queue.add(new GetJackpotDataRequest(false, (Callback) jackpots));
        queue.add(new GetJackpotDataRequest(false, (Callback) jackpots));
        assertEquals(2, queue.size());

        // On the wire a call is its hub, method and arguments only.
        assertEquals(JsonParser.parseString("{\"hub\":\"lobbyhub\",\"method\":\"getJackpotData\",\"arguments\":[true]}"),
                JsonParser.parseString(new Gson().toJson(new GetJackpotDataRequest(true, (Callback) jackpots))));
    }

    @Test
    public void entitiesRoundTripThroughDaoSession() {
        // Opens a database file named "rules.db" in Robolectric's application through the
        // generated DevOpenHelper.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "rules.db", null).getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();

        SearchDataDao searches = session.getSearchDataDao();
        // A null id lets insert assign the key and write it back into the object, which the
        // assertions then check.
        SearchData game = new SearchData(null, new Date(1000), 1, "1002-1-0", null, null, "Golden Reels");
        // A category row carries an integer id and a colour instead of a string id; 0xff3366cc is
        // a negative int and must come back unchanged.
        SearchData category = new SearchData(null, new Date(2000), 2, null, 7, 0xff3366cc, "Slots");
        searches.insert(game);
        searches.insert(category);
        assertNotNull(game.getId());
        assertNotEquals(game.getId(), category.getId());
        // Clearing the session's object cache forces the queries below to read rows from the
        // database instead of returning the inserted objects.
        session.clear();
        // Ordering by timestamp descending puts the category, at 2000, before the game, at 1000.
        List<SearchData> newestFirst = searches.queryBuilder().orderDesc(SearchDataDao.Properties.Timestamp).list();
        assertEquals(2, newestFirst.size());
        SearchData read = newestFirst.get(0);
        assertEquals(category.getId(), read.getId());
        assertEquals(new Date(2000), read.getTimestamp());
        assertEquals(2, read.getType());
        assertNull(read.getStringId());
        assertEquals(Integer.valueOf(7), read.getIntegerId());
        assertEquals(Integer.valueOf(0xff3366cc), read.getColor());
        assertEquals("Slots", read.getTitle());
        List<SearchData> games = searches.queryBuilder().where(SearchDataDao.Properties.Type.eq(1)).list();
        assertEquals("1002-1-0", games.get(0).getStringId());
        assertNull(games.get(0).getIntegerId());

        // Cached games are keyed by their uid: writing one again replaces it; a null flag stays null.
        CachedGameDao cached = session.getCachedGameDao();
        // Two writes with the same uid keep one row holding the later values, so with the second
        // uid the count is 2.
        cached.insertOrReplace(new CachedGame("1002-1-0", new Date(5000), null));
        cached.insertOrReplace(new CachedGame("1002-1-0", new Date(6000), true));
        cached.insert(new CachedGame("1003-1-0", new Date(7000), null));
        assertEquals(2, cached.count());
        session.clear();
        CachedGame golden = cached.load("1002-1-0");
        assertEquals(new Date(6000), golden.getTimestamp());
        assertEquals(Boolean.TRUE, golden.getAccessed());
        assertNull(cached.load("1003-1-0").getAccessed());
        // The session hands out one object per row until it is cleared.
        assertSame(golden, cached.load("1002-1-0"));
        golden.setAccessed(false);
        // update writes the changed flag, and the reread after clear gets a new object holding
        // FALSE.
        cached.update(golden);
        session.clear();
        CachedGame reread = cached.load("1002-1-0");
        assertNotSame(golden, reread);
        assertEquals(Boolean.FALSE, reread.getAccessed());
        cached.deleteByKey("1002-1-0");
        // After deleteByKey, load returns null and only the other row remains.
        assertNull(cached.load("1002-1-0"));
        assertEquals(1, cached.count());
    }

    @Test
    public void preferenceStoresKeepTypedValuesPerStore() {
        Application app = RuntimeEnvironment.getApplication();
        // Each ServiceLocator built on the same application reaches the same stored values.
        PreferenceStore<SkinPreference> language = new ServiceLocator(app).getLanguageService();
        language.putInt(SkinPreference.SKIN_ID, 2);
        language.putString(SkinPreference.LANGUAGE, "German");

        // A later start reads them back through a new locator; they live in the "Language" file under the key names.
        PreferenceStore<SkinPreference> again = new ServiceLocator(app).getLanguageService();
        assertEquals(2, again.getInt(SkinPreference.SKIN_ID, -1));
        assertEquals("German", again.getString(SkinPreference.LANGUAGE, null));
        assertEquals("German", app.getSharedPreferences("Language", Context.MODE_PRIVATE).getString("LANGUAGE", null));
        // The value is in the "Language" file only, not in the "Settings" file.
        assertFalse(app.getSharedPreferences("Settings", Context.MODE_PRIVATE).contains("LANGUAGE"));

        // A key is read and written only with its own type.
        assertThrows(IllegalArgumentException.class, () -> again.getString(SkinPreference.SKIN_ID, null));
        assertThrows(IllegalArgumentException.class, () -> again.putInt(SkinPreference.LANGUAGE, 1));

        // Removing through one store is seen through the other, since both read the same file.
        again.remove(SkinPreference.SKIN_ID);
        assertEquals(-1, language.getInt(SkinPreference.SKIN_ID, -1));
        // A name no key has any more (the old game list) is removed by name.
        PreferenceStore<GameStoragePreference> prefetch = new ServiceLocator(app).getPrefetchService();
        // commit writes synchronously, so the raw key exists before removeKey runs; removeKey
        // takes a plain string where the typed methods take enum keys.
        app.getSharedPreferences("Prefetch", Context.MODE_PRIVATE).edit().putString("GAME_UIDS", "1002-1-0").commit();
        prefetch.removeKey("GAME_UIDS");
        assertFalse(app.getSharedPreferences("Prefetch", Context.MODE_PRIVATE).contains("GAME_UIDS"));
    }

    /**
     * Gives the text the app shows for an error.
     */
    private static String text(ResultError error) {
        return ResponseMessages.getResponseMessage(error);
    }

    /**
     * Exposes ObservableComponent's protected hooks and counts load calls, so a test can see when
     * subscribing or initialize starts a load.
     */
    private static class Component extends ObservableComponent {
        int loads;

        @Override
        public void load() {
            loads++;
        }

        void set(boolean ready) {
            notifyUpdate(ready);
        }

        void fail(ResultError error) {
            notifyListeners(error);
        }

        void ready() {
            checkReady();
        }
    }

    /**
     * Records every onReadyChanged value; load does nothing, so only dependencies are loaded when
     * it runs.
     */
    private static class Manager extends DependencyManager {
        final List<Boolean> changes = new ArrayList<>();

        Manager(Observable... dependencies) {
            super(dependencies);
        }

        @Override
        protected void onReadyChanged(boolean ready) {
            changes.add(ready);
        }

        @Override
        public void load() {
        }

        void set(boolean ready) {
            notifyUpdate(ready);
        }

        boolean ready() {
            return isReady();
        }
    }

    /**
     * Records each notice as text: the ready flag, followed by the error code for errors.
     */
    private static class Recorder implements Observable.Listener {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onStateChanged(Observable observable, boolean ready) {
            heard.add(String.valueOf(ready));
        }

        @Override
        public void onLoadError(Observable observable, boolean ready, ResultError error) {
            heard.add(ready + " " + error.getErrorCode());
        }
    }

    /**
     * No-op callback with identity equality, used only to tell hub calls apart.
     */
    private static class Ignored implements Callback<Object> {
        @Override
        public void onSuccess(Object value) {
        }

        @Override
        public void onError(ResultError error) {
        }
    }
}
