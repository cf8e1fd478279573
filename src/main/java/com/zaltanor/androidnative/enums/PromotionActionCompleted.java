/*
 * A yes-or-no flag for whether a promotion action completed.
 */
package com.zaltanor.androidnative.enums;

public enum PromotionActionCompleted {
    YES, NO
}
