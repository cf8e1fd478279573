/*
 * Maps a ValidationResult to a localized message. It fills format strings from AppContainer's app
 * info with the field value, a length limit or a minimum age taken from ValidationArgs. A null
 * result, or a result without a case here, gives null.
 */
package unnamed;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.enums.ValidationResult;

import java.util.Locale;

public class ValidationMessages {

    /**
     * Carries every value a message might need; each result reads only the fields its message
     * uses.
     */
    public static class ValidationArgs {
        CharSequence value;
        Integer minLength;
        Integer maxLength;
        Integer minAge;

        public ValidationArgs(CharSequence value, Integer minLength, Integer maxLength) {
            // The three-argument form sets the minimum age to 0.
            this(value, minLength, maxLength, 0);
        }

        public ValidationArgs(CharSequence value, Integer minLength, Integer maxLength, Integer minAge) {
            this.value = value;
            this.minLength = minLength;
            this.maxLength = maxLength;
            this.minAge = minAge;
        }
    }

    public static CharSequence getValidationMessage(ValidationResult result, ValidationArgs args) {
        if(result == null) {
            return null;
        }
        switch(result) {
            case EMPTY:
                return formatMessage(R.string.validation_empty, args);

            case MIN_LENGTH:
                // args.minLength and args.maxLength are unboxed to int here, so each must be
                // non-null when its case is hit.
                return formatMessageWithCount(R.string.validation_min_length, args.value, args.minLength);

            case MAX_LENGTH:
                return formatMessageWithCount(R.string.validation_max_length, args.value, args.maxLength);

            case INCLUDE_QUOTES:
                return formatMessage(R.string.validation_quotes, args);

            case INCLUDE_SPACES:
                return formatMessage(R.string.validation_spaces, args);

            case INVALID_COUNTRY:
                return AppContainer.getAppInfo().getString(R.string.validation_invalid_country);

            case INVALID_STATE:
                return AppContainer.getAppInfo().getString(R.string.validation_invalid_state);

            case NOT_ALLOWED_AGE:
                // Formatted with the default locale so the age digits follow it; for example, a
                // format of "Must be at least %d" with minAge 18 gives "Must be at least 18".
                return String.format(
                        Locale.getDefault(),
                        AppContainer.getAppInfo().getString(R.string.validation_min_age),
                        args.minAge);

            case NUMBERS_ONLY:
                return formatMessage(R.string.validation_numbers_only, args);

            case INVALID_EMAIL:
                return AppContainer.getAppInfo().getString(R.string.validation_invalid_email);

            case REGEXP_NOT_MATCH:
                return formatMessage(R.string.validation_regexp, args);

            case NOT_ACCEPTED:
                return formatMessage(R.string.validation_not_accepted, args);

            case PASSWORD_MUST_MATCH:
                return AppContainer.getAppInfo().getString(R.string.validation_password_match);

            case INVALID_GENDER:
            case INVALID:
                return AppContainer.getAppInfo().getString(R.string.validation_invalid);

            default:
                return null;
        }
    }

    private static CharSequence formatMessage(int resId, ValidationArgs args) {
        String format = AppContainer.getAppInfo().getString(resId);
        // The value is passed as the single format argument, so each of these resource strings
        // formats with that one value.
        return String.format(format, args.value);
    }

    private static CharSequence formatMessageWithCount(int resId, CharSequence value, int count) {
        String format = AppContainer.getAppInfo().getString(resId);
        return String.format(format, value, count);
    }
}
