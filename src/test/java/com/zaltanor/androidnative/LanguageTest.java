/*
 * Tests language choice: the Settings route changes the skin and restarts the app, and a device
 * language that no skin matches opens the language screen with nothing chosen. The language list
 * is read from the adapter of the current screen's ListView, and choose clicks an entry through
 * that adapter. selectAndRestart installs a SecurityManager whose checkExit throws ExitRequested,
 * presses Select and treats that exception anywhere in the cause chain as the restart, then
 * restores the previous manager. assertRestart and assertSkin then check the started splash intent
 * and the skin id and language saved in the preference store.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.mvp.language.LanguageActivity;
import com.zaltanor.androidnative.mvp.menu.settings.SettingsActivity;
import com.zaltanor.androidnative.mvp.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppContainer;
import unnamed.PreferenceStore;
import unnamed.SkinPreference;

/** Job 2: a device language no skin matches asks for a language; Settings → Language changes it and restarts the app. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /** Stands for the app's System.exit(0) on restart: the exit is stopped here instead of ending the JVM. */
    private static final class ExitRequested extends SecurityException {
    }

    /**
     * Looked up on each call so it always reads the list of the screen now showing.
     */
    private static ListView list() {
        return AppDriver.view(R.id.languages_list);
    }

    private static List<String> languages() {
        // The adapter is set asynchronously, so reading waits for it first.
        AppDriver.waitFor(() -> list().getAdapter() != null);
        List<String> languages = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            languages.add((String) list().getAdapter().getItem(i));
        }
        return languages;
    }

    private static void choose(String language) {
        int position = languages().indexOf(language);
        // Clicks with a row view built by the adapter, using the position as the item id as well.
        list().performItemClick(list().getAdapter().getView(position, null, list()), position, position);
    }

    /** Presses Select and runs the app until it asks to exit; returns the activity that asked for the restart. */
    private static Activity selectAndRestart() {
        // Captured before the click so the caller can inspect what this activity started once the
        // exit is stopped.
        Activity language = AppDriver.current();
        SecurityManager previous = System.getSecurityManager();
        // Every permission check is allowed so that only exit is blocked and the later restore of
        // the previous manager is not refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkPermission(Permission permission, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitRequested();
            }
        });
        try {
            AppDriver.click(R.id.language_selection_button);
            // A condition that is never true keeps the app running until the exit exception ends
            // it; if waitFor returns or fails for another reason, the test fails.
            AppDriver.waitFor(() -> false);
            fail("no restart");
        } catch (RuntimeException e) {
            Throwable cause = e;
            // The exit may surface wrapped in other exceptions, so the cause chain is walked to
            // find it.
            while (cause != null && !(cause instanceof ExitRequested)) {
                cause = cause.getCause();
            }
            if (cause == null) {
                throw e;
            }
        } finally {
            // Restored in finally so the blocking manager does not outlive this call, whatever
            // happened.
            System.setSecurityManager(previous);
        }
        return language;
    }

    /** The restart asked for: the splash, on a cleared task. */
    private static void assertRestart(Activity activity) {
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash must be started with the clear-task flag set.
        assertNotEquals(0, splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    private static void assertSkin(int skinId, String language) {
        PreferenceStore<SkinPreference> store = AppContainer.getServiceProvider().getLanguageService();
        // The -1 and null defaults make a value that was never saved fail the assertion.
        assertEquals(skinId, store.getInt(SkinPreference.SKIN_ID, -1));
        assertEquals(language, store.getString(SkinPreference.LANGUAGE, null));
    }

    @Test
    public void settingsLanguageChangesTheSkinAndRestarts() {
        SettingsTest.openSettings();
        AppDriver.click(R.id.language);
        AppDriver.follow(LanguageActivity.class);
        // English, the language in use, is already checked and is saved as skin 1 with EN-US.
        assertEquals(List.of("English", "Deutsch"), languages());
        assertEquals(0, list().getCheckedItemPosition());
        assertSkin(1, "EN-US");

        // The language in use again: the screen closes, nothing restarts.
        AppDriver.click(R.id.language_selection_button);
        AppDriver.follow(SettingsActivity.class);

        AppDriver.click(R.id.language);
        AppDriver.follow(LanguageActivity.class);
        choose("Deutsch");
        assertRestart(selectAndRestart());
        assertSkin(2, "DE-DE");
    }

    /** No skin has the device's language (French): the splash opens the language choice, and the choice restarts the app. */
    @Test
    @Config(qualifiers = "fr-rFR")
    public void noMatchingSkinAsksForALanguage() {
        AppDriver.launch(LanguageActivity.class);
        assertEquals(List.of("English", "Deutsch"), languages());
        // With no matching skin nothing is checked, Select stays disabled, and lobby components
        // have not been requested.
        assertEquals(ListView.INVALID_POSITION, list().getCheckedItemPosition());
        assertFalse(AppDriver.view(R.id.language_selection_button).isEnabled());
        assertFalse(AppDriver.server().getCalls().contains("getLobbyComponents"));
        choose("English");
        assertTrue(AppDriver.view(R.id.language_selection_button).isEnabled());
        assertRestart(selectAndRestart());
        assertSkin(1, "EN-US");
    }
}
