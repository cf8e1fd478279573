/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderApi (Google Play services
 * location), reached as LocationServices.FusedLocationApi.
 * Fuses the providers of the device's LocationManager: the last location is the newest last-known
 * fix of any provider; updates come from the network and GPS providers that are enabled (else the
 * passive provider), on the looper of the calling thread. The client must be connected to get the
 * last location or request updates; updates stop when they are removed or the client disconnects.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> registrations = new HashMap<>();

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = manager(client);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    public synchronized void requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
            final LocationListener listener) {
        final LocationManager manager = manager(client);
        removeLocationUpdates(client, listener);
        List<String> providers = new ArrayList<>();
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (manager.getAllProviders().contains(provider) && manager.isProviderEnabled(provider)) {
                providers.add(provider);
            }
        }
        if (providers.isEmpty()) {
            providers.add(LocationManager.PASSIVE_PROVIDER);
        }
        android.location.LocationListener forwarder = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (client.isConnected()) {
                    listener.onLocationChanged(location);
                } else {
                    synchronized (FusedLocationProviderApi.this) {
                        registrations.remove(listener);
                    }
                    manager.removeUpdates(this);
                }
            }
        };
        registrations.put(listener, forwarder);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        for (String provider : providers) {
            // Only the request's interval is used here, with no minimum distance. Its priority and
            // fastest interval are ignored, unlike the fused provider.
            manager.requestLocationUpdates(provider, request.getInterval(), 0f, forwarder, looper);
        }
    }

    public synchronized void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forwarder = registrations.remove(listener);
        if (forwarder != null) {
            // also allowed on a client that is no longer connected
            ((LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(forwarder);
        }
    }

    private static LocationManager manager(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
