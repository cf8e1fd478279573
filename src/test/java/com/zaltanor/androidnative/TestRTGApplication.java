package com.zaltanor.androidnative;

import com.zaltanor.lobbyserver.LobbyServer;

import java.lang.reflect.Field;

import unnamed.AppContainer;

/**
 * The application under Robolectric (robolectric.properties): every test gets a fresh lobby server
 * stand-in (stopped at once while the system property lobby.down is true) and a fresh service
 * container, since Robolectric keeps static state between tests.
 */
public class TestRTGApplication extends RTGApplication {

    static LobbyServer server;

    @Override
    public void onCreate() {
        try {
            if (server != null) {
                server.stop();
            }
            server = new LobbyServer().start(0);
            if (Boolean.getBoolean("lobby.down")) {
                server.stop();
            }
            Field instance = AppContainer.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
