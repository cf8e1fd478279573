/*
 * Contract between a promotion tile view and its presenter. The presenter is keyed by an integer
 * promotion id, and the view offers separate dispatch paths for a tap on the tile and a tap on its
 * action button, plus colour and alignment setters.
 */
package unnamed;

import com.zaltanor.androidnative.enums.TextAlign;

public interface PromotionTileContract {

    interface View2 extends MvpView {
        void setTitle(String title, int color);

        void setSubtitle(String subtitle, int color);

        void setDescription(String description, int color);

        void setTextAlignment(TextAlign textAlignment);

        void setActionText(String actionText, int textColor, int buttonColor);

        void setImage(String imageUrl);

        void setLabelVisible(boolean isVisible);

        void hideTitle();

        void hideSubtitle();

        void hideDescription();

        void hideAction();

        /**
         * Resets only the image to the placeholder; the other fields keep what they show.
         */
        void clearImage();

        void disableAction();

        void dispatchTileClick(PromotionLaunchEvent tileEvent);

        void dispatchAction(PromotionActionLaunchEvent actionEvent);
    }

    interface Presenter extends Presentable<View2> {
        void setPromotionId(int promotionId);

        void onPromotionClicked();

        void onActionClicked();
    }
}
