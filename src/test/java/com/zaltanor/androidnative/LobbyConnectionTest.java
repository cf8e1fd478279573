/*
 * Tests how LobbyConnectionImpl batches hub method calls. Each test builds its own connection and
 * wraps its HubApi in a reflective proxy. The proxy logs every endpoint call into sent, and it can
 * hold back the next connect so the test answers that connect by hand. Requests go in through
 * invokeMethods with Result callbacks. The tests poll AppDriver.waitFor until the callbacks fire,
 * then compare the endpoint log, error codes and parsed values.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaltanor.androidnative.model.api.connection.BaseData;
import com.zaltanor.androidnative.model.api.game.JackpotData;
import com.zaltanor.androidnative.model.api.menu.MenuData;
import com.zaltanor.androidnative.model.api.skins.Skins;
import com.zaltanor.androidnative.model.cdn.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import unnamed.AppContainer;
import unnamed.Callback;
import unnamed.ConfigSource;
import unnamed.ErrorCode;
import unnamed.ErrorResponse;
import unnamed.ForgotPasswordRequest;
import unnamed.GetJackpotDataRequest;
import unnamed.Hub;
import unnamed.HubApi;
import unnamed.HubMethod;
import unnamed.LobbyConnection;
import unnamed.LobbyConnectionImpl;
import unnamed.MenuDataRequest;
import unnamed.Observable;
import unnamed.ResponseMessages;
import unnamed.ResultError;
import unnamed.SkinsRequest;

/**
 * The hub connection rules (core §7.2) through LobbyConnectionImpl built as the app builds it (AppModule:
 * new + initialize, requests injected by the app's graph) against the lobby server stand-in, and the
 * app's ConfigLoader. A connection of its own keeps the app's background boot traffic out of the
 * endpoint record; the record wraps the connection's real HubApi.
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyConnectionTest {

    /**
     * Pulls hub method names out of a request body's Gson JSON; for example "method":"getMenuData"
     * yields getMenuData, since \w+ stops at the closing quote.
     */
    private static final Pattern METHOD = Pattern.compile("\"method\":\"(\\w+)\"");

    /** Endpoint and hub methods of each request the connection sent: "connect [a, b]" or "invoke <id> [a]". */
    private final List<String> sent = new ArrayList<>();

    /** When set, the next connect goes nowhere and its callback is kept in held, for the test to answer. */
    private volatile boolean holdNextConnect;
    /**
     * The Retrofit callback that a held connect was given; the test later calls onFailure or
     * onResponse on it to end that connect as it chooses.
     */
    private volatile retrofit2.Callback<ResponseBody> held;

    /**
     * Builds the connection in the order the app uses, new then initialize, and only then swaps
     * requestFactory, so that real holds the initialized HubApi the proxy delegates to.
     */
    private LobbyConnectionImpl newConnection() {
        LobbyConnectionImpl connection = new LobbyConnectionImpl();
        connection.initialize();
        HubApi real = connection.requestFactory;
        connection.requestFactory = (HubApi) Proxy.newProxyInstance(HubApi.class.getClassLoader(), new Class<?>[]{HubApi.class},
                (proxy, method, args) -> {
                    List<String> names = new ArrayList<>();
                    // The last argument is read as the request body; serializing it and scanning
                    // for method names gives the batch's hub methods in order.
                    Matcher m = METHOD.matcher(new Gson().toJson(args[args.length - 1]));
                    while (m.find()) {
                        names.add(m.group(1));
                    }
                    // Locked because the connection may call the API off the test thread while the
                    // test reads the list through sent().
                    synchronized (sent) {
                        switch (method.getName()) {
                            case "connectAndInvoke": sent.add("connect " + names); break;
                            // args[0] is the connection id, so each invoke entry shows which
                            // connection a batch reused; idOf reads it back.
                            case "invokeConnection": sent.add("invoke " + args[0] + " " + names); break;
                            default: sent.add(method.getName());
                        }
                    }
                    // Holding returns a Call proxy that stores the first argument of any method
                    // called on it as held and returns null, so no request goes out; the flag is
                    // cleared so only one connect is held.
                    if (holdNextConnect && method.getName().equals("connectAndInvoke")) {
                        holdNextConnect = false;
                        return Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[]{Call.class}, (call, callMethod, callArgs) -> {
                            held = (retrofit2.Callback<ResponseBody>) callArgs[0];
                            return null;
                        });
                    }
                    try {
                        // Unwrapping InvocationTargetException makes the connection see the real
                        // HubApi's own exception, as if no proxy stood between them.
                        return method.invoke(real, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        return connection;
    }

    /**
     * Copies under the lock so an assertion reads a snapshot that later calls cannot change.
     */
    private List<String> sent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    /**
     * For "invoke abc [getMenuData]", splitting on spaces gives "abc" at index 1.
     */
    private static String idOf(String invoke) {
        return invoke.split(" ")[1];
    }

    @Test
    public void firstBatchConnectsLaterBatchesReuseItAndA404Reconnects() {
        LobbyConnectionImpl connection = newConnection();
        // Its listener records the latest ready flag the connection reports, whether from a state
        // change or a load error.
        Result<Object> readiness = new Result<>();
        connection.addListener(readiness.listener());
        List<BaseData> dropped = new ArrayList<>();
        // Collects each BaseData the connection passes to LobbyDataCallback; after the 404 exactly
        // one is expected, the same object getData returned.
        connection.addListener((LobbyConnection.LobbyDataCallback) dropped::add);

        // Without a skin only a lone getSkins may go; anything else fails at once, nothing sent.
        Result<MenuData> noSkin = new Result<>();
        connection.invokeMethods(new MenuDataRequest(noSkin));
        assertEquals(ErrorCode.SKIN_ID_NOT_SET, noSkin.error.getErrorCode());
        assertEquals("Missing Skin id", ResponseMessages.getResponseMessage(noSkin.error));
        assertTrue(sent().isEmpty());

        // The first batch opens the connection; calls made meanwhile wait, an equal one merged, and go
        // in one later batch behind the skin's connection data.
        Result<Skins> skins = new Result<>();
        connection.invokeMethods(new SkinsRequest(skins));
        // The skin id is set only after the skins request has opened the connection, so the menu
        // requests that follow must queue behind it.
        connection.setSkinId(1);
        Result<MenuData> menu = new Result<>();
        connection.invokeMethods(new MenuDataRequest(menu));
        // The same request twice: one getMenuData in the log and menu.calls of 1 show the equal
        // calls were merged.
        connection.invokeMethods(new MenuDataRequest(menu));
        AppDriver.waitFor(() -> menu.calls > 0 && readiness.ready);
        List<String> first = sent();
        // Exactly two requests: the connect carrying getSkins, then one invoke with
        // setConnectionDataWithAPILevel placed before the merged getMenuData.
        assertEquals(first.toString(), 2, first.size());
        assertEquals("connect [getSkins]", first.get(0));
        assertTrue(first.get(1), first.get(1).matches("invoke \\S+ \\[setConnectionDataWithAPILevel, getMenuData]"));
        assertEquals(1, skins.calls);
        assertEquals(1, menu.calls);
        assertEquals(AppDriver.server().data().getAsJsonArray("games").size(), menu.value.getGames().size());
        BaseData data = connection.getData();
        assertEquals(AppDriver.server().getBaseUrl() + "/cdn/config.json", data.getConfigUrl());

        // A later batch reuses the connection and its data: no connection data again.
        Result<MenuData> again = new Result<>();
        connection.invokeMethods(new MenuDataRequest(again));
        AppDriver.waitFor(() -> again.calls > 0);
        // The third request reuses the first invoke's connection id and carries no connection
        // data.
        assertEquals("invoke " + idOf(first.get(1)) + " [getMenuData]", sent().get(2));
        assertTrue(again.value != null);

        // The server forgets the connection: 404 fails the batch and resets the connection. It
        // forgets the app's own too, so the app's boot is let finish first.
        AppDriver.waitFor(() -> AppContainer.getConfigSource().getConfiguration() != null);
        AppDriver.server().expireConnections();
        Result<MenuData> expired = new Result<>();
        connection.invokeMethods(new MenuDataRequest(expired));
        AppDriver.waitFor(() -> expired.calls > 0);
        assertEquals(ErrorCode.NOT_FOUND, expired.error.getErrorCode());
        assertEquals(1, dropped.size());
        assertSame(data, dropped.get(0));
        assertTrue(!readiness.ready);

        // The next call opens a new connection, with the connection data first.
        Result<MenuData> reconnected = new Result<>();
        connection.invokeMethods(new MenuDataRequest(reconnected));
        AppDriver.waitFor(() -> reconnected.calls > 0 && readiness.ready);
        List<String> all = sent();
        // Five entries: the connect, two invokes, the invoke that got the 404, and the new connect
        // at index 4.
        assertEquals(all.toString(), 5, all.size());
        assertEquals("connect [setConnectionDataWithAPILevel, getMenuData]", all.get(4));
        assertTrue(reconnected.value != null);

        Result<MenuData> later = new Result<>();
        connection.invokeMethods(new MenuDataRequest(later));
        AppDriver.waitFor(() -> later.calls > 0);
        String invoke = sent().get(5);
        assertTrue(invoke, invoke.endsWith(" [getMenuData]"));
        // The follow-up invoke uses the new connection's id, not the expired one.
        assertNotEquals(idOf(first.get(1)), idOf(invoke));
    }

    @Test
    public void aTimedOutFirstBatchFailsItsCallsAndSendsTheQueuedOnes() {
        LobbyConnectionImpl connection = newConnection();
        connection.setSkinId(1);
        // Keeps the first connect in flight so the second request has to queue behind it.
        holdNextConnect = true;
        Result<MenuData> first = new Result<>();
        connection.invokeMethods(new MenuDataRequest(first));
        Result<MenuData> queued = new Result<>();
        connection.invokeMethods(new MenuDataRequest(queued));
        // A timeout on the held connect fails the first batch with SOCKET_ERROR; the queued
        // request must still be sent and get a value.
        held.onFailure(null, new SocketTimeoutException());
        AppDriver.waitFor(() -> queued.calls > 0);
        assertEquals(ErrorCode.SOCKET_ERROR, first.error.getErrorCode());
        assertTrue(queued.value != null);
    }

    @Test
    public void aFailedFirstBatchSendsItsQueueWhileAnotherThreadCalls() throws InterruptedException {
        LobbyConnectionImpl connection = newConnection();
        connection.setSkinId(1);
        holdNextConnect = true;
        Result<Skins> skins = new Result<>();
        connection.invokeMethods(new SkinsRequest(skins));
        Result<MenuData> queued = new Result<>();
        connection.invokeMethods(new MenuDataRequest(queued));
        // The server error arrives on one thread while another is inside invokeMethods.
        Thread failure = new Thread(() -> held.onResponse(null, Response.error(500, ResponseBody.create(null, ""))));
        Result<MenuData> meanwhile = new Result<>();
        CountDownLatch inside = new CountDownLatch(1);
        Thread caller = new Thread(() -> {
            // The caller holds the connection's monitor until skins has had its error and the
            // failure thread is BLOCKED; only then does it call invokeMethods, still holding the
            // lock.
            synchronized (connection) {
                inside.countDown();
                while (skins.calls == 0 || failure.getState() != Thread.State.BLOCKED) {
                    Thread.yield();
                }
                connection.invokeMethods(new MenuDataRequest(meanwhile));
            }
        });
        caller.setDaemon(true);
        failure.setDaemon(true);
        caller.start();
        inside.await();
        failure.start();
        // The joins time out after 5000 ms; a thread still alive after them is taken as a
        // deadlock.
        caller.join(5000);
        failure.join(5000);
        assertTrue("deadlocked", !caller.isAlive() && !failure.isAlive());
        AppDriver.waitFor(() -> queued.calls > 0 && meanwhile.calls > 0);
        // A 500 answer gives the first batch's call MISSING_RESPONSE.
        assertEquals(ErrorCode.MISSING_RESPONSE, skins.error.getErrorCode());
        assertTrue(queued.value != null && meanwhile.value != null);
    }

    @Test
    public void eachResultOfABatchReachesItsOwnCallback() {
        LobbyConnectionImpl connection = newConnection();
        connection.setSkinId(1);
        // The server answers getMenuData without its HasErrors field from now on.
        AppDriver.server().dropHasErrors("getMenuData");

        Result<ErrorResponse> refused = new Result<>();
        Result<MenuData> bare = new Result<>();
        Result<JackpotData> jackpots = new Result<>();
        Result<ErrorResponse> unknown = new Result<>();
        // Four calls in one batch, each with its own callback, so a result reaching the wrong
        // callback would show in the counts.
        connection.invokeMethods(new ForgotPasswordRequest("nobody", "nobody@example.com", refused),
                new MenuDataRequest(bare), new GetJackpotDataRequest(false, jackpots),
                new UnknownRequest(unknown));
        AppDriver.waitFor(() -> refused.calls > 0 && bare.calls > 0 && jackpots.calls > 0 && unknown.calls > 0);

        // HasErrors true: the server's code and message, shown as "code: message".
        assertTrue(!refused.error.hasErrorCode());
        // The error carries no app ErrorCode, only the server's code 7 and its message.
        assertEquals(Long.valueOf(7), refused.error.getResponse().getErrorCode());
        assertEquals("7: No account matches this username and e-mail address.", ResponseMessages.getResponseMessage(refused.error));
        // No HasErrors at all: UNEXPECTED_RESPONSE, though the answer carries the data.
        assertEquals(1, bare.calls);
        assertEquals(ErrorCode.UNEXPECTED_RESPONSE, bare.error.getErrorCode());
        assertNull(bare.value);
        // HasErrors false: parsed into the result class.
        assertEquals(1, jackpots.calls);
        assertTrue(jackpots.value != null);
        // The hub's Error entry: that error alone.
        assertEquals(1, unknown.calls);
        assertEquals("'getNothing' method could not be resolved.", unknown.error.getResponse().getMessage());
    }

    @Test
    public void configLoaderLoadsTheConfigurationAndReloadsIt() {
        // The app's own ConfigLoader, once the boot has given the connection a skin and its data.
        ConfigSource config = AppContainer.getConfigSource();
        // served is the server's live configuration object, so editing it changes what the next
        // load receives.
        JsonObject served = AppDriver.server().config();
        AppDriver.waitFor(() -> config.getConfiguration() != null);
        Configuration loaded = config.getConfiguration();
        assertEquals(served.getAsJsonObject("version_info").get("latest_ver").getAsString(),
                config.getVersionInfo().getLatestVersion());
        assertEquals(served.getAsJsonObject("native_pages_texts").get("about_us").getAsString(),
                config.getNativePagesTexts().getAboutUs());
        assertEquals(served.getAsJsonObject("game_config").get("game_path").getAsString(), config.getGameConfig().getGamePath());

        served.getAsJsonObject("native_pages_texts").addProperty("about_us", "About us, revised.");
        config.load();
        // load works in the background; a new Configuration object, not the same reference as
        // loaded, shows the reload finished.
        AppDriver.waitFor(() -> config.getConfiguration() != loaded);
        assertEquals("About us, revised.", config.getNativePagesTexts().getAboutUs());
    }

    /** A hub method the server does not know. */
    private static class UnknownRequest extends HubMethod<ErrorResponse> {
        UnknownRequest(Callback<ErrorResponse> callback) {
            // An empty argument list, and a method name the server cannot resolve.
            super(ErrorResponse.class, Hub.LOBBY, "getNothing", new ArrayList<>(), callback);
        }
    }

    /** Records what a request's callback, or a connection's readiness listener, receives. */
    private static class Result<T> implements Callback<T> {
        /**
         * Counts both successes and errors, so each test can check that a callback fired exactly
         * once; the fields are volatile because callbacks arrive on other threads.
         */
        volatile int calls;
        volatile T value;
        volatile ResultError error;
        volatile boolean ready;

        @Override
        public void onSuccess(T value) {
            this.value = value;
            calls++;
        }

        @Override
        public void onError(ResultError error) {
            this.error = error;
            calls++;
        }

        /**
         * Both listener methods store ready, so a load error records the new readiness just as a
         * state change does.
         */
        Observable.Listener listener() {
            return new Observable.Listener() {
                @Override
                public void onStateChanged(Observable observable, boolean ready) {
                    Result.this.ready = ready;
                }

                @Override
                public void onLoadError(Observable observable, boolean ready, ResultError error) {
                    Result.this.ready = ready;
                }
            };
        }
    }
}
