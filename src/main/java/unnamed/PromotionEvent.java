/*
 * Collects five promotion attributes that can be filled in separately. send() reports them only
 * once all five are present, and reset() clears them so the object can be reused.
 */
package unnamed;

import com.zaltanor.androidnative.enums.PlayerStatus;
import com.zaltanor.androidnative.enums.PromotionActionCompleted;
import com.zaltanor.androidnative.enums.PromotionActionTriggerLocation;
import com.zaltanor.androidnative.enums.PromotionActionType;
import com.zaltanor.androidnative.enums.PromotionBannerLocation;

public class PromotionEvent implements ScreenEvent {

    public PromotionBannerLocation bannerLocation;
    public PlayerStatus playerStatus;
    public PromotionActionTriggerLocation triggerLocation;
    public PromotionActionType actionType;
    public PromotionActionCompleted completed;

    private final AnalyticsTracker tracker = AppContainer.getAnalytics();

    @Override
    public EventType getType() {
        return EventType.PROMOTION;
    }

    public void send() {
        // If any field is missing, send() returns silently instead of sending a partial event.
        if (bannerLocation == null || playerStatus == null ||
            triggerLocation == null || actionType == null ||
            completed == null) {
            return;
        }
        tracker.logEvent(bannerLocation.name(), playerStatus.name(),
            triggerLocation.name(), actionType.name(), completed.name());
    }

    /**
     * Sets all five fields back to null. send() does not clear them, so without reset() the object
     * keeps its old values for the next event.
     */
    public void reset() {
        bannerLocation = null;
        playerStatus = null;
        triggerLocation = null;
        actionType = null;
        completed = null;

    }
}
