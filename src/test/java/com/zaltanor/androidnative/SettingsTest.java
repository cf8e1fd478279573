/*
 * Walks the Settings screens reached through the Menu tab. openSettings is package-visible so
 * other tests can start there; up() sends the action bar's home item; size() sums file lengths
 * under a folder recursively. The single test checks the EULA dialog built from server HTML, that
 * a General switch is kept and reported once the screen is left by Up, and that the Cache screen's
 * space figure matches the folder size before optimizing.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.arrontech.androidnative.R;
import com.crashlytics.android.answers.AnswersEvent;
import com.crashlytics.android.answers.Answers;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.menu.settings.SettingsActivity;
import com.zaltanor.androidnative.mvp.menu.settings.cache.CacheSettingsActivity;
import com.zaltanor.androidnative.mvp.menu.settings.general.GeneralSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.util.List;
import java.util.Map;

/** Job 27: Settings with the EULA text, General settings and Cache settings, reached through the Menu tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Returns the Settings activity handed back by follow.
     */
    static SettingsActivity openSettings() {
        AppDriver.launch(LobbyActivity.class);
        MenuTest.openMenu();
        MenuTest.tap("Settings");
        return AppDriver.follow(SettingsActivity.class);
    }

    /** The action bar's Up button. */
    private static void up() {
        // android.R.id.home is the id Android gives the Up button; the short run then lets the
        // activity react.
        AppDriver.current().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        AppDriver.run(100);
    }

    private static long size(File file) {
        // A file counts its length and a folder 0, then each child is added; listFiles gives null
        // for a file or a missing path, which ends the recursion, so a missing folder measures 0.
        long size = file.isFile() ? file.length() : 0;
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            size += size(files[i]);
        }
        return size;
    }

    @Test
    public void settingsShowTheEulaAndTheGeneralAndCacheScreens() throws Exception {
        openSettings();
        assertTrue(AppDriver.texts(AppDriver.current()).containsAll(List.of("General", "Cache", "Language", "End User License Agreement")));

        // The EULA comes from the server as HTML and shows as text.
        AppDriver.waitFor(() -> {
            // The click is repeated on each poll, so the test still reaches the dialog if early
            // clicks show nothing.
            AppDriver.click(R.id.eula_text);
            return AppDriver.dialog() != null;
        });
        List<String> eula = AppDriver.texts(AppDriver.dialog().getWindow().getDecorView());
        // The second text in the dialog must begin with the EULA body, with the paragraph break
        // turned into two newlines.
        assertTrue(eula.toString(), eula.get(1).startsWith("End User Licence Agreement\n\nBy using this application you agree"));
        assertTrue(AppDriver.server().getCalls().contains("getEulaText"));
        AppDriver.dialog().dismiss();

        // General: the version, and the cellular switches kept across visits (a change is reported on Up).
        AppDriver.click(R.id.general);
        AppDriver.follow(GeneralSettingsActivity.class);
        assertEquals("Version 18.12.0.1791", AppDriver.<TextView>view(R.id.general_version).getText().toString());
        assertFalse(AppDriver.<CompoundButton>view(R.id.general_cellular_downloads).isChecked());
        // Counted before the toggle so only events sent afterwards are searched.
        int events = Answers.getInstance().getEvents().size();
        AppDriver.view(R.id.general_cellular_downloads).performClick();
        up();
        AppDriver.follow(SettingsActivity.class);
        List<AnswersEvent<?>> sent = Answers.getInstance().getEvents();
        // The first later event with a "Setting" key must carry exactly these two attributes;
        // orElseThrow fails the test when none was sent.
        assertEquals(Map.of("Setting", "ALLOW_CELLULAR_DOWNLOADS", "Setting Value", "ALLOW_CELLULAR_DOWNLOADS_ENABLED"),
                sent.subList(events, sent.size()).stream().filter(e -> e.getCustomAttributes().containsKey("Setting"))
                        .findFirst().orElseThrow().getCustomAttributes());
        AppDriver.click(R.id.general);
        AppDriver.follow(GeneralSettingsActivity.class);
        // Reopening shows the switch still on, so the choice was stored; the auto-download switch
        // stays off.
        assertTrue(AppDriver.<CompoundButton>view(R.id.general_cellular_downloads).isChecked());
        assertFalse(AppDriver.<CompoundButton>view(R.id.general_auto_download_updates).isChecked());
        AppDriver.back();

        // Cache: the space the cached games take, and the optimization.
        File games = new File(AppDriver.current().getExternalFilesDir(null), "cache/games");
        // Polls until the folder size stays the same across a 300 run, so background caching has
        // settled before the figure is compared.
        AppDriver.waitFor(() -> {
            long before = size(games);
            AppDriver.run(300);
            return before == size(games);
        });
        AppDriver.click(R.id.cache);
        AppDriver.follow(CacheSettingsActivity.class);
        long used = size(games);
        // Above 1024 bytes the figure is whole KB by integer division, otherwise bytes: 5000 gives
        // "4 KB", 1024 gives "1024 B". The screen's texts are joined with spaces and cut before "
        // Optimize".
        assertEquals("Space used by cached games " + (used > 1024 ? used / 1024 + " KB" : used + " B"),
                String.join(" ", AppDriver.texts(AppDriver.current())).split(" Optimize")[0]);
        AppDriver.click(R.id.optimize_cache);
        // Optimizing shows its confirmation at once and disables the button.
        assertNotNull(AppDriver.dialog());
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("The cache has been optimized."));
        assertFalse(AppDriver.view(R.id.optimize_cache).isEnabled());
    }
}
