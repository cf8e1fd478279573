/*
 * Names the two actions a free-spin launch can take.
 */
package com.zaltanor.androidnative.enums;

public enum FreeSpinLaunchAction {
    GAME, FREE_SPIN_MESSAGE
}
