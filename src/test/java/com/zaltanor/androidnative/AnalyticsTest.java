/*
 * Runs the app through AppDriver and checks what reaches the Answers event list and the
 * Crashlytics kit. Each test first notes the size of the event list and then looks only at events
 * added after that index, through since and custom, so events from earlier tests or earlier steps
 * are ignored. Idling the main looper for 61 seconds moves the app's clock past a minute, which is
 * what makes the time attributes measurable. The tests cover the boot event, time spent on a
 * screen, session lengths, events logged directly, events turned off by server configuration, and
 * a crash on a worker thread.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.arrontech.androidnative.R;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.AnswersEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.menu.menuscreen.MenuScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.fabric.sdk.android.Fabric;
import unnamed.AppContainer;
import unnamed.SignupEvent;

/** Job 31: analytics events and crashes reach the Answers/Crashlytics kits. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** The events sent since the given count. */
    static List<AnswersEvent<?>> since(int from) {
        // from must lie between zero and the list's size, or subList throws.
        List<AnswersEvent<?>> events = Answers.getInstance().getEvents();
        // Copying gives callers a list that stays the same when more events are appended later.
        return new ArrayList<>(events.subList(from, events.size()));
    }

    /** The attributes of the first custom event of the given name sent since the given count, or null. */
    static Map<String, Object> custom(int from, String name) {
        for (AnswersEvent<?> event : since(from)) {
            // Calling equals on name rather than on the event's type also covers events with no
            // custom type.
            if (event instanceof CustomEvent && name.equals(((CustomEvent) event).getCustomType())) {
                return event.getCustomAttributes();
            }
        }
        // Null is what the waitFor conditions treat as "not sent yet".
        return null;
    }

    @Test
    public void bootAndScreensAreReported() {
        // The index is taken before launch, so the Boot event from this launch is the first one
        // that custom finds.
        int before = Answers.getInstance().getEvents().size();
        LobbyActivity lobby = AppDriver.launch(LobbyActivity.class);
        // Waiting for the lobby's text as well makes sure boot has finished before its attributes
        // are read.
        AppDriver.waitFor(() -> custom(before, "Boot") != null && AppDriver.texts(lobby).contains("Golden Reels"));
        Map<String, Object> boot = custom(before, "Boot");
        assertEquals("YES", boot.get("First Load"));
        assertEquals("YES", boot.get("Success"));
        assertEquals("1", boot.get("Skin Id"));
        assertEquals("No Error", boot.get("Error"));
        // Matching on the string form checks every event sent since launch, not only custom ones.
        assertTrue(since(before).toString(), since(before).toString().contains("contentName=SPLASH"));
        // Leaving a screen reports it with the time spent there, minutes included.
        int lobbyShown = Answers.getInstance().getEvents().size();
        // 61 seconds is just over a minute, so a time spent that drops whole minutes would fail
        // the check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AppDriver.click(R.id.menu_btn);
        AppDriver.follow(MenuScreenActivity.class);
        AppDriver.waitFor(() -> since(lobbyShown).toString().contains("contentName=GUEST_LOBBY"));
        for (AnswersEvent<?> event : since(lobbyShown)) {
            if (event.toString().contains("contentName=GUEST_LOBBY")) {
                // Every GUEST_LOBBY event must carry the full 61 seconds; if the attribute is
                // missing, seconds throws.
                assertTrue(event.toString(), seconds(event.getCustomAttributes(), "Time Spent") >= 61);
            }
        }
    }

    private static long seconds(Map<String, Object> attributes, String name) {
        // Going through Number accepts either an Integer or a Long value; a missing attribute
        // throws NullPointerException.
        return ((Number) attributes.get(name)).longValue();
    }

    /** A visit to the app and a player's log-in of a minute or more are reported with their whole length. */
    @Test
    public void sessionsOfAMinuteOrMoreKeepTheirMinutes() {
        LoginTest.loggedInLobby();
        // The first trip away and back comes before before is taken, so the Total Session found
        // below is the one that covers the 61 seconds.
        AppDriver.leaveAndReturn();
        int before = Answers.getInstance().getEvents().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AppDriver.leaveAndReturn();
        assertTrue(seconds(custom(before, "Total Session"), "Total Session Time") >= 61);
        AppDriver.click(R.id.menu_btn);
        AppDriver.follow(MenuScreenActivity.class);
        LoginTest.clickMenuItem("Log out");
        AppDriver.waitFor(() -> custom(before, "Login Session") != null);
        assertTrue(seconds(custom(before, "Login Session"), "Login Session Time") >= 61);
    }

    /** What an event is given is reported: a session's geolocation, a sign-up event with no target. */
    @Test
    public void eventsReportWhatTheyAreGiven() {
        AppDriver.launch(LobbyActivity.class);
        int before = Answers.getInstance().getEvents().size();
        // The geolocation string is expected back unchanged as the Geolocation attribute of the
        // Total Session event.
        AppContainer.getAnalytics().logEvent(5L, "47.5, 19.04", null);
        assertEquals("47.5, 19.04", custom(before, "Total Session").get("Geolocation"));
        SignupEvent signup = new SignupEvent();
        signup.screen = SignupEvent.SignupScreen.LOBBY;
        signup.action = SignupEvent.SignupAction.CLOSE_FORM;
        signup.send();
        assertTrue(since(before).toString(), since(before).toString().contains("method=CLOSE_FORM"));
    }

    @Test
    public void eventsStopWhenTheConfigurationTurnsThemOff() {
        // The configuration is changed before launch so that the app reads the disabled flag when
        // it boots.
        AppDriver.server().config().getAsJsonObject("analytics").getAsJsonObject("fabric_analytics").addProperty("enabled", false);
        LobbyActivity lobby = AppDriver.launch(LobbyActivity.class);
        AppDriver.waitFor(() -> AppDriver.texts(lobby).contains("Golden Reels"));
        int lobbyShown = Answers.getInstance().getEvents().size();
        AppDriver.click(R.id.menu_btn);
        AppDriver.follow(MenuScreenActivity.class);
        AppDriver.run(500);
        // Half a second after leaving the lobby, not a single event may have been added.
        assertEquals(List.of(), since(lobbyShown));
    }

    @Test
    public void anUncaughtCrashIsRecorded() throws InterruptedException {
        AppDriver.launch(LobbyActivity.class);
        Crashlytics crashlytics = Fabric.getKit(Crashlytics.class);
        assertNotNull(crashlytics);
        IllegalStateException crash = new IllegalStateException("worker failed");
        // The exception escapes the thread's run method uncaught, which is the case Crashlytics
        // must record.
        Thread worker = new Thread(() -> {
            throw crash;
        }, "app-worker");
        worker.start();
        // Joining waits until the thread has died, so the crash has been handled before it is
        // looked up.
        worker.join();
        assertTrue(crashlytics.getCrashes().contains(crash));
    }
}
