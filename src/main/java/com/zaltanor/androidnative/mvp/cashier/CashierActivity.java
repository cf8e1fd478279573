/*
 * Runs the cashier as a web-page screen built on WebPageActivity, with the CashierType passed in
 * through the launch Intent. onCreate calls super.onCreate, then casts getPresenter() to the
 * cashier presenter contract and gives it that type. The cast holds because both presenter
 * factories return createCashierPresenter(). The presenter then drives the screen through the
 * CashierView callbacks: a cancellable wait dialog, a session-expired dialog that reports back to
 * the presenter, and content loading. At most one dialog is tracked in the dialog field, and both
 * dialog-showing methods dismiss the previous one first.
 */
package com.zaltanor.androidnative.mvp.cashier;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.enums.CashierType;
import com.zaltanor.androidnative.mvp.webpage.WebPageActivity;

import unnamed.CashierContract;
import unnamed.CashierPresenter;
import unnamed.PresenterContract;
import unnamed.TabContract;
import unnamed.WebPageContract;

public class CashierActivity extends WebPageActivity implements CashierContract.CashierView {

    /**
     * Key for the Serializable CashierType extra; createIntent writes it, and onCreate and
     * onNewIntent read it back.
     */
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    /**
     * The one dialog currently shown by this screen, or null; dismissDialog closes it and clears
     * this field.
     */
    private Dialog dialog;

    @Override
    protected PresenterContract createPresenter() {
        // Both presenter factories delegate here, so a subclass overriding createCashierPresenter changes
        // the presenter used by either path.
        return createCashierPresenter();
    }

    @Override
    protected WebPageContract.WebPagePresenter buildPresenter() {
        return createCashierPresenter();
    }

    /**
     * The type is stored as a Serializable under EXTRA_TYPE, and the cashier title string under
     * the "EXTRA_TITLE" key.
     */
    public static Intent createIntent(Context context, CashierType type) {
        final Intent intent = new Intent(context, CashierActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra("EXTRA_TITLE", context.getString(R.string.cashier_title));
        return intent;
    }

    public static void start(Activity context, CashierType type) {
        context.startActivity(createIntent(context, type));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type extra reaches setCashierType as null, because getSerializableExtra
        // returns null for an absent key.
        final Intent intent = getIntent();
        ((CashierContract.CashierPresenterContract) getPresenter()).setCashierType((CashierType) intent.getSerializableExtra(EXTRA_TYPE));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a new Intent arrives for this running activity, a fresh CashierActivity is started
        // with the new type and this one is finished, instead of changing the type in place.
        CashierActivity.start(this, (CashierType) intent.getSerializableExtra(EXTRA_TYPE));
        finishPage();
    }

    @Override
    protected void configureSettings(WebSettings settings) {
        super.configureSettings(settings);
        // LOAD_NO_CACHE makes the WebView ignore its cache and always load cashier pages from the
        // network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void setCashierLoading(boolean show) {
        // Dismissing first means repeated calls never leave an earlier dialog open with no
        // reference to it; a call with show=false only closes the current dialog.
        dismissDialog();
        if (show) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.msg_please_wait)
                    .setMessage(R.string.msg_session_checking)
                    .setCancelable(true)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        // Cancelling the wait dialog, for example with the back key, is passed on
                        // to the presenter as a back press.
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            ((CashierContract.CashierPresenterContract) getPresenter()).onBackPressed();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void showSessionExpired() {
        dismissDialog();
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.session_expired_title)
                .setMessage(R.string.session_expired_message)
                .setCancelable(true)
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    // The OK button and cancelling both call onSessionExpired, so the user cannot
                    // close this dialog without the presenter hearing of it.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((CashierContract.CashierPresenterContract) getPresenter()).onSessionExpired();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ((CashierContract.CashierPresenterContract) getPresenter()).onSessionExpired();
                    }
                })
                .show();
    }

    @Override
    public void loadContent(String url, byte[] postData) {
        // Any wait or expiry dialog still open is closed before the new page loads.
        dismissDialog();
        super.loadContent(url, postData);
    }

    /**
     * Both presenter hooks use this one factory, so a subclass that overrides it changes the
     * presenter on both paths.
     */
    protected CashierContract.CashierPresenterContract createCashierPresenter() {
        return new CashierPresenter();
    }

    @Override
    protected TabContract.Tab getBottomBarTab() {
        return TabContract.Tab.CASHIER;
    }

    /**
     * Setting the field to null after dismiss makes a second call do nothing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
