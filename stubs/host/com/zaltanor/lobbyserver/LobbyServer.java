/*
 * Stand-in for the outside program "lobby server": the casino back end the app talks to. A small
 * HTTP server on 127.0.0.1 speaking the SignalREST hub protocol (hub "lobbyhub"); it also plays the
 * casino CDN and web site: configuration JSON, images, game page, game resources for pre-caching,
 * external login page, cashier page and the APK of an app update.
 * Data come from lobby-data.json (beside this file; "{server}" in it becomes the base URL, games get
 * UniqueID "<GameID>-<MachID>-0" and image URLs, account fields get defaults); state lives as long
 * as one server run.
 * Port: system property "lobby.port" (default 18080); the configurator stand-in reads the same one.
 */
package com.zaltanor.lobbyserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Each request goes through handle, which routes by path; the two hub endpoints create or look up
 * a Conn and pass the invocations to invokeAll, which runs each in call, or in playerCall for
 * PLAYER_METHODS once login or loginWithToken has set the connection's player. Hub methods read
 * and change the hub state and the JSON tree from load under the server's lock; images and the
 * call log use their own locks. Answers are built by obj, ok and err, which deep-copy each
 * JsonElement, so later edits of the data do not reach them. The public hooks need start to have
 * run first.
 */
public class LobbyServer {

    public static final String PORT_PROPERTY = "lobby.port";
    public static final int DEFAULT_PORT = 18080;
    /** Optional path of another data file; by default lobby-data.json from the classpath or from stubs/host. */
    public static final String DATA_PROPERTY = "lobby.data";
    static final String DATA_FILE = "stubs/host/com/zaltanor/lobbyserver/lobby-data.json";

    /** ErrorCode of HasErrors answers. 15 (password expired) is the one the app acts on. */
    public static final int ERR_LOGIN = 1, ERR_NOT_LOGGED_IN = 2, ERR_COUPON = 3, ERR_MESSAGE = 4, ERR_USERNAME = 5,
            ERR_CODE = 6, ERR_ACCOUNT = 7, ERR_TOKEN = 8, ERR_ARGUMENT = 9, ERR_AGE = 10, ERR_PASSWORD = 11,
            ERR_PASSWORD_EXPIRED = 15;

    private static final Gson GSON = new Gson();
    private static final String PLAYER_METHODS = "logout|getCashierSettings|getAccountInfo|getPlayerBalances|UpdateFavorites"
            + "|GetAvailableCouponsInfo|GetActiveCouponCompleteInfo|RedeemPlayerCoupon|DiscardPlayerCoupon|getPlayerMessages"
            + "|GetForceOnExitMessages|getPlayerMessage|deletePlayerMessage";

    private HttpServer http;
    private ExecutorService executor;
    private String base;
    private JsonObject data;
    private final Random random = new Random(7);
    private final Map<String, Conn> connections = new HashMap<>();
    private final Map<String, JsonObject> players = new LinkedHashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Map<String, String> loginTokens = new HashMap<>();
    private final Map<String, String> gameTokens = new HashMap<>();
    private final Map<String, List<Integer>> promotionsRead = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final List<String> withoutHasErrors = Collections.synchronizedList(new ArrayList<>());
    private int nextConnection = 1, nextSession = 70001, nextPlayer = 200001, nextMessage = 9001;

    /** One hub connection (ConnectionId): its skin and logged-in player. */
    private static class Conn {
        int skinId = -1;
        String login;
        int sessionId;
        String promotionUser = "";
    }

    /** The port of the run: system property lobby.port, else 18080. */
    public static int port() {
        return Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
    }

    public LobbyServer start() throws IOException {
        return start(port());
    }

    /** Binds 127.0.0.1:port (0 = a free port; lobby.port is then set to it) and loads the data afresh. */
    public synchronized LobbyServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        System.setProperty(PORT_PROPERTY, String.valueOf(http.getAddress().getPort()));
        load();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "lobby-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port, no trailing slash (the configurator's server_url). */
    public String getBaseUrl() {
        return base;
    }

