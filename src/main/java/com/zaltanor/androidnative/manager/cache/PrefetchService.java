/*
 * Prefetches game resources into the app's external "cache/games" folder and lets bound clients
 * look up a downloaded file and its MIME type by URL through the binder. configure sets the size
 * limits and rebuilds the lookup map from stored resource records. queueGames waits for the game
 * list, orders the pending queue, trims the cache and calls prefetchNextGame, which requests one
 * game's resource manifest. prefetchResources starts that game's downloads, and each finished or
 * failed download reaches onDownloadFinished; once none are pending, completeGame records the game
 * and moves to the next one. The UID of the game in progress is kept in preferences, so a game
 * left unfinished is resumed first.
 */
package com.zaltanor.androidnative.manager.cache;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.zaltanor.androidnative.model.api.game.Game;
import com.zaltanor.androidnative.model.api.game.GameResources;
import com.zaltanor.androidnative.model.dao.CachedGame;
import com.zaltanor.androidnative.model.dao.CachedGameComparator;
import com.zaltanor.androidnative.model.dao.PrefetchResource;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppContainer;
import unnamed.ResultError;
import unnamed.Observable;
import unnamed.Callback;
import unnamed.CacheEvent;
import unnamed.CacheCallback;
import unnamed.PrefetchBinder;
import unnamed.PrefetchHandler;
import unnamed.PrefetchResourceStore;
import unnamed.CachedGameStore;
import unnamed.DownloadApi;
import unnamed.GameRepository;
import unnamed.LobbyConnection;
import unnamed.ServiceProvider;
import unnamed.PreferenceStore;
import unnamed.GameStoragePreference;
import unnamed.ResourceManifestRequest;
import unnamed.HubMethod;
import unnamed.AppLogger;
import unnamed.StringUtils;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.LocaleConstants;
import unnamed.StringPair;
import android.util.ArraySet;

