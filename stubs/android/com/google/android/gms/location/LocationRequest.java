/*
 * Stand-in for com.google.android.gms.location.LocationRequest (Google Play services location).
 * How often location updates are wanted.
 */
package com.google.android.gms.location;

public final class LocationRequest {
    private long interval = 60L * 60 * 1000;

    public LocationRequest() {
    }

    /** Desired time between updates, in milliseconds. */
    public LocationRequest setInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
        interval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
