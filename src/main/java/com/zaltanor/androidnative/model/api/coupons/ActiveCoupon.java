/*
 * Turns an ActiveCouponData response into one coupon state for the player. The constructor
 * extracts the coupon, free-spin and completed-free-spin sections. It derives a CouponStatus from
 * the deposit-pending flag. It then classifies the coupon into an ActiveCouponType from the
 * status, the free-spin flag and which free-spin section is present. Classification runs only in
 * the constructor, so the setters change stored values without recomputing the type.
 */
package com.zaltanor.androidnative.model.api.coupons;

import com.zaltanor.androidnative.enums.ActiveCouponType;
import com.zaltanor.androidnative.enums.CouponStatus;

import java.util.List;

import unnamed.AppLogger;
import unnamed.Logger;

public class ActiveCoupon {

    private static final Logger LOGGER = AppLogger.getLogger(ActiveCoupon.class);

    /**
     * All six fields stay null when the response has no CouponInfoReturn section, and all stay
     * null after the no-argument constructor.
     */
    private List<String> restrictedGames;
    private FreeSpinInfo freeSpinInfo;
    private CouponInfo couponInfo;
    private CompletedFreeSpinInfo completedFreeSpinInfo;

    private CouponStatus activeCouponStatus;
    private ActiveCouponType activeCouponType;

    /**
     * activeCouponData must be non-null; its three sections may each be missing.
     */
    public ActiveCoupon(ActiveCouponData activeCouponData) {
        ActiveCouponData.CouponInfoReturn couponReturn = activeCouponData.getCouponInfoReturn();
        restrictedGames = couponReturn != null ? couponReturn.getRestrictedGames() : null;

        if (couponReturn != null) {
            couponInfo = couponReturn.getCouponInfo();

            // Both free-spin sections must be read before createActiveCouponType runs, because the
            // type depends on which one is non-null.
            createFreeSpinInfo(activeCouponData);
            createCompleteFreeSpinInfo(activeCouponData);

            // The status must be set before the type, since createActiveCouponType reads it
            // through getActiveCouponStatus. Swapping these two lines would make the switch see a
            // null status.
            activeCouponStatus = createCouponStatus(couponInfo);
            activeCouponType = createActiveCouponType();
        } else {
            LOGGER.debug("Player does not have an Active Coupon");
            // On this path activeCouponStatus and activeCouponType also stay null; no
            // NO_ACTIVE_COUPON value is stored.
            couponInfo = null;
        }
    }

    public FreeSpinInfo getFreeSpinInfo() {
        return freeSpinInfo;
    }

    public List<String> getRestrictedGames() {
        return restrictedGames;
    }

    public CouponStatus getActiveCouponStatus() {
        return activeCouponStatus;
    }

    public ActiveCouponType getActiveCouponType() {
        return activeCouponType;
    }

    public CompletedFreeSpinInfo getCompletedFreeSpinInfo() {
        return completedFreeSpinInfo;
    }

    public CouponInfo getCouponInfo() {
        return couponInfo;
    }

    /**
     * freeSpinInfo can still be null when the "FreeSpinInfoReturn" wrapper is present but its
     * inner "FreeSpinInfo" key is not.
     */
    private void createFreeSpinInfo(ActiveCouponData activeCouponData) {
        ActiveCouponData.FreeSpinInfoReturn freeSpinReturn = activeCouponData.getFreeSpinInfoReturn();
        if (freeSpinReturn != null) {
            LOGGER.debug("Player's Active Coupon is Free Spin Info");
            freeSpinInfo = freeSpinReturn.getFreeSpinInfo();
        } else {
            freeSpinInfo = null;
            LOGGER.debug("Player has no Free Spin Coupon");
        }
    }

    /**
     * Mirrors createFreeSpinInfo for the completed section, and gives null when either the wrapper
     * or its inner object is missing.
     */
    private void createCompleteFreeSpinInfo(ActiveCouponData activeCouponData) {
        ActiveCouponData.CompletedFreeSpinInfoReturn completeFreeSpinReturn = activeCouponData.getCompletedFreeSpinInfoReturn();
        if (completeFreeSpinReturn != null) {
            LOGGER.debug("Player's Active Coupon is Complete Free Spin Info");
            completedFreeSpinInfo = completeFreeSpinReturn.getCompletedFreeSpinInfo();
        } else {
            completedFreeSpinInfo = null;
            LOGGER.debug("Player has no Complete Free Spin Info");
        }
    }

