/*
 * Runs the lobby screen as the view side of a LobbyContract presenter. The presenter calls the
 * show, hide, open and set methods, and user actions on buttons, dialogs and the tooltip go back
 * to it through getPresenter(). The toolbar switches between a sign-in button for guests and a
 * clickable balance for users, and it is rebuilt only when userState changes. Each dialog that can
 * be requested again is kept in a field that is non-null while it is up and cleared on dismissal,
 * so repeat requests are ignored. Scrolling in the embedded AllGamesView shrinks a blurred
 * background image, from a height measured on the first background URL down to the toolbar height.
 */
package com.zaltanor.androidnative.mvp.lobby.lobby;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.android.views.BlurImage;
import com.zaltanor.androidnative.enums.AuthScreenReferrer;
import com.zaltanor.androidnative.enums.CashierType;
import com.zaltanor.androidnative.enums.PromotionBannerLocation;
import com.zaltanor.androidnative.enums.PromotionLocation;
import com.zaltanor.androidnative.mvp.cashier.CashierActivity;
import com.zaltanor.androidnative.mvp.common.BottomBarItemView;
import com.zaltanor.androidnative.mvp.game.categoryscreen.CategoryScreenActivity;
import com.zaltanor.androidnative.mvp.gameinfo.GameInfoActivity;
import com.zaltanor.androidnative.mvp.lobby.allgames.AllGamesView;
import com.zaltanor.androidnative.mvp.promotion.PromotionsActivity;
import com.zaltanor.androidnative.mvp.user.coupons.CouponsActivity;
import com.zaltanor.androidnative.mvp.user.messages.promo.PromoMessageActivity;

import unnamed.BalanceBottomSheet;
import unnamed.BaseGameActivity;
import unnamed.DateFormatter;
import unnamed.ExternalPagesManager;
import unnamed.HtmlUtils;
import unnamed.IntValueListener;
import unnamed.LanguageSelectionListener;
import unnamed.LobbyContract;
import unnamed.LobbyPresenter;
import unnamed.LoginEvent2;
import unnamed.PresenterContract;
import unnamed.ProgressDialogHelper;
import unnamed.PromoMessageContract;
import unnamed.SignupEvent;
import unnamed.SnackbarView;
import unnamed.TabContract;
import unnamed.UrlLauncher;

