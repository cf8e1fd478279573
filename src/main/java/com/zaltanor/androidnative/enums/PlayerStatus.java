/*
 * Names three player states relative to logging in.
 */
package com.zaltanor.androidnative.enums;

public enum PlayerStatus {
    ANONYMOUS,
    PRIOR_LOGIN,
    AFTER_LOGIN
}
