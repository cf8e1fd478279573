/*
 * Validates the login and email entered for password recovery. When both pass, it shows progress
 * and asks the session to send a reset, with this presenter as the callback. The callback hides
 * progress and then shows either the sent confirmation or the error through ErrorHandler; binding
 * keeps no state.
 */
package unnamed;

import android.util.Patterns;

/**
 * Presenter to help a registered user with a forgotten password.
 */
public class ForgotPasswordScreen extends BaseContentPresenter<ForgotPasswordContract.ForgotPasswordView> implements ForgotPasswordContract.ForgotPasswordPresenter,
        Callback<ErrorResponse> {

    @Override
    protected void onAttach(ForgotPasswordContract.ForgotPasswordView v) {
        bindView(v);
    }

    @Override
    protected void onDetach(ForgotPasswordContract.ForgotPasswordView v) {
        unbindView(v);
    }

    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.FORGOT_PASSWORD.name();
    }

    @Override
    public void onSubmit(String login, String email) {
        ForgotPasswordContract.ForgotPasswordView v = (ForgotPasswordContract.ForgotPasswordView) getView();
        if (v == null) {
            return;
        }
        // Nothing is sent unless validation passes; on failure the view already shows the field
        // error.
        if (validateInput(v, login, email)) {
            AuthSession account = AppContainer.getAccounts();
            v.setProgressVisible(true);
            account.forgotPassword(login, email, this);
        }
    }

    @Override
    public void onSuccess(ErrorResponse apiResponse) {
        final ForgotPasswordContract.ForgotPasswordView view = (ForgotPasswordContract.ForgotPasswordView) getView();
        if (view == null) {
            return;
        }
        view.setProgressVisible(false);
        view.showResetSent();
    }

    @Override
    public void onError(ResultError error) {
        ForgotPasswordContract.ForgotPasswordView v = (ForgotPasswordContract.ForgotPasswordView) getView();
        if (v == null) {
            return;
        }
        v.setProgressVisible(false);
        // The view is read again and cast to ErrorView, which ForgotPasswordView extends.
        ErrorHandler.handleError((ErrorView) getView(), error);
    }

    // Validate required field data
    private boolean validateInput(ForgotPasswordContract.ForgotPasswordView v, String userText, String emailText) {
        // Checks run in order and stop at the first failure, so only one field error shows at a
        // time. Both emptiness checks come before the length checks, so login "ab" with an empty
        // email reports EMAIL EMPTY. Both strings must be non-null.
        if (userText.isEmpty()) {
            // Missing login id
            v.showFieldError(ForgotPasswordContract.ForgotPasswordField.USERNAME,
                    ForgotPasswordContract.ForgotPasswordError.EMPTY);
            return false;
        }
        if (emailText.isEmpty()) {
            // Missing email
            v.showFieldError(ForgotPasswordContract.ForgotPasswordField.EMAIL,
                    ForgotPasswordContract.ForgotPasswordError.EMPTY);
            return false;
        }
        // A length of 3 passes: "abc" is accepted, while "ab" gives MIN_LENGTH.
        if (userText.length() < 3) {
            v.showFieldError(ForgotPasswordContract.ForgotPasswordField.USERNAME,
                    ForgotPasswordContract.ForgotPasswordError.MIN_LENGTH);
            return false;
        }
        if (emailText.length() < 3) {
            v.showFieldError(ForgotPasswordContract.ForgotPasswordField.EMAIL,
                    ForgotPasswordContract.ForgotPasswordError.MIN_LENGTH);
            return false;
        }
        if (!isValidEmail(emailText)) {
            v.showFieldError(ForgotPasswordContract.ForgotPasswordField.EMAIL,
                    ForgotPasswordContract.ForgotPasswordError.VALID_EMAIL);
            return false;
        }
        // Errors are cleared only when every check passes.
        v.clearErrors();
        return true;
    }

    private boolean isValidEmail(String target) {
        // Uses the platform's email address pattern, which must match the whole string.
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    protected void bindView(ForgotPasswordContract.ForgotPasswordView v) {
    }

    protected void unbindView(ForgotPasswordContract.ForgotPasswordView v) {
    }
}
