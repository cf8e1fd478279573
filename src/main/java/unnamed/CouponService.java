package unnamed;

import com.zaltanor.androidnative.enums.ActiveCouponType;
import com.zaltanor.androidnative.enums.CouponStatus;
import com.zaltanor.androidnative.enums.RedeemCouponLocation;
import com.zaltanor.androidnative.model.api.coupons.ActiveCoupon;
import com.zaltanor.androidnative.model.api.coupons.Coupon;
import com.zaltanor.androidnative.model.api.coupons.DiscardCoupon;
import com.zaltanor.androidnative.model.api.coupons.RedeemCoupon;

import java.util.Collection;

/**
 * Common interface for coupon service.
 */
public interface CouponService extends Observable {

    /**
     * Obtains all available coupons.
     */
    Collection<Coupon> getCoupons();

    /**
     * Obtains the active coupon.
     */
    ActiveCoupon getActiveCoupon();

    /**
     * Obtains the active coupon type.
     */
    ActiveCouponType getActiveCouponType();

    /**
     * Obtains the coupon for the specified id.
     */
    Coupon getCoupon(int couponId);

    /**
     * @return the status for the active coupon.
     */
    CouponStatus getActiveCouponStatus();

    /**
     * Refreshes the coupon list immediately.
     *
     * Once coupons are loaded, the listeners will be notified.
     */
    void refresh();

    /**
     * Redeem the coupon with the specified id.
     */
    void redeemCoupon(int couponId, RedeemCouponLocation location, Callback<RedeemCoupon> callback);

    /**
     * Redeem a coupon by code.
     */
    void redeemCouponByCode(String code, RedeemCouponLocation location, Callback<RedeemCoupon> callback);

    /**
     * Discard the coupon with the specified id.
     */
    void discardCoupon(int couponId, Callback<DiscardCoupon> callback);

}
