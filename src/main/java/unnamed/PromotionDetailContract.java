package unnamed;

import com.zaltanor.androidnative.model.api.promotions.Promotion;

/**
 * Contract for the promotion detail view and its presenter.
 */
public interface PromotionDetailContract {
    interface View2 extends LoadingView {

        void setLoading3(boolean loading);

        void showNoItems();

        void hideLoading();

        void showNetworkError();

        void showTimeout();

        void showRetry();

        void showEmpty();

        void showSuccess();

        void showTitle(String title);

        /**
         * viewStatus is passed through to the view unchanged.
         */
        void showCodedTitle(String title, int viewStatus);

        void showSubtitle(String subtitle);

        void showLink(String postLink);

        void close();

        void showAction(PromotionActionLaunchEvent event);

        /**
         * resultCode is passed through to the view unchanged.
         */
        void showCodedMessage(String message, int resultCode);
    }

    interface Presenter extends Presentable<View2> {

        void showPromotionDetails(Promotion promotion);

        /**
         * Handles back navigation from the detail view.
         */
        void onBack();
    }
}
