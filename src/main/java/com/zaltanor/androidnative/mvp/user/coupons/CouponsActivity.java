/*
 * Coupon screen that lists the user's coupons and, above the list, a status header for one coupon
 * detail. The screen is started with a coupon code and, optionally, a promotion location. onCreate
 * binds the views, hands the code to the presenter and wires the buttons. The presenter then
 * drives the screen through callbacks such as setCoupons, showDetail and showPendingCode. Taps in
 * the list, the buttons and the dialogs all go back to the presenter. The pending flag, set by the
 * header methods, decides the status bar colour. The dialog field limits info dialogs to one at a
 * time.
 */
package com.zaltanor.androidnative.mvp.user.coupons;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.enums.CashierType;
import com.zaltanor.androidnative.enums.PromotionLocation;
import com.zaltanor.androidnative.enums.RedeemCouponLocation;
import com.zaltanor.androidnative.mvp.cashier.CashierActivity;
import com.zaltanor.androidnative.mvp.common.BottomBarItemView;
import com.zaltanor.androidnative.mvp.user.coupons.info.CouponInfoActivity;

import java.util.List;

import unnamed.BaseMvpActivity;
import unnamed.CouponAdapter;
import unnamed.CouponContract;
import unnamed.CouponListPresenter;
import unnamed.PresenterContract;
import unnamed.StringUtils;
import unnamed.TabContract;
import android.support.v4.content.ContextCompat;
import unnamed.CouponDialog;
import android.support.v7.app.AlertDialog;

public class CouponsActivity extends BaseMvpActivity implements CouponAdapter.CouponActionListener, CouponContract.CouponView {

	/**
	 * The promotion location the screen was started from. It is null when started through start(),
	 * and getRedeemLocation maps it to a redeem location.
	 */
	private PromotionLocation location;

	private CouponAdapter couponAdapter;
	private Button redeemButton;
	private Button depositButton;
	private View statusContainer;
	private View statusButtonsContainer;
	private TextView statusName;
	private TextView statusIndication;
	private Button cancelButton;
	private TextView statusDescription;
	/**
	 * Set only by showStatusContainer (true) and showInactiveStatus (false), and read only by
	 * updateStatusBar.
	 */
	private boolean pending;
	/**
	 * The info dialog currently showing. Its dismiss listener sets it back to null.
	 */
	private AlertDialog dialog;

	@Override
	protected PresenterContract createPresenter() {
		return createCouponsPresenter();
	}

	// Statics
	private static Intent createIntentWithLocation(Context packageContext, String couponCode, PromotionLocation location) {
		final Intent intent = new Intent(packageContext, CouponsActivity.class);
		intent.putExtra("EXTRA_PROMOTION_COUPON_CODE", couponCode);
		intent.putExtra("EXTRA_PROMOTION_LOCATION", location);
		return intent;
	}

	/**
	 * Leaves out the location extra, so location stays null and getRedeemLocation falls back to
	 * PROMOTION.
	 */
	private static Intent createIntent(Context context, String couponCode) {
		Intent starter = new Intent(context, CouponsActivity.class);
		starter.putExtra("EXTRA_PROMOTION_COUPON_CODE", couponCode);
		return starter;
	}

	public static void start(Activity source, String couponCode) {
		source.startActivity(createIntent(source, couponCode));
	}

	public static void startWithLocation(Activity source, String couponCode, PromotionLocation location) {
		source.startActivity(createIntentWithLocation(source, couponCode, location));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupons);

		setBottomBarScreen(TabContract.Tab.COUPONS);

		// Null when the intent has no location extra.
		location = (PromotionLocation) getIntent().getSerializableExtra("EXTRA_PROMOTION_LOCATION");
		statusContainer = findViewById(R.id.coupon_list_status_container);
		statusButtonsContainer = findViewById(R.id.coupon_status_buttons_container);
		statusName = findViewById(R.id.coupon_status_name);
		statusIndication = findViewById(R.id.coupon_status_indication);
		statusDescription = findViewById(R.id.coupon_status_description);

