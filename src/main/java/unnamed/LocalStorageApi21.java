package unnamed;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.zaltanor.androidnative.manager.cache.PrefetchService;
import com.zaltanor.androidnative.model.cdn.config.GameConfig;

/**
 * Local game storage backed by the bound PrefetchService. Once the configuration and the game
 * list are ready and the service is connected, the cache settings and the games to store are
 * handed to the service; game pages then read their resources from the stored copies.
 */
public class LocalStorageApi21 extends DependencyManager implements LocalStorage, ServiceConnection {

    private final ConfigSource configSource;
    private final GameRepository gameRepository;
    private final DataStores dataStores;
    private final ServiceProvider serviceProvider;

    /**
     * Null until the service connects and again after it disconnects; every read and write of it
     * happens under this object's lock.
     */
    private PrefetchBinder binder;

    /**
     * One callback instance for the whole lifetime; each start of storing passes this same object
     * to the service.
     */
    private final CacheCallback cacheCallback = new CacheCallback.Stub() {
        @Override
        public void onDownloadFinished(String gameUid) {
            logger.info("Game stored locally: " + gameUid);
        }
    };

    public LocalStorageApi21(Application application, ConfigSource configSource,
            GameRepository gameRepository, DataStores dataStores, ServiceProvider serviceProvider) {
        super(configSource, gameRepository);
        this.configSource = configSource;
        this.gameRepository = gameRepository;
        this.dataStores = dataStores;
        this.serviceProvider = serviceProvider;

        // Binding starts at construction, so the connection can arrive before or after the
        // dependencies are ready; both events call startPrefetch, and the later one does the work.
        application.bindService(new Intent(application, PrefetchService.class), this,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onReadyChanged(boolean ready) {
        // Listeners hear the new readiness even when the service is not connected yet and nothing
        // was sent to it.
        if (ready) {
            startPrefetch();
        }
        notifyUpdate(ready);
    }

    @Override
    public void load() {
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder service) {
        binder = PrefetchBinder.Stub.asInterface(service);
        startPrefetch();
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        binder = null;
    }

    @Override
    public synchronized StringPair getLocalResource(String url) {
        // Before the service connects or after it disconnects, every URL is answered with null, as
        // if nothing were stored.
        if (binder == null) {
            return null;
        }
        try {
            return binder.getResource(url);
        } catch (RemoteException e) {
            // A failed call is logged and answered as no local copy.
            logger.error("Unable to read stored resource " + url, e);
            return null;
        }
    }

    @Override
    public void markGamePlayed(String gameUid) {
        // The game has just been played from the local copy: it counts as recently played now.
        dataStores.getCachedGameStore().markAccessed(gameUid);
    }

    @Override
    public synchronized void optimize() {
        // The share of the free space is measured again, and the service evicts games over the
        // new limit before it goes on storing games.
        serviceProvider.getPrefetchService().remove(GameStoragePreference.MAX_FOLDER_PERCENTAGE_SIZE);
        // Returns at once when the service is not connected or the dependencies are not ready.
        startPrefetch();
    }

    /**
     * Sends the cache settings and the games to store, when the service is connected and the
     * configuration and the game list are ready.
     */
    private synchronized void startPrefetch() {
        // Runs on both readiness and connection; whichever happens second passes this check.
        if (binder == null || !allDependenciesReady()) {
            return;
        }
        GameConfig gameConfig = configSource.getGameConfig();
        // Without a cache section nothing is sent to the service, not even the callback.
        if (gameConfig == null || gameConfig.getCache() == null) {
            logger.warn("No cache configuration, games are not stored locally");
            return;
        }
        GameConfig.Cache cache = gameConfig.getCache();
        try {
            // The callback goes in before the game list, so downloads started by this batch can
            // report back.
            binder.setCacheCallback(cacheCallback);
            // Argument order follows setPrefetchSettings: default game size, max folder size, max
            // device percentage, recent game age.
            binder.setPrefetchSettings(cache.getDefaultGameSize(), cache.getMaxFolderSize(),
                    cache.getMaxDevicePercentage(), cache.getRecentGameAge());
            binder.prefetchGames(gameRepository.getPrefetchedGameIds());
        } catch (RemoteException e) {
            logger.error("Unable to start storing games", e);
        }
    }
}