public class LobbyActivity extends BaseGameActivity implements View.OnClickListener, LanguageSelectionListener, IntValueListener,
        LobbyContract.View {
    /**
     * NOT_SET lets the first call of showGuest or showUser always build the toolbar.
     */
    private UserState userState = UserState.NOT_SET;
    /**
     * Shown for guests and hidden for users by updateToolbar.
     */
    private Button signInButton;
    /**
     * Looked up in updateToolbar, so it is null until showGuest or showUser has run; showBalance
     * writes to it only in the USER state.
     */
    private TextView balanceText;
    /**
     * Assigned only in updateToolbar and read by measureBlurBounds, which therefore needs
     * showGuest or showUser to have run first.
     */
    private Toolbar toolbar;
    private AlertDialog insufficientBalanceDialog;
    private AlertDialog freeSpinDialog;

    private Dialog sessionExpiredDialog;
    private Dialog sessionProgressDialog;

    /**
     * The current balance sheet, or null; its dismiss listener clears the field only while that
     * sheet is still the stored one.
     */
    private BalanceBottomSheet balanceDialog;
    /**
     * A single snackbar reused for every tooltip, created on first use.
     */
    private SnackbarView tooltip;

    private BlurImage backgroundImage;
    /**
     * The last accepted background URL, compared case-insensitively so the same image is not
     * loaded again.
     */
    private String backgroundUrl = "";

    private AllGamesView allGamesView;
    /**
     * Read only when a balance sheet is built, so a change affects the next sheet, not one that is
     * already open.
     */
    private boolean balanceClickable;
    private ProgressDialog logoutProgress;
    private final ExternalPagesManager navigator = ExternalPagesManager.getInstance();

    /**
     * -1 means the blur bounds are not measured yet; onValueChanged does nothing until
     * measureBlurBounds runs.
     */
    private int blurMaxHeightValue = -1;
    /**
     * Measured once in measureBlurBounds; it is the lower limit for the blur height.
     */
    private int toolbarHeight;
    /**
     * Formatted balance text for the toolbar; showGuest sets it back to null.
     */
    private String balance;

    private static Intent createIntent(Context context) {
        return new Intent(context, LobbyActivity.class);
    }

    public static void start(Activity activity) {
        activity.startActivity(createIntent(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lobby);
        allGamesView = findViewById(R.id.all_games_view);
        // The lobby receives list events, scroll offsets and background image changes from the
        // games view.
        allGamesView.setEventListener(this);
        allGamesView.setShrinkViewListener(this);
        allGamesView.setBackgroundImageListener(this);
        signInButton = findViewById(R.id.button_sign_in);
        signInButton.setOnClickListener(this);
        // The sign-in button starts visible; the toolbar itself is set up only by the first
        // showGuest or showUser.
        signInButton.setVisibility(View.VISIBLE);
        setBottomBarScreen(TabContract.Tab.HOME);
        backgroundImage = findViewById(R.id.background_shrink_image);
        setStatusBarColor(R.color.lobby_status_bar_color, true);
    }

    protected LobbyContract.Presenter createPresenter() {
        // Every getPresenter() cast in this class expects LobbyContract.Presenter, which this
        // return type guarantees.
        return new LobbyPresenter();
    }

    @Override
    protected boolean hasBottomBar() {
        return true;
    }

    @Override
    public void showGuest() {
        if (userState == UserState.GUEST) {
            // Disregard the event, we already know it
            return;
        }
        userState = UserState.GUEST;
        // The cached balance belongs to the previous user and is dropped.
        balance = null;

        // Dialogs about the balance and free-spin winnings are closed on the switch to guest, and
        // their dismiss listeners reset the fields.
        if (insufficientBalanceDialog != null) {
            insufficientBalanceDialog.dismiss();
        }

        if (freeSpinDialog != null) {
            freeSpinDialog.dismiss();
        }

        updateToolbar(false);
    }

    @Override
    public void showUser() {
        if (userState == UserState.USER) {
            // Disregard the event, we already know it
            return;
        }

        userState = UserState.USER;
        updateToolbar(true);
    }

    @Override
    public void showBalance(LobbyContract.BalanceData balanceInfo) {
        // The text is cached before the state check. During NOT_SET or GUEST the call stores it
        // and returns, and a later showUser displays it through updateToolbar.
        balance = DateFormatter.formatCurrency(balanceInfo.balance);
        if (userState != UserState.USER) {
            return;
        }

        balanceText.setText(balance);

        // An open sheet is refreshed in place with all five amounts; if no sheet is showing,
        // nothing else changes.
        if (balanceDialog != null && balanceDialog.isShowing()) {
            balanceDialog.setBalances(
                    balanceInfo.balance, balanceInfo.bonusBalance, balanceInfo.compPoints,
                    balanceInfo.playthroughBalance, balanceInfo.withdrawableBalance
            );
        }
    }

    @Override
    public void showBalanceDialog(LobbyContract.BalanceData balanceInfo, boolean cashierShown) {
        // Only one sheet exists at a time, so the old one is closed before the field is replaced.
        if (balanceDialog != null) {
            balanceDialog.dismiss();
        }

        balanceDialog = new BalanceBottomSheet(LobbyActivity.this, cashierShown);
        balanceDialog.setBalances(
                balanceInfo.balance, balanceInfo.bonusBalance, balanceInfo.compPoints,
                balanceInfo.playthroughBalance, balanceInfo.withdrawableBalance
        );

        balanceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dismissal is reported later, so a replaced dialog leaves the field to the
                // new one.
                if (balanceDialog == dialog) {
                    balanceDialog = null;
                }
            }
        });

        // The deposit click listener is attached only if the balance was made clickable before
        // this call.
        if (balanceClickable) {
            balanceDialog.setListener(new BalanceBottomSheet.BalanceClickListener() {
                @Override
                public void onBalanceClick() {
                    ((LobbyContract.Presenter) getPresenter()).onBalanceDepositClicked();
                }
            });
        }

        balanceDialog.show();
    }

    @Override
    public void dismissBalanceDialog() {
        if (balanceDialog != null) {
            balanceDialog.dismiss();
        }
    }

    @Override
    public void showUpgradeForceDialog() {
        // Not cancelable, so only its two buttons close it; they report approval or cancel.
        new AlertDialog.Builder(this)
                .setTitle(R.string.upgrade_force_title)
                .setMessage(R.string.upgrade_force_message)
                .setCancelable(false)
                .setPositiveButton(R.string.action_upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LobbyContract.Presenter) getPresenter()).onPopUpApproved();
                    }
                })
                .setNegativeButton(R.string.action_quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LobbyContract.Presenter) getPresenter()).onPopUpCancel();
                    }
                })
                .show();
    }

    @Override
    public void showUpgradeProgress() {
        // The progress dialog is neither cancelable nor kept in a field.
        ProgressDialog.show(this,
                getString(R.string.upgrade_progress_title),
                getString(R.string.upgrade_progress_message),
                false, false
        );
    }

    @Override
    public void showUpgradeDialog() {
        // Cancelable, so pressing back closes it without calling either presenter method.
        new AlertDialog.Builder(this)
                .setTitle(R.string.upgrade_title)
                .setMessage(R.string.upgrade_message)
                .setCancelable(true)
                .setPositiveButton(R.string.action_install, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LobbyContract.Presenter) getPresenter()).onUpdateRequested();
                    }
                })
                .setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LobbyContract.Presenter) getPresenter()).onUpdateCancelled();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showInsufficientBalance() {
        // Avoid calling this more than once
        if (insufficientBalanceDialog != null) {
            return;
        }

        // The dismiss listener clears the field, so after any close the next request builds a new
        // dialog.
        insufficientBalanceDialog = new AlertDialog.Builder(this, R.style.InsufficientBalanceDialog)
                .setMessage(R.string.msg_insufficient_balance)
                .setCancelable(true)
                .setPositiveButton(R.string.cashier_deposit_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LobbyContract.Presenter) getPresenter()).onDepositClicked();
                    }
                })
                .setNegativeButton(R.string.common_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LobbyContract.Presenter) getPresenter()).onDepositLaterClicked();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        insufficientBalanceDialog = null;
                    }
                })
                .show();
    }

    @Override
    public void hideInsufficientBalance() {
        if (insufficientBalanceDialog != null) {
            // Dismissal runs the listener set in showInsufficientBalance, which clears the field.
            insufficientBalanceDialog.dismiss();
        }
    }

    @Override
    public void hideCashierButton() {
        BottomBarItemView cashierButton = findViewById(R.id.cashier_btn);
        // The layout may lack this button; in that case nothing happens.
        if (cashierButton != null) {
            cashierButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void openDeposit() {
        CashierActivity.start(this, CashierType.DEPOSIT);
    }

    @Override
    public void showSignUp(AuthScreenReferrer referrer) {
        // Only the toolbar and promotion referrers have a sign-up screen; any other, such as
        // SESSION_EXPIRED, throws.
        switch (referrer){
            case LOBBY_TOOLBAR:
                navigator.openSignUp(LobbyActivity.this, SignupEvent.SignupScreen.LOBBY);
                break;
            case LOBBY_PROMOTION:
                navigator.openSignUp(LobbyActivity.this, SignupEvent.SignupScreen.PROMOTION);
                break;
            default:
                throw new UnsupportedOperationException("Unsupported Referrer: " + referrer);
        }
    }

    @Override
    public void showLogin(AuthScreenReferrer referrer) {
        // Each supported referrer maps to its own login source; any referrer not listed throws.
        switch (referrer) {
            case LOBBY_TOOLBAR:
                navigator.openLogin(LobbyActivity.this, LoginEvent2.LoginSource.LOBBY);
                break;
            case SESSION_EXPIRED:
                navigator.openLogin(LobbyActivity.this, LoginEvent2.LoginSource.SESSION_EXPIRED);
                break;
            case LOBBY_PROMOTION:
                navigator.openLogin(LobbyActivity.this, LoginEvent2.LoginSource.PROMOTION);
                break;
            default:
                throw new UnsupportedOperationException("Unsupported Referrer: " + referrer);
        }
    }

    @Override
    public void hideTooltip() {
        if (tooltip != null) {
            tooltip.dismiss();
        }
    }

    @Override
    public void openPromotion(int promotionId) {
        PromotionsActivity.start(this, promotionId, PromotionBannerLocation.LOBBY);
    }

    @Override
    public void openCoupon(String couponCode) {
        CouponsActivity.startWithLocation(this, couponCode, PromotionLocation.PROMOTION_BANNER);
    }

    @Override
    public void openGameInfo(String gameUid) {
        GameInfoActivity.start(this, gameUid);
    }

    @Override
    public void openCategory(int categoryId) {
        CategoryScreenActivity.start(this, categoryId);
    }

    @Override
    public void showDepositTooltip(String couponCode, boolean canDeposit) {
        // The coupon code fills the deposit_tooltip format, and canDeposit decides whether the
        // tooltip gets a deposit action.
        showTooltip(
                String.format(getString(R.string.deposit_tooltip), couponCode),
                TooltipAction.CASHIER,
                canDeposit
        );
    }

    @Override
    public void showFreePlayTooltip(String gameUid, int spins, String gameName) {
        // Only this tooltip carries a game uid, which its play action passes to onFreeSpinMessage.
        showTooltip(
                gameUid,
                String.format(getString(R.string.free_tooltip), spins, gameName),
                TooltipAction.PLAY,
                true
        );
    }

    @Override
    public void showActiveTooltip(String couponCode) {
        // An informational tooltip with no action button.
        showTooltip(
                String.format(getString(R.string.active_tooltip), couponCode),
                TooltipAction.NONE,
                true
        );
    }

    @Override
    public void showFreeSpinDialog(String amount) {
        // Ignored while a free-spin dialog is up; its dismiss listener clears the field.
        if (freeSpinDialog != null) {
            return;
        }

        // Not cancelable, so back cannot close it; its buttons, hideFreeSpinDialog and showGuest
        // can.
        freeSpinDialog = new AlertDialog.Builder(this, R.style.FreeSpinWinningsBalanceDialog)
                .setTitle(R.string.free_spin_winnings_title)
                .setMessage(String.format(getString(R.string.free_spin_message), amount))
                .setCancelable(false)
                .setPositiveButton(R.string.action_deposit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LobbyContract.Presenter) getPresenter()).onDepositClicked();
                    }
                })
                .setNegativeButton(R.string.action_discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LobbyContract.Presenter) getPresenter()).onDiscardCouponClicked();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        freeSpinDialog = null;
                    }
                })
                .show();
    }

    @Override
    public void hideFreeSpinDialog() {
        if (freeSpinDialog != null) {
            freeSpinDialog.dismiss();
        }
    }

    @Override
    public void showErrorDialog() {
        // Not cancelable, so the user can close it only with OK, which reports
        // onErrorAcknowledged.
        new AlertDialog.Builder(this)
                .setTitle(R.string.common_error)
                .setMessage(R.string.error_unknown_problem)
                .setCancelable(false)
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LobbyContract.Presenter) getPresenter()).onErrorAcknowledged();
                    }
                })
                .show();
    }

    @Override
    public void openPromoMessages() {
        PromoMessageActivity.start(this, PromoMessageContract.PromoType.ENTRY);
    }

    @Override
    public void setBalanceClickable(boolean balanceClickable) {
        this.balanceClickable = balanceClickable;
    }

    @Override
    public void setLogoutProgress(boolean visible) {
        // Showing again does nothing while a dialog is stored. Hiding dismisses it and clears the
        // field directly, without a dismiss listener.
        if (visible) {
            if (logoutProgress != null) {
                return;
            }

            logoutProgress = ProgressDialogHelper.showProgressDialog(this, R.string.msg_logout_progress);
        } else {
            if (logoutProgress != null) {
                logoutProgress.dismiss();
                logoutProgress = null;
            }
        }
    }

    @Override
    public void setSessionExpiredVisible(boolean visible) {
        if (visible) {
            if (sessionExpiredDialog != null) {
                return;
            }

            // Cancelable, so back closes it as well as OK.
            sessionExpiredDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.session_expired_title)
                    .setMessage(R.string.session_expired_message)
                    .setCancelable(true)
                    .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((LobbyContract.Presenter) getPresenter()).onLoginClicked(AuthScreenReferrer.SESSION_EXPIRED);
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Runs on every dismissal: OK (after onLoginClicked), back and
                            // setSessionExpiredVisible(false). So onSessionExpired is reported
                            // each time the dialog goes away.
                            sessionExpiredDialog = null;
                            ((LobbyContract.Presenter) getPresenter()).onSessionExpired();
                        }
                    })
                    .show();
        } else {
            if (sessionExpiredDialog != null) {
                sessionExpiredDialog.dismiss();
            }
        }
    }

    @Override
    public void setSessionProgressVisible(boolean visible) {
        if (visible) {
            if (sessionProgressDialog != null) {
                return;
            }

            // It has no buttons and cannot be cancelled, so within this class only
            // setSessionProgressVisible(false) closes it.
            sessionProgressDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.session_expired_title)
                    .setMessage(R.string.session_expired_progress)
                    .setCancelable(false)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            sessionProgressDialog = null;
                        }
                    })
                    .show();
        } else {
            if (sessionProgressDialog != null) {
                sessionProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the sign-in button registers this activity as its click listener, so only that id
        // is handled.
        switch (v.getId()) {
            case R.id.button_sign_in: {
                ((LobbyContract.Presenter) getPresenter()).onLoginClicked(AuthScreenReferrer.LOBBY_TOOLBAR);
                break;
            }
        }
    }

    @Override
    public void openExternalUrl(String url, boolean externalBrowser, String title) {
        UrlLauncher.openUrl(this, url, externalBrowser, title);
    }

    private void updateToolbar(boolean authenticated) {
        // The views are looked up again on every call; the userState guards limit calls to real
        // state changes.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;

        ImageView toolbarIcon = findViewById(R.id.toolbar_icon);
        toolbarIcon.setImageResource(R.drawable.casino_logo);

        balanceText = findViewById(R.id.toolbar_balance_text);

        if (authenticated) {
            balanceText.setVisibility(View.VISIBLE);
            // balance may still be null here, which TextView shows as empty text until showBalance
            // fills it.
            balanceText.setText(balance);
            signInButton.setVisibility(View.GONE);
            actionBar.setDisplayHomeAsUpEnabled(false);
            balanceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LobbyContract.Presenter) getPresenter()).onBalanceClicked();
                }
            });
        } else {
            actionBar.setDisplayHomeAsUpEnabled(false);
            balanceText.setVisibility(View.GONE);
            signInButton.setVisibility(View.VISIBLE);
        }
    }

    private void showTooltip(String text, TooltipAction action, boolean canDeposit) {
        // Tooltips without a game uid pass null; only the PLAY action reads the uid.
        showTooltip(null, text, action, canDeposit);
    }

    private void showTooltip(final String uid, String text, TooltipAction action, boolean canDeposit) {
        // The snackbar is made once, on the games view, with a duration from a resource. While it
        // is showing, new requests are dropped, so the first tooltip wins.
        if (tooltip == null) {
            int duration = getResources().getInteger(R.integer.lobby_tooltip_close_policy);
            tooltip = SnackbarView.make(allGamesView, duration);
        } else if (tooltip.isShown()) {
            return;
        }

        // The text is parsed as HTML before it is shown.
        tooltip.setMessage(HtmlUtils.fromHtml(text));

        switch (action) {
            case CASHIER:
                // A CASHIER tooltip only gets the deposit action when the player can deposit;
                // otherwise any earlier action is removed.
                if (canDeposit) {
                    tooltip.setAction(
                            getString(R.string.action_deposit),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((LobbyContract.Presenter) getPresenter()).onDepositClicked();
                                }
                            }
                    );
                } else {
                    tooltip.hideAction();
                }
                break;
            case PLAY:
                tooltip.setAction(
                        getString(R.string.action_play),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((LobbyContract.Presenter) getPresenter()).onFreeSpinMessage(uid);
                            }
                        }
                );
                break;
            case NONE:
                // Removes any action left by an earlier tooltip, since the snackbar is reused.
                tooltip.hideAction();
                break;
        }

        tooltip.show();
    }

    @Override
    public void onValueChanged(int offset) {
        if (blurMaxHeightValue == -1) {
            return;
        }

        // Example: with a maximum of 550 and a toolbar height of 240, offset 100 gives 450, while
        // offset 400 gives 150, which becomes 240.
        int blurHeight = Math.round(computeBlurHeight((float) offset));
        setBlurHeight(blurHeight);
    }

    // Shrinks the blur by the scroll offset, but never below the toolbar height
    private float computeBlurHeight(float scrollValue) {
        float degrade = blurMaxHeightValue - scrollValue;

        // The result is kept only when it is above the toolbar height and not above the maximum;
        // any other value gives toolbarHeight.
        if ((degrade > (float) toolbarHeight && degrade <= blurMaxHeightValue)) {
            return degrade;
        } else {
            return toolbarHeight;
        }
    }

    @Override
    public void onBackgroundImageChanged(String backgroundImageUrl) {
        // Null, empty and case-insensitively equal URLs are ignored, so an image loads only when
        // the URL changes.
        if (backgroundImageUrl == null ||
                backgroundImageUrl.isEmpty() ||
                backgroundImageUrl.equalsIgnoreCase(backgroundUrl)) {
            return;
        }

        backgroundUrl = backgroundImageUrl;

        // Runs before the image is made visible, and does its work only for the first accepted URL
        // because of its own guard.
        measureBlurBounds();

        backgroundImage.setVisibility(View.VISIBLE);
        backgroundImage.loadImage(backgroundImageUrl, 20);
    }

    private void measureBlurBounds() {
        if (blurMaxHeightValue != -1) {
            return;
        }

        // Find the toolbar height (dynamic, so we need to measure it)
        Rect rect = new Rect();
        toolbar.getGlobalVisibleRect(rect);
        toolbarHeight = rect.height();
        // On API 23 and later the toolbar's top is added, so the height runs from the screen top
        // to the toolbar's bottom: a top of 72 and a height of 168 give 240.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toolbarHeight += rect.top;
        }

        // Reads the first laid-out category, so the list must already have children when the first
        // background URL arrives.
        View firstGameCategory = allGamesView.getChildViewAt(0);
        Rect categoryRect = new Rect();
        firstGameCategory.getGlobalVisibleRect(categoryRect);

        // The blur initially reaches down to the middle of the first category
        blurMaxHeightValue = categoryRect.height() / 2 + categoryRect.top;
        // Example: a category with top 400 and height 300 gives a maximum of 550, which is applied
        // at once.
        setBlurHeight(blurMaxHeightValue);
    }

    private void setBlurHeight(int height) {
        ViewGroup.LayoutParams layoutParams = backgroundImage.getLayoutParams();
        // Setting the params again makes the view lay out at the new height.
        layoutParams.height = height;
        backgroundImage.setLayoutParams(layoutParams);
    }

    /**
     * Selects the snackbar action: deposit, play the free-spin game, or none.
     */
    enum TooltipAction {
        CASHIER,
        PLAY,
        NONE
    }

    /**
     * The state only ever moves to GUEST or USER; nothing sets NOT_SET again.
     */
    enum UserState {
        NOT_SET,
        GUEST,
        USER
    }
}