    /**
     * Decision order: no coupon, then a free-spin coupon with live spin info, then one with only
     * completed spin info, then the plain status. Live spin info wins when both sections are
     * present. In the constructor the status is always PENDING or ACTIVE whenever couponInfo is
     * non-null, so the AVAILABLE cases are reached only through that path.
     */
    private ActiveCouponType createActiveCouponType() {
        if (couponInfo == null) {
            return ActiveCouponType.NO_ACTIVE_COUPON;

        } else if (couponInfo.isFreeSpin()) {

            // Any status other than the three listed ends in an IllegalArgumentException naming
            // that status.
            if (freeSpinInfo != null) {
                switch (getActiveCouponStatus()) {
                    case PENDING:
                        return ActiveCouponType.PENDING_DEPOSIT;

                    case ACTIVE:
                        // For example, an active free-spin coupon with 5 spins left gives
                        // FREESPIN, while the same coupon with 0 left gives ACTIVE.
                        return freeSpinInfo.getSpinsRemaining() > 0 ? ActiveCouponType.FREESPIN : ActiveCouponType.ACTIVE;

                    case AVAILABLE:
                        return ActiveCouponType.NO_ACTIVE_COUPON;

                    default:
                        throw new IllegalArgumentException("Unknown Status: " + getActiveCouponStatus());
                }

            } else if (completedFreeSpinInfo != null) {

                // With no live spins, an awaiting-deposit flag of true gives
                // COMPLETE_FREE_SPIN_PENDING_DEPOSIT; false means the coupon counts as not active.
                return completedFreeSpinInfo.isFreeSpinAwaitingDeposit()
                 ? ActiveCouponType.COMPLETE_FREE_SPIN_PENDING_DEPOSIT : ActiveCouponType.NO_ACTIVE_COUPON;

            }

            // Reached by a free-spin coupon that has neither spin section, which is classified the
            // same way as a non-free-spin coupon.
            switch (getActiveCouponStatus()) {

                case PENDING:
                    return ActiveCouponType.PENDING_DEPOSIT;

                case ACTIVE:
                    return ActiveCouponType.ACTIVE;

                case AVAILABLE:
                    return ActiveCouponType.NO_ACTIVE_COUPON;

                default:
                    throw new IllegalArgumentException("Unknown Status: " + getActiveCouponStatus());
            }

        } else {

            // Non-free-spin coupons depend only on the status: PENDING maps to PENDING_DEPOSIT,
            // ACTIVE to ACTIVE, and AVAILABLE to NO_ACTIVE_COUPON.
            switch (getActiveCouponStatus()) {

                case PENDING:
                    return ActiveCouponType.PENDING_DEPOSIT;

                case ACTIVE:
                    return ActiveCouponType.ACTIVE;

                case AVAILABLE:
                    return ActiveCouponType.NO_ACTIVE_COUPON;

                default:
                    throw new IllegalArgumentException("Unknown Status: " + getActiveCouponStatus());
            }
        }
    }

    /**
     * Returns AVAILABLE only for a null couponInfo. Otherwise a pending deposit gives PENDING, and
     * anything else gives ACTIVE.
     */
    private CouponStatus createCouponStatus(CouponInfo couponInfo) {
        if (couponInfo == null) {
            return CouponStatus.AVAILABLE;
        } else {
            return couponInfo.isDepositPending() ? CouponStatus.PENDING : CouponStatus.ACTIVE;
        }
    }

    /**
     * Leaves every field null; callers fill it through the three setters, and activeCouponType
     * stays null because nothing recomputes it.
     */
    public ActiveCoupon() {}

    /**
     * Null-safe, so it returns false rather than throwing when no coupon is held.
     */
    public boolean isFreeSpin() {
        return couponInfo != null && couponInfo.isFreeSpin();
    }

    /**
     * Setting a new status or coupon does not update activeCouponType.
     */
    public void setActiveCouponStatus(CouponStatus activeCouponStatus) {
        this.activeCouponStatus = activeCouponStatus;
    }

    public void setCouponInfo(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setFreeSpinInfo(FreeSpinInfo freeSpinInfo) {
        this.freeSpinInfo = freeSpinInfo;
    }

}