public class PrefetchService extends Service
        implements Observable.Listener, DownloadApi.DownloadCallback,
        Callback<GameResources> {

    private final Logger log = AppLogger.getLogger(getClass());

    /**
     * Keyed by resourceKey, the last URL path segment, and holding the local file URI and MIME
     * type. It is locked on itself because binder calls read it while download callbacks and
     * configure write it.
     */
    private final Map<String, StringPair> preparedResources = new HashMap<>();

    private final ServiceProvider storageManager = AppContainer.getServiceProvider();

    private final DownloadApi downloadManager = AppContainer.getDownloadApi();

    private final LobbyConnection requestQueue = AppContainer.getLobbyConnection();

    private final GameRepository gameListManager = AppContainer.getGameRepository();

    /**
     * Persists the size settings, recent-game age and current game UID, so they outlast the
     * service.
     */
    private final PreferenceStore<GameStoragePreference> preferences =
            storageManager.getPrefetchService();

    private final PrefetchResourceStore prefetchResourceDao =
            AppContainer.getDataStores().getPrefetchStore();

    private final CachedGameStore cachedGameDao = AppContainer.getDataStores().getCachedGameStore();

    /**
     * Set by the bound client through the binder and may stay null, so every use checks it first.
     */
    private CacheCallback cacheCallback;

    private final PrefetchHandler prefetchController = new PrefetchHandler(this);

    /**
     * gameSize, maxFolderSize and recentGameAge start null, meaning not yet read; their getters
     * fill them from preferences on first use.
     */
    private Long gameSize;

    private Long maxFolderSize;

    private Integer recentGameAge;

    private File cacheDir;

    /**
     * An empty string means no game is in progress, and null means the stored value has not been
     * loaded yet.
     */
    private String currentGameUid;

    /**
     * The limit computed by the last configure call, reported in every cache event; it stays 0
     * until configure runs.
     */
    private long computedFolderSize;

    /**
     * The priority list from the last queueGames call, passed to CachedGameComparator when cached
     * games are sorted.
     */
    private List<String> gameUidOrder;

    /**
     * Settings and prefetch requests are handed to the PrefetchHandler, while the callback and
     * resource lookup are handled here directly.
     */
    private final PrefetchBinder.Stub binder = new PrefetchBinder.Stub() {
        @Override
        public void setPrefetchSettings(long gameSize, long maxFolderSize, long percent, int age) {
            prefetchController.setPrefetchSettings(gameSize, maxFolderSize, percent, age);
        }

        @Override
        public void prefetchGames(List<String> gameUids) {
            prefetchController.prefetchGames(gameUids);
        }

        @Override
        public void setCacheCallback(CacheCallback callback) {
            cacheCallback = callback;
        }

        @Override
        public StringPair getResource(String url) {
            synchronized (preparedResources) {
                return preparedResources.get(resourceKey(url));
            }
        }
    };

    /**
     * Filled once from the game repository; it also serves as the monitor that awaitGameList waits
     * on and onStateChanged notifies.
     */
    private final List<Game> allGames = new ArrayList<>();

    /**
     * Queue of games still to prefetch; index 0 is taken next by pollPendingGame.
     */
    private final List<Game> pendingGames = new ArrayList<>();

    /**
     * URLs of the current game that have not finished downloading. While it is non-empty,
     * prefetchResources refuses to start another game.
     */
    private final Set<String> pendingDownloads = new ArraySet<>();

    @Override
    public void onCreate() {
        super.onCreate();

        cacheDir = new File(getExternalFilesDir(null), "cache/games");

        // The listener is removed after the first successful load, so only that one list is used.
        gameListManager.addListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Copies the loaded games and wakes a thread blocked in awaitGameList. Failed loads are
     * ignored here and the listener stays registered for a later success.
     */
    @Override
    public void onStateChanged(Observable source, boolean success) {
        if (source == gameListManager && success) {
            List<Game> games = gameListManager.getGames();

            synchronized (allGames) {
                allGames.clear();
                allGames.addAll(games);
                // notify wakes only one waiting thread; the lock is held, as Object.notify
                // requires.
                allGames.notify();
            }

            gameListManager.removeListener(this);
        }
    }

    @Override
    public void onLoadError(Observable source, boolean success,
            ResultError data) {
        AppLogger.logResponseErrorWithPrefix(log, "Not able to get list of games, no prefetching",
                data);
    }

    // Callbacks for the request for list of resources
    @Override
    public void onSuccess(GameResources result) {
        List<GameResources.GameResource> resources = result.getResources();
        if (resources != null && !resources.isEmpty()) {
            prefetchController.prefetchResources(resources);
        } else {
            log.warn("No resources for game: " + getCurrentGameUid());

            skipCurrentGame();
        }
    }

    @Override
    public void onError(ResultError errorData) {
        AppLogger.logResponseErrorWithPrefix(log,
                "Unable to get resources for game " + currentGameUid, errorData);

        skipCurrentGame();
    }

    // Callbacks for download requests for media
    @Override
    public void onComplete(String url, String filePath, String fileMimeType) {
        prefetchResourceDao.updateFileInfo(url, filePath, fileMimeType);

        StringPair info = new StringPair(filePath, fileMimeType);

        synchronized (preparedResources) {
            preparedResources.put(resourceKey(url), info);
        }

        // The URL is handed on so the controller can move to the next resource.
        prefetchController.onDownloadFinished(url);
    }

    @Override
    public void onFailed(String url, DownloadApi.DownloadError reason) {
        log.warn("Failed download for " + currentGameUid + ": " + url);

        logCacheEvent(CacheEvent.CacheAction.ASSET_DOWNLOAD_FAILED, reason.name());

        // Remove broken resource
        prefetchResourceDao.removeResource(getCurrentGameUid(), url);

        // Go to the next one
        prefetchController.onDownloadFinished(url);
    }

    /**
     * The limit is the smaller of the given maximum and a share of usable space. Then every stored
     * record is checked: records without a file URI are still downloading and skipped, records
     * whose file is gone are cancelled and deleted, and the rest are added to the lookup map
     * unless their key is already there.
     */
    public void configure(long gameSize, long maxFolderSize, long percent, int age) {
        log.info("Prefetching configure started");

        long start = SystemClock.uptimeMillis();

        setGameSize(gameSize);
        setRecentGameAge(age);

        computedFolderSize = calculateMaxFolderSize(maxFolderSize, percent);
        setMaxFolderSize(computedFolderSize);

        for (PrefetchResource resource : prefetchResourceDao.getAllResources()) {
            String fileUri = resource.getFileUri();
            if (StringUtils.isEmpty(fileUri)) {
                // Not yet downloaded
                continue;
            }

            if (!FileUtils.fileUriExists(this, fileUri)) {
                log.debug("Prefetched file not found: " + fileUri);

                downloadManager.cancel(resource.getUrl());

                prefetchResourceDao.deleteResource(resource);

                continue;
            }

            String key = resourceKey(resource.getUrl());
            synchronized (preparedResources) {
                if (preparedResources.containsKey(key)) {
                    // Already put in cache
                    continue;
                }

                StringPair info = new StringPair(fileUri, resource.getMimeType());
                preparedResources.put(key, info);
            }
        }

        long elapsed = SystemClock.uptimeMillis() - start;
        log.info("Prefetching configure finished in " + elapsed + "\nCount of prefetched resources: "
                + preparedResources.size());
    }

    /**
     * Blocks until the game list is loaded, then rebuilds pendingGames. Priorities are walked from
     * last to first. Uncached games are inserted at the front and already cached ones appended, so
     * for priorities [A, B, C] with B cached the queue becomes [A, C, B]. UIDs with no loaded game
     * are skipped, and cached games not in the priority list go last.
     */
    public void queueGames(List<String> gameUidPriorities) {
        gameUidOrder = gameUidPriorities;
        pendingGames.clear();

        List<CachedGame> cachedGames = cachedGameDao.getAllGames();

        // findLoadedGame below only works once allGames is filled, so the wait has to come first.
        awaitGameList();

        for (int i = gameUidPriorities.size() - 1; i >= 0; i--) {
            String uid = gameUidPriorities.get(i);

            Game game = findLoadedGame(uid);
            if (game != null) {
                CachedGame cachedGame = findCachedGame(cachedGames, uid);
                if (cachedGame == null) {
                    pendingGames.add(0, game);
                } else {
                    // Already cached games go to the end of the queue
                    pendingGames.add(game);
                    // Removing matched games leaves only cached games outside the priority list
                    // for the next loop.
                    cachedGames.remove(cachedGame);
                }
            }
        }

        for (CachedGame cachedGame : cachedGames) {
            Game game = findLoadedGame(cachedGame.getGameUid());
            if (game != null) {
                pendingGames.add(game);
            }
        }

        // Eviction here is forced, so recently played games can be dropped too; if the folder
        // still exceeds the limit, nothing is prefetched.
        if (enforceSizeLimit()) {
            prefetchNextGame();
        } else {
            log.debug("Not enough space for prefetching");
        }
    }

    /**
     * Nothing happens when the queue is empty. Otherwise selectNextGame may return the unfinished
     * game named by the stored UID instead of the queue head. The manifest answer arrives in
     * onSuccess or onError.
     */
    public void prefetchNextGame() {
        if (pendingGames.isEmpty()) {
            return;
        }

        Game game = selectNextGame();

        if (game == null) {
            log.debug("No more games to prefetch");

            setCurrentGameUid("");
        } else {
            String uid = game.getUniqueId();
            log.info("Requesting list of resources for game " + uid);

            setCurrentGameUid(uid);

            requestQueue.invokeMethods(new HubMethod[]{
                    new ResourceManifestRequest(game.getModuleName(), game.getGameId(),
                            game.getMachId(), this)});
        }
    }

    /**
     * The urls list is changed in place. Stored records that already have a file and are still
     * requested drop out of both lists, and every other stored record of this game is deleted.
     * Only new URLs are downloaded, after enough space is freed for one game of the configured
     * size.
     */
    public void prefetchResources(List<String> urls) {
        String uid = getCurrentGameUid();
        if (StringUtils.isEmpty(uid)) {
            log.warn("Unable to prefetch resources, empty game UID!");

            prefetchNextGame();
            return;
        }

        if (!pendingDownloads.isEmpty()) {
            log.error("Prefetching of previous game didn't finished yet! " + uid);

            return;
        }

        List<PrefetchResource> storedResources = prefetchResourceDao.getResourcesByGame(uid);

        // Filter already completed or downloading resources out of the list of new resources
        PrefetchResource[] existingArray =
                storedResources.toArray(new PrefetchResource[storedResources.size()]);
        for (PrefetchResource resource : existingArray) {
            if (!StringUtils.isEmpty(resource.getFileUri()) && urls.remove(resource.getUrl())) {
                storedResources.remove(resource);
            }
        }

        for (PrefetchResource resource : storedResources) {
            // Remove resources without file URI and not found in new list
            deleteResource(uid, resource);
        }

        // If every URL was already downloaded, the game is cleared as current without being passed
        // to completeGame.
        if (urls.isEmpty()) {
            log.info("No new resource to download for game " + uid);

            setCurrentGameUid("");

            prefetchNextGame();
            return;
        }

        // Ensuring that there's enough space for new game
        List<CachedGame> cachedGames = loadSortedCachedGames();
        // Example: a limit of 524288000, a folder of 520000000 and a game size of 10485760 leave
        // 4288000 free, which is less than the game size, so one game is evicted. Eviction is not
        // forced here, so a recently played game stops the loop.
        while (getMaxFolderSize() - FileUtils.getFolderSize(cacheDir) < getGameSize()) {
            if (!evictOldestGame(cachedGames, false)) {
                log.debug("Not enough space to prefetch game " + uid);

                // Nothing to evict, couldn't make space for next game
                // stay within limits and abort mission
                setCurrentGameUid("");

                prefetchNextGame();
                return;
            }
        }

        log.info("Starting prefetch for game: " + uid);

        logCacheEvent(CacheEvent.CacheAction.CACHE_GAME_START, null);

        // Each URL is added to pendingDownloads and recorded without a file URI before its
        // download starts; onComplete fills in the file info later.
        for (String url : urls) {
            pendingDownloads.add(url);

            prefetchResourceDao.addResource(uid, url);

            downloadManager.download(url, "cache/games", this);
        }
    }

    /**
     * Removing a URL that is not pending does nothing. The game completes only when the last
     * pending URL finishes.
     */
    public void onDownloadFinished(String url) {
        pendingDownloads.remove(url);

        if (pendingDownloads.isEmpty()) {
            completeGame();
        }
    }

    /**
     * Records the game as cached and tells the client only if the current UID is still set. The
     * next game is requested either way.
     */
    private void completeGame() {
        String uid = getCurrentGameUid();
        if (!StringUtils.isEmpty(uid)) {
            // Ignore if uid removed via deleteResource()
            log.info("Game prefetched: " + uid);

            // Add game to cache
            cachedGameDao.addGame(uid);

            // Reset current UID
            setCurrentGameUid("");

            // The callback lives in the bound client, so a RemoteException is logged and
            // prefetching continues.
            try {
                if (cacheCallback != null) {
                    cacheCallback.onDownloadFinished(uid);
                }
            } catch (RemoteException e) {
                log.debug("Remote exception when caching game", e);

                e.printStackTrace();
            }
        }

        prefetchNextGame();
    }

    // Check if size limit is reached, and evict some older cached games
    // If there's not any old enough left still reached too, can't prefetch anymore.
    private boolean enforceSizeLimit() {
        log.info("Processing size limitation...");

        File cacheDir = new File(getExternalFilesDir(null), "cache/games");

        List<CachedGame> cachedGames = loadSortedCachedGames();

        while (FileUtils.getFolderSize(cacheDir) > getMaxFolderSize()) {
            if (!evictOldestGame(cachedGames, true)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Deletes every stored resource of the game, drops the game from the pending queue and removes
     * its cached-game record.
     */
    private void deleteGame(String uid) {
        log.info("Delete game: " + uid);

        logCacheEvent(CacheEvent.CacheAction.CACHE_GAME_DELETE, null);

        List<PrefetchResource> storedResources = prefetchResourceDao.getResourcesByGame(uid);
        for (PrefetchResource resource : storedResources) {
            deleteResource(uid, resource);
        }

        // Iterates a copy so matching games can be removed from pendingGames during the loop.
        Game[] gamesArray = pendingGames.toArray(new Game[pendingGames.size()]);
        for (Game game : gamesArray) {
            if (game.getUniqueId().equals(uid)) {
                pendingGames.remove(game);
            }
        }

        cachedGameDao.removeGame(uid);
    }

    // Returns false when given list is empty, or when the oldest cached game
    // was recently played and eviction is not forced
    private boolean evictOldestGame(List<CachedGame> cachedGames,
            boolean force) {
        if (cachedGames.isEmpty()) {
            return false;
        }

        // The last entry of the list as sorted by loadSortedCachedGames is the one evicted, and it
        // is removed from the caller's list so the next call moves to the next entry.
        int oldestCachedIndex = cachedGames.size() - 1;
        CachedGame oldestCached = cachedGames.get(oldestCachedIndex);

        // Recently played games are kept unless eviction is forced
        if (!force && oldestCached
                .isRecentlyPlayed(recentCutoffDate())) {
            return false;
        }

        cachedGames.remove(oldestCachedIndex);

        deleteGame(oldestCached.getGameUid());
        return true;
    }

    /**
     * Deletes the file, the record and the map entry. The download is cancelled only when no other
     * game still has a record for the same URL. Deleting any resource of the current game also
     * clears the current UID, which keeps completeGame from recording that game.
     */
    private void deleteResource(String gameUid, PrefetchResource resource) {
        FileUtils.deleteFileUri(resource.getFileUri());

        String mediaUrl = resource.getUrl();
        prefetchResourceDao.removeResource(gameUid, mediaUrl);
        synchronized (preparedResources) {
            preparedResources.remove(resourceKey(mediaUrl));
        }

        // Checks if there is other game needed this resource
        if (!prefetchResourceDao.hasResourceUrl(mediaUrl)) {
            downloadManager.cancel(mediaUrl);
        }

        // Reset current game UID if deleting resource of it
        if (gameUid.equals(getCurrentGameUid())) {
            setCurrentGameUid("");
        }
    }

    /**
     * The default is 10485760, which is 10 × 1024 × 1024.
     */
    private long getGameSize() {
        if (gameSize == null) {
            gameSize = preferences
                    .getLong(GameStoragePreference.DEFAULT_GAME_SIZE, 10485760L);
        }

        return gameSize;
    }

    private void setGameSize(long size) {
        gameSize = size;

        preferences.putLong(GameStoragePreference.DEFAULT_GAME_SIZE, size);
    }

    /**
     * Read from preferences on first use, so a game left unfinished before a restart is picked up
     * again by selectNextGame.
     */
    private String getCurrentGameUid() {
        if (currentGameUid == null) {
            currentGameUid =
                    preferences.getString(GameStoragePreference.GAME_UID, "");
        }

        return currentGameUid;
    }

    private void setCurrentGameUid(String uid) {
        currentGameUid = uid;

        preferences.putString(GameStoragePreference.GAME_UID, uid);
    }

    // Calculates the smaller between provided maximum and free space calculated percentage
    private long calculateMaxFolderSize(long maxSize, long percent) {
        long percentageResult = preferences.getLong(GameStoragePreference.MAX_FOLDER_PERCENTAGE_SIZE, 0L);
        if (percentageResult == 0L) {
            if (percent >= 0 && percent <= 100) {
                File externalDir = getExternalFilesDir(null);
                if (externalDir == null) {
                    // Without an external files directory the limit is 0, so no space can be made
                    // for any game.
                    return 0;
                }

                long usable = externalDir.getUsableSpace();

                percentageResult = usable * percent / 100;
                preferences.putLong(GameStoragePreference.MAX_FOLDER_PERCENTAGE_SIZE, percentageResult);

                log.info("Calculated max folder percentage size: " + percentageResult);
            } else {
                percentageResult = Long.MAX_VALUE;

                log.warn("Ignoring wrong percentage: " + percent);
            }
        }

        // Overrides the provided maximum, given in megabytes
        if (LocaleConstants.MAX_CACHE_SIZE_MB != null) {
            // With MAX_CACHE_SIZE_MB of 500, this becomes 524288000 bytes.
            maxSize = LocaleConstants.MAX_CACHE_SIZE_MB * 1024L * 1024L;
        }

        log.info("Max folder size: " + maxSize);

        return Math.min(maxSize, percentageResult);
    }

    /**
     * The default of 0 applies until configure stores a limit; with it, any non-empty folder is
     * over the limit.
     */
    private long getMaxFolderSize() {
        if (maxFolderSize == null) {
            maxFolderSize = preferences.getLong(GameStoragePreference.MAX_FOLDER_SIZE, 0L);
        }

        return maxFolderSize;
    }

    private void setMaxFolderSize(long size) {
        maxFolderSize = size;

        preferences.putLong(GameStoragePreference.MAX_FOLDER_SIZE, size);
    }

    /**
     * The default of 10080 minutes equals 7 × 24 × 60, one week.
     */
    private int getRecentGameAge() {
        if (recentGameAge == null) {
            recentGameAge =
                    preferences
                            .getInt(GameStoragePreference.RECENT_GAME_AGE, 10080);
        }

        return recentGameAge;
    }

    private void setRecentGameAge(int age) {
        recentGameAge = age;

        preferences.putInt(GameStoragePreference.RECENT_GAME_AGE, age);
    }

    /**
     * Returns the current time minus the recent-game age in minutes; used to decide which cached
     * games count as recently played.
     */
    private Date recentCutoffDate() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, -getRecentGameAge());

        return cal.getTime();
    }

    /**
     * Linear search under the allGames lock; returns null for an unknown or null UID.
     */
    private Game findLoadedGame(String uid) {
        synchronized (allGames) {
            for (Game game : allGames) {
                if (game.getUniqueId().equals(uid)) {
                    return game;
                }
            }
        }

        return null;
    }

    // Processes pendingGames list and returns next one of them or previously
    // used(if wasn't complete)
    private Game selectNextGame() {
        String lastUid = getCurrentGameUid();
        if (StringUtils.isEmpty(lastUid)) {
            return pollPendingGame();
        }

        // Game was not complete, so continue from the point where stopped
        log.info("Prefetching already in progress: " + lastUid);

        Game game = findLoadedGame(lastUid);
        if (game == null) {
            log.info("Unknown game in progress, skip to next game");

            // Wrong uid, return next
            return pollPendingGame();
        }

        return game;
    }

    private Game pollPendingGame() {
        if (pendingGames.isEmpty()) {
            return null;
        }

        return pendingGames.remove(0);
    }

    private CachedGame findCachedGame(List<CachedGame> cachedGames, String uid) {
        for (CachedGame game : cachedGames) {
            if (game.getGameUid().equals(uid)) {
                return game;
            }
        }

        return null;
    }

    /**
     * Sorts the cached games using the recent cutoff and the latest priority order; eviction takes
     * entries from the end of this list.
     */
    private List<CachedGame> loadSortedCachedGames() {
        List<CachedGame> cachedGames = cachedGameDao.getRecentGames();

        Collections.sort(cachedGames, new CachedGameComparator(recentCutoffDate(), gameUidOrder));

        return cachedGames;
    }

    /**
     * Blocks the calling thread until onStateChanged fills allGames. An interrupt is only logged,
     * and the wait goes on.
     */
    private void awaitGameList() {
        synchronized (allGames) {
            while (allGames.isEmpty()) {
                try {
                    allGames.wait();
                } catch (InterruptedException e) {
                    log.error("Error when waiting for Games: ", e);
                }
            }
        }
    }

    /**
     * Reads the field directly, so a UID never loaded from preferences is null and finds no game,
     * but the UID is still cleared. The next game is then requested through the PrefetchHandler.
     */
    private void skipCurrentGame() {
        Game game = findLoadedGame(currentGameUid);
        if (game != null) {
            pendingGames.remove(game);
        }

        setCurrentGameUid("");

        prefetchController.prefetchNextGame();
    }

    /**
     * Only the last path segment is used, so a query string is ignored, and two URLs ending in the
     * same file name share one map entry.
     */
    private static String resourceKey(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    /**
     * Each event records the current limit, the current game UID and the folder size measured at
     * the moment it is sent.
     */
    private void logCacheEvent(CacheEvent.CacheAction action, String error) {
        CacheEvent event = new CacheEvent();
        event.action = action;
        event.error = error;
        event.cacheSizeLimit = computedFolderSize;
        event.gameId = getCurrentGameUid();
        event.sizeBytes = FileUtils.getFolderSize(cacheDir);

        event.send();
    }
}
