/*
 * Drives the coupon list screen from two sources. The coupon service's ready reports rebuild the
 * list, the active coupon detail and the tab chosen by a pending code. The lobby settings decide
 * whether the cashier button is hidden. Content is revealed only once both sources have reported
 * and the cashier is hidden. User actions (redeem by code or by coupon, discard) set the view
 * loading and call the service; successful ones reload it, and the resulting ready report
 * refreshes everything. A logout closes the screen.
 */
package unnamed;

import com.zaltanor.androidnative.enums.CouponStatus;
import com.zaltanor.androidnative.enums.RedeemCouponLocation;
import com.zaltanor.androidnative.model.api.coupons.ActiveCoupon;
import com.zaltanor.androidnative.model.api.coupons.Coupon;
import com.zaltanor.androidnative.model.api.coupons.CouponInfo;
import com.zaltanor.androidnative.model.api.coupons.DiscardCoupon;
import com.zaltanor.androidnative.model.api.coupons.RedeemCoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles coupon loading and managing view state
 */
public class CouponListPresenter extends BaseContentPresenter<CouponContract.CouponView> implements Observable.Listener,
        AuthSession.StateListener, CouponContract.CouponPresenter {

    private final AuthSession accountModel;
    private final CouponService couponModel;
    private final LobbyComponentProvider lobbyComponents;
    /**
     * Holds the code from the last redeemCouponByCode call; the redeem and discard error paths
     * show it, and redeemCoupon and discardCoupon leave it unchanged.
     */
    private String couponCode;
    private boolean couponsLoaded;
    private boolean settingsLoaded;
    private boolean cashierHidden;
    /**
     * One callback object is shared by both redeem paths, so a response is handled the same way
     * whichever method started the request.
     */
    private Callback<RedeemCoupon> redeemCallback;
    /**
     * Set by setPendingCode and cleared by the next coupon ready report in showStatus, so it
     * steers the tab choice only once.
     */
    private String pendingCouponCode;

    @Override
    protected void onAttach(CouponContract.CouponView v) {
        bindView(v);
    }

    @Override
    protected void onDetach(CouponContract.CouponView v) {
        unbindView(v);
    }


    public CouponListPresenter() {
        accountModel = AppContainer.getAccounts();
        couponModel = AppContainer.getCouponService();
        lobbyComponents = AppContainer.getLobbyComponentProvider();
        couponsLoaded = false;
        settingsLoaded = false;
        cashierHidden = false;
        redeemCallback = new Callback<RedeemCoupon>() {
            @Override
            public void onSuccess(RedeemCoupon apiResponse) {
                CouponContract.CouponView view = (CouponContract.CouponView) getView();
                if (view == null) {
                    return;
                }
                CouponInfo info = apiResponse.getCouponInfo();
                if (info == null) {
                    return;
                }
                view.setLoading(false);
                if (info.isValid()) {
                    view.showSuccessMessage(info.getMessage());

                    // Update coupon list
                    couponModel.load();
                } else {
                    view.showRedeemError(couponCode, info.getMessage());
                }
            }

            @Override
            public void onError(ResultError result) {
                CouponContract.CouponView view = (CouponContract.CouponView) getView();
                if (view == null) {
                    return;
                }
                view.setLoading(false);
                view.showRedeemError(couponCode, ResponseMessages.getResponseMessage(result));
            }
        };
    }

    protected void bindView(CouponContract.CouponView cv) {
        // Refresh is requested before the listeners are registered; the view stays loading until
        // showCouponList or a load error turns it off.
        couponModel.refresh();
        cv.setLoading(true);
        accountModel.addStateListener(this);
        couponModel.addListener(this);
        lobbyComponents.addListener(this);
    }

    protected void unbindView(CouponContract.CouponView cv) {
        accountModel.removeStateListener(this);
        couponModel.removeListener(this);
        lobbyComponents.removeListener(this);
    }

    @Override
    public void onStateChanged(Observable subject, boolean ready) {
        if (ready) {
            if (subject == couponModel) {
                // showStatus runs before the list is rebuilt and consumes any pending code, so
                // later reports do not switch tabs again.
                CouponStatus status = couponModel.getActiveCouponStatus();
                ActiveCoupon activeCoupon = couponModel.getActiveCoupon();
                CouponContract.CouponView c = (CouponContract.CouponView) getView();
                if (c == null) {
                    return;
                }
                showStatus(status, c);
                CouponInfo active = null;
                if (activeCoupon != null) {
                    active = activeCoupon.getCouponInfo();
                }
                showCouponList(c, buildCouponList());
                // With no active coupon the empty state is turned on, and showDetail receives null
                // from toCouponDetails.
                c.setEmptyState(active == null);
                c.showDetail(toCouponDetails(active));
                // couponsLoaded never goes back to false, so every later ready report also
                // rechecks showContentIfReady.
                couponsLoaded = true;
                showContentIfReady();
            } else if (subject == lobbyComponents) {
                // A hidden cashier also hides the cashier button.
                cashierHidden = lobbyComponents.isCashierHidden();
                // hideCashierButton acts only when hidden is true; a later false never shows the
                // button again.
                hideCashierButton(cashierHidden);
                settingsLoaded = true;
                showContentIfReady();
            }
        }
    }

    @Override
    public void onLoadError(Observable observable, boolean success, ResultError error) {
        CouponContract.CouponView view = (CouponContract.CouponView) getView();
        if (view == null) {
            return;
        }
        view.setLoading(false);
        view.showError(error);
    }

    @Override
    public void onSessionStateChanged(AuthSession.SessionState state) {
        CouponContract.CouponView cv = (CouponContract.CouponView) getView();
        if (cv == null) {
            return;
        }
        // The view is checked first, so a logout with no view attached does nothing here.
        if (!state.isLoggedIn()) {
            cv.closeScreen();
        }
    }

    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.COUPONS.name();
    }

    @Override
    public void onCouponSelected(CouponContract.CouponItem coupon) {
        showCouponDetail(coupon);
    }

    @Override
    public void onRedeemRequested() {
        CouponContract.CouponView c = (CouponContract.CouponView) getView();
        if (c != null) {
            c.showRedeemForm();
        }
    }

    @Override
    public void redeemCouponByCode(RedeemCouponLocation target, String couponCode) {
        // The code is stored before the view check, so it is kept even when no view is attached
        // and no request is sent.
        this.couponCode = couponCode;
        CouponContract.CouponView c = (CouponContract.CouponView) getView();
        if (c == null) {
            return;
        }
        c.setLoading(true);
        couponModel.redeemCouponByCode(couponCode, target, redeemCallback);
    }

    @Override
    public void redeemCoupon(RedeemCouponLocation target, CouponContract.CouponItem coupon) {
        CouponContract.CouponView cv = (CouponContract.CouponView) getView();
        if (cv == null) {
            return;
        }
        cv.setLoading(true);
        // coupon must be non-null, since its couponId is read directly.
        couponModel.redeemCoupon(coupon.couponId, target, redeemCallback);
    }

    @Override
    public void onCouponRemoved(CouponContract.CouponItem coupon) {
        CouponContract.CouponView c = (CouponContract.CouponView) getView();
        if (c != null) {
            c.removeCoupon(coupon);
        }
    }

    @Override
    public void discardCoupon(CouponContract.CouponItem coupon) {
        CouponContract.CouponView cv = (CouponContract.CouponView) getView();
        if (cv == null) {
            return;
        }
        cv.setLoading(true);
        couponModel.discardCoupon(coupon.couponId, new Callback<DiscardCoupon>() {
            @Override
            public void onSuccess(DiscardCoupon apiResponse) {
                CouponContract.CouponView cv = (CouponContract.CouponView) getView();
                if (cv == null) {
                    return;
                }
                // An error response turns loading off and shows the message; a clean one leaves
                // loading on, and the reload's ready report clears it through showCouponList.
                if (apiResponse.hasErrors()) {
                    cv.setLoading(false);
                    cv.showMessage(apiResponse.getMessage());
                } else {
                    couponModel.load();
                }
            }

            @Override
            public void onError(ResultError result) {
                CouponContract.CouponView cv = (CouponContract.CouponView) getView();
                if (cv == null) {
                    return;
                }
                cv.setLoading(false);
                cv.showRedeemError(couponCode, ResponseMessages.getResponseMessage(result));
            }
        });
    }

    @Override
    public void onRedeemCancelled() {
        // Cancelling the redeem flow opens the deposit page rather than returning to the list.
        CouponContract.CouponView c = (CouponContract.CouponView) getView();
        if (c != null) {
            c.openDeposit();
        }
    }

    @Override
    public void setPendingCode(String couponCode) {
        pendingCouponCode = couponCode;
    }

    // Display the coupon detail view for the selected coupon
    private void showCouponDetail(CouponContract.CouponItem coupon) {
        CouponContract.CouponView couponView = (CouponContract.CouponView) getView();
        if (couponView != null) {
            couponView.showCouponDetailById(coupon.couponId);
        }
    }

    // Build new list from latest model
    private List<CouponContract.CouponItem> buildCouponList() {
        List<CouponContract.CouponItem> availableList = new ArrayList<>();
        // A new list is built on each report, in the order getCoupons returns them.
        for (Coupon coupon : couponModel.getCoupons()) {
            availableList.add(new CouponContract.CouponItem(coupon.getTitle(), coupon.getCouponId(), coupon.getCouponCode()));
        }
        return availableList;
    }

    private CouponContract.CouponDetail toCouponDetails(CouponInfo couponInfo) {
        if (couponInfo == null) {
            return null;
        }
        CouponContract.CouponDetail details = new CouponContract.CouponDetail(couponInfo.getCouponCode(),
                couponInfo.getCouponId(), couponInfo.getCouponCode());
        // The status is read from the service at build time and replaces the AVAILABLE default
        // that CouponDetail starts with.
        details.status = couponModel.getActiveCouponStatus();
        details.couponMessage = couponInfo.getMessage();
        return details;
    }

    private void showCouponList(CouponContract.CouponView cv, List<CouponContract.CouponItem> items) {
        cv.setLoading(false);
        cv.setCoupons(items);
    }

    private void showStatus(CouponStatus status, CouponContract.CouponView v) {
        // For pendingCouponCode "A1" and status AVAILABLE, the view gets showPendingCode("A1");
        // PENDING and ACTIVE open their tabs instead. Any other status does nothing, but the code
        // is still cleared.
        if (!StringUtils.isEmpty(pendingCouponCode)) {
            switch (status) {
                case PENDING:
                    v.showPendingCoupon();
                    break;
                case ACTIVE:
                    v.showActiveCoupon();
                    break;
                case AVAILABLE:
                    v.showPendingCode(pendingCouponCode);
                    break;
                default:
                    break;
            }
            pendingCouponCode = null;
        }
    }

    private void hideCashierButton(boolean hidden) {
        if (hidden) {
            CouponContract.CouponView v = (CouponContract.CouponView) getView();
            if (v == null) {
                return;
            }
            v.hideCashierButton();
        }
    }

    private void showContentIfReady() {
        // Content appears only after both models have loaded and the cashier is hidden; each loaded
        // flag stays true once set.
        if (couponsLoaded && settingsLoaded && cashierHidden) {
            CouponContract.CouponView v = (CouponContract.CouponView) getView();
            if (v == null) {
                return;
            }
            v.showContent();
        }
    }
}
