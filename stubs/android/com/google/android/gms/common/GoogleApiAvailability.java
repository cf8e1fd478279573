/*
 * Stand-in for com.google.android.gms.common.GoogleApiAvailability (Google Play services base).
 * The stand-in services are the device's own location service: they are available when the
 * device has a LocationManager.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.location.LocationManager;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** ConnectionResult.SUCCESS when the services can be used, else ConnectionResult.SERVICE_MISSING. */
    public int isGooglePlayServicesAvailable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }
}
