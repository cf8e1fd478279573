/*
 * Holds the player's available coupons and active coupon, and keeps them in step with the login
 * state. A login triggers load, which sends two requests in one call: the coupon set comes back
 * through this class's own onSuccess and onError, and the active coupon through
 * activeCouponCallback. Each reply sets its own loaded flag. applyState reports readiness only
 * when both flags are set. On logout, all data is cleared and listeners are told the service is
 * ready with no coupons. Redeem and discard calls go straight to the API, with the caller's
 * callback receiving the result.
 */
package unnamed;

import android.util.SparseArray;

import com.zaltanor.androidnative.enums.ActiveCouponType;
import com.zaltanor.androidnative.enums.CouponStatus;
import com.zaltanor.androidnative.enums.RedeemCouponLocation;
import com.zaltanor.androidnative.model.api.coupons.ActiveCoupon;
import com.zaltanor.androidnative.model.api.coupons.ActiveCouponData;
import com.zaltanor.androidnative.model.api.coupons.Coupon;
import com.zaltanor.androidnative.model.api.coupons.CouponInfo;
import com.zaltanor.androidnative.model.api.coupons.CouponSet;
import com.zaltanor.androidnative.model.api.coupons.DiscardCoupon;
import com.zaltanor.androidnative.model.api.coupons.RedeemCoupon;

import java.util.ArrayList;
import java.util.Collection;