    private void load() throws IOException {
        String path = System.getProperty(DATA_PROPERTY);
        InputStream in = path == null ? LobbyServer.class.getResourceAsStream("lobby-data.json") : null;
        byte[] bytes;
        if (in != null) {
            try (InputStream is = in) {
                bytes = is.readAllBytes();
            }
        } else {
            bytes = Files.readAllBytes(Paths.get(path != null ? path : DATA_FILE));
        }
        data = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8).replace("{server}", base)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            String id = g.get("GameID").getAsString();
            g.addProperty("UniqueID", id + "-" + g.get("MachID").getAsInt() + "-0");
            g.addProperty("ImageURL", base + "/img/game-" + id + ".png");
            g.addProperty("ImageWideURL", base + "/img/game-" + id + "-wide.png");
            if (!g.has("IsPrefetched")) {
                g.addProperty("IsPrefetched", false);
            }
        }
        JsonObject fields = data.getAsJsonObject("accountFields");
        for (String list : new String[]{"LoginFields", "CreateFields"}) {
            for (JsonElement e : fields.getAsJsonArray(list)) {
                JsonObject f = e.getAsJsonObject();
                JsonObject full = obj("MinLength", 0, "MaxLength", 60, "NumbersOnly", false, "Required", true, "AllowQuotes", false,
                        "AllowSpaces", false, "UseRegExp", f.has("RegExp") ? "Y" : "N", "RegExp", "", "RegExp1", "", "RegExp2", "");
                f.entrySet().forEach(p -> full.add(p.getKey(), p.getValue()));
                full.entrySet().forEach(p -> f.add(p.getKey(), p.getValue()));
            }
        }
        players.clear();
        for (JsonElement e : data.getAsJsonArray("players")) {
            players.put(key(e.getAsJsonObject().get("Login").getAsString()), e.getAsJsonObject());
        }
    }

    // ------------------------------------------------------------------ hooks for tests

    /** The live data (skins, games, categories, coupons, promotions, config, ...); changes show in later answers. */
    public JsonObject data() {
        return data;
    }

    /** The live CDN configuration served at /cdn/config.json. */
    public JsonObject config() {
        return data.getAsJsonObject("config");
    }

    /** Offers version {@code latest} with latest_ver_url pointing at an APK this server serves. */
    public synchronized void setLatestVersion(String latest) {
        JsonObject v = config().getAsJsonObject("version_info");
        v.addProperty("latest_ver", latest);
        v.addProperty("latest_ver_url", base + "/apk/lobby-" + latest + ".apk");
    }

    /** "Hidden" of a lobby component: "Native - external log-in", "Native - external sign-up", "Native - SignUp", "Cashier". */
    public synchronized void setComponentHidden(String component, boolean hidden) {
        data.getAsJsonObject("lobbyComponents").getAsJsonObject(component).addProperty("Hidden", hidden);
    }

    /** Switches the external login page on (the app then logs in through it with loginWithToken) or off. */
    public void setExternalLogin(boolean enabled) {
        setComponentHidden("Native - external log-in", !enabled);
    }

    /** A one-time token for loginWithToken, as the external login page hands out. */
    public synchronized String issueLoginToken(String login) {
        String token = newToken();
        loginTokens.put(token, key(login));
        return token;
    }

    /** The live player record (Password, Balances, FavoriteGames, Coupons, ActiveCoupon, Messages, ...), or null. */
    public synchronized JsonObject getPlayer(String login) {
        return players.get(key(login));
    }

    public synchronized List<String> getFavorites(String login) {
        List<String> list = new ArrayList<>();
        getPlayer(login).getAsJsonArray("FavoriteGames").forEach(e -> list.add(e.getAsString()));
        return list;
    }

    /** The banner ids the player has marked read with setPromotionReadState. */
    public synchronized List<Integer> getReadPromotions(String login) {
        return new ArrayList<>(promotionsRead.getOrDefault(key(login), Collections.emptyList()));
    }

    /** Adds an unread player message; returns its id. */
    public synchronized int addMessage(String login, String title, String text) {
        int id = nextMessage++;
        getPlayer(login).getAsJsonArray("Messages").add(obj("Id", id, "Title", title, "Text", text, "IsRead", false));
        return id;
    }

    public synchronized void setBalance(String login, double balance) {
        JsonObject b = getPlayer(login).getAsJsonObject("Balances");
        b.addProperty("Balance", balance);
        b.addProperty("WithdrawableBalance", balance);
    }

    /** Code of the player's active coupon, or null. */
    public synchronized String getActiveCoupon(String login) {
        JsonObject active = activeCoupon(getPlayer(login));
        return active == null ? null : active.get("CouponCode").getAsString();
    }

    /** Ends the player's active free-spin coupon with winnings awaiting a deposit. */
    public synchronized void completeFreeSpins(String login, String winningsFormatted) {
        JsonObject active = activeCoupon(getPlayer(login));
        active.addProperty("SpinsRemaining", 0);
        active.addProperty("Winnings", winningsFormatted);
    }

    /** The password-reset code last sent to the player (forgotPassword / requestNewCode), or null. */
    public synchronized String getResetCode(String login) {
        return resetCodes.get(key(login));
    }

    /** Forgets every connection: the next invoke of any client gets 404 (session expiry). */
    public synchronized void expireConnections() {
        connections.clear();
    }

    /** Ends the player's sessions on the server (as a back-office timeout does); the connections stay, isSessionValid answers false. */
    public synchronized void endSessions(String login) {
        for (Conn c : connections.values()) {
            if (login.equalsIgnoreCase(String.valueOf(c.login))) {
                c.login = null;
                c.sessionId = 0;
            }
        }
    }

    /** From now on the answers of this hub method lack "HasErrors" (a malformed hub answer). */
    public void dropHasErrors(String method) {
        withoutHasErrors.add(method);
    }

    /** Hub method names in the order received. */
    public List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public void clearCalls() {
        calls.clear();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            if (path.equals("/signalrest/connectAndInvoke")) {
                JsonObject body = readJson(ex).getAsJsonObject();
                JsonObject out = new JsonObject();
                synchronized (this) {
                    String id = "c" + (nextConnection++) + "-" + newToken().substring(0, 8);
                    Conn c = new Conn();
                    connections.put(id, c);
                    out.addProperty("ConnectionId", id);
                    out.add("ReturnValues", invokeAll(c, body.getAsJsonArray("HubMethodInvocations")));
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out));
            } else if (path.startsWith("/signalrest/connections/") && path.endsWith("/invoke")) {
                JsonArray body = readJson(ex).getAsJsonArray();
                String id = path.substring("/signalrest/connections/".length(), path.length() - "/invoke".length());
                JsonArray out;
                synchronized (this) {
                    Conn c = connections.get(id);
                    out = c == null ? null : invokeAll(c, body);
                }
                if (out == null) {
                    send(ex, 404, "application/json", "{\"Error\":\"Unknown connection id\"}");
                } else {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out));
                }
            } else if (path.startsWith("/cdn/") && path.endsWith(".json")) {
                String json;
                synchronized (this) {
                    json = GSON.toJson(config());
                }
                send(ex, 200, "application/json; charset=utf-8", json);
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", image(path.substring(5, path.length() - 4), q));
            } else if (path.startsWith("/gameres/")) {
                gameResource(ex, path.substring(9));
            } else if (path.equals("/game/play")) {
                html(ex, gamePage(q));
            } else if (path.startsWith("/apk/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(path.substring(5)));
            } else if (path.startsWith("/cashier/")) {
                html(ex, page("Cashier", "<h1>Cashier: " + esc(path.substring(9)) + "</h1><p>Player " + esc(q.get("RTGLogin")) + ", session "
                        + esc(q.get("SessionID")) + ", skin " + esc(q.get("SkinId")) + "</p><a href=\"" + esc(q.get("RedirectURL")) + "\">Back</a>"));
            } else if (path.startsWith("/external/")) {
                external(ex, path.substring(10), q);
            } else if (path.startsWith("/pages/") || path.equals("/lobby")) {
                html(ex, page(path, "<h1>" + esc(path) + "</h1><p>Page of the casino web site.</p><p>" + esc(q.toString()) + "</p>"));
            } else {
                send(ex, 404, "text/plain", "Not found");
            }
        } catch (com.google.gson.JsonParseException | IllegalStateException e) {
            send(ex, 400, "text/plain", "Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private JsonArray invokeAll(Conn c, JsonArray invocations) {
        JsonArray results = new JsonArray();
        for (JsonElement e : invocations) {
            JsonObject inv = e.getAsJsonObject();
            String method = inv.get("method").getAsString();
            calls.add(method);
            JsonArray args = inv.has("arguments") && inv.get("arguments").isJsonArray() ? inv.getAsJsonArray("arguments") : new JsonArray();
            JsonObject r;
            if (!"lobbyhub".equalsIgnoreCase(inv.get("hub").getAsString())) {
                r = obj("Error", "Hub not found");
            } else if (!method.matches(PLAYER_METHODS)) {
                r = call(c, method, args);
            } else if (c.login == null) {
                r = method.equals("logout") ? ok() : err(ERR_NOT_LOGGED_IN, "Player is not logged in.");
            } else {
                r = playerCall(c, players.get(c.login), method, args);
            }
            if (withoutHasErrors.contains(method)) {
                r.remove("HasErrors");
            }
            results.add(r);
        }
        return results;
    }

    // ------------------------------------------------------------------ hub methods

    private JsonObject call(Conn c, String method, JsonArray a) {
        switch (method) {
            case "getSkins":
                return ok("Skins", data.get("skins"));
            case "setConnectionDataWithAPILevel": {
                JsonObject skin = find("skins", "SkinId", a.get(2).getAsString());
                if (skin == null) {
                    return err(ERR_ARGUMENT, "Unknown skin " + a.get(2));
                }
                c.skinId = skin.get("SkinId").getAsInt();
                return ok("LocaleInfo", locale(skin.get("Currency").getAsString()), "ConfigURL", base + "/cdn/config.json",
                        "AllowAnonymousPlay", data.get("allowAnonymousPlay"));
            }
            case "getMenuData":
                return ok("Menu", obj("Items", data.get("categories"), "Games", data.get("games")));
            case "getLobbyComponents":
                return ok("Components", data.get("lobbyComponents"));
            case "GetAccountFields": {
                JsonObject r = ok();
                data.getAsJsonObject("accountFields").entrySet().forEach(e -> r.add(e.getKey(), e.getValue().deepCopy()));
                return r;
            }
            case "GetCurrencies":
                return ok("DropdownData", obj("Currencies", data.get("currencies")));
            case "getEulaText":
                return ok("StringTable", obj("EULA", data.get("eula")));
            case "login": {
                JsonObject p = players.get(key(str(a, 0)));
                if (p == null || !p.get("Password").getAsString().equals(str(a, 1))) {
                    return err(ERR_LOGIN, "Invalid username or password.");
                }
                if (p.has("PasswordExpired")) {
                    return err(ERR_PASSWORD_EXPIRED, "Your password has expired. Request a code to set a new one.");
                }
                return userData(c, p);
            }
            case "loginWithToken": {
                String owner = loginTokens.remove(String.valueOf(str(a, 1)));
                if (owner == null || !owner.equals(key(str(a, 0)))) {
                    return err(ERR_TOKEN, "The login token is not valid.");
                }
                return userData(c, players.get(owner));
            }
            case "isSessionValid":
                return ok("IsSessionValid", c.login != null && players.get(c.login).get("PID").getAsString().equals(str(a, 0))
                        && a.get(1).getAsInt() == c.sessionId);
            case "generateToken": {
                String token = "";
                if (c.login != null && a.get(0).getAsInt() == c.sessionId && players.get(c.login).get("PID").getAsString().equals(str(a, 1))) {
                    token = newToken();
                    gameTokens.put(token, c.login);
                }
                return ok("Token", token);
            }
            case "getJackpotData": {
                JsonObject jackpots = new JsonObject();
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("jackpots").entrySet()) {
                    JsonObject j = e.getValue().getAsJsonObject();
                    double amount = Math.round((j.get("Amount").getAsDouble() + j.get("Increment").getAsDouble()) * 100) / 100.0;
                    j.addProperty("Amount", amount);
                    jackpots.add(e.getKey(), obj("IsNetwork", j.get("IsNetwork"), "Amount", amount));
                }
                return ok("Jackpots", jackpots);
            }
            case "getResourceManifest": {
                JsonObject g = game(a.get(2).getAsInt(), a.get(3).getAsInt());
                if (g == null) {
                    return err(ERR_ARGUMENT, "Unknown game " + a.get(2) + "/" + a.get(3));
                }
                JsonArray list = new JsonArray();
                for (JsonElement name : data.getAsJsonArray("gameResources")) {
                    list.add(obj("Uri", base + "/gameres/" + g.get("GameID") + "_" + g.get("MachID") + "_" + name.getAsString()));
                }
                return ok("Resources", list);
            }
            case "getPromotions":
                return promotions(c, key(str(a, 0)), a.get(1).getAsBoolean());
            case "setPromotionReadState": {
                List<Integer> read = promotionsRead.computeIfAbsent(c.login != null ? c.login : c.promotionUser, k -> new ArrayList<>());
                if (!read.contains(a.get(0).getAsInt())) {
                    read.add(a.get(0).getAsInt());
                }
                return ok();
            }
            case "createPlayer":
                return createPlayer(a);
            case "forgotPassword":
            case "requestNewCode": {
                JsonObject p = players.get(key(str(a, 0)));
                if (p == null || method.equals("forgotPassword") && !p.get("Email").getAsString().equalsIgnoreCase(str(a, 1))) {
                    return err(ERR_ACCOUNT, "No account matches this username and e-mail address.");
                }
                resetCodes.put(key(str(a, 0)), String.format("%06d", random.nextInt(1000000)));
                return ok("Message", "A code to reset your password has been sent to your e-mail address.");
            }
            case "changePasswordWithToken": {
                String who = key(str(a, 0));
                if (resetCodes.get(who) == null || !resetCodes.get(who).equals(str(a, 1))) {
                    return err(ERR_CODE, "The code is not valid.");
                }
                if (str(a, 2) == null || str(a, 2).length() < 6) {
                    return err(ERR_PASSWORD, "The password must be at least 6 characters long.");
                }
                resetCodes.remove(who);
                players.get(who).addProperty("Password", str(a, 2));
                players.get(who).remove("PasswordExpired");
                return ok("Message", "Your password has been changed.");
            }
            default:
                return obj("Error", "'" + method + "' method could not be resolved.");
        }
    }

    /** Methods that need a player logged in on the connection. */
    private JsonObject playerCall(Conn c, JsonObject p, String method, JsonArray a) {
        switch (method) {
            case "logout":
                c.login = null;
                c.sessionId = 0;
                return ok();
            case "getCashierSettings": {
                String action = str(a, 0);
                if (!"deposit".equals(action) && !"payout".equals(action)) {
                    return err(ERR_ARGUMENT, "Unknown cashier action " + action);
                }
                boolean deposit = action.equals("deposit");
                return ok("CashierSettings", obj("Action", action, "RedirectURL", base + "/lobby", "Id", deposit ? 1 : 2, "Method", "POST",
                                "Name", deposit ? "Deposit" : "Withdraw", "SkinID", String.valueOf(c.skinId), "PlayerSportsbook", "0",
                                "Url", base + "/cashier/" + action),
                        "RTGLogin", p.get("Login"), "RTGPID", p.get("PID"), "HashedPassword", sha1(p.get("Password").getAsString()),
                        "CashierSessionID", c.sessionId, "CasinoID", data.get("casinoId"), "LanguageCode", c.skinId == 2 ? "de" : "en",
                        "IsActionURLValid", true);
            }
            case "getAccountInfo":
                return ok("AccountInfo", p.get("AccountInfo"));
            case "getPlayerBalances":
                return ok("Balances", p.get("Balances"));
            case "UpdateFavorites": {
                if (find("games", "UniqueID", str(a, 0)) == null) {
                    return err(ERR_ARGUMENT, "Unknown game " + str(a, 0));
                }
                JsonArray favourites = p.getAsJsonArray("FavoriteGames");
                favourites.remove(a.get(0));
                if (a.get(1).getAsBoolean()) {
                    favourites.add(a.get(0));
                }
                return ok();
            }
            case "GetAvailableCouponsInfo": {
                JsonArray list = new JsonArray();
                for (JsonElement code : p.getAsJsonArray("Coupons")) {
                    JsonObject cp = find("coupons", "CouponCode", code.getAsString());
                    list.add(obj("CouponId", cp.get("CouponId"), "CouponCode", cp.get("CouponCode"), "IsCodePublished", cp.get("IsCodePublished"),
                            "Title", cp.get("Title"), "Description", cp.get("Description"), "TermsAndCoditionsUrl", cp.get("TermsAndCoditionsUrl")));
                }
                return ok("AvailableCoupons", list);
            }
            case "GetActiveCouponCompleteInfo":
                return activeCouponInfo(p);
            case "RedeemPlayerCoupon":
                return redeem(p, String.valueOf(str(a, 0)));
            case "DiscardPlayerCoupon": {
                JsonObject active = activeCoupon(p);
                if (active == null || !active.get("CouponCode").getAsString().equalsIgnoreCase(str(a, 0))) {
                    return err(ERR_COUPON, "There is no active coupon with this code.");
                }
                p.remove("ActiveCoupon");
                return ok("Message", "The coupon has been discarded.");
            }
            case "getPlayerMessages": {
                JsonArray list = new JsonArray();
                for (JsonElement m : p.getAsJsonArray("Messages")) {
                    JsonObject header = m.getAsJsonObject().deepCopy();
                    header.addProperty("Text", "");
                    list.add(header);
                }
                return ok("PlayerMessages", list);
            }
            case "GetForceOnExitMessages":
                return ok("PlayerMessages", p.get("ExitMessages"));
            default: { // getPlayerMessage, deletePlayerMessage
                JsonArray messages = p.getAsJsonArray("Messages");
                for (int i = 0; i < messages.size(); i++) {
                    JsonObject m = messages.get(i).getAsJsonObject();
                    if (m.get("Id").getAsInt() == a.get(0).getAsInt()) {
                        if (method.equals("deletePlayerMessage")) {
                            messages.remove(i);
                            return ok();
                        }
                        m.addProperty("IsRead", true);
                        JsonArray one = new JsonArray();
                        one.add(m);
                        return ok("PlayerMessages", one);
                    }
                }
                return err(ERR_MESSAGE, "Message not found.");
            }
        }
    }

    private JsonObject userData(Conn c, JsonObject p) {
        c.login = key(p.get("Login").getAsString());
        c.sessionId = nextSession++;
        return ok("SessionID", c.sessionId, "PID", p.get("PID"), "LanguageCultureName", p.get("LanguageCultureName"),
                "CurrencyCode", p.get("CurrencyCode"), "Gender", p.get("Gender"), "LocaleInfo", locale(p.get("CurrencyCode").getAsString()),
                "Balances", p.get("Balances"), "FavoriteGames", p.get("FavoriteGames"), "EntryMessages", p.get("EntryMessages"));
    }

    /** createPlayer [username, password, affiliateId, birthDate "yyyy-MM-dd", RegistrationDetails (Gson field names)]. */
    private JsonObject createPlayer(JsonArray a) {
        String login = str(a, 0);
        String password = str(a, 1);
        JsonObject d = a.size() > 4 && a.get(4).isJsonObject() ? a.get(4).getAsJsonObject() : new JsonObject();
        if (login == null || !login.matches("[A-Za-z0-9_]{3,20}")) {
            return err(ERR_USERNAME, "The username must have 3 to 20 letters, digits or underscores.");
        }
        if (players.containsKey(key(login))) {
            return err(ERR_USERNAME, "The username is already taken.");
        }
        if (password == null || password.length() < 6) {
            return err(ERR_PASSWORD, "The password must be at least 6 characters long.");
        }
        int minAge = data.getAsJsonObject("accountFields").getAsJsonObject("PlayerRestrictions").get("minAge").getAsInt();
        try {
            if (Period.between(LocalDate.parse(str(a, 3)), LocalDate.now()).getYears() < minAge) {
                return err(ERR_AGE, "You must be at least " + minAge + " years old to play.");
            }
        } catch (RuntimeException e) {
            return err(ERR_ARGUMENT, "Invalid birth date " + str(a, 3));
        }
        String currency = data.getAsJsonObject("locales").has(opt(d, "playerCurrencyId")) ? opt(d, "playerCurrencyId") : "USD";
        JsonObject country = find(data.getAsJsonObject("accountFields").getAsJsonObject("DropdownData").getAsJsonArray("Country"), "Value", opt(d, "countryId"));
        String pid = "P" + (nextPlayer++);
        JsonObject info = obj("PlayerClassID", 1, "PlayerClass", "Bronze", "State", opt(d, "stateId").isEmpty() ? "None" : opt(d, "stateId"),
                "CountryDescription", country == null ? opt(d, "countryId") : country.get("Key").getAsString(), "DateOfBirth", str(a, 3),
                "AccountNumber", pid.substring(1), "ExcludedFromCoupons", false);
        String[] names = {"Firstname", "firstName", "Lastname", "lastName", "Addr1", "address1", "Addr2", "address2", "City", "city",
            "Zip", "zipCode", "CountryId", "countryId", "Email", "email", "Dayphone", "dayPhone", "Evephone", "evePhone"};
        for (int i = 0; i < names.length; i += 2) {
            info.addProperty(names[i], opt(d, names[i + 1]));
        }
        JsonObject p = obj("Login", login, "Password", password, "PID", pid, "Email", opt(d, "email"), "CurrencyCode", currency,
                "LanguageCultureName", "EN-US", "Gender", "0".equals(opt(d, "gender")) ? 0 : 1,
                "Balances", obj("Balance", 0.0, "BonusBalance", 0.0, "CompPoints", 0, "PlaythroughBalance", 0.0, "WithdrawableBalance", 0.0),
                "FavoriteGames", new JsonArray(), "Coupons", GSON.toJsonTree(List.of("WELCOME100")), "Messages", new JsonArray(),
                "EntryMessages", new JsonArray(), "ExitMessages", new JsonArray(), "Registration", d, "AccountInfo", info);
        players.put(key(login), p);
        data.getAsJsonArray("players").add(p);
        addMessage(login, "Welcome, " + login + "!", "<p>Your account is ready. Redeem WELCOME100 with your first deposit.</p>");
        return ok();
    }

    /** Promotions with "Audience" all/guest/player; read flags kept per player (or per saved username for guests). */
    private JsonObject promotions(Conn c, String user, boolean loggedIn) {
        c.promotionUser = user;
        List<Integer> read = promotionsRead.getOrDefault(c.login != null ? c.login : user, Collections.emptyList());
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("promotions")) {
            JsonObject pr = e.getAsJsonObject().deepCopy();
            String audience = pr.remove("Audience").getAsString();
            if (audience.equals("all") || audience.equals(loggedIn ? "player" : "guest")) {
                if (read.contains(pr.get("BannerID").getAsInt())) {
                    pr.addProperty("IsRead", true);
                }
                list.add(pr);
            }
        }
        return ok("PromotionsInfo", obj("Promotions", list));
    }

    private JsonObject redeem(JsonObject p, String code) {
        JsonObject cp = find("coupons", "CouponCode", code);
        String problem = cp == null ? "The coupon code is not valid."
                : p.getAsJsonObject("AccountInfo").get("ExcludedFromCoupons").getAsBoolean() ? "Your account cannot redeem coupons."
                : activeCoupon(p) != null ? "You already have an active coupon. Discard it before redeeming another one." : null;
        if (problem != null) {
            return ok("CouponInfo", obj("CouponId", cp == null ? 0 : cp.get("CouponId").getAsInt(), "CouponCode", code, "IsValid", false,
                    "IsFreeSpin", false, "IsDepositPending", false, "Message", problem), "RestictedGames", new JsonArray());
        }
        JsonArray available = p.getAsJsonArray("Coupons");
        for (int i = available.size() - 1; i >= 0; i--) {
            if (available.get(i).getAsString().equalsIgnoreCase(code)) {
                available.remove(i);
            }
        }
        JsonObject active = obj("CouponCode", cp.get("CouponCode"));
        if (cp.has("FreeSpin")) {
            active.add("SpinsRemaining", cp.getAsJsonObject("FreeSpin").get("SpinsNeeded"));
        }
        p.add("ActiveCoupon", active);
        JsonObject r = ok("CouponInfo", couponInfo(cp, "The coupon has been redeemed."), "RestictedGames", cp.get("RestictedGames"));
        if (cp.has("FreeSpin")) {
            r.add("FreeSpinInfo", freeSpinInfo(cp, active));
        }
        return r;
    }

    /** No active coupon: a CouponInfoReturn without CouponInfo. Free spins: FreeSpinInfoReturn, or CompletedFreeSpinInfoReturn after completeFreeSpins. */
    private JsonObject activeCouponInfo(JsonObject p) {
        JsonObject active = activeCoupon(p);
        if (active == null) {
            return ok("CouponInfoReturn", obj("RestictedGames", new JsonArray()));
        }
        JsonObject cp = find("coupons", "CouponCode", active.get("CouponCode").getAsString());
        JsonObject r = ok("CouponInfoReturn", obj("CouponInfo", couponInfo(cp, ""), "RestictedGames", cp.get("RestictedGames")));
        if (active.has("Winnings")) {
            r.add("CompletedFreeSpinInfoReturn", obj("CompletedFreeSpinInfo", obj("FreeSpinAwaitingDeposit", true, "CouponId", cp.get("CouponId"),
                    "FreeSpinWinningsFormatted", active.get("Winnings"), "CouponCode", cp.get("CouponCode"))));
        } else if (cp.has("FreeSpin")) {
            r.add("FreeSpinInfoReturn", obj("FreeSpinInfo", freeSpinInfo(cp, active)));
        }
        return r;
    }

    private static JsonObject couponInfo(JsonObject cp, String message) {
        return obj("CouponId", cp.get("CouponId"), "CouponCode", cp.get("CouponCode"), "IsValid", true, "IsFreeSpin", cp.get("IsFreeSpin"),
                "IsDepositPending", cp.get("IsDepositPending"), "Message", message);
    }

    private static JsonObject freeSpinInfo(JsonObject cp, JsonObject active) {
        JsonObject fs = cp.getAsJsonObject("FreeSpin").deepCopy();
        fs.add("SpinsRemaining", active.get("SpinsRemaining"));
        return fs;
    }

    private static JsonObject activeCoupon(JsonObject p) {
        return p.has("ActiveCoupon") ? p.getAsJsonObject("ActiveCoupon") : null;
    }

    // ------------------------------------------------------------------ web pages and files

    /** The game at server_url + game_path: real money needs a token from generateToken for the login, fun play needs AllowAnonymousPlay. */
    private String gamePage(Map<String, String> q) {
        JsonObject g;
        String player = null;
        synchronized (this) {
            g = game(Integer.parseInt(q.getOrDefault("gameId", "0")), Integer.parseInt(q.getOrDefault("machId", "0")));
            if (g == null) {
                return page("Game", "<h1>Unknown game</h1>");
            }
            if ("true".equals(q.get("forReal"))) {
                player = gameTokens.get(q.getOrDefault("token", ""));
                if (player == null || !player.equals(key(q.get("login")))) {
                    return page("Game", "<h1>Session not valid</h1><a href=\"" + esc(q.get("returnUrl")) + "\">Lobby</a>");
                }
            } else if (!data.get("allowAnonymousPlay").getAsBoolean()) {
                return page("Game", "<h1>Fun play is not available</h1>");
            }
        }
        String res = base + "/gameres/" + g.get("GameID") + "_" + g.get("MachID") + "_";
        return page(g.get("Name").getAsString(), "<h1>" + esc(g.get("Name").getAsString()) + "</h1><p id=\"mode\">"
                + (player != null ? "Real money: " + esc(player) : "Fun play") + "</p><img src=\"" + res + "reels.png\"/><img src=\""
                + res + "symbols.png\"/><script src=\"" + res + "game.js\"></script><a id=\"lobby\" href=\"" + esc(q.get("returnUrl")) + "\">Lobby</a>");
    }

    /** /gameres/<GameID>_<MachID>_<name>: PNG for .png, else about 4 KB of script or JSON. */
    private void gameResource(HttpExchange ex, String name) throws IOException {
        String[] parts = name.split("_", 3);
        JsonObject g = null;
        if (parts.length == 3 && parts[0].matches("\\d+") && parts[1].matches("\\d+")) {
            synchronized (this) {
                g = game(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            }
        }
        if (g == null) {
            send(ex, 404, "text/plain", "Not found");
        } else if (name.endsWith(".png")) {
            send(ex, 200, "image/png", image(name, new HashMap<>()));
        } else if (name.endsWith(".json")) {
            send(ex, 200, "application/json", "{\"game\":" + g.get("GameID") + ",\"reels\":\"" + "0123456789".repeat(400) + "\"}");
        } else {
            send(ex, 200, "application/javascript", "/* " + g.get("Name").getAsString() + " */\n" + "var reel = [1,2,3,4,5,6,7,8,9];\n".repeat(120));
        }
    }

    /** External login page: the form posts here and is redirected to returnUrl?user=&rtgToken=&portalToken= (see lobbyComponents). */
    private void external(HttpExchange ex, String page, Map<String, String> q) throws IOException {
        String form = "<form method=\"post\" action=\"/external/login\"><input name=\"username\"/><input name=\"password\" type=\"password\"/>"
                + "<button type=\"submit\">Log in</button></form>";
        if (page.equals("login") && q.containsKey("username")) {
            JsonObject p = getPlayer(q.get("username"));
            if (p == null || !p.get("Password").getAsString().equals(q.get("password"))) {
                html(ex, page("Log in", "<p>Invalid username or password.</p>" + form));
                return;
            }
            ex.getResponseHeaders().set("Location", base + "/external/return?user=" + URLEncoder.encode(p.get("Login").getAsString(), StandardCharsets.UTF_8)
                    + "&rtgToken=" + issueLoginToken(q.get("username")) + "&portalToken=" + newToken());
            send(ex, 302, "text/plain", "");
        } else {
            html(ex, page(page, page.equals("login") || page.equals("signup") ? "<h1>Log in</h1>" + form : "<p>" + esc(page) + "</p>"));
        }
    }

    /** Solid PNG, colour from the name; names with "wide"/"promo"/"bg" are 640x300, others 300x300; ?w=&h= override. */
    private byte[] image(String name, Map<String, String> q) throws IOException {
        boolean wide = name.contains("wide") || name.contains("promo") || name.contains("bg");
        int w = Integer.parseInt(q.getOrDefault("w", wide ? "640" : "300"));
        int h = Integer.parseInt(q.getOrDefault("h", "300"));
        synchronized (images) {
            byte[] png = images.get(name + "@" + w + "x" + h);
            if (png == null) {
                BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.6f, 0.85f));
                g.fillRect(0, 0, w, h);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                png = out.toByteArray();
                images.put(name + "@" + w + "x" + h, png);
            }
            return png;
        }
    }

    /** A small zip (an APK is one) standing for the offered app version. */
    private static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(name.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject find(String list, String field, String value) {
        return find(data.getAsJsonArray(list), field, value);
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject game(int gameId, int machId) {
        return find("games", "UniqueID", gameId + "-" + machId + "-0");
    }

    private JsonElement locale(String currency) {
        JsonObject locales = data.getAsJsonObject("locales");
        return locales.has(currency) ? locales.get(currency) : locales.get("USD");
    }

    /** A JsonObject from key/value pairs; values are JsonElements (copied), strings, numbers or booleans. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? ((JsonElement) v).deepCopy() : GSON.toJsonTree(v));
        }
        return o;
    }

    /** A success result: HasErrors false, ErrorCode 0, plus the pairs given. */
    private static JsonObject ok(Object... kv) {
        JsonObject o = obj("HasErrors", false, "ErrorCode", 0);
        obj(kv).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    private static JsonObject err(int code, String message) {
        return obj("HasErrors", true, "ErrorCode", code, "Message", message);
    }

    private static String str(JsonArray a, int i) {
        return a.size() <= i || a.get(i).isJsonNull() ? null : a.get(i).getAsString();
    }

    private static String opt(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String key(String login) {
        return login == null ? "" : login.toLowerCase(Locale.ROOT);
    }

    private synchronized String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Character.forDigit(random.nextInt(16), 16));
        }
        return sb.toString();
    }

    private static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String part : raw.split("&")) {
                String[] kv = part.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static JsonElement readJson(HttpExchange ex) throws IOException {
        return JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", body);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** Runs the server alone: java ... com.zaltanor.lobbyserver.LobbyServer [port]; runs until the process is ended. */
    public static void main(String[] args) throws Exception {
        LobbyServer server = new LobbyServer().start(args.length > 0 ? Integer.parseInt(args[0]) : port());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Lobby server stand-in on " + server.getBaseUrl());
        Thread.currentThread().join();
    }
}
