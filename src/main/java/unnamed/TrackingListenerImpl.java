package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;

/**
 * Boot manager: picks the skin, hands it to the lobby connection and is ready once the connection,
 * the configuration, the menu, the lobby components and the skins are all ready. Boot-requiring
 * screens wait for it; its errors (SKIN_ID_NOT_SET, RESTART_NEEDED, load failures) go to them.
 *
 * <p>The skin is the saved one ("Language" store) while the server still offers it, else the one
 * matching the device language, which is then saved; without either the user has to pick one.</p>
 *
 * <p>One BootEvent is sent per process: at the first success or at the first failure before it.
 * Once booted it stays ready; a dependency dropping later does not undo the boot.</p>
 */
public class TrackingListenerImpl extends DependencyManager
        implements TrackingListener, LocationTracker.LocationCallback {

    private final Application application;
    private final LobbyConnection lobbyConnection;
    private final SkinProvider skinProvider;
    private final ServiceProvider serviceProvider;
    private final LocationTracker locationTracker;
    /**
     * The same array is handed to the superclass and kept here for isDependency. It holds the
     * skins, connection, config, menu and lobby components.
     */
    private final Observable[] dependencies;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final long startTime = SystemClock.elapsedRealtime();

    /**
     * Dependencies that reported an error while not ready; load() asks them again.
     */
    private final Set<Observable> failed = new HashSet<>();

    /**
     * -1 means no skin has been chosen yet. It is volatile because resolveSkin reads and writes it
     * without the lock, while synchronized methods read it.
     */
    private volatile int skinId = -1;
    /**
     * Last ready state reported by the skin provider; compared before it is updated to detect the
     * change to ready.
     */
    private boolean skinsReady;
    /**
     * Set once on the first ready and never cleared.
     */
    private boolean booted;
    private boolean bootEventSent;

    public TrackingListenerImpl(Application application, LobbyConnection lobbyConnection,
            ConfigSource configSource, MenuDataSource menuDataSource, SkinProvider skinProvider,
            ServiceProvider serviceProvider, LocationTracker locationTracker,
            LobbyComponentProvider lobbyComponentProvider) {
        this(application, lobbyConnection, skinProvider, serviceProvider, locationTracker,
                new Observable[]{skinProvider, lobbyConnection, configSource, menuDataSource,
                        lobbyComponentProvider});
    }

    private TrackingListenerImpl(Application application, LobbyConnection lobbyConnection,
            SkinProvider skinProvider, ServiceProvider serviceProvider,
            LocationTracker locationTracker, Observable[] dependencies) {
        super(dependencies);
        this.application = application;
        this.lobbyConnection = lobbyConnection;
        this.skinProvider = skinProvider;
        this.serviceProvider = serviceProvider;
        this.locationTracker = locationTracker;
        this.dependencies = dependencies;
    }

    @Override
    public void initialize() {
        super.initialize();
        // Keeps the location source running during boot so the boot event can carry a fix.
        locationTracker.addListener(this);
    }

    @Override
    public synchronized void onStateChanged(Observable observable, boolean ready) {
        super.onStateChanged(observable, ready);
        // The skin provider reports ready twice per load (its own update and its value's), so
        // only the change to ready chooses the skin.
        boolean skinsArrived = observable == skinProvider && ready && !skinsReady;
        if (observable == skinProvider) {
            skinsReady = ready;
        }
        if (ready) {
            failed.remove(observable);
            if (skinsArrived && skinId == -1) {
                // Posted, so the skin goes to the connection after the batch that brought the
                // skins has finished; a skin set while that batch is still open would be dropped.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        resolveSkin();
                    }
                });
            }
        }
    }

    @Override
    public synchronized void onLoadError(Observable observable, boolean ready,
            ResultError error) {
        // Only failures of the boot's own dependencies are kept for retry, and only while they are
        // not ready.
        if (!ready && isDependency(observable)) {
            failed.add(observable);
        }
        // Until the skin is chosen, requests fail for want of it; the choice itself decides
        // whether the screens hear of a missing skin.
        if (skinId == -1 && error != null && error.getErrorCode() == ErrorCode.SKIN_ID_NOT_SET) {
            return;
        }
        super.onLoadError(observable, ready, error);
        // Only a dependency failure before the first boot sends the failed boot event. Later
        // failures are just passed on.
        if (!ready && !booted && isDependency(observable)) {
            sendBootEvent(false, error);
        }
    }

    /**
     * Asks the dependencies that failed to load again; without a skin yet, the skin choice is
     * made again from the loaded skins.
     */
    @Override
    public void load() {
        Observable[] retry;
        boolean chooseSkin;
        synchronized (this) {
            // Copied and cleared under the lock, then retried outside it. A dependency that
            // reports back during load() can take the lock and be added to failed again.
            retry = failed.toArray(new Observable[failed.size()]);
            failed.clear();
            // Read under the lock; the choice itself runs after the lock is released.
            chooseSkin = skinId == -1 && skinsReady;
        }
        for (Observable dependency : retry) {
            dependency.load();
        }
        if (chooseSkin) {
            resolveSkin();
        }
    }

    @Override
    protected void onReadyChanged(boolean ready) {
        // Acts only on the first change to ready. A later not-ready change does nothing, so the
        // boot stands.
        if (ready && !booted) {
            booted = true;
            notifyUpdate(true);
            sendBootEvent(true, null);
            // Cleared only after the success event is sent, so that event still reports a first
            // run.
            serviceProvider.getAppService().putBoolean(AppStartPreference.FIRST_BOOT, false);
        }
    }

    @Override
    public void onLocation(LocationFix locationFix) {
        // Nothing to do: the fix is read from the tracker when the boot event is sent.
    }

    /**
     * Runs without this object's lock held, so handing the skin to the connection cannot wait on
     * a connection callback that waits on this object.
     */
    private void resolveSkin() {
        // Checked again because both the posted call and load() can get here.
        if (skinId != -1) {
            return;
        }
        PreferenceStore<SkinPreference> settings = serviceProvider.getLanguageService();
        // -1 and null stand for nothing saved.
        int savedSkinId = settings.getInt(SkinPreference.SKIN_ID, -1);
        String savedLanguage = settings.getString(SkinPreference.LANGUAGE, null);

        if (savedSkinId != -1 && savedLanguage != null
                && skinProvider.isSkinAvailable(savedSkinId, savedLanguage)) {
            skinId = savedSkinId;
        } else {
            int deviceSkinId = skinProvider.getSelectedSkinId();
            String deviceLanguage = skinProvider.getSelectedLanguage();
            if (deviceSkinId == -1 || deviceLanguage == null) {
                // No usable skin: the screens open the skin selection.
                notifyListeners(new ResultError(ErrorCode.SKIN_ID_NOT_SET));
                sendBootEvent(false, new ResultError(ErrorCode.SKIN_ID_NOT_SET));
                return;
            }
            // Game URLs read the skin id from this store.
            settings.putInt(SkinPreference.SKIN_ID, deviceSkinId);
            settings.putString(SkinPreference.LANGUAGE, deviceLanguage);
            settings.commit();
            // The process applied the saved language at start; a different one takes effect only
            // after a restart.
            if (savedLanguage != null && !savedLanguage.equalsIgnoreCase(deviceLanguage)) {
                notifyListeners(new ResultError(ErrorCode.RESTART_NEEDED));
                return;
            }
            skinId = deviceSkinId;
        }
        // load() runs after skinId is set. Its skin choice is then skipped, so it only retries
        // failed dependencies and does not come back here.
        lobbyConnection.setSkinId(skinId);
        load();
    }

    private boolean isDependency(Observable observable) {
        for (Observable dependency : dependencies) {
            // Identity, not equals: only the exact instances given at construction count.
            if (dependency == observable) {
                return true;
            }
        }
        return false;
    }

    private synchronized void sendBootEvent(boolean success, ResultError error) {
        // At most one boot event per instance, whichever of success or failure comes first.
        if (bootEventSent) {
            return;
        }
        bootEventSent = true;
        PreferenceStore<AppStartPreference> appStart = serviceProvider.getAppService();

        BootEvent event = new BootEvent();
        // FIRST_BOOT reads as true until the first successful boot writes false.
        event.firstRun = appStart.getBoolean(AppStartPreference.FIRST_BOOT, true)
                ? BootEvent.FirstRunFlag.YES : BootEvent.FirstRunFlag.NO;
        event.buildNumber = skinId;
        event.deviceId = Settings.Secure.getString(application.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Milliseconds since this object was created, on a clock that keeps counting through
        // device sleep.
        event.bootTime = SystemClock.elapsedRealtime() - startTime;
        event.updateFlag = success ? BootEvent.UpdateFlag.YES : BootEvent.UpdateFlag.NO;
        event.language = error == null ? null : ResponseMessages.getResponseMessage(error);
        event.country = DeviceUtils.getNetworkOperator(application);
        event.config = locationTracker.getLocation();
        event.send();
        // The location is only needed for this one event, so listening stops here.
        locationTracker.removeListener(this);
    }
}
