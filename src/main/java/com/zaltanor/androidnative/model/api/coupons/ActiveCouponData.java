package com.zaltanor.androidnative.model.api.coupons;

import java.util.List;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * Raw active coupon response; each return wrapper is null when the API leaves it out.
 */
public class ActiveCouponData {

    @ApiField
    @ApiName(name = "FreeSpinInfoReturn")
    private FreeSpinInfoReturn freeSpinInfoReturn;

    @ApiField
    @ApiName(name = "CouponInfoReturn")
    private CouponInfoReturn couponInfoReturn;

    @ApiField
    @ApiName(name = "CompletedFreeSpinInfoReturn")
    private CompletedFreeSpinInfoReturn completedFreeSpinInfoReturn;

    /**
     * Wrapper whose presence is what ActiveCoupon treats as "has an active coupon".
     */
    public static class CouponInfoReturn {

        @ApiField
        @ApiName(name = "CouponInfo")
        private CouponInfo couponInfo;

        /**
         * The API key is spelled "RestictedGames", and the annotation must match it exactly or the
         * list will not be read.
         */
        @ApiField
        @ApiName(name = "RestictedGames")
        private List<String> restrictedGames;

        public CouponInfo getCouponInfo() {
            return couponInfo;
        }

        public List<String> getRestrictedGames() {
            return restrictedGames;
        }
    }

    public static class FreeSpinInfoReturn {

        @ApiField
        @ApiName(name = "FreeSpinInfo")
        private FreeSpinInfo freeSpinInfo;

        public FreeSpinInfo getFreeSpinInfo() {
            return freeSpinInfo;
        }
    }

    public static class CompletedFreeSpinInfoReturn {

        @ApiField
        @ApiName(name = "CompletedFreeSpinInfo")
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
