/*
 * Identifies six external pages by name.
 */
package com.zaltanor.androidnative.enums;

public enum ExternalPages {
    LOG_IN, SIGN_UP, HELP, TERMS, ABOUT_US, CONTACT_US
}
