/*
 * Completes a password reset for a username set beforehand through setUsername. submit validates
 * the security code and both password fields, shows progress, and sends them to the session; the
 * result comes back through this presenter's own onSuccess and onError. resendCode requests a new
 * code from the session through an inline callback that only hides progress and reports errors.
 * Without a username, submit and resendCode return without doing anything, and nothing is bound on
 * attach.
 */
package unnamed;

public class ResetPasswordPresenter extends BaseContentPresenter<ResetPasswordContract.View>
        implements ResetPasswordContract.Presenter, Callback<ErrorResponse> {
    private final AuthSession sessionRepo = AppContainer.getAccounts();
    /**
     * Must be set before submit or resendCode, both of which do nothing while it is null.
     */
    private String username;

    @Override
    protected void onAttach(ResetPasswordContract.View mvpView) {
        bindView(mvpView);
    }

    @Override
    protected void onDetach(ResetPasswordContract.View mvpView) {
        unbindView(mvpView);
    }

    protected void bindView(ResetPasswordContract.View view) {
    }

    protected void unbindView(ResetPasswordContract.View view) {
    }

    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.RESET_PASSWORD.name();
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public void submit(String securityCode, String password, String confirmPassword) {
        ResetPasswordContract.View view = (ResetPasswordContract.View) getView();
        if (view == null) return;
        if (username == null) return;
        // Validation runs before progress is shown, so a rejected form never shows the spinner.
        if (!validate(view, securityCode, password, confirmPassword)) return;
        // Submit shows progress without the overlay; resendCode uses the overlay form.
        view.setProgress(true, false);
        sessionRepo.changePasswordWithToken(username, securityCode, password, this);
    }

    @Override
    public void resendCode() {
        if (username == null) return;
        // Kept final so the inline callback uses the view captured here instead of reading getView
        // again.
        final ResetPasswordContract.View view = (ResetPasswordContract.View) getView();
        if (view == null) return;
        view.setProgress(true, true);
        int byMail = 2;
        sessionRepo.requestNewCode(username, byMail, new Callback<ErrorResponse>() {
            @Override
            public void onSuccess(ErrorResponse error) {
                view.setProgress(false, false);
            }

            @Override
            public void onError(ResultError error) {
                view.setProgress(false, false);
                ErrorHandler.handleError(view, error);
            }
        });
    }

    @Override
    public void onSuccess(ErrorResponse error) {
        ResetPasswordContract.View view = (ResetPasswordContract.View) getView();
        if (view == null) return;
        view.setProgress(false, false);
        // The message carried by the ErrorResponse payload is shown first, then the success state.
        view.showMessage(error.getMessage());
        view.showSuccess();
    }

    @Override
    public void onError(ResultError error) {
        ResetPasswordContract.View view = (ResetPasswordContract.View) getView();
        if (view == null) return;
        view.setProgress(false, false);
        ErrorHandler.handleError((ResetPasswordContract.View) getView(), error);
    }

    private boolean validate(ResetPasswordContract.View view, String securityCode, String password,
                             String confirmPassword) {
        // Checks run in a fixed order and stop at the first failure, so only one field error is
        // shown: all empty checks first, then lengths, then the match. For example, code "12" with
        // password "" fails on the empty password before the code's length is checked.
        if (securityCode.isEmpty()) {
            view.showFieldError(ResetPasswordContract.PasswordField.SECURITY_CODE,
                    ResetPasswordContract.ValidationError.EMPTY);
            return false;
        }
        if (password.isEmpty()) {
            view.showFieldError(ResetPasswordContract.PasswordField.PASSWORD,
                    ResetPasswordContract.ValidationError.EMPTY);
            return false;
        }
        if (confirmPassword.isEmpty()) {
            view.showFieldError(ResetPasswordContract.PasswordField.CONFIRM_PASSWORD,
                    ResetPasswordContract.ValidationError.EMPTY);
            return false;
        }
        // The security code needs at least 3 characters and each password at least 6; for example,
        // the password "12345" (5 < 6) fails with MIN_LENGTH.
        int minLength = 3;
        if (securityCode.length() < minLength) {
            view.showFieldError(ResetPasswordContract.PasswordField.SECURITY_CODE,
                    ResetPasswordContract.ValidationError.MIN_LENGTH);
            return false;
        }
        minLength = 6;
        if (password.length() < minLength) {
            view.showFieldError(ResetPasswordContract.PasswordField.PASSWORD,
                    ResetPasswordContract.ValidationError.MIN_LENGTH);
            return false;
        }
        if (confirmPassword.length() < minLength) {
            view.showFieldError(ResetPasswordContract.PasswordField.CONFIRM_PASSWORD,
                    ResetPasswordContract.ValidationError.MIN_LENGTH);
            return false;
        }
        // Compared only after both fields passed the length check, and a mismatch is reported on
        // the confirm field.
        if (!password.equals(confirmPassword)) {
            view.showFieldError(ResetPasswordContract.PasswordField.CONFIRM_PASSWORD,
                    ResetPasswordContract.ValidationError.MATCH);
            return false;
        }
        // clearErrors is called only when the whole form passes.
        view.clearErrors();
        return true;
    }
}
