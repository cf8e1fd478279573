/*
 * Calls RedeemPlayerCoupon on the lobby hub with a coupon code and parses the reply as
 * RedeemCoupon.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.coupons.RedeemCoupon;

import java.util.Arrays;
import java.util.List;

public class RedeemCouponRequest extends HubMethod<RedeemCoupon> {

    public RedeemCouponRequest(String code, Callback<RedeemCoupon> callback) {
        super(RedeemCoupon.class, Hub.LOBBY, "RedeemPlayerCoupon",
                createArguments(code), callback);
    }

    /**
     * The code is the only argument, sent as given.
     */
    private static List<Object> createArguments(String code) {
        Object[] arguments = new Object[]{
                code
        };
        return Arrays.asList(arguments);
    }

}
