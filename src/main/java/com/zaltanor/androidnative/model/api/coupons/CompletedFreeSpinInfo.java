package com.zaltanor.androidnative.model.api.coupons;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * Free spin round that has ended; primitives default to false or 0 when the API leaves them out.
 */
public class CompletedFreeSpinInfo {

    /**
     * When true, ActiveCoupon reports COMPLETE_FREE_SPIN_PENDING_DEPOSIT.
     */
    @ApiField
    @ApiName(name = "FreeSpinAwaitingDeposit")
    private boolean freeSpinAwaitingDeposit;

    @ApiField
    @ApiName(name = "CouponId")
    private int couponId;

    @ApiField
    @ApiName(name = "FreeSpinWinningsFormatted")
    private String freeSpinWinningsFormatted;

    @ApiField
    @ApiName(name = "CouponCode")
    private String couponCode;

    public String getCouponCode() {
        return couponCode;
    }

    public boolean isFreeSpinAwaitingDeposit() {
        return freeSpinAwaitingDeposit;
    }

    public String getFreeSpinWinningsFormatted() {
        return freeSpinWinningsFormatted;
    }

    public int getCouponId() {
        return couponId;
    }
}
