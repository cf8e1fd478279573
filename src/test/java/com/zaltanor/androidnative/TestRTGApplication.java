package com.zaltanor.androidnative;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.content.FileProvider;

import com.zaltanor.lobbyserver.LobbyServer;

import java.lang.reflect.Field;
import java.util.Map;

import unnamed.AppContainer;
import unnamed.ExternalPagesManager;

/**
 * The application under Robolectric (robolectric.properties): every test gets a fresh lobby server
 * stand-in (stopped at once while the system property lobby.down is true) and a fresh service
 * container (and login router), since Robolectric keeps static state between tests. It also plays the
 * device: bound services really start and the location permission is granted.
 */
public class TestRTGApplication extends RTGApplication {

    static LobbyServer server;

    @Override
    public void onCreate() {
        try {
            // The server of the previous test is stopped first, so servers don't pile up across
            // tests.
            if (server != null) {
                server.stop();
            }
            server = new LobbyServer().start(0);
            // The server is still created, then stopped, so the app's calls to it fail as against
            // an unreachable server.
            if (Boolean.getBoolean("lobby.down")) {
                server.stop();
            }
            Field instance = AppContainer.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // Clearing the static singleton makes the app build a new container bound to this
            // test's server.
            instance.set(null, null);
            // The login/sign-up router is a process-wide singleton listening to the old container.
            Field router = ExternalPagesManager.class.getDeclaredField("instance");
            router.setAccessible(true);
            router.set(null, null);
            // FileProvider keeps the roots it parsed per process; each test has its own files directories.
            Field roots = FileProvider.class.getDeclaredField("ROOTS_CACHE");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            // The device: bindService starts the app's own services (PrefetchService) as Android does,
            // and the user has allowed the location in the system settings.
            System.setProperty("robolectric.bindRealServices", "true");
            // The property and the permissions must be in place before super.onCreate boots the
            // app.
            shadowOf(this).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        } catch (Exception e) {
            // A missing field or denied access fails the test at startup, not later in some odd
            // state.
            throw new IllegalStateException(e);
        }
        // Runs last, so the app boots against the reset singletons and the fresh server.
        super.onCreate();
    }
}
