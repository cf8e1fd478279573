/*
 * Builds a horizontal bar of five BottomBarItemViews, one for each TabContract.Tab, and routes
 * clicks to a TabsPresenter. Each item carries its Tab as its view tag, so onClick can pass that
 * Tab to presenter.onTabSelected. The presenter can then reach back through the TabView methods:
 * selecting a tab, enabling or disabling it, toggling badges, or starting the activity for a tab.
 * The presenter is attached in onAttachedToWindow and detached in onDetachedFromWindow. The show
 * methods cast getContext() to Activity, so the bar has to be inflated with an Activity context.
 */
package com.zaltanor.androidnative.mvp.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.enums.CashierType;
import com.zaltanor.androidnative.mvp.cashier.CashierActivity;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.menu.menuscreen.MenuScreenActivity;
import com.zaltanor.androidnative.mvp.search.SearchActivity;
import com.zaltanor.androidnative.mvp.user.coupons.CouponsActivity;

import unnamed.TabContract;
import unnamed.TabsPresenter;

public class BottomBarView extends LinearLayout implements View.OnClickListener, TabContract.TabView {

    /**
     * One presenter per bar, created with the view and kept for its whole life; the window attach
     * and detach hooks pair it with this view.
     */
    private final TabContract.TabPresenterContract presenter = new TabsPresenter();

    private BottomBarItemView homeButton;
    private BottomBarItemView cashierButton;
    private BottomBarItemView couponsButton;
    private BottomBarItemView menuButton;
    private BottomBarItemView searchButton;

    /**
     * The tab currently highlighted; it stays null until the first selectTab call.
     */
    private TabContract.Tab currentScreen;

    public BottomBarView(Context context) {
        super(context);
        init(context);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detachView(this);
    }

    @Override
    public void disableTab(TabContract.Tab tab) {
        setButtonEnabled(tab, false);
    }

    @Override
    public void enableTab(TabContract.Tab tab) {
        setButtonEnabled(tab, true);
    }

    @Override
    public void selectTab(TabContract.Tab screen) {
        // Selecting the tab that is already current does nothing. On the first call currentScreen
        // is null, so only the new button is activated. For example, with HOME current,
        // selectTab(CASHIER) deactivates home, activates cashier, and sets currentScreen to
        // CASHIER.
        if (screen == currentScreen) {
            return;
        }
        if (currentScreen != null) {
            getButton(currentScreen).setActive(false);
        }
        getButton(screen).setActive(true);
        currentScreen = screen;
    }

    @Override
    public void setCouponsBadgeVisible(boolean visible) {
        couponsButton.setNotificationVisible(visible);
    }

    @Override
    public void setMenuBadgeVisible(boolean visible) {
        menuButton.setNotificationVisible(visible);
    }

    @Override
    public void showHome() {
        // If the bar was inflated with a context that is not an Activity, this cast throws
        // ClassCastException, and so do the casts in the other show methods.
        LobbyActivity.start((Activity) getContext());
    }

    @Override
    public void showCashier() {
        // The cashier tab always opens the cashier with the DEPOSIT type.
        CashierActivity.start((Activity) getContext(), CashierType.DEPOSIT);
    }

    @Override
    public void showCoupons() {
        CouponsActivity.start((Activity) getContext(), "");
    }

    @Override
    public void showMenu() {
        MenuScreenActivity.start((Activity) getContext());
    }

    @Override
    public void showSearch() {
        SearchActivity.start((Activity) getContext());
    }

    @Override
    public void onClick(View v) {
        // The tag was set in bindItem; a view registered here without a Tab tag would fail this
        // cast.
        presenter.onTabSelected((TabContract.Tab) v.getTag());
    }

    public void setCurrentScreenButton(TabContract.Tab screen) {
        // Goes through the presenter rather than selectTab so presenter state stays in step
        // with the highlighted tab.
        presenter.setCurrentTab(screen);
    }

    /**
     * Inflates view_bottom_bar into this layout, finds the five buttons by id, and binds each one
     * to its tab, icon and title.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_bottom_bar, this);

        setOrientation(HORIZONTAL);

        final Resources resources = getResources();
        setBackgroundColor(resources.getColor(R.color.white));
        setMinimumHeight(resources.getDimensionPixelOffset(R.dimen.bottomBar_height));

        homeButton = findViewById(R.id.home_btn);
        couponsButton = findViewById(R.id.coupon_btn);
        cashierButton = findViewById(R.id.cashier_btn);
        menuButton = findViewById(R.id.menu_btn);
        searchButton = findViewById(R.id.search_btn);

        bindItem(homeButton, TabContract.Tab.HOME, R.drawable.ic_home_black_24dp, R.string.home_btn);
        bindItem(cashierButton, TabContract.Tab.CASHIER, R.drawable.ic_cashier_black_24dp, R.string.cashier_btn);
        bindItem(searchButton, TabContract.Tab.SEARCH, R.drawable.ic_searching_black_24dp, R.string.action_search);
        bindItem(couponsButton, TabContract.Tab.COUPONS, R.drawable.ic_coupon_black_24dp, R.string.coupons_btn);
        bindItem(menuButton, TabContract.Tab.MENU, R.drawable.ic_menu_black_24dp, R.string.menu_btn);
    }

    private void setButtonEnabled(TabContract.Tab button, boolean enabled) {
        getButton(button).setEnabled(enabled);
    }

    private BottomBarItemView getButton(TabContract.Tab button) {
        // Maps each tab to its button; any other enum value throws IllegalArgumentException.
        switch (button) {
            case HOME:
                return homeButton;
            case CASHIER:
                return cashierButton;
            case SEARCH:
                return searchButton;
            case COUPONS:
                return couponsButton;
            case MENU:
                return menuButton;
            default:
                throw new IllegalArgumentException("Unexpected button type");
        }
    }

    /**
     * The tag links the view to its tab for onClick, and this bar is the click listener for all
     * five buttons.
     */
    private void bindItem(BottomBarItemView buttonView, TabContract.Tab tag, int iconRes, int titleRes) {
        buttonView.setTag(tag);
        buttonView.setOnClickListener(this);
        buttonView.setImage(iconRes);
        buttonView.setTitle(titleRes);
    }
}
