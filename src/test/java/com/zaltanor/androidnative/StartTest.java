/*
 * Boots the app through AppDriver into a LobbyActivity and waits until its texts include "Golden
 * Reels" before reading them, so the checks run against the loaded lobby and not a half-built
 * screen.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 1: the launcher opens the splash, the boot picks the skin and the lobby opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherBootsIntoTheLobby() {
        LobbyActivity lobby = AppDriver.launch(LobbyActivity.class);
        AppDriver.waitFor(() -> AppDriver.texts(lobby).contains("Golden Reels"));
        List<String> texts = AppDriver.texts(lobby);
        assertTrue(texts.toString(), texts.containsAll(List.of("Popular Games", "Slots", "Log in", "Home")));
        List<String> calls = AppDriver.server().getCalls();
        assertEquals("getSkins", calls.get(0));
        assertTrue(calls.toString(), calls.containsAll(List.of("setConnectionDataWithAPILevel", "getMenuData", "getLobbyComponents")));
    }
}
