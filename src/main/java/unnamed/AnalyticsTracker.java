package unnamed;

/**
 * Analytics sink that is also an Observable component. Its event methods are overloads told apart
 * only by parameter types, so argument order matters and a misplaced String argument still
 * compiles.
 */
public interface AnalyticsTracker extends Observable {

	void setUserProperty(String property, String value);

	void setUserId(String userId);

	void setCollectionEnabled(boolean locationEnabled, String origin);

	void logException(Throwable throwable);

	void logScreen(String screenName, String className, String customParams);

	void logSocial(String network, String action, String target);

	void logTiming(long duration, String category, String variable);

	void logEvent(long duration, String variable, String screen);

	void logEvent(int timeDiff, int taskId, String taskName, String category);

	void logEvent(String event);

	void logEvent(String event, long value);

	void logEvent(String category, String action);

	void logEvent(String category, boolean labelId, String labelName);

	void logEvent(String category, String action, String label, String customParam, String value);

	void setScreenName(String screenName);

	void logEvent(String category, int action, String label);

	void logEvent(String category, int action, String label, long timestamp, String extra, String contextParam, String contextValue, LocationFix location);

	void logEvent(String category, String action, long fromTime, long toTime, String placement);

	void logEvent(String category, String action, String customInt, String customString, String score, long levelId, double payout, String description);

	void logEvent(String category, String action, String customParams);

	void logEvent(String category, String action, String label, String value);

	void logEvent(String category, String action, String customInt, String customString, String score, String userId);

	void logEvent(String category, String action, String label, boolean source, String sessionId, long timestamp);

	void logEvent(String category, String action, boolean flag, String label, long value);

	/**
	 * Called through AppContainer.flushAnalytics. Its timing and delivery depend on the
	 * implementation.
	 */
	void flush();
}
