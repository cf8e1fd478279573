/*
 * Player profile screen. The header text views are filled only through presenter calls: full
 * profile, balance alone, unread count shown or hidden, or the unavailable placeholder. Below the
 * header, a pager holds two fragments, and the TabLayout is bound to that pager. The bottom bar is
 * shown with the menu tab marked.
 */
package com.zaltanor.androidnative.mvp.user.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.android.views.RtgViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseMvpActivity;
import unnamed.BaseMvpFragment;
import unnamed.MessageListFragment;
import unnamed.PresenterContract;
import unnamed.ProfileContract;
import unnamed.ProfileDataFragment;
import unnamed.ProfilePresenter;
import unnamed.TabContract;
import unnamed.TabItem;
import unnamed.TabsPagerAdapter;

/**
 * Player profile: a header with name, currency, balance and unread messages, over two tabs with
 * the account details and the player messages.
 */
public class ProfileActivity extends BaseMvpActivity implements ProfileContract.View {

    /**
     * Written into name, currency and balance when the profile cannot be shown.
     */
    private static final String UNAVAILABLE = "???";

    private TextView nameText;
    private TextView currencyText;
    private TextView balanceText;
    private TextView unreadBadge;

    @Override
    protected PresenterContract createPresenter() {
        return createProfilePresenter();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ProfileActivity.class);
    }

    public static void start(Activity activity) {
        activity.startActivity(createIntent(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Marks the menu tab as current in the bottom bar.
        setBottomBarScreen(TabContract.Tab.MENU);
        setupToolbar();

        nameText = findViewById(R.id.profile_name);
        currencyText = findViewById(R.id.profile_currency);
        balanceText = findViewById(R.id.profile_balance);
        unreadBadge = findViewById(R.id.profile_unread_badge);

        // The order of this list is the order of the pages: details first, then messages.
        List<TabItem<BaseMvpFragment>> tabs = new ArrayList<>();
        tabs.add(new TabItem<BaseMvpFragment>(new ProfileDataFragment(), getString(R.string.profile_tab_details)));
        tabs.add(new TabItem<BaseMvpFragment>(new MessageListFragment(), getString(R.string.profile_tab_messages)));

        RtgViewPager pager = findViewById(R.id.profile_pager);
        // The pager adapter uses the support FragmentManager to hold the two tab fragments.
        pager.setAdapter(new TabsPagerAdapter<>(getSupportFragmentManager(), tabs));
        TabLayout tabLayout = findViewById(R.id.profile_tabs);
        // setupWithViewPager creates the tabs from the pager's adapter and keeps the selection in
        // step with swipes.
        tabLayout.setupWithViewPager(pager);
    }

    protected ProfileContract.Presenter createProfilePresenter() {
        return new ProfilePresenter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProfile(String firstName, String lastName, String currency, String balance) {
        // For example, "Ann" and "Lee" become "Ann Lee"; a null name is written as "null" by Java
        // string concatenation.
        nameText.setText(firstName + " " + lastName);
        currencyText.setText(currency);
        balanceText.setText(balance);
    }

    @Override
    public void showBalance(String balance) {
        // Only the balance changes; name and currency keep their text.
        balanceText.setText(balance);
    }

    @Override
    public void showUnreadCount(int count) {
        // Any count, 0 included, is shown as digits. The badge is hidden only through
        // hideUnreadCount.
        unreadBadge.setText(String.valueOf(count));
        unreadBadge.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUnreadCount() {
        unreadBadge.setVisibility(View.GONE);
    }

    @Override
    public void showProfileUnavailable() {
        // The same placeholder goes into all three header fields.
        nameText.setText(UNAVAILABLE);
        currencyText.setText(UNAVAILABLE);
        balanceText.setText(UNAVAILABLE);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        if (ab == null) {
            return;
        }
        // The title comes from a string resource; up is handled in onOptionsItemSelected as
        // finish.
        ab.setTitle(R.string.profile_title);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
    }

    @Override
    protected boolean hasBottomBar() {
        // Shows the bottom bar; onCreate marks the menu tab.
        return true;
    }
}
