/*
 * Outcomes of validating a field, each carrying whether it counts as valid. Only OK and UNKNOWN
 * report true from isValid; every other result, from EMPTY to INVALID, reports false.
 */
package com.zaltanor.androidnative.enums;

public enum ValidationResult {
    OK(true), EMPTY(false), MIN_LENGTH(false), MAX_LENGTH(false), INCLUDE_QUOTES(false),
    INCLUDE_SPACES(false), INVALID_COUNTRY(false), INVALID_STATE(false),
    INVALID_GENDER(false), NOT_ALLOWED_AGE(false), NUMBERS_ONLY(false),
    INVALID_EMAIL(false), REGEXP_NOT_MATCH(false), NOT_ACCEPTED(false),
    PASSWORD_MUST_MATCH(false), INVALID(false),  UNKNOWN(true);

    private final boolean isValid;

    ValidationResult(boolean isValid) {
        this.isValid = isValid;
    }

    public boolean isValid() {
        return isValid;
    }
}
