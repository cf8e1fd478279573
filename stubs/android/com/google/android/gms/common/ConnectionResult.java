/*
 * Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services base).
 * The outcome of connecting to the (stand-in) services.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        // Non-SUCCESS codes all print as SERVICE_MISSING.
        return "ConnectionResult{statusCode=" + (statusCode == SUCCESS ? "SUCCESS" : "SERVICE_MISSING") + "}";
    }
}
