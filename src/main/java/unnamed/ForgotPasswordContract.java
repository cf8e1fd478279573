package unnamed;

/**
 * Password recovery process for registered users
 */
public interface ForgotPasswordContract {

    /**
     * Reason codes the view turns into messages; the presenter shows one per submit.
     */
    enum ForgotPasswordError {
        EMPTY,
        MIN_LENGTH,
        VALID_EMAIL
    }

    /**
     * Form fields that a validation error can be attached to.
     */
    enum ForgotPasswordField {
        USERNAME,
        EMAIL
    }

    interface ForgotPasswordPresenter extends PresenterContract<ForgotPasswordView> {
        /**
         * Handle submit request action.
         *
         * @param userText login text
         * @param emailText email address
         */
        void onSubmit(String userText, String emailText);
    }

    interface ForgotPasswordView extends BaseView, ErrorView {
        /**
         * Show field-related error.
         *
         * @param field related field
         * @param reason reason message
         */
        void showFieldError(ForgotPasswordField field, ForgotPasswordError reason);

        /**
         * Set the progress indicator state.
         *
         * @param state True for in progress, false for complete
         */
        void setProgressVisible(boolean state);

        /**
         * Clear field errors.
         */
        void clearErrors();

        /**
         * Show confirmation password reset email sent.
         */
        void showResetSent();
    }
}
