/*
 * Defines the password-reset screen: the view marks one field with one validation error and shows
 * progress, messages and success, while the presenter submits a code and new password for a
 * username and can resend the code.
 */
package unnamed;

public interface ResetPasswordContract {
    enum ValidationError {
        EMPTY, MIN_LENGTH, MATCH
    }

    enum PasswordField {
        SECURITY_CODE, PASSWORD, CONFIRM_PASSWORD
    }

    interface View extends BaseView, ErrorView {
        void showFieldError(PasswordField field, ValidationError error);

        void clearErrors();

        void setProgress(boolean show, boolean overlay);

        void showMessage(String message);

        void showSuccess();
    }

    interface Presenter extends PresenterContract<View> {
        void submit(String securityCode, String password, String passwordConfirm);

        void setUsername(String username);

        void resendCode();
    }
}