public class CouponServiceImpl extends ObservableComponent implements CouponService,
        AuthSession.StateListener, Callback<CouponSet> {

    private final LobbyConnection api;
    private final AuthSession authSession;
    /**
     * This list and couponsById are always cleared and filled together, so lookups by id match the
     * list.
     */
    private final Collection<Coupon> coupons = new ArrayList<>();
    private final SparseArray<Coupon> couponsById = new SparseArray<>();
    /**
     * Null means the player has no active coupon. A reply of type NO_ACTIVE_COUPON is also stored
     * as null.
     */
    private ActiveCoupon activeCoupon;
    private boolean couponSetLoaded;
    private boolean activeLoaded;

    public CouponServiceImpl(LobbyConnection api, AuthSession authSession) {
        this.api = api;
        this.authSession = authSession;
        // Registers in the constructor, so session changes start driving loads as soon as the
        // service exists.
        this.authSession.addStateListener(this);
    }

    @Override
    public void onSessionStateChanged(AuthSession.SessionState state) {
        // On logout, data is reset and listeners get a ready update with empty data, not an error.
        if (!state.isLoggedIn()) {
            reset();
            notifyUpdate(true);
        } else {
            refresh();
        }
    }

    @Override
    public void refresh() {
        load();
    }

    @Override
    public Collection<Coupon> getCoupons() {
        // Returns the internal collection itself, which is cleared and refilled on each successful
        // load.
        return coupons;
    }

    @Override
    public ActiveCoupon getActiveCoupon() {
        return activeCoupon;
    }

    @Override
    public ActiveCouponType getActiveCouponType() {
        // A null active coupon is reported as NO_ACTIVE_COUPON instead of being passed on as null.
        if (activeCoupon == null) {
            return ActiveCouponType.NO_ACTIVE_COUPON;
        }
        return activeCoupon.getActiveCouponType();
    }

    @Override
    public Coupon getCoupon(int couponId) {
        return couponsById.get(couponId);
    }

    @Override
    public CouponStatus getActiveCouponStatus() {
        // With no active coupon the status defaults to AVAILABLE.
        if (activeCoupon == null) {
            return CouponStatus.AVAILABLE;
        }
        return activeCoupon.getActiveCouponStatus();
    }

    /**
     * Requests the available coupons and the active coupon.
     */
    @Override
    public void load() {
        // Both requests go out in one call. Readiness waits for both replies, whatever order they
        // arrive in.
        api.invokeMethods(
                new GetAvailableCouponsRequest(this),
                new GetActiveCouponRequest(activeCouponCallback));
    }

    @Override
    public void onSuccess(CouponSet data) {
        // A successful reply replaces the whole list. Coupons missing from the new set are
        // dropped.
        if (data != null) {
            coupons.clear();
            couponsById.clear();
            // Add coupons to list and map.
            for (Coupon coupon : data.getAvailableCoupons()) {
                coupons.add(coupon);
                couponsById.put(coupon.getCouponId(), coupon);
            }
            couponSetLoaded = true;
            applyState();
        } else {
            logger.error("Coupon set empty!");
            couponSetLoaded = false;
            // A null payload counts as missing data and leaves the coupon set marked not loaded.
            updateWithError(new ResultError(ErrorCode.MISSING_DATA), false);
        }
    }

    @Override
    public void onError(ResultError error) {
        // Errors count as failures only while logged in. After logout the set is treated as
        // loaded, so readiness is not blocked.
        if (authSession.isLoggedIn()) {
            couponSetLoaded = false;
            notifyListeners(error);
        } else {
            couponSetLoaded = true;
            applyState();
        }
    }

    private Callback<ActiveCouponData> activeCouponCallback = new Callback<ActiveCouponData>() {
        @Override
        public void onSuccess(ActiveCouponData data) {
            if (data != null) {
                activeCoupon = new ActiveCoupon(data);
                // A reply saying there is no active coupon is normalised to null, so the getters
                // fall back to their defaults.
                if (activeCoupon.getActiveCouponType() == ActiveCouponType.NO_ACTIVE_COUPON) {
                    logger.debug("Player does not have an Active Coupon");
                    activeCoupon = null;
                }
                activeLoaded = true;
                applyState();
            } else {
                activeLoaded = false;
                updateWithError(new ResultError(ErrorCode.MISSING_DATA), false);
            }
        }

        @Override
        public void onError(ResultError error) {
            // Handles errors the same way as the coupon-set callback, but for the active-coupon
            // flag.
            if (authSession.isLoggedIn()) {
                activeLoaded = false;
                notifyListeners(error);
            } else {
                activeLoaded = true;
                applyState();
            }
        }
    };

    @Override
    public void redeemCoupon(int couponId, RedeemCouponLocation location, Callback<RedeemCoupon> callback) {
        trackRedeemLocation(location);
        api.invokeMethods(new RedeemCouponRequest(getCoupon(couponId).getCouponCode(), callback));
    }

    @Override
    public void redeemCouponByCode(String code, RedeemCouponLocation location, Callback<RedeemCoupon> callback) {
        trackRedeemLocation(location);
        api.invokeMethods(new RedeemCouponRequest(code, callback));
    }

    @Override
    public void discardCoupon(int couponId, Callback<DiscardCoupon> callback) {
        // With no active coupon, or one without coupon info, the callback gets NO_ACTIVE_COUPON
        // and no request is sent.
        if (activeCoupon == null) {
            callback.onError(new ResultError(ErrorCode.NO_ACTIVE_COUPON));
            return;
        }
        CouponInfo couponInfo = activeCoupon.getCouponInfo();
        if (couponInfo == null) {
            logger.debug("Cannot cancel Coupon when CouponInfo is null");
            callback.onError(new ResultError(ErrorCode.NO_ACTIVE_COUPON));
            return;
        }
        api.invokeMethods(new DiscardCouponRequest(couponInfo.getCouponCode(), callback));
    }

    private synchronized void applyState() {
        // Ready only when both halves have loaded. For example, if the set has arrived but the
        // active coupon has not, listeners get a not-ready update.
        notifyUpdate(couponSetLoaded && activeLoaded);
    }

    /**
     * Clears both flags, so the next load must see both replies again before readiness is
     * reported.
     */
    private void reset() {
        activeCoupon = null;
        couponSetLoaded = false;
        activeLoaded = false;
        coupons.clear();
        couponsById.clear();
    }

    /**
     * Sends an analytics event for each redeem attempt before the request goes out, whatever its
     * outcome.
     */
    private void trackRedeemLocation(RedeemCouponLocation location) {
        CouponRedeemEvent event = new CouponRedeemEvent();
        event.location = location;
        event.send();
    }
}
