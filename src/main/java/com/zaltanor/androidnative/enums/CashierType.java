/*
 * Names the two cashier flows: deposit and withdraw.
 */
package com.zaltanor.androidnative.enums;

public enum CashierType {
    DEPOSIT,
    WITHDRAW
}
