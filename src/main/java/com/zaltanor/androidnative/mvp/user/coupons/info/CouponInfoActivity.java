/*
 * Shows one coupon's details and lets the user act on it, passing each user action to a presenter
 * and drawing whatever the presenter sends back. start puts the coupon id into the intent as an
 * int extra, and onCreate reads it back and gives it to the presenter. The presenter then drives
 * the screen through showCouponDetails, setEmptyState, showSuccessMessage and showCouponError. The
 * redeem button, the toolbar's home control and the success dialog's close button call back into
 * the presenter. The view methods use fields that are filled in onCreate, so they depend on
 * onCreate having run first.
 */
package com.zaltanor.androidnative.mvp.user.coupons.info;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arrontech.androidnative.R;

import unnamed.BaseMvpActivity;
import unnamed.CouponInfoContract;
import unnamed.CouponInfoScreenPresenter;
import unnamed.PresenterContract;
import unnamed.StringUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;

public class CouponInfoActivity extends BaseMvpActivity implements CouponInfoContract.CouponInfoView {

    private TextView nameText;
    private TextView codeText;
    private TextView descriptionText;
    private TextView termsText;
    private LinearLayout termsContainer;
    private Button redeemButton;

    /**
     * Goes through the protected createScreenPresenter, so overriding that one method changes
     * which presenter this screen uses.
     */
    @Override
    protected PresenterContract createPresenter() {
        return createScreenPresenter();
    }

    /**
     * The extra key must match the one read in onCreate. When the key is missing there, the id
     * falls back to -1.
     */
    private static Intent createIntent(Context context, int couponId) {
        Intent intent = new Intent(context, CouponInfoActivity.class);
        intent.putExtra("EXTRA_COUPON_ID", couponId);
        return intent;
    }

    public static void start(Activity context, int couponId) {
        context.startActivity(createIntent(context, couponId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter gets the coupon id before the views below are looked up, so any presenter
        // call to showCouponDetails or setEmptyState at that moment would hit null fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_info);
        setupToolbar();
        ((CouponInfoContract.CouponInfoPresenter) getPresenter()).setCouponId(getIntent().getIntExtra("EXTRA_COUPON_ID", -1));
        
        nameText = findViewById(R.id.coupon_info_name);
        codeText = findViewById(R.id.coupon_info_code);
        descriptionText = findViewById(R.id.coupon_info_description);
        redeemButton = findViewById(R.id.coupon_info_button);
        termsText = findViewById(R.id.terms_and_conditions_content);
        termsContainer = findViewById(R.id.terms_and_conditions_container);

        // A tap on the redeem button calls the presenter's onRefresh. Whether the button can be
        // tapped at all is controlled by setEmptyState.
        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CouponInfoContract.CouponInfoPresenter) getPresenter()).onRefresh();
            }
        });
        
        
    }

    protected CouponInfoContract.CouponInfoPresenter createScreenPresenter() {
        return new CouponInfoScreenPresenter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        // The up arrow goes to the presenter's close instead of the default up navigation.
        // Returning true marks the event as handled.
        if (itemId == android.R.id.home) {
            ((CouponInfoContract.CouponInfoPresenter) getPresenter()).close();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showCouponDetails(String name, String code, String description, String terms) {
        
        // The name and description are parsed as HTML, so markup in them shows as styled text. The
        // code and the terms are set as plain text.
        nameText.setText(Html.fromHtml(name));
        if (!StringUtils.isEmpty(code)) { // don't display the code if unavailable
            codeText.setText(code);
        } else {
            // INVISIBLE, unlike GONE, keeps the code view's space in the layout, so the views
            // around it do not shift.
            codeText.setVisibility(View.INVISIBLE);
        }
        descriptionText.setText(Html.fromHtml(description));
        
        if (!StringUtils.isEmpty(terms)) { // only visible if terms are available
            // Nothing in this class hides the container again, so once it is shown it stays
            // visible for the life of the activity.
            termsContainer.setVisibility(View.VISIBLE);
            termsText.setText(terms);
        }
    }

    @Override
    public void setEmptyState(boolean enabled) {
        // The flag maps straight to the button: false disables redeeming and true enables it. No
        // other view changes.
        redeemButton.setEnabled(enabled);
    }

    @Override
    public void showSuccessMessage(String message) {
        // On success the dialog cannot be dismissed by back or outside touch, so
        // onLoadingStarted always runs before the dialog goes away.
        new AlertDialog.Builder(this)
        .setTitle(R.string.redeem_success)
        .setMessage(message)
        .setPositiveButton(R.string.action_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((CouponInfoContract.CouponInfoPresenter) getPresenter()).onLoadingStarted();
            }
        })
        .setCancelable(false) // not cancelable; only the close button dismisses it
        .create().show();
    }

    @Override
    public void showCouponError(String message) {
        // The error dialog, unlike the success dialog, stays cancelable. Its OK button only closes
        // the dialog and does not call the presenter.
        new AlertDialog.Builder(this)
        .setTitle(R.string.redeem_failure)
        .setMessage(message)
        .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
        .setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        })
        .create().show();
    }

    /**
     * Makes the layout's toolbar the action bar, hides its title and shows the up control with a
     * clear icon. It stops early if no action bar is available.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        if (ab == null) {
            return;
        }

        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.ic_action_clear_black_24dp);
    }

    /**
     * Reports false to the bottom-bar query declared by BaseMvpActivity.
     */
    @Override
    protected boolean hasBottomBar() {
        return false;
    }
}
