package unnamed;

import com.zaltanor.androidnative.enums.CouponStatus;
import com.zaltanor.androidnative.enums.RedeemCouponLocation;

import java.util.List;

/**
 * Contract between the coupon list view and {@link CouponListPresenter}
 */
public interface CouponContract {

    /**
     * Row data for the coupon list; id and code are package-private, so only this package reads
     * them.
     */
    class CouponItem {
        public String title;
        int couponId;
        String couponCode;

        CouponItem(String title, int couponId, String couponCode) {
            this.title = title;
            this.couponId = couponId;
            this.couponCode = couponCode;
        }
    }

    class CouponDetail extends CouponItem {
        public String couponMessage;
        /**
         * Defaults to AVAILABLE until the presenter copies the active status from the model.
         */
        public CouponStatus status = CouponStatus.AVAILABLE;

        CouponDetail(String title, int couponId, String couponCode) {
            super(title, couponId, couponCode);
        }
    }

    /**
     * Loading and error state come from the inherited views; every call arrives from the
     * presenter.
     */
    interface CouponView extends BaseView, ErrorView {
        /**
         * Show list of available coupons.
         *
         * @param coupons list of coupons
         */
        void setCoupons(List<CouponItem> coupons);

        /**
         * Show detail for the active coupons tab.
         *
         * @param detail coupon details
         */
        void showDetail(CouponDetail detail);

        /**
         * Set the view in the empty state.
         *
         * @param isEmpty True for the empty view
         */
        void setEmptyState(boolean isEmpty);

        /**
         * Show the detail for a coupon.
         *
         * @param couponId coupon to display
         */
        void showCouponDetailById(int couponId);

        /**
         * Show the redeem coupon form screen.
         */
        void showRedeemForm();

        /**
         * Open the cashier's deposit page.
         */
        void openDeposit();

        /**
         * Show coupon redeem error.
         *
         * @param couponCode coupon code that failed to redeem
         * @param error error message
         */
        void showRedeemError(String couponCode, String error);

        /**
         * Remove a coupon from the list.
         *
         * @param item coupon to remove
         */
        void removeCoupon(CouponItem item);

        /**
         * Show success message from redeem coupon action.
         *
         * @param message success message
         */
        void showSuccessMessage(String message);

        /**
         * Show the tab for pending coupon.
         */
        void showPendingCoupon();

        /**
         * Show the tab for active coupon.
         */
        void showActiveCoupon();

        /**
         * Show the screen with coupon code ready to redeem.
         *
         * @param couponCode couponCode
         */
        void showPendingCode(String couponCode);

        /**
         * Hide the cashier button when the settings hide the cashier.
         * */
        void hideCashierButton();

        /**
         * Show all data loaded and the coupon content.
         * */
        void showContent();
    }

    /**
     * Actions raised by the coupon list screen; redeem and discard results reach the view through
     * callbacks.
     */
    interface CouponPresenter extends PresenterContract<CouponView> {
        /** Handle coupon selected from list. */
        void onCouponSelected(CouponItem coupon);

        /**
         * Request to redeem coupon action.
         */
        void onRedeemRequested();

        /**
         * Request to cancel redeem coupon action.
         */
        void onRedeemCancelled();

        /**
         * Redeem coupon action.
         *
         * @param target origin where the redeem coupon initiated
         * @param couponCode code to redeem
         */
        void redeemCouponByCode(RedeemCouponLocation target, String couponCode);

        /**
         * Redeem coupon action.
         *
         * @param target origin where the redeem coupon initiated
         * @param coupon coupon to redeem
         */
        void redeemCoupon(RedeemCouponLocation target, CouponItem coupon);

        /**
         * Handle discard coupon action.
         *
         * @param couponItem coupon to discard
         */
        void discardCoupon(CouponItem couponItem);

        /**
         * Set coupon code pending for redeem.
         *
         * @param couponCode code ready for redeem
         */
        void setPendingCode(String couponCode);

        /**
         * Handle coupon removed.
         *
         * @param couponItem removed coupon
         */
        void onCouponRemoved(CouponItem couponItem);
    }
}
