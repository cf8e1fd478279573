package unnamed;

public class UpgradeResultEvent implements ScreenEvent {
    
    public int fromVersion;
    public int toVersion;
    public String fromVersionName;
    public String error;
    
    private final AnalyticsTracker tracker = AppContainer.getAnalytics();
    
    @Override
    public EventType getType() {
        return EventType.UPGRADE_RESULT;
    }
    
    public void send() {
        // error may be null when the upgrade succeeded.
        tracker.logEvent(fromVersion, toVersion, fromVersionName, error);
    }
}
