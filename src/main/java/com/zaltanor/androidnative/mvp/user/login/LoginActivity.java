/*
 * Login screen that collects a username and password, forwards them to a presenter, and shows the
 * validation errors, progress and navigation the presenter asks for. start stores the name of a
 * LoginSource constant as an extra, and onCreate passes that string to onSourceChanged. onCreate
 * also reads a TRANSITION_ACTIVITY flag, which decides whether a sign-up request finishes this
 * screen or opens sign-up. The presenter sets length limits through setFieldLimits; these both cap
 * typing and supply the numbers in showFieldValidation's messages. One progress dialog is kept in
 * a field, opened by showAction and closed by hideLoading. Both the back key and the home control
 * call onPromotionRequested.
 */
package com.zaltanor.androidnative.mvp.user.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.enums.ValidationResult;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.user.forgotpass.ForgotPasswordActivity;
import com.zaltanor.androidnative.mvp.user.resetpass.ResetPasswordActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseMvpActivity;
import unnamed.EditTextUtils;
import unnamed.ExternalPagesManager;
import unnamed.LoginContract;
import unnamed.LoginEvent2;
import unnamed.LoginScreenPresenter;
import unnamed.PresenterContract;
import unnamed.ProgressDialogHelper;
import unnamed.SignupEvent;
import unnamed.StringUtils;
import unnamed.ValidationMessages;
import unnamed.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.support.v7.app.ActionBar;

public class LoginActivity extends BaseMvpActivity implements LoginContract.LoginView {
    
    private TextInputLayout usernameLayout;
    private EditText usernameField;
    private TextInputLayout passwordLayout;
    private EditText passwordField;
    private TextView signUpButton;
    /**
     * Kept from the last login attempt so showCodeSent can hand the entered username to the
     * reset screen.
     */
    private String username;

    private ProgressDialog progressDialog;
    /**
     * Limits start at 0 until setFieldLimits is called; validation messages built before then
     * would show 0.
     */
    private int usernameMinLength;
    private int usernameMaxLength;
    private int passwordMinLength;
    private int passwordMaxLength;

    /**
     * Read from the TRANSITION_ACTIVITY extra and false when that extra is absent. createIntent in
     * this class never sets it.
     */
    private boolean fromTransition;

    @Override
    protected PresenterContract createPresenter() {
        return createLoginPresenter();
    }

