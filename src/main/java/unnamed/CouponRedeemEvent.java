/*
 * Reports where a coupon was redeemed by sending only the location's enum name.
 */
package unnamed;

import com.zaltanor.androidnative.enums.RedeemCouponLocation;

public class CouponRedeemEvent implements ScreenEvent {

    public RedeemCouponLocation  location;

    private final AnalyticsTracker tracker = AppContainer.getAnalytics();

    public EventType getType() {
        return EventType.COUPON_REDEEM;
    }

    public void send() {
        // A null location throws NullPointerException here.
        tracker.logRedeemCoupon(location.name());
    }
}
