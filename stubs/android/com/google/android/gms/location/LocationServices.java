/*
 * Stand-in for com.google.android.gms.location.LocationServices (Google Play services location).
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {
    /** The location API, to add to a GoogleApiClient. */
    public static final Api API = new Api("LocationServices.API");

    /** The fused location provider, used with a connected GoogleApiClient. */
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
