/*
 * Gson model for the active-coupon response as three optional wrapper sections, one each for
 * coupon info, live free-spin info and completed free-spin info. ActiveCoupon checks each wrapper
 * and its inner object for null to decide the player's coupon state. A section missing from the
 * JSON gives a null getter.
 */
package com.zaltanor.androidnative.model.api.coupons;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;


public class ActiveCouponData {

    @Expose
    @SerializedName("FreeSpinInfoReturn")
    private FreeSpinInfoReturn freeSpinInfoReturn;

    @Expose
    @SerializedName("CouponInfoReturn")
    private CouponInfoReturn couponInfoReturn;

    @Expose
    @SerializedName("CompletedFreeSpinInfoReturn")
    private CompletedFreeSpinInfoReturn completedFreeSpinInfoReturn;

    /**
     * The coupon and its restricted game list arrive together in this wrapper.
     */
    public static class CouponInfoReturn {

        @Expose
        @SerializedName("CouponInfo")
        private CouponInfo couponInfo;

        /**
         * The JSON key is spelled "RestictedGames", and the list is null when the key is absent.
         */
        @Expose
        @SerializedName("RestictedGames")
        private List<String> restrictedGames;

        public CouponInfo getCouponInfo() {
            return couponInfo;
        }

        public List<String> getRestrictedGames() {
            return restrictedGames;
        }
    }

    /**
     * The wrapper object can be present while its inner "FreeSpinInfo" is null, so both levels
     * need checking.
     */
    public static class FreeSpinInfoReturn {

        @Expose
        @SerializedName("FreeSpinInfo")
        private FreeSpinInfo freeSpinInfo;

        public FreeSpinInfo getFreeSpinInfo() {
            return freeSpinInfo;
        }
    }

    /**
     * ActiveCoupon reads this section only when no live free-spin info exists.
     */
    public static class CompletedFreeSpinInfoReturn {

        @Expose
        @SerializedName("CompletedFreeSpinInfo")
        private CompletedFreeSpinInfo completedFreeSpinInfo;

        public CompletedFreeSpinInfo getCompletedFreeSpinInfo() {
            return completedFreeSpinInfo;
        }
    }

    public CouponInfoReturn getCouponInfoReturn() {
        return couponInfoReturn;
    }

    public FreeSpinInfoReturn getFreeSpinInfoReturn() {
        return freeSpinInfoReturn;
    }

    public CompletedFreeSpinInfoReturn getCompletedFreeSpinInfoReturn() {
        return completedFreeSpinInfoReturn;
    }
}
