/*
 * Observable contract for looking up promotions by id or as a list, counting and listing unread
 * ones, and marking one read.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.promotions.Promotion;

import java.util.List;

public interface PromotionsStore extends Observable {

    Promotion getPromotion(int promotionId);

    List<Promotion> getPromotions();

    int getUnreadCount();

    List<Promotion> getUnreadPromotions();

    void markRead(int promotionId);
}
