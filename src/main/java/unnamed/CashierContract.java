/*
 * Contract pair for the cashier web page: the view adds session-expired and loading calls, and the
 * presenter receives the cashier type and the expired-session signal.
 */
package unnamed;

import com.zaltanor.androidnative.enums.CashierType;

public interface CashierContract {

    interface CashierView extends WebPageContract.WebPageView {

        void showSessionExpired();

        void setCashierLoading(boolean loading);
    }

    interface CashierPresenterContract extends WebPageContract.WebPagePresenter<CashierView> {

        void setCashierType(CashierType type);

        void onSessionExpired();
    }
}
