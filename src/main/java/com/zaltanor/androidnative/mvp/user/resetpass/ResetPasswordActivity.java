/*
 * Password reset form. onCreate hands the username to the presenter and wires submit, on both the
 * button and the confirm field's submit action, and resend to the presenter. The presenter
 * validates and answers with showFieldError and clearErrors, wraps requests in setProgress, and on
 * success calls showSuccess, which opens login and finishes. The up arrow goes to the presenter's
 * close instead of finishing here.
 */
package com.zaltanor.androidnative.mvp.user.resetpass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.arrontech.androidnative.R;

import unnamed.BaseMvpActivity;
import unnamed.EditTextUtils;
import unnamed.ExternalPagesManager;
import unnamed.LoginEvent2;
import unnamed.PresenterContract;
import unnamed.ProgressDialogHelper;
import unnamed.ResetPasswordContract;
import unnamed.ResetPasswordPresenter;

/**
 * Screen taking the security code sent to the player and a new password; after the change the
 * player logs in again.
 */
public class ResetPasswordActivity extends BaseMvpActivity implements ResetPasswordContract.View {

    /**
     * Holds the username string; getStringExtra returns null if it was not put.
     */
    private static final String EXTRA_USERNAME = "EXTRA_USERNAME";

    private EditText codeField;
    private EditText passwordField;
    private EditText confirmField;

    private ProgressDialog progressDialog;

    @Override
    protected PresenterContract createPresenter() {
        return createScreenPresenter();
    }

    public static Intent createIntent(Context context, String username) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra(EXTRA_USERNAME, username);
        return intent;
    }

    public static void start(Activity activity, String username) {
        activity.startActivity(createIntent(activity, username));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        // setupToolbar does not call setSupportActionBar, so it only acts when the theme already
        // provides an action bar.
        setupToolbar();
        ((ResetPasswordContract.Presenter) getPresenter()).setUsername(getIntent().getStringExtra(EXTRA_USERNAME));

        codeField = findViewById(R.id.reset_password_screen_code_field);
        passwordField = findViewById(R.id.reset_password_screen_password_field);
        confirmField = findViewById(R.id.reset_password_screen_confirm_field);

        // The confirm field's submit action sends the form the same way the button does.
        EditTextUtils.setOnSubmitListener(confirmField, new EditTextUtils.OnSubmitListener() {
            @Override
            public void onSubmit() {
                submit();
            }
        });

        findViewById(R.id.reset_password_screen_submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Resend goes only to the presenter; progress for it comes back through setProgress with
        // resendingCode set.
        findViewById(R.id.reset_password_screen_resend_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ResetPasswordContract.Presenter) getPresenter()).resendCode();
            }
        });
    }

    protected ResetPasswordContract.Presenter createScreenPresenter() {
        return new ResetPasswordPresenter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closing is left to the presenter.
        if (item.getItemId() == android.R.id.home) {
            ((ResetPasswordContract.Presenter) getPresenter()).close();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showFieldError(ResetPasswordContract.PasswordField field, ResetPasswordContract.ValidationError error) {
        // The default branch covers CONFIRM_PASSWORD and any other field. For example, PASSWORD
        // with MIN_LENGTH formats validation_min_length with the password label and 6.
        EditText input;
        String label;
        int minLength;
        switch (field) {
            case SECURITY_CODE:
                input = codeField;
                label = getString(R.string.user_security_code);
                minLength = 3;
                break;
            case PASSWORD:
                input = passwordField;
                label = getString(R.string.user_password);
                minLength = 6;
                break;
            default:
                input = confirmField;
                label = getString(R.string.user_confirm_password);
                minLength = 6;
                break;
        }
        // The minimum lengths shown match the presenter's own checks.
        switch (error) {
            case EMPTY:
                input.setError(String.format(getString(R.string.validation_empty), label));
                break;
            case MIN_LENGTH:
                // For example, SECURITY_CODE gives the security code label and 3.
                input.setError(String.format(getString(R.string.validation_min_length), label, minLength));
                break;
            case MATCH:
                // The mismatch message does not use the label.
                input.setError(getString(R.string.validation_password_match));
                break;
        }
    }

    @Override
    public void clearErrors() {
        // A null error removes the message shown on each field.
        codeField.setError(null);
        passwordField.setError(null);
        confirmField.setError(null);
    }

    @Override
    public void setProgress(boolean show, boolean resendingCode) {
        // A show request while a dialog is open is ignored, so the first dialog's message (resend
        // or processing) stays. A hide request with no dialog open does nothing.
        if (show) {
            if (progressDialog != null) { return; }
            progressDialog = ProgressDialogHelper.showProgressDialog(this,
                    resendingCode ? R.string.msg_request_code_progress : R.string.msg_request_processing);
        } else if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so that the next show creates a new dialog.
            progressDialog = null;
        }
    }

    @Override
    public void showSuccess() {
        // The player logs in again with the new password.
        ExternalPagesManager.getInstance().openLogin(this, LoginEvent2.LoginSource.RESET_PASSWORD);
        // Finishing after opening login keeps this screen off the back stack.
        finish();
    }

    /**
     * The raw texts of all three fields are sent without trimming; checking them is left to the
     * presenter.
     */
    private void submit() {
        ((ResetPasswordContract.Presenter) getPresenter()).submit(codeField.getText().toString(),
                passwordField.getText().toString(), confirmField.getText().toString());
    }

    private void setupToolbar() {
        final ActionBar ab = getSupportActionBar();
        if (ab == null) {
            return;
        }
        ab.setTitle(R.string.reset_password_title);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
    }

    @Override
    protected boolean hasBottomBar() {
        // Shows the bottom bar.
        return true;
    }
}
