/*
 * Reports the outcome of an upgrade run: the success and failure counts, a failure reason and the
 * upgrade id, passed in that order.
 */
package unnamed;

public class UpgradeResultEvent implements ScreenEvent {
    
    public int successCount;
    public int failCount;
    public String failReason;
    public String upgradeId;
    
    private final AnalyticsTracker tracker = AppContainer.getAnalytics();
    
    @Override
    public EventType getType() {
        return EventType.UPGRADE_RESULT;
    }
    
    public void send() {
        // failReason may be null when the upgrade succeeded.
        tracker.logEvent(successCount, failCount, failReason, upgradeId);
    }
}
