/*
 * Holds the title, id, action type and value of a launched promotion action; it defines no send()
 * of its own.
 */
package unnamed;

import com.zaltanor.androidnative.enums.PromotionActionType;

public class PromotionActionLaunchEvent implements ScreenEvent {
  public String               promotionTitle;
  public String               actionValue;
  public int                  promotionId;
  public PromotionActionType  actionType;
  
  @Override
  public EventType getType() {
    return EventType.PROMOTION_ACTION_LAUNCH;
  }
}