    /**
     * Only the enum constant's name is stored, so the presenter receives a String. When the intent
     * lacks the extra, getStringExtra gives null.
     */
    private static Intent createIntent(Context context, LoginEvent2.LoginSource source) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("EXTRA_REFERRER", source.name());
        return intent;
    }

    public static void start(Activity activity, LoginEvent2.LoginSource source) {
        activity.startActivity(createIntent(activity, source));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        fromTransition = getIntent().getBooleanExtra("TRANSITION_ACTIVITY", false);
        setContentView(R.layout.activity_login);

        setupToolbar();
    
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // status bar color
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));
        }
        
        ((LoginContract.LoginPresenter) getPresenter()).onSourceChanged(getIntent().getStringExtra("EXTRA_REFERRER"));

        usernameField = findViewById(R.id.username_text_login);
        usernameLayout = findViewById(R.id.username_layout_input);

        passwordField = findViewById(R.id.password_text_login);
        passwordLayout = findViewById(R.id.password_layout_input);
    
        // The username is saved in a member on each attempt so showCodeSent can use it later. The
        // password stays a local variable and is not kept.
        EditTextUtils.setOnSubmitListener(passwordField, new EditTextUtils.OnSubmitListener() {
            @Override
            public void onSubmit() {
                username = usernameField.getText().toString();
                String passwordText = passwordField.getText().toString();
                ((LoginContract.LoginPresenter) getPresenter()).onLogin(username, passwordText);
            }
        });
    
        findViewById(R.id.login_screen_sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                username = usernameField.getText().toString();
                String passwordText = passwordField.getText().toString();
                ((LoginContract.LoginPresenter) getPresenter()).onLogin(username, passwordText);
            }
        });

        // The presenter decides what happens next; it leads here only if it calls
        // showForgotPassword.
        findViewById(R.id.login_screen_forgot_password_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginContract.LoginPresenter) getPresenter()).onForgotPassword();
            }
        });

        signUpButton = findViewById(R.id.login_screen_sign_up_button);
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginContract.LoginPresenter) getPresenter()).onSignUp();
            }
        });
    
        // Clears the error on every text change, so a message set by showFieldValidation lasts
        // only until the user edits that field.
        usernameField.addTextChangedListener(new TextWatcher() { // clear error when text changes
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                usernameLayout.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordField.addTextChangedListener(new TextWatcher() { // clear error when text changes
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordLayout.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void showFieldValidation(LoginContract.LoginField field, ValidationResult validationError) {
        // Builds the message from the layout's hint as the field label and the current min and
        // max. For example, after setFieldLimits(USERNAME, 3, 20) a username message gets 3 and
        // 20. Before any limits are set it gets 0 and 0.
        switch (field) {
            case USERNAME:
                CharSequence userMessage = ValidationMessages.getValidationMessage(validationError,
                                                              new ValidationMessages.ValidationArgs(usernameLayout.getHint(),
                                                                                                    usernameMinLength,
                                                                                                    usernameMaxLength));
                usernameLayout.setError(userMessage);
                break;
            case PASSWORD:
                CharSequence passwordMessage = ValidationMessages.getValidationMessage(validationError,
                                                              new ValidationMessages.ValidationArgs(passwordLayout.getHint(),
                                                                                                    passwordMinLength,
                                                                                                    passwordMaxLength));
                passwordLayout.setError(passwordMessage);
                break;
        }
    }

    @Override
    public void setFieldLimits(LoginContract.LoginField field, int min, int max) {
        switch (field) {
            case USERNAME:
                usernameMinLength = min;
                usernameMaxLength = max;
                // The LengthFilter stops input beyond max characters; with max 20, a 21st
                // character is rejected. setFilters replaces any filters the field already had.
                usernameField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
                break;
            case PASSWORD:
                passwordMinLength = min;
                passwordMaxLength = max;
                passwordField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
                break;
        }
    }

    @Override
    public void setUsername(String username) {
        // Fills in the username only when the field is empty, so text the user has already typed
        // is never overwritten.
        if (StringUtils.isEmpty(usernameField.getText().toString())) {
            usernameField.setText(username);
        }
    }

    @Override
    public void showAction(LoginContract.LoginAction progressType) {
        if (progressDialog != null) { return; } // already showing progress, don't add second progress
    
        int messageRes;
        // Any LoginAction other than LOGIN or REQUEST_CODE throws rather than opening a dialog
        // with no message.
        switch (progressType) {
            case LOGIN:
                messageRes = R.string.msg_login_progress;
                break;
            case REQUEST_CODE:
                messageRes = R.string.msg_request_code_progress;
                break;
            default:
                throw new IllegalArgumentException("Invalid Progress Type used");
        }
        progressDialog = ProgressDialogHelper.showProgressDialog(this, messageRes);
    }
    
    @Override
    public void hideLoading() {
        // Does nothing when no dialog is open. Setting the field to null lets the next showAction
        // open a new dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showForgotPassword() {
        ForgotPasswordActivity.start(this);
    }
    
    @Override
    public void showCodeSent() {
        // Uses the username from the last login attempt, which is null if the user has not tried
        // to log in yet.
        ResetPasswordActivity.start(this, username);
    }
    
    @Override
    public void showSignUp() {
        // When this screen was reached with the transition flag, finishing plays the
        // shared-element transition in reverse back to the earlier screen instead of opening
        // sign-up again.
        if (fromTransition) {
            supportFinishAfterTransition();
        } else {
            // The logo and sign-in button are passed as shared elements so they animate into the
            // sign-up screen.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeOptions(this, createSharedElements());
            ExternalPagesManager.getInstance().openSignUpWithReferrer(this, options, SignupEvent.SignupScreen.LOGIN);
        }
    }

    @Override
    public void showLoginSuccess() {
        LobbyActivity.start(this);
        // Finishing after starting the lobby takes the login screen out of the back stack.
        finish();
    }

    @Override
    public void hideSignUp() {
        // hide the sign up button together with its label
        signUpButton.setVisibility(View.GONE);
        // Also hides the prompt text next to the button, so no label is left without its action.
        findViewById(R.id.dont_have_account_text).setVisibility(View.GONE);
    }

    protected LoginContract.LoginPresenter createLoginPresenter() {
        return new LoginScreenPresenter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        // The up arrow notifies the presenter and is marked as handled, so this path does not
        // finish the activity itself.
        if (itemId == android.R.id.home) {
            ((LoginContract.LoginPresenter) getPresenter()).onPromotionRequested();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        ((LoginContract.LoginPresenter) getPresenter()).onPromotionRequested();
        // Unlike the up arrow, back notifies the presenter and then falls through to the default
        // back handling.
        super.onBackPressed();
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
        ab.setHomeAsUpIndicator(R.drawable.ic_action_clear_24dp);
    }
    
    /**
     * Pairs the logo and the sign-in button with their transition names, in that order. The result
     * is a raw Pair array because Java cannot create an array of a generic type.
     */
    private Pair<View, String>[] createSharedElements() {
        List<Pair<View, String>> sharedElements = new ArrayList<>();
        Pair<View, String> casinoLogoElement = Pair.create(findViewById(R.id.login_screen_casino_logo), getString(R.string.transition_casino_logo));
        Pair<View, String> buttonElement = Pair.create(findViewById(R.id.login_screen_sign_in_button), getString(R.string.transition_login_button));
    
        sharedElements.add(casinoLogoElement);
        sharedElements.add(buttonElement);
    
        return sharedElements.toArray(new Pair[sharedElements.size()]);
    }
    
    /**
     * Reports false to the bottom-bar query declared by BaseMvpActivity.
     */
    @Override
    protected boolean hasBottomBar() {
        return false;
    }
}
