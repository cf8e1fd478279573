/*
 * Hosts the main menu tab. onCreate inflates the list layout and marks MENU in the bottom bar, and
 * the presenter from createMenuPresenter then calls back into the view methods. showMenu fills the
 * list through a MenuAdapter and wires the row clicks, which are mapped by item type to presenter
 * callbacks. The presenter answers with one of the open methods, which either start another
 * activity or hand a page to the shared ExternalPagesManager. The unread count is kept in a field
 * so it holds whichever of showMenu and showUnreadCount is called first.
 */
package com.zaltanor.androidnative.mvp.menu.menuscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.enums.CashierType;
import com.zaltanor.androidnative.enums.ExternalPages;
import com.zaltanor.androidnative.mvp.cashier.CashierActivity;
import com.zaltanor.androidnative.mvp.common.BottomBarItemView;
import com.zaltanor.androidnative.mvp.menu.settings.SettingsActivity;
import com.zaltanor.androidnative.mvp.user.messages.promo.PromoMessageActivity;
import com.zaltanor.androidnative.mvp.user.profile.ProfileActivity;

import unnamed.BaseMvpActivity;
import unnamed.ExternalPagesManager;
import unnamed.LoginEvent2;
import unnamed.MenuAdapter;
import unnamed.MenuContract;
import unnamed.MenuItem2;
import unnamed.MenuPresenter2;
import unnamed.PresenterContract;
import unnamed.PromoMessageContract;
import unnamed.TabContract;

public class MenuScreenActivity extends BaseMvpActivity<MenuContract.View2, MenuContract.Presenter>
        implements MenuContract.View2 {

    /**
     * Singleton obtained once at construction; it serves the about, help, terms and contact pages
     * and the login flow.
     */
    private final ExternalPagesManager navigator = ExternalPagesManager.getInstance();
    private MenuAdapter adapter;
    /**
     * Holds the last count passed to showUnreadCount. It starts at 0, so showMenu applies 0 to the
     * profile badge until a count arrives.
     */
    private int unreadCount;

    /**
     * Private, unlike createIntent on the other screens, so other classes reach this screen only
     * through start.
     */
    private static Intent createIntent(Context context) {
        return new Intent(context, MenuScreenActivity.class);
    }

    public static void start(Activity activity) {
        activity.startActivity(createIntent(activity));
    }

    @Override
    protected MenuContract.Presenter createPresenter() {
        return createMenuPresenter();
    }

    protected MenuContract.Presenter createMenuPresenter()
    {
        return new MenuPresenter2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu);

        setBottomBarScreen(TabContract.Tab.MENU);
    }

    @Override
    protected boolean hasBottomBar() {
        return true;
    }

    @Override
    public void showMenu(final MenuItem2[] items) {
        final ListView list = findViewById(R.id.menu_screen_listview);
        // Each call builds a new adapter that replaces any earlier one. The cached unreadCount is
        // applied before the adapter is attached, so the profile badge is right from the first
        // draw.
        adapter = new MenuAdapter(this, R.layout.item_menu, items);
        adapter.updateBadgeCount(MenuItem2.MenuItemType.PROFILE, unreadCount);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The listener captures this same items array, so a click position indexes the array the
        // adapter was built from.
        setupItemClickListener(list, items);
    }

    @Override
    public void showUnreadCount(int unreadCount) {
        // An unread count can arrive before showMenu has built the adapter; it is kept for
        // showMenu then.
        this.unreadCount = unreadCount;
        if (adapter == null) {
            return;
        }

        // Only the PROFILE row carries the badge; for example, a count of 3 that arrives after
        // showMenu updates the existing adapter directly.
        adapter.updateBadgeCount(MenuItem2.MenuItemType.PROFILE, unreadCount);
    }

    @Override
    public void hideCashierButton() {
        final BottomBarItemView view = findViewById(R.id.cashier_btn);
        // findViewById returns null when the current layout has no view with this id, and in that
        // case nothing is hidden.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void openExitPromo() {
        PromoMessageActivity.start(this, PromoMessageContract.PromoType.EXIT);
    }

    @Override
    public void openProfile() {
        ProfileActivity.start(this);
    }

    @Override
    public void openSettings() {
        SettingsActivity.start(this);
    }

    @Override
    public void openAboutUs() {
        navigator.openPage(this, ExternalPages.ABOUT_US);
    }

    @Override
    public void openHelp() {
        navigator.openPage(this, ExternalPages.HELP);
    }

    @Override
    public void openTerms() {
        navigator.openPage(this, ExternalPages.TERMS);
    }

    @Override
    public void openContactUs() {
        navigator.openPage(this, ExternalPages.CONTACT_US);
    }

    @Override
    public void openWithdraw() {
        CashierActivity.start(this, CashierType.WITHDRAW);
    }

    @Override
    public void openUserStatus() {
        navigator.openLogin(this, LoginEvent2.LoginSource.MENU);
    }

    private void setupItemClickListener(final ListView list, final MenuItem2[] items) {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes straight from the list and indexes items. A type without a
                // case below is ignored, and the click does nothing.
                switch (items[position].getType()) {
                    case PROFILE:
                        getPresenter().onProfileClicked();
                        break;
                    case SETTINGS:
                        getPresenter().onSettingsClicked();
                        break;
                    case TERMS_AND_CONDITIONS:
                        getPresenter().onTermsClicked();
                        break;
                    case ABOUT_US:
                        getPresenter().onAboutUsClicked();
                        break;
                    case HELP:
                        getPresenter().onHelpClicked();
                        break;
                    case CONTACT_US:
                        getPresenter().onContactUsClicked();
                        break;
                    case WITHDRAW:
                        getPresenter().onWithdrawClicked();
                        break;
                    case USER_STATUS:
                        getPresenter().onUserStatusClicked();
                        break;
                }
            }
        });
    }

}
