/*
 * Reports a free-spin game launch by sending the action's enum name to the tracker's dedicated
 * method.
 */
package unnamed;

import com.zaltanor.androidnative.enums.FreeSpinLaunchAction;

public class FreeSpinLaunchEvent implements ScreenEvent {

    public FreeSpinLaunchAction action;

    private final AnalyticsTracker tracker = AppContainer.getAnalytics();

    public EventType getType() {
        return EventType.FREE_SPIN_GAME_LAUNCH;
    }

    public void send() {
        // action must be set before sending.
        tracker.logFreeSpinLaunch(action.name());
    }
}
