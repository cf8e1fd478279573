package unnamed;

import com.zaltanor.androidnative.enums.ValidationResult;

/**
 * Contract between the login view and LoginScreenPresenter
 */
public interface LoginContract {

    /**
     * Feedback the view shows while a request is running.
     */
    enum LoginAction {
        LOGIN,
        REQUEST_CODE
    }

    enum LoginField {
        /**
         * Labels are the keys for field details and validation in AccountFieldsProvider.
         */
        USERNAME("Login"),
        PASSWORD("Password");

        private final String label;

        LoginField(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * All calls come from LoginScreenPresenter, and only while the view is attached.
     */
    interface LoginView extends BaseView, ErrorView {
        /**
         * Set the default username in the form.
         *
         * @param name User Name for sign-in
         */
        void setUsername(String name);

        /**
         * Dismissed the login loading indicator.
         */
        void hideLoading();

        /**
         * Show the forgot password feature.
         */
        void showForgotPassword();

        /**
         * Show the code send confirmation display.
         */
        void showCodeSent();

        /**
         * Show the sign-up feature.
         */
        void showSignUp();

        /**
         * Show form validation state for fields in the form.
         *
         * @param field identifies the form field
         * @param result state of validation for field
         */
        void showFieldValidation(LoginField field, ValidationResult result);

        /**
         * Display a action feedback to the user.
         *
         * @param action a requested action
         */
        void showAction(LoginAction action);

        /**
         * Notify user login succeeded.
         */
        void showLoginSuccess();

        /**
         * Set the length limits for the defined form element.
         *
         * @param field field defining the data value
         * @param min   minimum size of the data value
         * @param max   maximum size of the data value
         */
        void setFieldLimits(LoginField field, int min, int max);

        /**
         * Hide the sign-up button when the settings hide sign-up.
         * */
        void hideSignUp();
    }

    /**
     * User actions from the login form; results reach the view through callbacks.
     */
    interface LoginPresenter extends PresenterContract<LoginView> {
        /**
         * Request to login user.
         *
         * @param username registered user name
         * @param password password for account
         */
        void onLogin(String username, String password);

        /**
         * Source for login request changed.
         *
         * @param source current source
         */
        void onSourceChanged(String source);

        /**
         * Request to recover password.
         */
        void onForgotPassword();

        /**
         * Navigate to sign-up player.
         */
        void onSignUp();

        /**
         * Show the promotion for the login screen.
         */
        void onPromotionRequested();
    }
}
