/*
 * Shows promotion cards in a swipeable pager and passes each user action to the presenter. The
 * launching intent carries a promotion id and a banner location, which go to the presenter in
 * onCreate before any listener is registered; the presenter answers with showPromotions,
 * scrollToPromotion or setSelectedIndex and with the toggle and badge state. Toggle moves and page
 * selections go back as setTogglePosition and onBannerSelected, and the presenter's navigation
 * requests open the cashier, the auth screens, coupons or a URL.
 */
package com.zaltanor.androidnative.mvp.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.android.views.RtgViewPager;
import com.zaltanor.androidnative.android.views.SlidingToggleSwitch;
import com.zaltanor.androidnative.enums.AuthScreenReferrer;
import com.zaltanor.androidnative.enums.CashierType;
import com.zaltanor.androidnative.enums.PromotionBannerLocation;
import com.zaltanor.androidnative.enums.PromotionLocation;
import com.zaltanor.androidnative.enums.TogglePosition;
import com.zaltanor.androidnative.model.api.promotions.Promotion;
import com.zaltanor.androidnative.mvp.cashier.CashierActivity;
import com.zaltanor.androidnative.mvp.user.coupons.CouponsActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseGameActivity;
import unnamed.ExternalPagesManager;
import unnamed.LoginEvent2;
import unnamed.PromotionFragment;
import unnamed.PromotionsContract;
import unnamed.PromotionsPresenter2;
import unnamed.SignupEvent;
import unnamed.UrlLauncher;

/**
 * Promotions screen: one card per promotion in a pager, with a toggle between all and unread
 * promotions. Card actions (deposit, log-in, sign-up, coupon, game, page) come back from the
 * presenter through the navigation methods below.
 */
public class PromotionsActivity
        extends BaseGameActivity<PromotionsContract.View2, PromotionsContract.Presenter>
        implements PromotionsContract.View2 {

    /**
     * Intent extra keys shared by createIntent and onCreate.
     */
    private static final String EXTRA_PROMOTION_ID = "EXTRA_PROMOTION_ID";
    private static final String EXTRA_BANNER_LOCATION = "EXTRA_BANNER_LOCATION";

    /**
     * Taken once when the activity is constructed and used for the sign-up and log-in screens.
     */
    private final ExternalPagesManager navigator = ExternalPagesManager.getInstance();

    private SlidingToggleSwitch toggle;
    private RtgViewPager pager;
    private View emptyView;

    public static Intent createIntent(Context context, int promotionId,
            PromotionBannerLocation location) {
        Intent intent = new Intent(context, PromotionsActivity.class);
        intent.putExtra(EXTRA_PROMOTION_ID, promotionId);
        // The enum travels as a Serializable extra, which onCreate reads back with
        // getSerializableExtra and a cast.
        intent.putExtra(EXTRA_BANNER_LOCATION, location);
        return intent;
    }

    public static void start(Activity activity, int promotionId, PromotionBannerLocation location) {
        activity.startActivity(createIntent(activity, promotionId, location));
    }

    @Override
    protected PromotionsContract.Presenter createPresenter() {
        return new PromotionsPresenter2();
    }

    @Override
    protected boolean hasBottomBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_promotions);
        setupActionBar();

        toggle = findViewById(R.id.promotions_toggle);
        pager = findViewById(R.id.promotions_pager);
        emptyView = findViewById(R.id.promotions_empty);

        // Without the extras the id defaults to 0 and the location to null; both reach the
        // presenter before any toggle or page event can.
        getPresenter().setBannerId(getIntent().getIntExtra(EXTRA_PROMOTION_ID, 0));
        getPresenter().setBannerLocation(
                (PromotionBannerLocation) getIntent().getSerializableExtra(EXTRA_BANNER_LOCATION));

        toggle.setToggleListener(new SlidingToggleSwitch.ToggleListener() {
            @Override
            public void onPositionChanged(TogglePosition position) {
                getPresenter().setTogglePosition(position);
            }
        });
        // Only page selection matters; the scroll callbacks are empty because the listener
        // interface requires them.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is the index into the list last given to showPromotions.
                getPresenter().onBannerSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.promotions_title));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The presenter decides how the screen closes; true marks the Up press as handled.
                getPresenter().close();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showPromotions(List<Promotion> promotions) {
        // One fragment per promotion, in list order, so pager index i shows promotions.get(i).
        List<PromotionFragment> pages = new ArrayList<>();
        for (Promotion promotion : promotions) {
            PromotionFragment page = new PromotionFragment();
            // Rendered when the page attaches; its action comes back through onEvent.
            page.setPromotion(promotion);
            page.setEventListener(this);
            pages.add(page);
        }
        // A new adapter each time, so no page of the previous list is reused.
        pager.setAdapter(new PromotionPagerAdapter(getSupportFragmentManager(), pages));
        // Shows the pager and hides the empty view even for an empty list; the empty state is set
        // only by setSelectedIndex with a negative index.
        emptyView.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
    }

    @Override
    public void scrollToPromotion(int startPosition) {
        // Jumps straight to the page without the scroll animation; when the page changes this
        // still fires onPageSelected.
        pager.setCurrentItem(startPosition, false);
    }

    @Override
    public void setUnreadBadgeVisible(boolean visible) {
        toggle.setNotificationVisible(visible);
    }

    @Override
    public void setToggleEnabled(boolean enabled) {
        // Disables the toggle and every view inside it, then dims it to half opacity, so it both
        // looks and acts inactive.
        setEnabled(toggle, enabled);
        toggle.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Only -1 is passed: nothing to show.
     */
    @Override
    public void setSelectedIndex(int position) {
        // Any negative index, such as -1, swaps in an empty adapter so no old pages remain, hides
        // the pager and shows the empty view; 0 or more just scrolls there.
        if (position < 0) {
            pager.setAdapter(new PromotionPagerAdapter(getSupportFragmentManager(),
                    new ArrayList<PromotionFragment>()));
            pager.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            scrollToPromotion(position);
        }
    }

    @Override
    public void openDeposit() {
        // Opens the cashier in deposit mode.
        CashierActivity.start(this, CashierType.DEPOSIT);
    }

    @Override
    public void showSignUp(AuthScreenReferrer referrer) {
        // The sign-up and log-in screens are opened through the shared navigator, tagged with the
        // promotion source.
        navigator.openSignUp(this, SignupEvent.SignupScreen.PROMOTION);
    }

    @Override
    public void showLogin(AuthScreenReferrer referrer) {
        navigator.openLogin(this, LoginEvent2.LoginSource.PROMOTION);
    }

    @Override
    public void openCoupon(String couponCode) {
        // The coupon code is handed over with PROMOTION_INFO as the place it came from.
        CouponsActivity.startWithLocation(this, couponCode, PromotionLocation.PROMOTION_INFO);
    }

    @Override
    public void openExternalUrl(String url, boolean externalBrowser, String title) {
        UrlLauncher.openUrl(this, url, externalBrowser, title);
    }

    /**
     * Recurses depth-first: for a toggle holding two plain child views, setEnabled runs three
     * times, once for the group and once per child, plus once more for each deeper descendant.
     */
    private static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    /**
     * FragmentStatePagerAdapter may save and destroy fragments that are no longer needed; getItem
     * hands back the prebuilt instance for the position rather than a new fragment.
     */
    private static class PromotionPagerAdapter extends FragmentStatePagerAdapter {

        private final List<PromotionFragment> pages;

        PromotionPagerAdapter(FragmentManager manager, List<PromotionFragment> pages) {
            super(manager);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            // The index must lie in 0..size-1; the pager only asks for positions below getCount.
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
