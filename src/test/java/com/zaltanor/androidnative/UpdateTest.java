package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.net.Uri;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.AnswersEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import unnamed.AppContainer;
import unnamed.UpdatePresenter;

/** Job 30: a newer version in the configuration is downloaded and offered for installation. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private static File apk(String version) {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "updates/lobby-" + version + ".apk");
    }

    private static Intent installed;

    /**
     * The field is static and outlives a test, so it is reset here or a previous test's install
     * intent would be returned.
     */
    @Before
    public void noInstallYet() {
        installed = null;
    }

    /** The install request the app made (the system's package installer is not there), or null. */
    private static Intent installIntent() {
        // getNextStartedActivity removes each intent it returns, so this loop drains the queue.
        // Keeping the last ACTION_VIEW intent in installed lets a later call return it again after
        // the queue is empty.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                installed = next;
            }
        }
        return installed;
    }

    private static Dialog waitForDialog(String text) {
        // Waits until a dialog is up and holds a view with this exact text; a dialog showing other
        // text does not end the wait.
        AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.withText(AppDriver.dialog().getWindow().getDecorView(), text) != null);
        return AppDriver.dialog();
    }

    private static void press(Dialog dialog, String button) {
        AppDriver.click(AppDriver.withText(dialog.getWindow().getDecorView(), button));
    }

    /** The last "Upgrade" analytics event sent since the given count. */
    private static AnswersEvent<?> upgradeEvent(int from) {
        List<AnswersEvent<?>> events = Answers.getInstance().getEvents();
        AnswersEvent<?> found = null;
        // Only events from index from onward are searched, and the last match wins, so with two
        // Upgrade events the later one is returned; with none the result is null.
        for (AnswersEvent<?> event : events.subList(from, events.size())) {
            if (event instanceof CustomEvent && "Upgrade".equals(((CustomEvent) event).getCustomType())) {
                found = event;
            }
        }
        return found;
    }

    @Test
    public void newerVersionIsDownloadedAndInstalledThroughTheFileProvider() {
        AppDriver.server().setLatestVersion("18.13.0.1");
        // 10240 MB of storage, 500 MB of it free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2621440, 128000, 128000);
        int before = Answers.getInstance().getEvents().size();
        AppDriver.launch(LobbyActivity.class);
        Dialog prompt = waitForDialog("A new version of the app is ready to install.");
        // The file already exists when the prompt is up, so the download ends before the user is
        // asked.
        assertTrue(apk("18.13.0.1").isFile());
        press(prompt, "Install");

        Intent install = installIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.arrontech.androidnative.FileProvider/updates/lobby-18.13.0.1.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        AnswersEvent<?> event = upgradeEvent(before);
        assertEquals("TRUE", event.getCustomAttributes().get("Upgrade Message Response"));
        assertEquals("18.13.0.1", event.getCustomAttributes().get("Upgrade Version"));
        // 500mb follows from the registered stats: 128000 available blocks of 4096 bytes, the
        // shadow's block size, are 524288000 bytes, which is 500 MB.
        assertEquals("500mb", event.getCustomAttributes().get("Available Disk Space"));
    }

    @Test
    public void cancelledPromptInstallsNothing() {
        AppDriver.server().setLatestVersion("18.12.1");
        int before = Answers.getInstance().getEvents().size();
        LobbyActivity lobby = AppDriver.launch(LobbyActivity.class);
        // This version is offered with an "Update available" dialog, and Cancel is its dismiss
        // button.
        press(waitForDialog("Update available"), "Cancel");
        assertNull(AppDriver.dialog());
        assertNull(installIntent());
        assertEquals("FALSE", upgradeEvent(before).getCustomAttributes().get("Upgrade Message Response"));
        // Cancel leaves the launched lobby instance as the current activity; nothing else was
        // started over it.
        assertTrue(lobby == AppDriver.current());
    }

    @Test
    public void requiredUpdateCannotBeDismissedAndInstallsOnUpgrade() {
        AppDriver.server().setLatestVersion("19.0.0.1");
        // Adding a minimum_ver makes the app show the required-upgrade dialog in place of the
        // optional prompt, and the next lines check that it cannot be cancelled.
        AppDriver.server().config().getAsJsonObject("version_info").addProperty("minimum_ver", "19.0.0.0");
        AppDriver.launch(LobbyActivity.class);
        Dialog force = waitForDialog("A new version of the app is required to continue. Please upgrade.");
        assertFalse(shadowOf(force).isCancelable());
        // The download ends while the dialog waits for an answer (here it ended first, so its end
        // is reported again): the dialog is not shown a second time.
        AppDriver.waitFor(() -> apk("19.0.0.1").isFile());
        ((UpdatePresenter) AppContainer.getUpdateManager()).onComplete(null, Uri.fromFile(apk("19.0.0.1")).toString(), null);
        // Lets posted work run, so a second show caused by the repeated onComplete would already
        // be counted when the shown dialogs are read.
        AppDriver.run(100);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        press(force, "Upgrade");
        // The install intent can arrive after the click is handled, so this polls installIntent,
        // which also stores it in installed for the next line.
        AppDriver.waitFor(() -> installIntent() != null);
        assertEquals("content://com.arrontech.androidnative.FileProvider/updates/lobby-19.0.0.1.apk", installed.getDataString());
    }

    @Test
    public void sameVersionDownloadsNothing() {
        // No latest version is set, so the server's default configuration is used.
        LobbyActivity lobby = AppDriver.launch(LobbyActivity.class);
        AppDriver.waitFor(() -> AppDriver.texts(lobby).contains("Golden Reels"));
        // Runs 1.5 seconds more after the lobby has loaded, giving an update check time to act
        // before the absence of a dialog and of the 18.12.0.1791 APK is asserted.
        AppDriver.run(1500);
        assertNull(AppDriver.dialog());
        assertFalse(apk("18.12.0.1791").exists());
    }

    @Test
    public void versionInfoWithAnEmptyFieldStillOpensTheLobbyWithAnError() {
        // Only the download address is emptied; the rest of version_info stays as the server
        // serves it.
        AppDriver.server().config().getAsJsonObject("version_info").addProperty("latest_ver_url", "");
        AppDriver.launch(LobbyActivity.class);
        // The update check failed: the lobby says so.
        waitForDialog("Something went wrong. Please try again.");
    }
}
