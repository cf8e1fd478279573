/*
 * Contract for the tab bar: five tabs; a view that selects, enables, disables and badges tabs and
 * shows each tab's screen; and a presenter that tracks the current tab and reacts to selections.
 */
package unnamed;

public interface TabContract {

    enum Tab {
        HOME,
        COUPONS,
        CASHIER,
        SEARCH,
        MENU
    }

    interface TabView extends MvpView {

        void selectTab(Tab tab);

        void setMenuBadgeVisible(boolean visible);

        void setCouponsBadgeVisible(boolean visible);

        void enableTab(Tab tab);

        void disableTab(Tab tab);

        void showHome();

        void showCoupons();

        void showCashier();

        void showSearch();

        void showMenu();
    }

    interface TabPresenterContract extends Presentable<TabView> {

        void setCurrentTab(Tab tab);

        void onTabSelected(Tab tab);
    }
}
