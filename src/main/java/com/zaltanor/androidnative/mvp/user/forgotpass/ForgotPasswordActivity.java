/*
 * Collects a username and an email to request a password reset, hands both to a presenter and
 * shows what it replies. A submit can come from the email field's keyboard action or from the
 * submit button. Both paths copy the two fields into the username and email members before calling
 * onSubmit. The presenter answers through showFieldError, clearErrors, setProgressVisible and
 * showResetSent; showResetSent opens the reset-password screen with the stored username. The
 * progressDialog member records whether a progress dialog is open, so repeated requests do not
 * stack dialogs.
 */
package com.zaltanor.androidnative.mvp.user.forgotpass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.mvp.user.resetpass.ResetPasswordActivity;

import unnamed.BaseMvpActivity;
import unnamed.EditTextUtils;
import unnamed.ForgotPasswordContract;
import unnamed.ForgotPasswordScreen;
import unnamed.PresenterContract;
import unnamed.ProgressDialogHelper;
import android.support.v7.app.ActionBar;

public class ForgotPasswordActivity extends BaseMvpActivity implements ForgotPasswordContract.ForgotPasswordView {

    private EditText usernameField;
    private EditText emailField;

    /**
     * Holds a dialog only while one opened by setProgressVisible is showing. It is reset to null
     * once that dialog is dismissed.
     */
    private ProgressDialog progressDialog;

    /**
     * Username and email are captured on each submit so showResetSent can pass the username
     * that was actually sent, even if the field is edited afterwards.
     */
    private String username;
    private String email;

    @Override
    protected PresenterContract createPresenter() {
        return createScreenPresenter();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ForgotPasswordActivity.class);
    }

    public static void start(Activity activity) {
        activity.startActivity(createIntent(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        setupToolbar();
        initViews();
    }

    protected ForgotPasswordContract.ForgotPasswordPresenter createScreenPresenter() {
        return new ForgotPasswordScreen();
    }

    @Override
    public void showFieldError(ForgotPasswordContract.ForgotPasswordField field, ForgotPasswordContract.ForgotPasswordError error) {
        // Maps each field and error pair to a localized message on the matching field. In the
        // MIN_LENGTH messages the minimum passed to String.format is the literal 3, not a number
        // that comes from the presenter.
        switch (field) {
            case EMAIL:
                switch (error) {
                    case EMPTY:
                        emailField.setError(String.format(
                        getString(R.string.validation_empty), getString(R.string.user_email)));
                        break;
                    case MIN_LENGTH:
                        emailField.setError(String.format(getString(R.string.validation_min_length),
                                getString(R.string.user_email), 3));
                        break;
                    case VALID_EMAIL:
                        emailField.setError(getString(R.string.validation_invalid_email));
                        break;
                }
                break;
            case USERNAME:
                switch (error) {
                    case EMPTY:
                        usernameField.setError(String.format(
                        getString(R.string.validation_empty), getString(R.string.user_username)));
                        break;
                    case MIN_LENGTH:
                        usernameField.setError(String.format(getString(R.string.validation_min_length),
                                getString(R.string.user_username), 3));
                        break;
                    case VALID_EMAIL:
                        // This combination throws, so the presenter must never report VALID_EMAIL
                        // for the username field.
                        throw new IllegalStateException("Username cannot be valid email");
                }
                break;
        }
    }

    @Override
    public void clearErrors() {
        // Passing null to setError removes both the error message and the error icon from each
        // field.
        usernameField.setError(null);
        emailField.setError(null);
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        // The up arrow is sent to the presenter's close and marked as handled.
        if (itemId == android.R.id.home) {
            ((ForgotPasswordContract.ForgotPasswordPresenter) getPresenter()).close();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setProgressVisible(boolean isLoading) {
        // A show request while a dialog is already open returns early. A hide request with no
        // dialog does nothing. Repeated calls with the same flag therefore have no further effect.
        if (isLoading) {
            if (progressDialog != null) { return; } // already showing progress, don't add second progress
            progressDialog = ProgressDialogHelper.showProgressDialog(this, R.string.msg_request_processing);
        } else if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showResetSent() {
        // Passes the username captured at the last submit, which is null if nothing has been
        // submitted yet.
        ResetPasswordActivity.start(this, username);
    }

    private void initViews() {
        usernameField = findViewById(R.id.forgot_password_screen_username_field);
        emailField = findViewById(R.id.forgot_password_screen_email_field);

        // The keyboard submit action on the email field runs the same steps as the submit button
        // below.
        EditTextUtils.setOnSubmitListener(emailField, new EditTextUtils.OnSubmitListener() {
            @Override
            public void onSubmit() {
                username = usernameField.getText().toString();
                email = emailField.getText().toString();
                ((ForgotPasswordContract.ForgotPasswordPresenter) getPresenter()).onSubmit(username, email);
            }
        });

        findViewById(R.id.forgot_password_screen_submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                username = usernameField.getText().toString();
                email = emailField.getText().toString();
                ((ForgotPasswordContract.ForgotPasswordPresenter) getPresenter()).onSubmit(username, email);
            }
        });
    }

    /**
     * Uses the action bar the activity already has, sets the screen title and turns on the up
     * control.
     */
    private void setupToolbar() {
        final ActionBar ab = getSupportActionBar();
        ab.setTitle(R.string.forgot_password_title);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
    }

    /**
     * Reports true to the bottom-bar query declared by BaseMvpActivity.
     */
    @Override
    protected boolean hasBottomBar() {
        return true;
    }

}
