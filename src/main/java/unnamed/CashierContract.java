package unnamed;

import com.zaltanor.androidnative.enums.CashierType;

/**
 * Contract between the cashier screen and its presenter.
 */
public interface CashierContract {

    interface CashierView extends WebPageView {

        void updateWaitVisibility();

        void setCashierLoading(boolean loading);
    }

    /**
     * Cashier presenter also takes the cashier type and session expiry.
     */
    interface CashierPresenterContract extends WebPagePresenter<CashierView> {

        void setCashierType(CashierType type);

        void onSessionExpired();
    }
}