		final CouponContract.CouponPresenter presenter = (CouponContract.CouponPresenter) getPresenter();
		// The code may be null when the starting intent carried none. The presenter receives it
		// before the list and buttons below are set up.
		presenter.setPendingCode(getIntent().getStringExtra("EXTRA_PROMOTION_COUPON_CODE"));

		depositButton = findViewById(R.id.coupon_status_deposit);
		// A deposit tap is reported to the presenter as onRedeemCancelled. Nothing navigates from
		// this listener directly.
		depositButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((CouponContract.CouponPresenter) getPresenter()).onRedeemCancelled();
			}
		});

		// This class gives the cancel button a click listener only in showPendingStatus.
		cancelButton = findViewById(R.id.coupon_status_cancel);
		ListView listView = findViewById(R.id.coupons_list);
		couponAdapter = new CouponAdapter(this, R.layout.view_coupon);
		listView.setAdapter(couponAdapter);

		redeemButton = findViewById(R.id.redeem_button);
		redeemButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((CouponContract.CouponPresenter) getPresenter()).onRedeemRequested();
			}
		});
	}

	protected CouponContract.CouponPresenter createCouponsPresenter() {
		return new CouponListPresenter();
	}

	// Implementation
	@Override
	public void setCoupons(List<CouponContract.CouponItem> coupons) {
		// A null or empty list clears the adapter, so stale rows never stay on screen. The
		// listener is set again on every call.
		if (coupons != null && !coupons.isEmpty()) {
			couponAdapter.replaceCoupons(coupons);
		} else {
			couponAdapter.clear();
		}
		couponAdapter.setListener(this);
	}

	@Override
	public void showRedeemForm() {
		showRedeemDialog(getString(R.string.redeem_enter_coupon), getString(R.string.redeem_dialog_body), RedeemCouponLocation.ENTER_CODE);
	}

	@Override
	public void showSuccessMessage(String couponMessage) {
		CouponDialog successDialog = new CouponDialog(this);
		successDialog.setTitle(R.string.redeem_success);
		successDialog.setMessage(couponMessage);
		successDialog.show();
	}

	@Override
	public void showRedeemError(String code, String message) {
		showRedeemDialogWithCode(getString(R.string.common_error), message, code, RedeemCouponLocation.ENTER_CODE);
	}

	@Override
	public void setEmptyState(boolean visible) {
		// One flag shows or hides both the adapter's row actions and the redeem button.
		couponAdapter.setShowActions(visible);
		redeemButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showCouponDetailById(int couponId) {
		CouponInfoActivity.start(this, couponId);
	}

	@Override
	public void openDeposit() {
		CashierActivity.start(this, CashierType.DEPOSIT);
	}

	@Override
	public void showDetail(final CouponContract.CouponDetail couponDetail) {
		// A null detail switches the header to its inactive look. Any non-null detail shows the
		// header and sets pending to true, whatever its status. Only then does the status-specific
		// setup run.
		if (couponDetail != null) {
			showStatusContainer();
			switch (couponDetail.status) {
				case PENDING:
					showPendingStatus(couponDetail);
					break;
				case AVAILABLE:
					showAvailableStatus();
					break;
				case ACTIVE:
					showActiveStatus();
					break;
				// Other statuses keep the header visible without any status-specific changes.
				default:
					break;
			}
			// Title and message are rendered from HTML and replaced only when non-empty, so an
			// empty value keeps the text left by a previous detail.
			if (!StringUtils.isEmpty(couponDetail.title)) {
				statusName.setText(Html.fromHtml(couponDetail.title));
			}
			if (!StringUtils.isEmpty(couponDetail.couponMessage)) {
				statusDescription.setText(Html.fromHtml(couponDetail.couponMessage));
			}
		} else {
			showInactiveStatus();
		}
	}

	@Override
	public void showActiveCoupon() {
		showInfoDialog(R.string.coupons_promotion_action_active);
	}

	@Override
	public void showPendingCoupon() {
		showInfoDialog(R.string.coupons_promotion_action_pending);
	}

	@Override
	public void showPendingCode(String code) {
		// Throws IllegalArgumentException when the screen was started with a location other than
		// the two promotion locations.
		final RedeemCouponLocation redeemLocation = getRedeemLocation();
		showRedeemDialogWithCode(getString(R.string.action_redeem), getString(R.string.redeem_dialog_body), code, redeemLocation);
	}

	@Override
	public void hideCashierButton() {
		// The cashier button is looked up by id and may be absent, so it is hidden only when
		// found.
		final BottomBarItemView bottomBarItemView = findViewById(R.id.cashier_btn);
		if (bottomBarItemView != null) {
			bottomBarItemView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showContent() {
		// depositButton is null only before onCreate has assigned it.
		if (depositButton != null) {
			depositButton.setVisibility(View.GONE);
		}
	}

	// Action
	@Override
	public void onCouponSelected(CouponContract.CouponItem couponItem) {
		((CouponContract.CouponPresenter) getPresenter()).onCouponSelected(couponItem);
	}

	/**
	 * A removal from the adapter reaches the presenter as redeemCoupon with AVAILABLE_COUPON, not
	 * as onCouponRemoved.
	 */
	@Override
	public void onCouponRemoved(CouponContract.CouponItem couponItem) {
		((CouponContract.CouponPresenter) getPresenter()).redeemCoupon(RedeemCouponLocation.AVAILABLE_COUPON, couponItem);
	}

	@Override
	public void removeCoupon(final CouponContract.CouponItem couponItem) {
		// Confirmation step: only the positive button asks the presenter to discard the coupon.
		// "No" just closes the dialog.
		new AlertDialog.Builder(this, R.style.DiscardChangesDialog)
			.setMessage(R.string.text_coupon_cancel)
			.setPositiveButton(R.string.action_cancel_coupon, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((CouponContract.CouponPresenter) getPresenter()).discardCoupon(couponItem);
				}
			})
			.setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.create()
			.show();
	}

	private void updateStatusBar() {
		if (pending) {
			// The second argument is false for both colours; only the colour resource follows
			// pending.
			setStatusBarColor(R.color.coupon_status_bar_pending, false);
		} else {
			setStatusBarColor(R.color.coupon_status_bar, false);
		}
	}

	private void showRedeemDialog(String title, String message, RedeemCouponLocation location) {
		showRedeemDialogWithCode(title, message, null, location);
	}

	/**
	 * Builds the redeem dialog around an inflated input field. The positive button sends the
	 * field's raw text with the given location to the presenter. Confirm starts disabled and is
	 * enabled when a non-empty code is prefilled. After that it tracks whether the field is
	 * non-empty. Example: a prefilled "ABC" is cleared, the length drops to 0 and confirm is
	 * disabled again.
	 */
	private void showRedeemDialogWithCode(final String title, String message, String code, final RedeemCouponLocation location) {
		final View layout = getLayoutInflater().inflate(R.layout.redeem_text, null);
		final EditText input = layout.findViewById(R.id.redeem_input);
		final CouponDialog redeemDialog = new CouponDialog(this, R.style.DiscardChangesDialog, layout);
		redeemDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.action_redeem), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((CouponContract.CouponPresenter) getPresenter()).redeemCouponByCode(location, input.getText().toString());
			}
		});
		redeemDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.action_close), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		redeemDialog.setTitle(title);
		redeemDialog.setMessage(message);
		redeemDialog.show();
		// The dialog is shown first, and only then is confirm toggled.
		redeemDialog.setConfirmEnabled(false);
		if (!StringUtils.isEmpty(code)) {
			input.setText(code);
			redeemDialog.setConfirmEnabled(true);
		}
		// The watcher is attached after the prefill, so the prefill itself does not pass through
		// it.
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					redeemDialog.setConfirmEnabled(true);
				} else {
					redeemDialog.setConfirmEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Hides the redeem button, shows the status buttons and points the cancel button at this
	 * detail. The listener is replaced on every call, so cancel always refers to the latest
	 * pending detail.
	 */
	private void showPendingStatus(final CouponContract.CouponDetail couponDetail) {
		redeemButton.setVisibility(View.GONE);
		statusButtonsContainer.setVisibility(View.VISIBLE);
		statusIndication.setTextColor(resolveColor(R.color.white));
		statusIndication.setText(getString(R.string.coupon_status_pending_new));
		// cancel functionality for pending coupon
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((CouponContract.CouponPresenter) getPresenter()).onCouponRemoved(couponDetail);
			}
		});
	}

	/**
	 * No text colour is set here, so the indication keeps whatever colour an earlier header state
	 * left.
	 */
	private void showAvailableStatus() {
		redeemButton.setVisibility(View.GONE);
		statusIndication.setText(getString(R.string.text_coupons_empty));
		statusButtonsContainer.setVisibility(View.GONE);
	}

	private void showActiveStatus() {
		redeemButton.setVisibility(View.GONE);
		statusIndication.setText(getString(R.string.coupon_status_active));
		statusIndication.setTextColor(resolveColor(R.color.white));
		statusButtonsContainer.setVisibility(View.GONE);
	}

	/**
	 * Returns without doing anything while an info dialog is already up. The dismiss listener
	 * clears the field so the next request can show a dialog. The outer field is reached through
	 * CouponsActivity.this because the callback parameter shadows it.
	 */
	private void showInfoDialog(int messageId) {
		if (dialog != null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		dialog = builder.setMessage(messageId).setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				CouponsActivity.this.dialog = null;
			}
		}).create();
		dialog.show();
	}

	private int resolveColor(int resourceId) {
		return ContextCompat.getColor(this, resourceId);
	}

	/**
	 * Maps PROMOTION_BANNER to PROMOTION and PROMOTION_INFO to PROMOTION_DETAIL. A null location
	 * also yields PROMOTION, and any other value throws.
	 */
	private RedeemCouponLocation getRedeemLocation() {
		final RedeemCouponLocation redeemLocation;
		if (location != null) {
			switch (location) {
				case PROMOTION_BANNER:
					redeemLocation = RedeemCouponLocation.PROMOTION;
					break;
				case PROMOTION_INFO:
					redeemLocation = RedeemCouponLocation.PROMOTION_DETAIL;
					break;
				default:
					throw new IllegalArgumentException("Unknown location: " + location);
			}
		} else {
			redeemLocation = RedeemCouponLocation.PROMOTION;
		}
		return redeemLocation;
	}

	/**
	 * Turns the header on: the views become visible, pending becomes true (so the status bar takes
	 * the pending colour) and the background uses the primary colour.
	 */
	private void showStatusContainer() {
		statusButtonsContainer.setVisibility(View.VISIBLE);
		statusName.setVisibility(View.VISIBLE);
		statusDescription.setVisibility(View.VISIBLE);
		pending = true;
		updateStatusBar();
		statusContainer.setBackgroundColor(resolveColor(R.color.primaryColor));
	}

	/**
	 * Reverses showStatusContainer: the buttons, name and description are hidden, pending becomes
	 * false and the header takes the white background with the inactive text and colour.
	 */
	private void showInactiveStatus() {
		statusButtonsContainer.setVisibility(View.GONE);
		pending = false;
		updateStatusBar();
		statusContainer.setBackgroundColor(resolveColor(R.color.white));
		statusIndication.setText(getString(R.string.coupon_status_inactive));
		statusName.setVisibility(View.GONE);
		statusIndication.setTextColor(resolveColor(R.color.coupon_status));
		statusDescription.setVisibility(View.GONE);
	}

	@Override
	protected boolean hasBottomBar() {
		return true;
	}
}
