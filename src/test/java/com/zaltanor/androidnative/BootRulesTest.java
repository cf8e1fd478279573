/*
 * Tests the skin choice of SkinManager and the readiness rules of TrackingListenerImpl by calling
 * them directly, with dynamic-proxy fakes in place of their collaborators. Each Fake keeps the
 * values written to it, the listeners added to it and a count of load calls. set and fail push a
 * readiness change or an error to those listeners. A single recorder listener collects the
 * manager's readiness states and error codes, and the assertions run against those. boot wires a
 * real SkinManager and the fakes into a boot manager, saves any skin passed in, subscribes the
 * recorder and then delivers the skin list. Because the fakes are instance fields, their values
 * carry over between boot calls within one test.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.zaltanor.androidnative.model.api.skins.Skin;
import com.zaltanor.androidnative.model.api.skins.Skins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.ConfigSource;
import unnamed.ErrorCode;
import unnamed.LobbyComponentProvider;
import unnamed.LobbyConnection;
import unnamed.LocationTracker;
import unnamed.MenuDataSource;
import unnamed.Observable;
import unnamed.PreferenceStore;
import unnamed.ResultError;
import unnamed.ServiceProvider;
import unnamed.SkinManager;
import unnamed.SkinPreference;
import unnamed.TrackingListenerImpl;

/** Issue 4: the skin choice (SkinManager, TrackingListenerImpl) and the boot manager's readiness, called directly. */
@RunWith(RobolectricTestRunner.class)
public class BootRulesTest {

    /**
     * Fields come in groups of four: skin id, language, culture name, localized name. This array
     * describes two skins, id 1 for English and id 2 for German.
     */
    private static final Object[] EN_DE = {1, "English", "EN-US", "English", 2, "German", "DE-DE", "Deutsch"};

    /**
     * A collaborator of the boot manager whose readiness the test sets: the connection (keeps the skin id it is given), the
     * configuration, the menu, the lobby components, the location tracker, and the service provider with its preference
     * stores (kept in a map, so the app's own boot in the same process does not touch them).
     */
    private static final class Fake implements InvocationHandler {
        final Map<Object, Object> values = new HashMap<>();
        final List<Observable.Listener> listeners = new ArrayList<>();
        final Object proxy;
        boolean ready;
        int loads;

        /**
         * One proxy can implement several interfaces; settings uses this to act as both the
         * service provider and its preference stores.
         */
        Fake(Class<?>... types) {
            proxy = Proxy.newProxyInstance(getClass().getClassLoader(), types, this);
        }

        <T> T as(Class<T> type) {
            return type.cast(proxy);
        }

        void set(boolean ready) {
            this.ready = ready;
            // Listeners are notified from a copy, so a listener can remove itself during the
            // callback without a ConcurrentModificationException.
            for (Observable.Listener listener : new ArrayList<>(listeners)) {
                listener.onStateChanged((Observable) proxy, ready);
            }
        }

        void fail(ErrorCode code) {
            for (Observable.Listener listener : new ArrayList<>(listeners)) {
                listener.onLoadError((Observable) proxy, false, new ResultError(code));
            }
        }

        @Override
        public Object invoke(Object self, Method method, Object[] args) {
            String name = method.getName();
            switch (name) {
                case "equals":
                    // Identity equality and hash code let the proxy be used as a map key and be
                    // removed from listener lists.
                    return self == args[0];
                case "hashCode":
                    return System.identityHashCode(self);
                case "toString":
                    return "fake";
                case "load":
                    loads++;
                    return null;
                case "removeListener":
                    listeners.remove(args[0]);
                    return null;
                case "addListener":
                    // Only a proxy that implements Observable accepts listeners. A new listener is
                    // told the current readiness at once, so it does not have to wait for the next
                    // set call.
                    if (self instanceof Observable) {
                        listeners.add((Observable.Listener) args[0]);
                        ((Observable.Listener) args[0]).onStateChanged((Observable) self, ready);
                    }
                    return null;
                case "setSkinId":
                    // The skin id passed to the connection is stored under the key "setSkinId",
                    // which is the key the assertions check.
                    values.put(name, args[0]);
                    return null;
                default:
            }
            if (method.getReturnType() == PreferenceStore.class) {
                // Returning the proxy itself makes any store that the provider hands out share
                // this one values map.
                return self;
            }
            if (name.startsWith("put")) {
                values.put(args[0], args[1]);
                return null;
            }
            if (name.startsWith("get") && args != null && args.length == 2) {
                // A two-argument get works as a read with a default, for example getting SKIN_ID
                // with a default returns the saved id or that default.
                return values.getOrDefault(args[0], args[1]);
            }
            Class<?> type = method.getReturnType();
            // Primitive return types get false or zero, because a proxy that returns null for a
            // primitive makes the caller throw NullPointerException.
            return type == boolean.class ? (Object) Boolean.FALSE : type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : null;
        }
    }

