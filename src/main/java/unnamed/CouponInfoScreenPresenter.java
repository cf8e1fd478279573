/*
 * Shows one coupon, chosen by setCouponId, and redeems it. Attaching a view starts loading and
 * subscribes to the session and the coupon service. Each ready report from the service looks the
 * coupon up by id and either shows its details or closes the screen. onRefresh sends a redeem
 * request for the same id; a valid result sets redeemed and reloads the service, whose next ready
 * report comes back through onStateChanged. A logout closes the screen.
 */
package unnamed;

import com.zaltanor.androidnative.enums.RedeemCouponLocation;
import com.zaltanor.androidnative.model.api.coupons.ActiveCoupon;
import com.zaltanor.androidnative.model.api.coupons.Coupon;
import com.zaltanor.androidnative.model.api.coupons.CouponInfo;
import com.zaltanor.androidnative.model.api.coupons.RedeemCoupon;

/**
 * Presentation logic for the details of a single coupon and for redeeming it.
 */
public class CouponInfoScreenPresenter extends BaseContentPresenter<CouponInfoContract.CouponInfoView> implements Observable.Listener,
        AuthSession.StateListener, CouponInfoContract.CouponInfoPresenter {

    private final AuthSession accountModel;
    private final CouponService couponModel;
    private int couponId;
    /**
     * Set after a valid redeem and never cleared; it keeps the screen open when the reload that
     * follows no longer finds the coupon.
     */
    private boolean redeemed;

    @Override
    protected void onAttach(CouponInfoContract.CouponInfoView v) {
        bindView(v);
    }

    @Override
    protected void onDetach(CouponInfoContract.CouponInfoView v) {
        unbindView(v);
    }


    public CouponInfoScreenPresenter() {
        accountModel = AppContainer.getAccounts();
        couponModel = AppContainer.getCouponService();
        redeemed = false;
    }

    /**
     * The view shows loading until the first ready report or load error; listeners added here are
     * removed in unbindView, so each attach must be paired with a detach.
     */
    protected void bindView(CouponInfoContract.CouponInfoView view) {
        view.setLoading(true);
        accountModel.addStateListener(this);
        couponModel.addListener(this);
    }

    protected void unbindView(CouponInfoContract.CouponInfoView v) {
        accountModel.removeStateListener(this);
        couponModel.removeListener(this);
    }

    @Override
    public void onStateChanged(Observable subject, boolean ready) {
        // Reports from other subjects, and reports that are not ready, are ignored.
        if (ready && subject == couponModel) {
            Coupon coupon = couponModel.getCoupon(couponId);
            ActiveCoupon activeCoupon = couponModel.getActiveCoupon();
            CouponInfo couponInfo = null;
            if (activeCoupon != null) {
                couponInfo = activeCoupon.getCouponInfo();
            }
            if (coupon != null) {
                CouponInfoContract.CouponInfoView v = (CouponInfoContract.CouponInfoView) getView();
                if (v == null) {
                    return;
                }
                // The empty state follows the service's active coupon, not the looked-up coupon: a
                // coupon found while there is no active coupon info is shown with the empty state
                // on.
                v.setEmptyState(couponInfo == null);
                showCouponInfo(v, coupon);
            } else {
                CouponInfoContract.CouponInfoView v = (CouponInfoContract.CouponInfoView) getView();
                // Without the redeemed check, the reload after a successful redeem would close the
                // screen right after the success message is shown.
                if (v != null && !redeemed) {
                    v.closeScreen();
                }
            }
        }
    }

    @Override
    public void onLoadError(Observable observable, boolean success, ResultError error) {
        CouponInfoContract.CouponInfoView view = (CouponInfoContract.CouponInfoView) getView();
        if (view == null) {
            return;
        }
        view.setLoading(false);
        view.showError(error);
    }

    @Override
    public void onSessionStateChanged(AuthSession.SessionState state) {
        CouponInfoContract.CouponInfoView v = (CouponInfoContract.CouponInfoView) getView();
        if (v != null && !state.isLoggedIn()) {
            v.closeScreen();
        }
    }

    @Override
    protected String getScreenName() {
        // For couponId 42 this gives "COUPON_INFO Coupon id: 42"; couponId is 0 until setCouponId
        // is called.
        return ScreenEvent.Screen.COUPON_INFO.name() + " Coupon id: " + couponId;
    }

    @Override
    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    @Override
    public void onRefresh() {
        loadCouponInfo();
    }

    @Override
    public void onLoadingStarted() {
        CouponInfoContract.CouponInfoView v = (CouponInfoContract.CouponInfoView) getView();
        if (v != null) {
            v.closeScreen();
        }
    }

    /**
     * Loading is shown only if a view is attached, but the request goes out either way.
     */
    private void loadCouponInfo() {
        CouponInfoContract.CouponInfoView v = (CouponInfoContract.CouponInfoView) getView();
        if (v != null) {
            v.setLoading(true);
        }
        couponModel.redeemCoupon(couponId, RedeemCouponLocation.COUPON_INFORMATION, new Callback<RedeemCoupon>() {
            @Override
            public void onSuccess(RedeemCoupon apiResponse) {
                CouponInfoContract.CouponInfoView view = (CouponInfoContract.CouponInfoView) getView();
                if (view == null) {
                    return;
                }

                CouponInfo info = apiResponse.getCouponInfo();
                // A response without coupon info returns before setLoading(false), so the loading
                // indicator keeps its current state.
                if (info == null) {
                    return;
                }

                view.setLoading(false);
                if (info.isValid()) {
                    redeemed = true;
                    view.showSuccessMessage(info.getMessage());
                    // The reload leads back to onStateChanged, where the redeemed flag decides
                    // whether a missing coupon closes the screen.
                    couponModel.load();
                } else {
                    view.showCouponError(info.getMessage());
                }
            }

            @Override
            public void onError(ResultError error) {
                CouponInfoContract.CouponInfoView view = (CouponInfoContract.CouponInfoView) getView();
                if (view == null) {
                    return;
                }
                view.setLoading(false);
                view.showCouponError(ResponseMessages.getResponseMessage(error));
            }
        });
    }

    private void showCouponInfo(CouponInfoContract.CouponInfoView view, Coupon couponInfo) {
        view.setLoading(false);
        view.showCouponDetails(couponInfo.getTitle(), couponInfo.getCouponCode(),
                couponInfo.getDescription(), couponInfo.getTermsAndConditionsUrl());
    }
}
