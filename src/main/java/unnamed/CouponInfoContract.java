package unnamed;

/**
 * Contract between the coupon info view and CouponInfoScreenPresenter
 */
public interface CouponInfoContract {

    /**
     * View for one coupon and the result of redeeming it.
     */
    interface CouponInfoView extends BaseView {
        /**
         * Show the coupon and associated details.
         *
         * @param title title of coupon
         * @param code unique code for coupon
         * @param description detailed information for coupon
         * @param url link to coupon rules and conditions
         */
        void showCouponDetails(String title, String code, String description, String url);

        /**
         * Set the view in the empty state.
         *
         * @param isEmpty True for the empty view
         */
        void setEmptyState(boolean isEmpty);

        /**
         * Show success message when coupon has been redeemed.
         *
         * @param message success message
         */
        void showSuccessMessage(String message);

        /**
         * Show error message when coupon failed redeemed.
         *
         * @param error error message
         */
        void showCouponError(String error);
    }

    /**
     * setCouponId must be called before attaching so model lookups use the right id.
     */
    interface CouponInfoPresenter extends PresenterContract<CouponInfoView> {
        /**
         * Set the coupon ID for the coupon to show.
         *
         * @param couponId coupon to show
         */
        void setCouponId(int couponId);

        /**
         * Refresh the data in the feature view.
         */
        void onRefresh();

        /**
         * Start loading data.
         */
        void onLoadingStarted();
    }
}
