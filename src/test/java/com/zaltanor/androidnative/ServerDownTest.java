/*
 * Boots the splash screen while the "lobby.down" system property is set, from before the class's
 * tests until after them. The test checks that a failed Retry shows a new error dialog, then
 * starts a server and checks that Retry leads to the lobby.
 */
package com.zaltanor.androidnative;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.splash.SplashActivity;
import com.zaltanor.lobbyserver.LobbyServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1 with the server down: the splash shows the error dialog again on each failed Retry, and Retry boots once the server is back. */
@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {

    @BeforeClass
    public static void serverDown() {
        // Set before any test of this class runs, so the first boot fails.
        System.setProperty("lobby.down", "true");
    }

    @AfterClass
    public static void serverUp() {
        // System properties outlive the class; clearing this one keeps other test classes from
        // inheriting it.
        System.clearProperty("lobby.down");
    }

    @Test
    public void retryBootsOnceTheServerIsBack() throws Exception {
        AppDriver.launch(SplashActivity.class);
        AppDriver.waitFor(() -> AppDriver.dialog() != null);
        AlertDialog first = (AlertDialog) AppDriver.dialog();
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second dialog must be a new instance, proving Retry failed again instead of leaving
        // the first one open.
        AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.dialog() != first);
        AlertDialog dialog = (AlertDialog) AppDriver.dialog();

        // A server is started on LobbyServer.port() and stored in TestRTGApplication.server before
        // the second Retry.
        TestRTGApplication.server = new LobbyServer().start(LobbyServer.port());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.follow(LobbyActivity.class);
    }
}
