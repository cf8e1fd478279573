/*
 * Runs the login form. Attaching subscribes to the session, the login field rules and the lobby
 * settings, whose ready reports fill in the username, the field length limits and sign-up
 * visibility. onLogin validates both fields against the field rules and hands the credentials to
 * the session with this presenter as the callback. The result either confirms success or routes
 * the error to the view, in one case also requesting a new code. Every user action is recorded on
 * one shared loginEvent that is changed and sent repeatedly, so fields set earlier carry into
 * later sends.
 */
package unnamed;

import com.zaltanor.androidnative.enums.PromotionEventScreen;
import com.zaltanor.androidnative.enums.ValidationResult;
import com.zaltanor.androidnative.model.api.accountfields.FieldDetail;

public class LoginScreenPresenter extends BaseContentPresenter<LoginContract.LoginView> implements Observable.Listener,
        LoginContract.LoginPresenter, Callback<Boolean> {

    private final AccountFieldsProvider loginFieldsModel;
    private final AuthSession accountModel;
    private final PromotionEventNotifier promotionModel;
    private final LobbyComponentProvider lobbyComponents;
    /**
     * Reused across sends; action, screen, target, remember and errorMessage keep their last
     * values until overwritten.
     */
    private LoginEvent2 loginEvent;
    private String username;
    /**
     * Set once a validated login is sent; close uses it to report a form closed without an
     * attempt.
     */
    private boolean loginAttempted;

    @Override
    protected void onAttach(LoginContract.LoginView v) {
        bindView(v);
    }

    @Override
    protected void onDetach(LoginContract.LoginView v) {
        unbindView(v);
    }


    public LoginScreenPresenter() {
        loginEvent = new LoginEvent2();
        accountModel = AppContainer.getAccounts();
        loginFieldsModel = AppContainer.getAccountFieldsProvider();
        promotionModel = AppContainer.getPromotionEventNotifier();
        lobbyComponents = AppContainer.getLobbyComponentProvider();
        loginAttempted = false;
    }

    /**
     * Until the session reports ready, username holds only what onLogin cached, so the view may
     * receive null.
     */
    protected void bindView(LoginContract.LoginView v) {
        // Copy state from model to view
        v.setUsername(username);
        // Register for model updates
        accountModel.addListener(this);
        loginFieldsModel.addListener(this);
        lobbyComponents.addListener(this);
    }

    protected void unbindView(LoginContract.LoginView v) {
        // Stop listening for model updates
        accountModel.removeListener(this);
        loginFieldsModel.removeListener(this);
        lobbyComponents.removeListener(this);
    }

    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.LOGIN.name();
    }

    @Override
    public void onSuccess(Boolean apiResponse) {
        final LoginContract.LoginView v = getView();
        if (v == null) {
            return;
        }
        v.hideLoading();
        // remember is set before send so the event records the success, without an earlier
        // attempt's error.
        loginEvent.remember = true;
        loginEvent.errorMessage = null;
        loginEvent.send();
        v.showLoginSuccess();
    }

    @Override
    public void onError(ResultError error) {
        final LoginContract.LoginView v = getView();
        if (v == null) {
            return;
        }
        v.hideLoading();
        loginEvent.remember = false;
        // A null error is only tracked; the view gets nothing beyond the hidden loading.
        if (error == null) {
            trackError("Unknown Error");
            return;
        }
        ErrorHandler.handleError(getView(), error);
        // The error always goes to ErrorHandler first. The branches below decide only what gets
        // tracked, except the server code 15 case, which also asks the session for a new code.
        if (error.hasErrorCode()) {
            trackError(error.getErrorCode().name());
        } else if (error.getResponse().getErrorCode().longValue() == 15L) {
            // Password expired, get new code
            trackError("Password Expired");
            v.showAction(LoginContract.LoginAction.REQUEST_CODE);
            // The callbacks use the view captured above, not getView, so they act on it even after
            // a detach.
            accountModel.requestNewCode(username, 2, new Callback<ErrorResponse>() {
                @Override
                public void onSuccess(ErrorResponse apiResponse) {
                    v.hideLoading();
                    v.showCodeSent();
                }

                @Override
                public void onError(ResultError error) {
                    v.hideLoading();
                    AppLogger.logResponseError(log, error);
                }
            });
        } else {
            trackError(error.getResponse().getMessage());
        }
    }

    @Override
    public void onStateChanged(Observable subject, boolean ready) {
        final LoginContract.LoginView v = getView();
        if (v == null) {
            return;
        }
        if (ready) {
            if (subject == loginFieldsModel) {
                FieldDetail username = loginFieldsModel.getLoginFieldDetail(
                        LoginContract.LoginField.USERNAME.getLabel());
                FieldDetail password = loginFieldsModel.getLoginFieldDetail(
                        LoginContract.LoginField.PASSWORD.getLabel());
                if (username != null) {
                    v.setFieldLimits(LoginContract.LoginField.USERNAME,
                            username.getMinLength(), username.getMaxLength());
                } else {
                    // Missing field rules give limits from 0 to Integer.MAX_VALUE, so length is
                    // not bounded.
                    v.setFieldLimits(LoginContract.LoginField.USERNAME, 0, Integer.MAX_VALUE);
                }
                if (password != null) {
                    v.setFieldLimits(LoginContract.LoginField.PASSWORD,
                            password.getMinLength(), password.getMaxLength());
                } else {
                    v.setFieldLimits(LoginContract.LoginField.PASSWORD, 0, Integer.MAX_VALUE);
                }
                // Inside the ready branch this always passes false, ending the loading state once
                // field rules arrive.
                v.setLoading(!ready);
            } else if (subject == accountModel) {
                // Cache current username
                username = accountModel.getUsername();
                v.setUsername(username);
            } else if (subject == lobbyComponents) {
                // Login follows the sign-up setting, the coupon list the cashier one.
                hideSignUp(lobbyComponents.isSignUpHidden());
            }
        }
    }

    @Override
    public void onLoadError(Observable observable, boolean success, ResultError error) {
        LoginContract.LoginView view = getView();
        if (view != null) {
            view.showError(error);
        }
    }

    @Override
    public void close() {
        // close is also reached from onPromotionRequested, so opening the promotion before any
        // login attempt reports CLOSE_FORM.
        if (!loginAttempted) {
            // Report the form closed without a login attempt
            loginEvent.action = LoginEvent2.LoginAction.CLOSE_FORM;
            loginEvent.send();
        }
        super.close();
    }

    @Override
    public void onLogin(String userText, String pass) {
        // Cache current login
        username = userText;

        final LoginContract.LoginView view = getView();
        if (view == null) {
            return;
        }

        // Requests made while the session is logging in or logged in are dropped before
        // validation, so they get no field feedback.
        switch (accountModel.getState()) {
            case LOGGING_IN:
            case LOGGED_IN:
                // Ignore duplicate login requests
                return;
        }

        // Both fields are validated and shown before the results are combined, so errors on both
        // appear together.
        if (validateCredentials(view, userText, pass)) {
            loginAttempted = true;
            view.showAction(LoginContract.LoginAction.LOGIN);
            loginEvent.action = LoginEvent2.LoginAction.SUBMIT;
            accountModel.login(userText, pass, this);
        }
    }

    @Override
    public void onForgotPassword() {
        final LoginContract.LoginView view = getView();
        if (view == null) {
            return;
        }
        loginEvent.action = LoginEvent2.LoginAction.FORGOT_PASSWORD;
        loginEvent.send();
        view.showForgotPassword();
    }

    @Override
    public void onSignUp() {
        final LoginContract.LoginView view = getView();
        if (view == null) {
            return;
        }
        loginEvent.action = LoginEvent2.LoginAction.EXIT_TO_SIGNUP;
        loginEvent.send();
        view.showSignUp();
    }

    @Override
    public void onSourceChanged(String source) {
        if (source != null) {
            // valueOf throws IllegalArgumentException when source is not the name of a LoginSource
            // constant; a null source sends nothing.
            loginEvent.screen = LoginEvent2.LoginSource.valueOf(source);
            loginEvent.target = LoginEvent2.LoginTarget.RTG;
            loginEvent.send();
        }
    }

    @Override
    public void onPromotionRequested() {
        promotionModel.showScreen(PromotionEventScreen.LOGIN);
        // Dismiss login form
        close();
    }

    private void trackError(String message) {
        loginEvent.errorMessage = message;
        loginEvent.send();
    }

    private boolean validateCredentials(LoginContract.LoginView view, String username, String password) {
        ValidationResult usernameResult = validateField(LoginContract.LoginField.USERNAME, username);
        ValidationResult passwordResult = validateField(LoginContract.LoginField.PASSWORD, password);
        view.showFieldValidation(LoginContract.LoginField.USERNAME, usernameResult);
        view.showFieldValidation(LoginContract.LoginField.PASSWORD, passwordResult);
        return usernameResult.isValid() && passwordResult.isValid();
    }

    private ValidationResult validateField(LoginContract.LoginField field, String value) {
        // Rules come from the field provider under the LOGIN action, keyed by the field label,
        // such as "Login".
        return loginFieldsModel.validateField(AccountFieldsProvider.AccountAction.LOGIN, field.getLabel(), value);
    }

    private void hideSignUp(boolean hidden) {
        // This only hides; a false value leaves the sign-up button as it is.
        if (hidden) {
            LoginContract.LoginView v = getView();
            if (v == null) {
                return;
            }
            v.hideSignUp();
        }
    }
}