    private final Fake connection = new Fake(LobbyConnection.class);
    private final Fake config = new Fake(ConfigSource.class);
    private final Fake menu = new Fake(MenuDataSource.class);
    private final Fake components = new Fake(LobbyComponentProvider.class);
    private final Fake settings = new Fake(ServiceProvider.class, PreferenceStore.class);
    private final List<Boolean> states = new ArrayList<>();
    private final List<ErrorCode> errors = new ArrayList<>();
    private SkinManager skinManager;
    private final Observable.Listener recorder = new Observable.Listener() {
        @Override
        public void onStateChanged(Observable observable, boolean ready) {
            states.add(ready);
        }

        @Override
        public void onLoadError(Observable observable, boolean ready, ResultError error) {
            errors.add(error.getErrorCode());
        }
    };

    private static Skins skins(Object... fields) {
        StringBuilder json = new StringBuilder("{\"Skins\":[");
        for (int i = 0; i < fields.length; i += 4) {
            // With EN_DE this builds {"Skins":[{"SkinId":1,...},{"SkinId":2,...}]}. The argument
            // count must be a multiple of four or indexing runs past the end.
            json.append(i == 0 ? "" : ",").append(String.format("{\"SkinId\":%s,\"Language\":\"%s\",\"LanguageCultureName\":\"%s\","
                    + "\"LanguageLocalized\":\"%s\"}", fields[i], fields[i + 1], fields[i + 2], fields[i + 3]));
        }
        return new Gson().fromJson(json.append("]}").toString(), Skins.class);
    }

    private SkinManager skinManager(Skins skins) {
        SkinManager manager = new SkinManager(connection.as(LobbyConnection.class));
        // The recorder is added before the skins arrive, so errors raised while handling them are
        // recorded.
        manager.addListener(recorder);
        manager.onSuccess(skins);
        return manager;
    }

    /** A boot manager over the fakes and a real SkinManager, with the given saved skin; the skins (if any) arrive. */
    private TrackingListenerImpl boot(Integer savedSkinId, String savedLanguage, Object... skins) {
        // Without a saved id the settings map is left as it is, so values from an earlier boot in
        // the same test stay.
        if (savedSkinId != null) {
            settings.values.put(SkinPreference.SKIN_ID, savedSkinId);
            settings.values.put(SkinPreference.LANGUAGE, savedLanguage);
        }
        skinManager = new SkinManager(connection.as(LobbyConnection.class));
        TrackingListenerImpl boot = new TrackingListenerImpl(RuntimeEnvironment.getApplication(),
                connection.as(LobbyConnection.class), config.as(ConfigSource.class), menu.as(MenuDataSource.class), skinManager,
                settings.as(ServiceProvider.class), new Fake(LocationTracker.class).as(LocationTracker.class),
                components.as(LobbyComponentProvider.class));
        boot.initialize();
        boot.addListener(recorder);
        // Clears whatever was recorded while subscribing, so the state assertions see only later
        // changes.
        states.clear();
        if (skins.length > 0) {
            arrive(skins);
        }
        return boot;
    }

    private void arrive(Object... skins) {
        skinManager.onSuccess(skins(skins));
        // Idling runs any work the boot manager posted to the main looper in reaction to the
        // skins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void skinManagerKeepsTheFirstSupportedSkinPerLanguageAndPicksTheDeviceLanguage() {
        // The test expects only ids 1 and 2 to remain: 3 repeats English after 1, and 4 and 5 are
        // dropped. The kept entry keeps its culture name "en-us", yet an availability check with
        // "EN-US" must still match it.
        SkinManager manager = skinManager(skins(1, "English", "en-us", "English", 3, "English", "EN-US", "English",
                4, "Klingon", "TLH-QO", "Klingon", 5, "Spanish", "ES-MX", "Espanol", 2, "German", "DE-DE", "Deutsch"));
        Set<Integer> ids = new HashSet<>();
        for (Skin skin : manager.getSkins()) {
            ids.add(skin.getSkinId());
        }
        assertEquals(Set.of(1, 2), ids);
        assertEquals(1, manager.getSelectedSkinId());
        assertEquals("en-us", manager.getSelectedLanguage());
        assertTrue(manager.isSkinAvailable(1, "EN-US"));
        assertFalse(manager.isSkinAvailable(3, "EN-US"));
        // Skin 2 exists, but not with the English culture name, so the pair is not available.
        assertFalse(manager.isSkinAvailable(2, "EN-US"));

        // The default locale is saved and restored in finally so that later tests see the device's
        // own locale.
        Locale device = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            SkinManager german = skinManager(skins(EN_DE));
            assertEquals(2, german.getSelectedSkinId());
            assertEquals("DE-DE", german.getSelectedLanguage());
            Locale.setDefault(Locale.FRANCE);
            SkinManager french = skinManager(skins(EN_DE));
            // With no French skin in the list, the expected result is no selected id (-1) and no
            // language.
            assertEquals(-1, french.getSelectedSkinId());
            assertNull(french.getSelectedLanguage());
        } finally {
            Locale.setDefault(device);
        }

