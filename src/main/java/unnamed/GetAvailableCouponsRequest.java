/*
 * Builds a LOBBY hub call to GetAvailableCouponsInfo with CouponSet as its result type.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.coupons.CouponSet;

import java.util.Arrays;
import java.util.List;

public class GetAvailableCouponsRequest extends HubMethod<CouponSet> {
    /**
     * Gets the current set of available coupons.
     */
    public GetAvailableCouponsRequest(Callback<CouponSet> callback) {
        super(CouponSet.class, Hub.LOBBY, "GetAvailableCouponsInfo",
                buildParams(), callback);

    }

    private static List<Object> buildParams() {
        // The only argument is the constant true, in a fixed-size list.
        return Arrays.asList(new Object[]{true});
    }
}
