/*
 * Holds only the id of a launched promotion; it has no send().
 */
package unnamed;

public class PromotionLaunchEvent implements ScreenEvent {

    public int promotionId;

    @Override
    public EventType getType() {
        return EventType.PROMOTION_LAUNCH;
    }
}
