/*
 * Contract for a promotion detail screen. The presenter takes a Promotion and action clicks. The
 * view exposes setters and hiders for the title, subtitle, image, description and action, plus an
 * empty state, a label toggle and a way to dispatch the launch event.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.promotions.Promotion;

public interface PromotionDetailContract {
    interface View2 extends LoadingView {

        void setLabelVisible(boolean visible);

        void showNoItems();

        void hideNoItems();

        void clear();

        void hideTitle();

        void hideSubtitle();

        void hideAction();

        void hideDescription();

        void setDescription(String description);

        void setSubtitle(String subtitle, int color);

        void setImage(String imageUrl);

        void setActionText(String actionText);

        void disableAction();

        void dispatchAction(PromotionActionLaunchEvent actionEvent);

        void setTitle(String title, int color);
    }

    interface Presenter extends Presentable<View2> {

        void setPromotion(Promotion promotion);

        void onActionClicked();
    }
}
