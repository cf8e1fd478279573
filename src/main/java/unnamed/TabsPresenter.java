/*
 * On attach the view is given the current tab, and the presenter subscribes to the message
 * repository and the auth session; detach removes both. The coupon service is subscribed only
 * after a logged-in session event and is dropped on logout. Logout also hides both badges and
 * disables the cashier and coupon tabs. A failed load hides the badge of the source that failed.
 */
package unnamed;

import unnamed.AuthSession.SessionState;
import unnamed.AuthSession.StateListener;
import unnamed.TabContract.Tab;
import unnamed.TabContract.TabPresenterContract;
import unnamed.TabContract.TabView;

/**
 * Controls tab selection, enables the cashier and coupon tabs by login state and shows the tab badges by
 * repository updates.
 */
public class TabsPresenter extends BasePresenter<TabView>
        implements Observable.Listener, StateListener, TabPresenterContract {

    private final AuthSession authState;
    private final MessageRepository messageRepository;
    private final CouponService couponService;
    /**
     * Null until setCurrentTab is called; attach passes it to selectTab as it is.
     */
    private Tab currentTab;
    private int unreadMessageCount;
    private int cashierCount;

    public TabsPresenter() {
        authState = AppContainer.getAccounts();
        messageRepository = AppContainer.getMessageRepository();
        couponService = AppContainer.getCouponService();
    }

    @Override
    protected void onAttach(TabView view) {
        onViewAttached(view);
    }

    @Override
    protected void onDetach(TabView view) {
        onViewDetached(view);
    }

    protected void onViewAttached(TabView view) {
        view.selectTab(currentTab);

        messageRepository.addListener(this);

        authState.addStateListener(this);
    }

    protected void onViewDetached(TabView view) {
        authState.removeStateListener(this);

        messageRepository.removeListener(this);
    }

    @Override
    public void onStateChanged(Observable source, boolean success) {
        if (success) {
            final TabView view = getView();
            if (view == null) {
                return;
            }

            if (source == messageRepository) {
                unreadMessageCount = messageRepository.getUnreadCount();
                // The menu badge uses unread messages plus cashierCount: 3 unread and 0 give a
                // total of 3, which shows the badge, while 0 and 0 hide it.
                view.setMenuBadgeVisible(totalCount() > 0);
            } else if (source == couponService) {
                // The coupon badge shows whenever the coupon service has an active coupon; it
                // carries no count.
                view.setCouponsBadgeVisible(couponService.getActiveCoupon() != null);
            }
        }
    }

    @Override
    public void onLoadError(Observable source, boolean success, ResultError data) {
        // A badge is hidden only when the load failed; an error report with success true changes
        // nothing.
        if (!success) {
            final TabView view = getView();
            if (view == null) {
                return;
            }

            if (source == messageRepository) {
                view.setMenuBadgeVisible(false);
            } else if (source == couponService) {
                view.setCouponsBadgeVisible(false);
            }
        }
    }

    @Override
    public void onSessionStateChanged(SessionState state) {
        final TabView view = getView();
        if (view == null) {
            return;
        }

        if (state.isLoggedIn()) {
            // The coupon listener is registered here rather than on attach, so the coupon badge
            // only updates while the player is logged in.
            couponService.addListener(this);

            view.enableTab(Tab.CASHIER);
            view.enableTab(Tab.COUPONS);
        } else {
            view.setCouponsBadgeVisible(false);
            view.setMenuBadgeVisible(false);

            couponService.removeListener(this);

            view.disableTab(Tab.CASHIER);
            view.disableTab(Tab.COUPONS);
        }
    }

    @Override
    public void setCurrentTab(Tab tab) {
        // The tab is stored even without a view, so the next attach selects it.
        currentTab = tab;
        final TabView view = getView();
        if (view != null) {
            view.selectTab(tab);
        }
    }

    @Override
    public void onTabSelected(Tab tab) {
        // Reselecting the current tab does nothing, and currentTab itself only changes through
        // setCurrentTab.
        if (tab == currentTab) {
            return;
        }

        final TabView view = getView();
        if (view == null) {
            return;
        }

        switch (tab) {
            case HOME:
                view.showHome();
                break;
            case CASHIER:
                view.showCashier();
                break;
            case COUPONS:
                view.showCoupons();
                break;
            case MENU:
                view.showMenu();
                break;
            case SEARCH:
                // Search opens the home screen first and then the search screen, in this order.
                view.showHome();
                view.showSearch();
                break;
        }
    }

    private int totalCount() {
        return unreadMessageCount + cashierCount;
    }
}
