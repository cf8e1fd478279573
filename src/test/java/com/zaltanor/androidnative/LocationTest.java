/*
 * Tests what the boot report carries about location and network type, and that web pages open only
 * with a connection. Location fixes and the active network are set through Robolectric's shadow
 * LocationManager and ConnectivityManager before the lobby boots. The "Boot" analytics event's
 * attributes are then read. Two tests call the location sources directly to check the fallback to
 * the platform provider and a start while location is off.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.webkit.WebView;

import com.arrontech.androidnative.R;
import com.google.android.gms.common.ConnectionResult;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.menu.menuscreen.MenuScreenActivity;
import com.zaltanor.androidnative.mvp.webpage.WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AndroidLocationSource;
import unnamed.LocationFix;
import unnamed.LocationService;
import unnamed.PlayServicesLocationSource;

/** Job 32: the location goes with the boot report; the connection is checked where it matters. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The fix is dated ageMillis in the past on both clocks; elapsed milliseconds are times
     * 1,000,000 to give nanoseconds, so 60000 makes the fix one minute old.
     */
    private static void gpsFix(double latitude, double longitude, long ageMillis) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis() - ageMillis);
        fix.setElapsedRealtimeNanos((SystemClock.elapsedRealtime() - ageMillis) * 1000000);
        shadowOf(locations()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static void network(NetworkInfo info) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(info);
    }

    private static Map<String, Object> boot() {
        // Counting events first makes custom look only at events from this boot.
        int before = com.crashlytics.android.answers.Answers.getInstance().getEvents().size();
        AppDriver.launch(LobbyActivity.class);
        AppDriver.waitFor(() -> AnalyticsTest.custom(before, "Boot") != null);
        return AnalyticsTest.custom(before, "Boot");
    }

    @Test
    public void gpsFixAndWifiGoWithTheBootReport() {
        gpsFix(47.5, 19.04, 60000);
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Map<String, Object> boot = boot();
        assertEquals("47.5, 19.04", boot.get("Geolocation"));
        assertEquals("WIFI", boot.get("Network Type"));
        // Once the boot is reported the location is no longer followed.
        AppDriver.run(500);
        // No location update listeners may stay registered after the report.
        assertTrue(shadowOf(locations()).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aFixOlderThanAnHourIsNotUsed() {
        // 61 minutes old, just past an hour, so this fix must not be reported.
        gpsFix(47.5, 19.04, 61 * 60000);
        Map<String, Object> boot = boot();
        assertNotEquals("47.5, 19.04", boot.get("Geolocation"));
        // With no network set, the shadow's default active network is expected to report as
        // CELLULAR.
        assertEquals("CELLULAR", boot.get("Network Type"));
    }

    @Test
    public void thePlatformProviderTakesOverWhenPlayServicesFail() {
        gpsFix(47.5, 19.04, 60000);
        LocationService service = new LocationService(RuntimeEnvironment.getApplication());
        List<LocationFix> fixes = new ArrayList<>();
        service.addListener(fixes::add);
        // With SERVICE_MISSING, the platform source must deliver the GPS last-known fix to the
        // listener at once, exactly one fix.
        new PlayServicesLocationSource(service).onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        assertEquals(1, fixes.size());
        assertEquals(47.5, fixes.get(0).getLatitude(), 0);
    }

    @Test
    public void aPlatformSourceStartsWhileNoProviderIsOn() {
        // The user has turned the location off.
        shadowOf(locations()).setLocationEnabled(false);
        AndroidLocationSource source = new AndroidLocationSource(new LocationService(RuntimeEnvironment.getApplication()), true);
        // initialize must succeed with location off, and the start that follows must not throw.
        assertTrue(source.initialize(RuntimeEnvironment.getApplication()));
        // Nothing to follow yet, and no failure.
        source.start();
    }

    /** Opens Help from the menu (a web page on the server). */
    private static void openHelp() {
        AppDriver.click(R.id.menu_btn);
        AppDriver.follow(MenuScreenActivity.class);
        AppDriver.clickRow(AppDriver.view(R.id.menu_screen_listview), "Help");
        AppDriver.run(300);
    }

    @Test
    public void webPagesOpenOnlyWithAConnection() {
        LobbyActivity lobby = AppDriver.launch(LobbyActivity.class);
        AppDriver.waitFor(() -> AppDriver.texts(lobby).contains("Golden Reels"));
        // null leaves no active network at all.
        network(null);
        openHelp();
        // Offline the page closes at once without loading anything.
        assertTrue(String.valueOf(AppDriver.current()), AppDriver.current() instanceof MenuScreenActivity);
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        AppDriver.back();
        openHelp();
        WebPageActivity help = AppDriver.follow(WebPageActivity.class);
        String loaded = shadowOf((WebView) help.findViewById(R.id.webpage_webview)).getLastLoadedUrl();
        // Only the start of the URL is compared, so anything the app appends after the page path
        // is allowed.
        assertTrue(loaded, loaded.startsWith(AppDriver.server().getBaseUrl() + "/pages/help.html"));
    }
}
