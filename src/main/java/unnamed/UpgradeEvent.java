/*
 * Reports whether the upgrade identified by upgradeId succeeded; success is false unless it is
 * set.
 */
package unnamed;

public class UpgradeEvent implements ScreenEvent {

    public String upgradeId;
    public boolean success;
    
    private final AnalyticsTracker tracker = AppContainer.getAnalytics();

    @Override
    public EventType getType() {
        return EventType.UPGRADE;
    }
    
    public void send() {
      tracker.logUpgrade(success, upgradeId);
    }
}
