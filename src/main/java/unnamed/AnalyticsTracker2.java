/*
 * Sends app telemetry to Crashlytics and Answers through Fabric. Each tracker call becomes a
 * search, login, sign-up, rating, content-view or named custom event. The constructor starts the
 * two kits from saved flags, which default to on. onReadyChanged later switches the kits from the
 * remote config when readiness turns true, saves the flags and records the latest app version.
 * Each event method that sends anything first checks isAnswersReady, so nothing reaches Answers
 * while answersKit is null; that check and onReadyChanged lock the same instance. Several nullable
 * inputs are replaced with fixed placeholder text, and device, network and OS details come from
 * the injected helpers.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.RatingEvent;
import com.crashlytics.android.answers.SearchEvent;
import com.crashlytics.android.answers.SignUpEvent;
import io.fabric.sdk.android.Fabric;
import com.zaltanor.androidnative.model.cdn.config.Analytics;
import com.zaltanor.androidnative.model.cdn.config.AnalyticsConfig;
import com.zaltanor.androidnative.model.cdn.data.VersionInfo;

public class AnalyticsTracker2 extends DependencyManager implements Observable.Listener, AnalyticsTracker {

    private final Application application;
    /**
     * Supplies the analytics flags and version info read in onReadyChanged, and is also handed to
     * the DependencyManager base.
     */
    private final ConfigSource config;
    /**
     * Its current network type enum name is reported as the Network Type attribute.
     */
    private final NetworkMonitor networkMonitor;
    /**
     * Supplies the OS version text for the upgrade events.
     */
    private final UserAgentProvider userAgentProvider;

    /**
     * Keeps the two kit flags across launches. It may be null; then the constructor starts no kit
     * and onReadyChanged saves no flags.
     */
    private final PreferenceStore<AnalyticsPreference> featureSettings;
    /**
     * Read only in logUpgrade, for the cellular-updates flag, and used there without a null check,
     * so it must be present before logUpgrade runs.
     */
    private final PreferenceStore<CellularPreference> upgradeSettings;

    /**
     * Non-null once Crashlytics has been started through Fabric; set back to null when the config
     * turns Crashlytics off.
     */
    private Fabric crashlyticsKit;
    /**
     * Non-null exactly while event logging is on. isAnswersReady tests it, so it gates every
     * Answers call, and flush uses its executor.
     */
    private Fabric answersKit;
    /**
     * Stays null until a ready config with VersionInfo arrives; it is then sent as Upgrade
     * Version.
     */
    private String latestVersion;

    private final Logger logger2 = AppLogger.getLogger(this.getClass());

    public AnalyticsTracker2(Application application, ConfigSource config, ServiceProvider serviceProvider,
            NetworkMonitor networkMonitor, UserAgentProvider userAgentProvider) {
        super(config);
        this.application = application;
        this.config = config;
        this.networkMonitor = networkMonitor;
        this.userAgentProvider = userAgentProvider;

        // The analytics store may come back null, which the check below handles; the settings
        // store is taken as given.
        this.featureSettings = serviceProvider.getAnalyticsService();
        this.upgradeSettings = serviceProvider.getSettingsService();

        // Without a store no kit starts here, and both kits wait for the remote config in
        // onReadyChanged.
        if (featureSettings != null) {
            // A missing flag reads as true, so on a first launch both kits start before any config
            // is read; after that the flags last saved by onReadyChanged decide.
            if (featureSettings.getBoolean(AnalyticsPreference.CRASHLYTICS_ENABLED, true)) {
                initCrashlytics(application);
            }
            if (featureSettings.getBoolean(AnalyticsPreference.EVENTS_ENABLED, true)) {
                initAnswers(application);
            }
        }
    }

    @Override
    public void load() {
        // Only delegates to the config source; the analytics settings take effect once the base
        // reports readiness through onReadyChanged.
        config.load();
    }

    @Override
    protected synchronized void onReadyChanged(boolean isReady) {
        if (isReady) {
            Analytics data = config.getAnalytics();
            // Missing analytics data, or either missing config section, ends the call early, so
            // the kits, the saved flags and latestVersion all stay unchanged.
            if (data == null) {
                return;
            }
            AnalyticsConfig newCrashlyticsConf = data.getCrashlyticsConfig();
            AnalyticsConfig newEventsConf = data.getFabricAnalyticsConfig();
            if (newCrashlyticsConf == null || newEventsConf == null) {
                return;
            }
            boolean isNewCrashlyticsEnabled = newCrashlyticsConf.isEnabled();
            boolean isNewEventsEnabled = newEventsConf.isEnabled();

            // The flags are saved before the kits change, so the next constructor run already
            // starts from this config. With no preference store they are not saved.
            if (featureSettings != null) {
                featureSettings.putBoolean(AnalyticsPreference.CRASHLYTICS_ENABLED, isNewCrashlyticsEnabled);
                featureSettings.putBoolean(AnalyticsPreference.EVENTS_ENABLED, isNewEventsEnabled);
            }

            // A kit starts only if it is absent, so repeated ready events with the same flags do
            // not call Fabric.with again. Example: events on, then off, clears answersKit; a later
            // on restarts it through initAnswers.
            if (isNewCrashlyticsEnabled) {
                if (crashlyticsKit == null) {
                    initCrashlytics(application);
                }
            } else if (crashlyticsKit != null) {
                // Only the stored reference is cleared here.
                crashlyticsKit = null;
            }

            if (isNewEventsEnabled) {
                if (answersKit == null) {
                    initAnswers(application);
                }
            } else if (answersKit != null) {
                // With answersKit cleared, isAnswersReady returns false and every event method
                // returns early until a later config turns events back on.
                answersKit = null;
            }

            // Read only after the kit updates. A null VersionInfo keeps the previous
            // latestVersion, and so does an early return above.
            VersionInfo versionInfo = config.getVersionInfo();
            if (versionInfo == null) {
                return;
            }
            latestVersion = versionInfo.getLatestVersion();
        }
    }

    @Override
    public void flush() {
        // shutdownNow interrupts running tasks on the Answers executor and drops queued tasks that
        // have not started. With no Answers kit there is nothing to stop.
        if (answersKit != null) {
            answersKit.getExecutorService().shutdownNow();
        }
    }

    @Override
    public void logEvent(String query, int resultsNum, String resultClicked) {
        if (!isAnswersReady()) {
            return;
        }
        logger2.debug("SEARCH EVENT QUERY: " + query + "SEARCH EVENT RESULTS: " + resultsNum + "SEARCH EVENT RESULT CLICKED: " + resultClicked);
        // A null query with a result count above zero, or with a clicked result other than "-1",
        // is labelled "Selected from Recents"; otherwise the query passes through even if null.
        // resultClicked is read only when resultsNum is 0 or less, so it must be non-null then.
        // Example: null, 0, "-1" sends null; null, 3 sends the label.
        String normedQuery = ((resultsNum > 0 || !resultClicked.equals("-1")) && query == null) ? "Selected from Recents" : query;
        Answers.getInstance().logSearch(new SearchEvent()
                        .putQuery(normedQuery)
                        .putCustomAttribute("Results", resultsNum)
                        .putCustomAttribute("Result Clicked", resultClicked));
    }

    @Override
    public void logEvent(String gameTitle, String categoryTitle, String gameUID, String screenReferrer, String gameMode, long gameLoadSpeed,
            double gameCachePercentage, String gameCached) {
        if (!isAnswersReady()) {
            return;
        }
        logger2.debug("GAME EVENT TITLE: " + gameTitle + " CATEGORY TITLE: " + categoryTitle + " GAMEUID: " + gameUID + " SCREEN: " + screenReferrer
                + " MODE: " + gameMode + " CACHED: " + gameCached + " CACHE PERCENTAGE USED: " + gameCachePercentage
                + " LOAD SPEED: " + gameLoadSpeed);
        // Only the category gets a placeholder; the other nullable fields are sent as given.
        String normedCategory = (categoryTitle != null) ? categoryTitle : "No Category";
        Answers.getInstance().logCustom(new CustomEvent("Game Open")
                .putCustomAttribute("Game Title", gameTitle)
                .putCustomAttribute("Game Unique Id", gameUID)
                .putCustomAttribute("Category Title", normedCategory)
                .putCustomAttribute("Mode", gameMode)
                .putCustomAttribute("Screen Referrer", screenReferrer)
                .putCustomAttribute("Game Load Speed", gameLoadSpeed)
                .putCustomAttribute("Game Cache Percentage", gameCachePercentage)
                .putCustomAttribute("Game Cached", gameCached));
    }

    @Override
    public void logEvent(String gameUID, String gameTitle, String categoryTitle, String screenReferrer, String favoritesAction, String favoriteReferrer) {
        if (!isAnswersReady()) {
            return;
        }
        logger2.debug("GAME RATED EVENT TITLE: " + gameTitle + " CATEGORY TITLE: " + categoryTitle + " GAMEUID: " + gameUID + " SCREEN: " + screenReferrer
                + " ACTION: " + favoritesAction + " FAVORITE REFFERER: " + favoriteReferrer);
        // A favorites action is reported as a rating event, with the game title and UID as content
        // name and id.
        Answers.getInstance().logRating(new RatingEvent()
                .putContentName(gameTitle)
                .putContentId(gameUID)
                .putCustomAttribute("Category Title", categoryTitle)
                .putCustomAttribute("Screen Referrer", screenReferrer)
                .putCustomAttribute("Action", favoritesAction)
                .putCustomAttribute("Favorite Referrer", favoriteReferrer)
        );
    }

    @Override
    public void logEvent(String referrer, String pageType) {
        // The debug line is written before the readiness check, so it shows up even while events
        // are off.
        logger2.debug("LOGIN EVENT REFERRER: " + referrer + " PAGE TYPE: " + pageType);
        if (!isAnswersReady()) {
            return;
        }
        Answers.getInstance().logLogin(new LoginEvent()
                        .putCustomAttribute("Referrer", referrer)
                        .putCustomAttribute("PageType", pageType)
        );
    }

    /**
     * One String selects this login overload, and two Strings select the referrer and page-type
     * login above. Three Strings select the sign-up overload below.
     */
    @Override
    public void logEvent(String typeMethod) {
        if (!isAnswersReady()) {
            return;
        }
        logger2.debug("LOGIN EVENT METHOD: " + typeMethod);
        Answers.getInstance().logLogin(new LoginEvent()
                        .putMethod(typeMethod)
        );
    }

    @Override
    public void logEvent(String typeMethod, boolean success, String error) {
        if (!isAnswersReady()) {
            return;
        }
        logger2.debug("LOGIN EVENT METHOD: " + typeMethod + " SUCCESS: " + success + " ERROR: " + error);
        // A null error is sent as "No Error", so the Error attribute always has text.
        String normedError = (error != null) ? error : "No Error";
        Answers.getInstance().logLogin(new LoginEvent()
                        .putMethod(typeMethod)
                        .putSuccess(success)
                        .putCustomAttribute("Error", normedError)
        );
    }

    /**
     * Sends method and referrer only. logSignUp below, with the same parameters, also sends pageId
     * as Page Id.
     */
    @Override
    public void logEvent(String typeMethod, String referrer, String pageId) {
        if (!isAnswersReady()) {
            return;
        }
        logger2.debug("SIGNUP EVENT TYPE: " + typeMethod + " REFERRER: " + referrer);
        Answers.getInstance().logSignUp(new SignUpEvent()
                        .putMethod(typeMethod)
                        .putCustomAttribute("Referrer", referrer)
        );
    }

    @Override
    public void logSignUp(String typeMethod, String referrer, String pageId) {
        if (!isAnswersReady()) {
            return;
        }
        logger2.debug("SIGNUP EVENT TYPE: " + typeMethod + " REFERRER: " + referrer + " PAGE ID: " + pageId);
        Answers.getInstance().logSignUp(new SignUpEvent()
                        .putMethod(typeMethod)
                        .putCustomAttribute("Referrer", referrer)
                        .putCustomAttribute("Page Id", pageId)
        );
    }

    @Override
    public void logEvent(String typeMethod, String referrer, boolean success, String error, long responseTime) {
        // The error is normalized before the debug line, so the log shows "No Error" too. Logging
        // happens before the readiness check.
        String normalizedError = (error != null) ? error : "No Error";
        logger2.debug("SIGNUP EVENT TYPE: " + typeMethod + " REFERRER: " + referrer
                + " SUCCESS: " + success + " ERROR: " + normalizedError
                + " RESPONSE TIME: " + responseTime);
        if (!isAnswersReady()) {
            return;
        }
        Answers.getInstance().logSignUp(new SignUpEvent()
                        .putMethod(typeMethod)
                        .putSuccess(success)
                        .putCustomAttribute("Referrer", referrer)
                        .putCustomAttribute("Error", normalizedError)
                        .putCustomAttribute("Response Time", responseTime)
        );
    }

    @Override
    public void logEvent(String typeMethod, String referrer, String pageId, boolean success, String error, long responseTime) {
        if (!isAnswersReady()) {
            return;
        }
        logger2.debug("SIGNUP EVENT TYPE: " + typeMethod + " REFERRER: " + referrer + " PAGE ID: " + pageId + " SUCCESS: " + success
                + " ERROR: " + error + " RESPONSE TIME: " + responseTime);
        // Here the debug line shows the raw error, possibly null, while the event gets "No Error".
        String normalizedError = (error != null) ? error : "No Error";
        Answers.getInstance().logSignUp(new SignUpEvent()
                        .putMethod(typeMethod)
                        .putSuccess(success)
                        .putCustomAttribute("Referrer", referrer)
                        .putCustomAttribute("Page Id", pageId)
                        .putCustomAttribute("Error", normalizedError)
                        .putCustomAttribute("Response Time", responseTime)
        );
    }

    @Override
    public void logEvent(String firstLoad, int skinId, String userId, long bootTime, String success, String error,
            String carrierName, LocationFix location) {
        if (!isAnswersReady()) {
            return;
        }
        String normedError = (error != null) ? error : "No Error";

        // Network type is the name of the enum constant reported by NetworkMonitor.
        String networkType = getState();
        // Without a fix, the network country from DeviceUtils is sent. With one, latitude and
        // longitude are joined by a comma and space; e.g. 51.5 and -0.12 give "51.5, -0.12".
        String normedLocation = (location == null) ? DeviceUtils.getNetworkCountry(application) : location.getLatitude() + ", " + location.getLongitude();

        logger2.debug("BOOT EVENT FIRST LOAD: " + firstLoad + " SKIN ID: " + skinId + " USER ID: " + userId + " BOOT TIME: " + bootTime + " SUCCESS: "
                + success + " ERROR: " + normedError + " NETWORK TYPE: " + networkType + " CARRIER NAME: " + carrierName + " GEOLOCATION: " + normedLocation);
        // The skin id is turned into text with String.valueOf, while the boot time stays numeric.
        Answers.getInstance().logCustom(new CustomEvent("Boot")
                        .putCustomAttribute("First Load", firstLoad)
                        .putCustomAttribute("Skin Id", String.valueOf(skinId))
                        .putCustomAttribute("User Id", userId)
                        .putCustomAttribute("Boot Time", bootTime)
                        .putCustomAttribute("Success", success)
                        .putCustomAttribute("Error", normedError)
                        .putCustomAttribute("Network Type", networkType)
                        .putCustomAttribute("Carrier Name", carrierName)
                        .putCustomAttribute("Geolocation", normedLocation)
        );
    }

    @Override
    public void logSettingChange(String key, String value) {
        if (!isAnswersReady()) {
            return;
        }
        logger2.error("SETTING EVENT KEY: " + key + " VALUE: " + value);
        Answers.getInstance().logCustom(new CustomEvent("Settings Change")
                        .putCustomAttribute("Setting", key)
                        .putCustomAttribute("Setting Value", value));
    }

    @Override
    public void logEvent(String eventType, String gameUID, long cacheSize, long cacheSizeLimit, String errors) {
        if (!isAnswersReady()) {
            return;
        }
        // An empty game UID drops the event, with no log line. Empty errors become "No Error":
        // ("open", "", …) sends nothing, while ("open", "g1", …, null) sends Error "No Error".
        if (StringUtils.isEmpty(gameUID)) {
            return;
        }
        if (StringUtils.isEmpty(errors)) {
            errors = "No Error";
        }
        logger2.debug("CACHE EVENT EVENT TYPE: " + eventType + " GAME_UID: " + gameUID
                + " CACHE SIZE: " + cacheSize + " CACHE SIZE LIMIT: " + cacheSizeLimit + " ERRORS: "
                + errors);
        Answers.getInstance().logCustom(new CustomEvent("Game Cache")
                        .putCustomAttribute("Event Type", eventType)
                        .putCustomAttribute("Game Unique Id", gameUID)
                        .putCustomAttribute("Cache Size", cacheSize)
                        .putCustomAttribute("Cache Size limit", cacheSizeLimit)
                        .putCustomAttribute("Error", errors)
        );
    }

    @Override
    public void logMessage(String eventType, String messageId, String title) {
        if (!isAnswersReady()) {
            return;
        }
        // An empty title is replaced by a placeholder before both the log line and the event.
        if (StringUtils.isEmpty(title)) {
            title = "No Title is available";
        }
        logger2.debug("MESSAGE EVENT METHOD: " + eventType + " MESSAGE ID: " + messageId
                + " MESSAGE TITLE: " + title);
        Answers.getInstance().logCustom(new CustomEvent("Message")
                        .putCustomAttribute("Method", eventType)
                        .putCustomAttribute("Message Id", messageId)
                        .putCustomAttribute("Message Title", title)
        );
    }

    @Override
    public void logException(Throwable exception) {
    }

    @Override
    public void logEvent(String pageTitle, long timeSpent) {
        if (!isAnswersReady()) {
            return;
        }
        logger2.debug("CONTENT VIEW EVENT PAGE TITLE: " + pageTitle + " TIME_SPENT: " + timeSpent);
        // A null title still reaches the debug log but is never sent, because the content name
        // comes from it.
        if (pageTitle == null) {
            return;
        }
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName(pageTitle)
                .putCustomAttribute("Time Spent", timeSpent)
        );
    }

    @Override
    public void logEvent(long totalSessionTime, String location, String deviceModel) {
        if (!isAnswersReady()) {
            return;
        }
        // A null location falls back to the network country and a null model to the device name,
        // through the helpers below.
        String normedLocation = resolveGeolocation(location);
        String normedDeviceModel = resolveDeviceModel(deviceModel);
        logger2.debug("TOTAL SESSION EVENT TOTAL SESSION TIME: " + totalSessionTime
                + " GEOLOCATION: " + normedLocation + " DEVICE MODEL: " + normedDeviceModel);
        Answers.getInstance().logCustom(new CustomEvent("Total Session")
                        .putCustomAttribute("Total Session Time", totalSessionTime)
                        .putCustomAttribute("Geolocation", normedLocation)
                        .putCustomAttribute("Device Model", normedDeviceModel)
        );
    }

    @Override
    public void logLoginSession(long totalSessionTime, String location, String deviceModel) {
        if (!isAnswersReady()) {
            return;
        }
        String normedLocation = resolveGeolocation(location);
        String normedDeviceModel = resolveDeviceModel(deviceModel);
        logger2.debug("LOGIN SESSION EVENT LOGIN SESSION TIME: " + totalSessionTime
                + " GEOLOCATION: " + normedLocation + " DEVICE MODEL: " + normedDeviceModel);
        Answers.getInstance().logCustom(new CustomEvent("Login Session")
                        .putCustomAttribute("Login Session Time", totalSessionTime)
                        .putCustomAttribute("Geolocation", normedLocation)
                        .putCustomAttribute("Device Model", normedDeviceModel)
        );
    }

    @Override
    public void logEvent(String orientation, String page, String gameUniqueId, String osVersion) {
        if (!isAnswersReady()) {
            return;
        }
        // An empty game UID gets a placeholder. The debug line quotes each value so that empty
        // strings stay visible.
        String normedGameUniqueId = StringUtils.isEmpty(gameUniqueId) ? "No Game Unique Id specified" : gameUniqueId;
        logger2.debug("ORIENTATION EVENT ORIENTATION: '" + orientation + "' PAGE: '" + page
                + "' GAME UNIQUE ID: '" + normedGameUniqueId + "' OS VERSION: '" + osVersion + "'");
        Answers.getInstance().logCustom(new CustomEvent("Orientation")
                        .putCustomAttribute("Orientation", orientation)
                        .putCustomAttribute("Page", page)
                        .putCustomAttribute("Game Unique Id", normedGameUniqueId)
                        .putCustomAttribute("Os Version", osVersion)
        );
    }

    @Override
    public void logEvent(String bannerLocation, String playerState, String actionTriggerLocation, String action, String actionCompleted) {
        if (!isAnswersReady()) {
            return;
        }
        // Passing null always yields DeviceUtils.getDeviceName(), since this event takes no model
        // argument.
        String normedDeviceModel = resolveDeviceModel(null);
        logger2.debug("PROMOTION EVENT BANNER LOCATION: '" + bannerLocation + "' PLAYER STATUS: '" + playerState
                + "' ACTION TRIGGER LOCATION: '" + actionTriggerLocation + "' ACTION: '" + action
                + "' ACTION COMPLETED: '" + actionCompleted + "' DEVICE MODEL: '" + normedDeviceModel + "'");
        Answers.getInstance().logCustom(new CustomEvent("Promotion")
                        .putCustomAttribute("Banner Location", bannerLocation)
                        .putCustomAttribute("Player Status", playerState)
                        .putCustomAttribute("Action Trigger Location", actionTriggerLocation)
                        .putCustomAttribute("Action", action)
                        .putCustomAttribute("Action Completed", actionCompleted)
                        .putCustomAttribute("Device Model", normedDeviceModel)
        );
    }

    @Override
    public void logRedeemCoupon(String location) {
        if (!isAnswersReady()) {
            return;
        }
        logger2.debug("REDEEM COUPON EVENT REDEEM COUPON LOCATION: " + location);
        Answers.getInstance().logCustom(new CustomEvent("Redeem Coupon")
                        .putCustomAttribute("Redeem Coupon Location", location)
        );
    }

    @Override
    public void logFreeSpinLaunch(String action) {
        if (!isAnswersReady()) {
            return;
        }
        logger2.debug("FREE SPIN GAME LAUNCH EVENT FREE SPIN GAME LAUNCH ACTION: " + action);
        Answers.getInstance().logCustom(new CustomEvent("Free Spin Game Launch")
                        .putCustomAttribute("Free Spin Game Launch Action", action)
        );
    }

    @Override
    public void logUpgrade(boolean response, String upgradeId) {
        if (!isAnswersReady()) {
            return;
        }
        // All device context is gathered at call time; only latestVersion comes from an earlier
        // config.
        String networkType = getState();
        String deviceModel = resolveDeviceModel(null);
        // The flag becomes "TRUE" or "FALSE", and reads as false when nothing is stored.
        String cellularUpdatesEnabled = String.valueOf(upgradeSettings.getBoolean(CellularPreference.ALLOW_CELLULAR_UPDATES, false)).toUpperCase();
        String operationSystem = userAgentProvider.getOsVersion();
        // The response becomes "TRUE" or "FALSE" the same way.
        String upgradeResponse = String.valueOf(response).toUpperCase();
        // Free external space in megabytes with an "mb" suffix, e.g. 512 becomes "512mb".
        String diskSpace = FileUtils.getAvailableExternalSpaceMb() + "mb";
        logger2.debug("UPGRADE EVENT DEVICE MODEL: " + deviceModel
                + " NETWORK TYPE: " + networkType
                + " CELLULAR UPDATES ENABLED: " + cellularUpdatesEnabled
                + " UPGRADE MESSAGE RESPONSE: " + upgradeResponse
                + " CURRENT VERSION: " + "18.12.0.1791"
                + " UPGRADE VERSION: " + latestVersion
                + " OS: " + operationSystem
                + " AVAILABLE DISK SPACE: " + diskSpace
                + " UPGRADE ID: " + upgradeId
        );
        // The current version is a fixed string, the same one DefaultUserAgentProvider puts in its
        // user agent. Upgrade Version is null until a config with VersionInfo has arrived.
        Answers.getInstance().logCustom(new CustomEvent("Upgrade")
                        .putCustomAttribute("Device Model", deviceModel)
                        .putCustomAttribute("Network Type", networkType)
                        .putCustomAttribute("Cellular Network Updates Enabled", cellularUpdatesEnabled)
                        .putCustomAttribute("Upgrade Message Response", upgradeResponse)
                        .putCustomAttribute("Current Version", "18.12.0.1791")
                        .putCustomAttribute("Upgrade Version", latestVersion)
                        .putCustomAttribute("OS", operationSystem)
                        .putCustomAttribute("Available Disk Space", diskSpace)
                        .putCustomAttribute("Upgrade ID", upgradeId)
        );
    }

    @Override
    public void logEvent(int successNum, int failNum, String error, String upgradeId) {
        if (!isAnswersReady()) {
            return;
        }
        // An empty error becomes "No Error" and is sent as Fail Reason.
        if (StringUtils.isEmpty(error)) {
            error = "No Error";
        }
        String operationSystem = userAgentProvider.getOsVersion();
        String deviceModel = resolveDeviceModel(null);
        logger2.debug("UPGRADE RESULT EVENT SUCCESS COUNT: " + successNum
                + " FAIL COUNT: " + failNum
                + " ERROR: " + error
                + " DEVICE MODEL: " + deviceModel
                + " OS: " + operationSystem
                + " UPGRADE ID: " + upgradeId
        );
        Answers.getInstance().logCustom(new CustomEvent("Upgrade Result")
                        .putCustomAttribute("Success Count", successNum)
                        .putCustomAttribute("Fail Count", failNum)
                        .putCustomAttribute("Fail Reason", error)
                        .putCustomAttribute("OS", operationSystem)
                        .putCustomAttribute("Device Model", deviceModel)
                        .putCustomAttribute("Upgrade ID", upgradeId)
        );
    }

    // A given location is reported as is.
    private String resolveGeolocation(String locationString) {
        // A null location falls back to the device geolocation.
        return (locationString == null) ? DeviceUtils.getNetworkCountry(application) : locationString;
    }

    /**
     * Null picks the device name from DeviceUtils; any given model, even an empty one, is kept.
     */
    private String resolveDeviceModel(String deviceModelString) {
        return (deviceModelString == null) ? DeviceUtils.getDeviceName() : deviceModelString;
    }

    /**
     * Fabric.with starts the kit for this context. The returned instance is stored, and whether
     * the field is null shows whether the kit was started.
     */
    private void initCrashlytics(Context context) {
        crashlyticsKit = Fabric.with(context, new Crashlytics());
    }

    private void initAnswers(Context context) {
        answersKit = Fabric.with(context, new Answers());
    }

    /**
     * Name of the current network type enum constant.
     */
    private String getState() {
        return networkMonitor.getNetworkType().name();
    }

    /**
     * Locks the same monitor as onReadyChanged, so callers on other threads see the latest
     * answersKit.
     */
    private synchronized boolean isAnswersReady() {
        return answersKit != null;
    }
}
