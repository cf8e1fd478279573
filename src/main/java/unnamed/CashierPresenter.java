/*
 * Drives the cashier web page. On attach it marks the view as loading and asks the auth session to
 * check the session, passing this presenter as the callback. A true result loads deposit or payout
 * cashier data, chosen by the cashier type set beforehand, and hands its URL and post data to the
 * web-page base presenter. A false result shows the session-expired prompt. Errors stop the
 * loading state and go to the common handler.
 */
package unnamed;

import com.zaltanor.androidnative.enums.CashierType;
import com.zaltanor.androidnative.model.api.cashier.CashierData;

import unnamed.CashierContract.CashierPresenterContract;
import unnamed.CashierContract.CashierView;

public class CashierPresenter extends WebPageBasePresenter<CashierView>
        implements CashierPresenterContract, Callback<Boolean> {

    private final AuthSession authState;
    private CashierType cashierType;

    public CashierPresenter() {
        this.authState = AppContainer.getAccounts();
    }

    @Override
    protected void bindView(CashierView view) {
        onViewAttached((CashierView) view);
    }

    @Override
    protected void onAttach(CashierView view) {
        onViewAttached((CashierView) view);
    }

    protected void onViewAttached(CashierView view) {
        view.setCashierLoading(true);
        // logout is called with this presenter as callback, and onSuccess decides whether to
        // load.
        authState.checkSession(this);
    }

    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.CASHIER.name();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void onSuccess(Boolean result) {
        final CashierView view = (CashierView) getView();
        if (view == null) {
            return;
        }

        if (result) {
            loadCashier(view);
        } else {
            view.showSessionExpired();
        }
    }

    @Override
    public void onError(ResultError response) {
        final CashierView view = (CashierView) getView();
        if (view != null) {
            view.setCashierLoading(false);
            ErrorHandler.handleError(view, response);
        }
    }

    @Override
    public void setCashierType(CashierType type) {
        this.cashierType = type;
    }

    @Override
    public void onSessionExpired() {
        authState.acknowledgeFailure(AuthSession.SessionState.SESSION_EXPIRED);
        final CashierContract.CashierView view = (CashierContract.CashierView) getView();
        if (view != null) {
            view.closeScreen();
        }
    }

    private void loadCashier(CashierView view) {
        CashierData data = null;
        String url = null;
        // With no cashier type set, data stays null and nothing loads, so setCashierType must be
        // called before the session check returns.
        if (cashierType != null) {
            switch (cashierType) {
                case DEPOSIT:
                    data = authState.getDepositData();
                    break;
                case WITHDRAW:
                    data = authState.getPayoutData();
                    break;
                default:
                    throw new IllegalArgumentException("Unknown Cashier Type: "
                            + cashierType);
            }
        }

        if (data != null) {
            url = data.getCashierSettings().getUrl();
        }

        // Only a non-empty URL binds the view; otherwise the view stays in the loading state set
        // on attach.
        if (!StringUtils.isEmpty(url)) {
            setContent(url, data.getPostData());
            // super.bindView is called because this class overrides bindView to start the session
            // check instead.
            super.bindView(view);
        }
    }
}
