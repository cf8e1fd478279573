package unnamed;

import com.zaltanor.androidnative.enums.ValidationResult;

import java.util.List;
import java.util.Set;

/**
 * Sign-up form: the fields of each page and the calls between the sign-up screen and its
 * presenter.
 */
public interface SignupContract {

    /**
     * How a field is entered; TEXT becomes NUMBER when the server marks the field numbers-only.
     */
    enum FieldType {
        TEXT, EMAIL, PASSWORD, CONFIRM_PASSWORD, DROPDOWN, DATE, NUMBER, SELECTOR, GENDER,
        TERMS_AND_CONDITIONS
    }

    /**
     * A HALF field shares its row with the next HALF field.
     */
    enum FieldWidth {
        FULL, HALF
    }

    /**
     * One form field: its key in the account field definitions, the label and length limits
     * loaded from them, the entered value and its last validation result.
     */
    class FormField {
        /**
         * Type and width are not final so they can change after creation, for example TEXT to
         * NUMBER; the key is final because it names the field in the definitions.
         */
        public FieldType type;
        public final String key;
        public FieldWidth width;
        public String label;
        /**
         * Boxed so they can stay null: the constructors never set them, so they hold nothing until
         * the definitions are applied.
         */
        public Integer minLength;
        public Integer maxLength;
        /**
         * Value and validation result start null; the constructors do not set them.
         */
        public String value;
        public ValidationResult validationResult;
        /**
         * Set once the field was edited; only then is its validation result shown.
         */
        public boolean needsValidation;

        public FormField(FieldType type, String key) {
            // A field given no width takes the whole row.
            this(type, key, FieldWidth.FULL);
        }

        public FormField(FieldType type, String key, FieldWidth width) {
            this.type = type;
            this.key = key;
            this.width = width;
        }
    }

    /**
     * A field chosen from a list of options; disabled when there is nothing to choose.
     */
    class DropdownField extends FormField {
        /**
         * Options stay null until assigned; a new dropdown starts enabled.
         */
        public Set<String> options;
        public boolean enabled = true;

        public DropdownField(FieldType type, String key) {
            // Goes through the two-argument constructor, so a dropdown always starts FULL width.
            super(type, key);
        }
    }

    interface SignupView extends BaseView, ErrorView {

        /**
         * Language tag used to name the months of the date field.
         */
        void setLanguage(String language);

        /**
         * Minimum age of a new player, used in the birth date validation message.
         */
        void setMinimumAge(int minimumAge);

        /**
         * Shows or hides the registration progress.
         */
        void setSubmitting(boolean submitting);

        /**
         * Registration and the login after it succeeded.
         */
        void showSignupComplete();

        /**
         * The player leaves a form that has data in it: asks to discard it.
         */
        void showDiscardDialog();

        void updateField(FormField field);

        void setSubmitEnabled(boolean enabled);

        void clearErrors();

        /**
         * Opens the login screen for a player who already has an account.
         */
        void showLogin();

        /**
         * Number of form pages (named apart from Activity's final setProgress).
         */
        void setPageCount(int pageCount);

        void showFields(List<FormField> fields, int page);

        /**
         * Shows the previous-page button (named apart from Activity's setVisible).
         */
        void setPreviousVisible(boolean visible);
    }

    interface SignupPresenter extends PresenterContract<SignupView> {

        /**
         * Toolbar close.
         */
        void goBack();

        /**
         * The value of a field was edited.
         */
        void onFieldChanged(FormField field);

        /**
         * Next page, or submit on the last page.
         */
        void nextPage();

        /**
         * Previous page.
         */
        void previousPage();

        void clearErrors();

        /**
         * The player already has an account and wants to log in.
         */
        void onLoginClicked();

        /**
         * The player discards the entered data.
         */
        void discardChanges();

        /**
         * Records the screen the sign-up was opened from.
         */
        void setReferrer(String source);
    }
}