        // No list at all: MISSING_DATA, and no skin to choose.
        errors.clear();
        // Parsing "{}" gives a Skins object with no list at all.
        SkinManager none = skinManager(new Gson().fromJson("{}", Skins.class));
        assertEquals(List.of(ErrorCode.MISSING_DATA), errors);
        assertTrue(none.getSkins().isEmpty());
        assertEquals(-1, none.getSelectedSkinId());
    }

    @Test
    public void bootIsReadyOnlyWhenAllItsDependenciesAreAndSavesTheDeviceSkin() {
        // A hub call failing for want of a skin before the skin is chosen is not passed on.
        TrackingListenerImpl boot = boot(null, null);
        // The error arrives while no skin has been chosen, so the boot manager is expected to
        // swallow it.
        connection.fail(ErrorCode.SKIN_ID_NOT_SET);
        assertTrue(errors.isEmpty());
        arrive(EN_DE);
        // The device-language skin, id 1 for English, is expected to be passed to the connection
        // and saved along with its culture name.
        assertEquals(1, connection.values.get("setSkinId"));
        assertEquals(1, settings.values.get(SkinPreference.SKIN_ID));
        assertEquals("EN-US", settings.values.get(SkinPreference.LANGUAGE));

        connection.set(true);
        config.set(true);
        components.set(true);
        // Three of the four dependencies are ready, but the menu is not, so no ready state may be
        // reported.
        assertFalse(states.contains(true));
        // A failed dependency is reported and asked again on the next load.
        menu.fail(ErrorCode.MISSING_DATA);
        assertEquals(List.of(ErrorCode.MISSING_DATA), errors);
        int loads = menu.loads;
        boot.load();
        // Exactly one more load call on the menu shows that a new load asks the failed dependency
        // again.
        assertEquals(loads + 1, menu.loads);
        assertFalse(states.contains(true));
        menu.set(true);
        assertEquals(List.of(true), states);
        // Once booted it stays ready when a dependency drops.
        config.set(false);
        assertEquals(List.of(true), states);
    }

    @Test
    public void savedSkinIsKeptWhileOfferedElseTheDeviceSkinReplacesIt() {
        // The saved language is lower case, yet skin 2 is still expected to be kept and used.
        boot(2, "de-de", EN_DE);
        assertEquals(2, connection.values.get("setSkinId"));
        assertEquals(2, settings.values.get(SkinPreference.SKIN_ID));

        // Same language under another id: the device skin is saved and used, no restart.
        connection.values.clear();
        // Id 9 is not offered, but its language EN-US is, so the expected outcome is the English
        // skin, id 1, without a restart.
        boot(9, "EN-US", EN_DE);
        assertEquals(1, connection.values.get("setSkinId"));
        assertEquals(1, settings.values.get(SkinPreference.SKIN_ID));
        assertTrue(errors.isEmpty());

        // A saved language no longer offered: the device skin is saved and a restart is asked for.
        connection.values.clear();
        boot(7, "FR-FR", EN_DE);
        assertEquals(List.of(ErrorCode.RESTART_NEEDED), errors);
        assertEquals(1, settings.values.get(SkinPreference.SKIN_ID));
        assertEquals("EN-US", settings.values.get(SkinPreference.LANGUAGE));
        // No skin is passed to the connection while a restart is pending.
        assertFalse(connection.values.containsKey("setSkinId"));
    }

    @Test
    public void noSavedSkinAndNoneForTheDeviceLanguageReportsSkinIdNotSet() {
        // Only a German skin is offered and no skin is saved; the device language is expected not
        // to match it.
        TrackingListenerImpl boot = boot(null, null, 2, "German", "DE-DE", "Deutsch");
        assertEquals(List.of(ErrorCode.SKIN_ID_NOT_SET), errors);
        assertFalse(settings.values.containsKey(SkinPreference.SKIN_ID));
        assertFalse(connection.values.containsKey("setSkinId"));
        // Once the user has picked a skin, the next load uses it.
        settings.values.put(SkinPreference.SKIN_ID, 2);
        settings.values.put(SkinPreference.LANGUAGE, "DE-DE");
        // The next load reads the skin id and language from the settings map, which are now those
        // of skin 2.
        boot.load();
        assertEquals(2, connection.values.get("setSkinId"));
    }
}
