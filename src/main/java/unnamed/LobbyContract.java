package unnamed;

import com.zaltanor.androidnative.enums.AuthScreenReferrer;

/**
 * Contract of the lobby screen: guest or user toolbar, balances, coupon tooltips, free-spin,
 * update and session dialogs, and navigation to categories, game info and promotions.
 */
public interface LobbyContract {

    interface View extends GameLaunchView, AuthNavigationView {
        /**
         * Switches the toolbar to the guest state (sign-in button, no balance).
         */
        void showGuest();

        /**
         * Switches the toolbar to the logged-in state (balance text).
         */
        void showUser();

        void showBalance(BalanceData balanceData);

        /**
         * dismissable says whether the player may close the dialog.
         */
        void showBalanceDialog(BalanceData balanceData, boolean dismissable);

        void dismissBalanceDialog();

        /**
         * Whether the balance dialog offers the deposit action.
         */
        void setBalanceClickable(boolean clickable);

        void showUpgradeForceDialog();

        void showUpgradeProgress();

        void showUpgradeDialog();

        void showErrorDialog();

        void showInsufficientBalance();

        void hideInsufficientBalance();

        void hideCashierButton();

        void hideTooltip();

        /**
         * canDeposit says whether the tooltip offers the deposit action.
         */
        void showDepositTooltip(String couponCode, boolean canDeposit);

        /**
         * spins is the number of free spins on the named game.
         */
        void showFreePlayTooltip(String gameUid, int spins, String gameName);

        void showActiveTooltip(String couponCode);

        /**
         * The amount arrives as display text.
         */
        void showFreeSpinDialog(String amount);

        void hideFreeSpinDialog();

        void openPromotion(int promotionId);

        void openGameInfo(String gameUid);

        void openCategory(int categoryId);

        /**
         * Entry messages shown after a fresh login.
         */
        void openPromoMessages();

        /**
         * Shown while logging out.
         */
        void setLogoutProgress(boolean visible);

        void setSessionExpiredVisible(boolean visible);

        void setSessionProgressVisible(boolean visible);
    }

    interface Presenter extends PresenterContract {
        void onLoginClicked(AuthScreenReferrer referrer);

        /**
         * Acknowledges the update error, which closes the lobby.
         */
        void onErrorAcknowledged();

        void onDiscardCouponClicked();

        void onBalanceClicked();

        void onUpdateCancelled();

        void onSessionExpired();

        /**
         * Deposit from the balance dialog: opens the cashier and closes the dialog.
         */
        void onBalanceDepositClicked();

        /**
         * Deposit from the low-balance dialog, the free-spin dialog or the tooltip.
         */
        void onDepositClicked();

        /**
         * "Later" on the low-balance dialog.
         */
        void onDepositLaterClicked();

        /**
         * Play from the free-spin tooltip.
         */
        void onFreeSpinMessage(String gameUid);

        void onPopUpCancel();

        void onPopUpApproved();

        void onUpdateRequested();
    }

    /**
     * Balances of the logged-in player as shown in the toolbar and the balance dialog.
     */
    class BalanceData {
        /**
         * Balances are boxed, so any of them may be null; unbox only after a check.
         */
        public Double balance;
        public Double bonusBalance;
        public Double playthroughBalance;
        public Double withdrawableBalance;
        /**
         * compPoints is a plain int and is 0 unless set.
         */
        public int compPoints;
    }
}
