/*
 * Gets locations from the Play Services fused provider. initialize requires location permission
 * and available Play Services, and builds an unconnected client with this object as its callbacks.
 * start connects; onConnected then delivers a recent last location and requests updates. A failed
 * connection drops the client and reports the failure to the sink, which can switch to another
 * source.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class PlayServicesLocationSource extends LocationSource implements GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private GoogleApiClient client;
    private LocationRequest request;

    public PlayServicesLocationSource(LocationSink listener) {
        super(listener);
    }

    @Override
    public synchronized boolean initialize(Context context) {
        if (client != null) {
            throw new IllegalStateException("GoogleApiClient already initialized");
        }
        if (!hasLocationPermission(context)) {
            return false;
        }
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            return false;
        }
        GoogleApiClient client = new GoogleApiClient.Builder(context)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build();
        LocationRequest request = new LocationRequest();
        this.client = client;
        this.request = request;
        // The request takes the interval current at initialize; this class does not read it again
        // afterwards.
        request.setInterval(getInterval());
        return true;
    }

    @Override
    public synchronized void release() {
        // stop runs first because removing updates needs the client still connected.
        stop();
        request = null;
        if (client != null) {
            client.disconnect();
            client = null;
        }
    }

    @Override
    public synchronized void start() {
        if (client == null) {
            throw new IllegalStateException(
                PlayServicesLocationSource.class.getSimpleName() + " not initialized");
        }
        // When the client is already connected or connecting, a repeated start sends no second
        // connect.
        if (client.isConnected() || client.isConnecting()) {
            return;
        }
        client.connect();
    }

    @Override
    public synchronized void stop() {
        // Only removes the update requests; the client stays connected until release.
        if (client != null && client.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
        }
    }

    @Override
    public synchronized void onConnected(Bundle bundle) {
        // A callback that arrives after release or a failed connection is ignored.
        if (client == null) {
            return;
        }
        handleLocation(LocationServices.FusedLocationApi.getLastLocation(client));
        // With an interval of zero or less, the connection is used only for the last location,
        // with no update requests.
        if (getInterval() > 0) {
            LocationServices.FusedLocationApi.requestLocationUpdates(client, request, this);
        }
    }

    @Override
    public synchronized void onConnectionFailed(ConnectionResult connectionResult) {
        // Nulling the client first means the sink's later release call has no client to
        // disconnect.
        client = null;
        listener.onSourceFailed(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        deliverLocation(location);
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }
}
