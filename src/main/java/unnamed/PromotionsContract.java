/*
 * Contract for the promotions overlay. The presenter takes a startup banner ID, its location, a
 * toggle position between the full and unread lists, and banner selections. The view shows a list,
 * scrolls to an index, and sets the unread badge, the toggle state and the selected index.
 */
package unnamed;

import com.zaltanor.androidnative.enums.PromotionBannerLocation;
import com.zaltanor.androidnative.enums.TogglePosition;
import com.zaltanor.androidnative.model.api.promotions.Promotion;

import java.util.List;

public interface PromotionsContract {
    interface View2 extends GameLaunchView, AuthNavigationView {
        void showPromotions(List<Promotion> promotions);

        void scrollToPromotion(int startPosition);

        void setUnreadBadgeVisible(boolean visible);

        void setToggleEnabled(boolean enabled);

        void setSelectedIndex(int position);
    }

    interface Presenter extends PresenterContract<View2> {
        void setBannerId(int bannerId);

        void setBannerLocation(PromotionBannerLocation bannerLocation);

        void setTogglePosition(TogglePosition position);

        void onBannerSelected(int bannerIndex);
    }
}
