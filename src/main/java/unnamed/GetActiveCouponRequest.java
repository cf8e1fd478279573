package unnamed;

import com.zaltanor.androidnative.model.api.coupons.ActiveCouponData;

/**
 * Gets the complete info of the active coupon.
 */
public class GetActiveCouponRequest extends HubMethod<ActiveCouponData> {
    public GetActiveCouponRequest(Callback<ActiveCouponData> callback) {
        // Sent with no arguments; the server picks the active coupon.
        super(ActiveCouponData.class, Hub.LOBBY, "GetActiveCouponCompleteInfo",
                NO_ARGUMENTS, callback);
    }
}
