/*
 * Declares the analytics calls the app makes: one named method per tracked action, many logEvent
 * overloads that differ only in parameter types and order, and a flush call. Because it extends
 * Observable, every tracker also takes part in the same initialize, listener and load cycle as the
 * app's other components. AppContainer keeps one tracker, touches it during startup and forwards
 * flushAnalytics to flush.
 */
package unnamed;

public interface AnalyticsTracker extends Observable {

	void logSettingChange(String setting, String value);

	void logRedeemCoupon(String location);

	void logUpgrade(boolean response, String upgradeId);

	void logException(Throwable throwable);

	void logSignUp(String typeMethod, String referrer, String pageId);

	void logMessage(String eventType, String messageId, String title);

	void logLoginSession(long totalSessionTime, String location, String deviceModel);

	void logEvent(long totalSessionTime, String location, String deviceModel);

	void logEvent(int successNum, int failNum, String error, String upgradeId);

	void logEvent(String typeMethod);

	/**
	 * The compiler picks among the logEvent overloads by the static argument types, so
	 * logEvent("home", 5) binds here, with the int widened to long, and not to the two-String form
	 * below.
	 */
	void logEvent(String pageTitle, long timeSpent);

	void logEvent(String referrer, String pageType);

	void logEvent(String typeMethod, boolean success, String error);

	void logEvent(String bannerLocation, String playerState, String actionTriggerLocation, String action, String actionCompleted);

	void logFreeSpinLaunch(String action);

	void logEvent(String query, int resultsNum, String resultClicked);

	void logEvent(String firstLoad, int skinId, String userId, long bootTime, String success, String error, String carrierName, LocationFix location);

	void logEvent(String eventType, String gameUID, long cacheSize, long cacheSizeLimit, String errors);

	void logEvent(String gameTitle, String categoryTitle, String gameUID, String screenReferrer, String gameMode, long gameLoadSpeed, double gameCachePercentage, String gameCached);

	void logEvent(String typeMethod, String referrer, String pageId);

	void logEvent(String orientation, String page, String gameUniqueId, String osVersion);

	void logEvent(String gameUID, String gameTitle, String categoryTitle, String screenReferrer, String favoritesAction, String favoriteReferrer);

	void logEvent(String typeMethod, String referrer, String pageId, boolean success, String error, long responseTime);

	void logEvent(String typeMethod, String referrer, boolean success, String error, long responseTime);

	void flush();
}
