/*
 * Builds a LOBBY hub call to DiscardPlayerCoupon that takes the coupon id and has DiscardCoupon as
 * its result type.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.coupons.DiscardCoupon;

import java.util.Arrays;
import java.util.List;

/**
 * Discards a player coupon.
 */
public class DiscardCouponRequest extends HubMethod<DiscardCoupon> {

    public DiscardCouponRequest(String couponId, Callback<DiscardCoupon> callback) {
        super(DiscardCoupon.class, Hub.LOBBY, "DiscardPlayerCoupon",
                buildParams(couponId), callback);

    }

    private static List<Object> buildParams(String couponId) {
        // The coupon id is the only positional argument, held in a fixed-size list.
        return Arrays.asList(new Object[]{couponId});
    }
}
