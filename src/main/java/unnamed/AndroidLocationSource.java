/*
 * Feeds locations from the Android LocationManager into a LocationSink. initialize gets the
 * manager once location permission is granted. start picks the best enabled provider, passes on a
 * recent last-known fix and registers for updates, and stop unregisters. In single-provider mode
 * updates follow one named provider, which the provider-enabled and provider-disabled callbacks
 * keep current; otherwise the manager chooses the provider by criteria. The requesting flag keeps
 * provider events and interval changes from registering before start or after stop.
 */
package unnamed;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

public class AndroidLocationSource extends LocationSource implements LocationListener {
    /**
     * A default Criteria with no requirements, shared by provider selection and criteria-based
     * requests.
     */
    private static final Criteria CRITERIA = new Criteria();
    private final boolean singleProvider;
    private LocationManager locationManager;
    private String providerName;
    /**
     * True between start and stop; requestUpdates registers only while this is set.
     */
    private boolean requesting = false;

    public AndroidLocationSource(LocationSink listener, boolean singleProvider) {
        super(listener);
        this.singleProvider = singleProvider;
    }

    @Override
    public synchronized boolean initialize(Context context) {
        // A second initialize without release throws, so the manager is set at most once per
        // lifecycle.
        if (locationManager != null) {
            throw new IllegalStateException("LocationManager already initialized");
        }
        if (!hasLocationPermission(context)) {
            return false;
        }
        LocationManager locationManager =
            (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.locationManager = locationManager;
        return true;
    }

    @Override
    public synchronized void release() {
        // Skipping stop when never initialized avoids the exception that checkInitialized would
        // throw.
        if (locationManager != null) {
            stop();
        }
        providerName = null;
        locationManager = null;
    }

    @Override
    public synchronized void start() {
        checkInitialized();
        requesting = true;
        // The flag is set first so that requestUpdates registers, and the provider is chosen
        // before the last-known lookup and the registration use it.
        providerName = selectBestProvider();
        handleLocation(getLastKnown());
        requestUpdates();
    }

    @Override
    public synchronized void stop() {
        checkInitialized();
        requesting = false;
        removeUpdates();
    }

    @Override
    public synchronized void setInterval(long intervalMs) {
        super.setInterval(intervalMs);
        // Re-registers so the new interval takes effect; before start, requestUpdates returns at
        // once.
        if (locationManager != null) {
            requestUpdates();
        }
    }

    @Override
    public void onLocationChanged(Location updated) {
        deliverLocation(updated);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        if (locationManager == null) {
            return;
        }
        // With no current provider, the newly enabled one is adopted directly; otherwise the best
        // enabled provider is chosen again, which need not be the new one.
        if (providerName == null) {
            providerName = provider;
            if (singleProvider) {
                requestUpdates();
            }
        } else {
            switchProvider();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (locationManager == null) {
            return;
        }
        // Only losing the provider in use matters; clearing it first lets switchProvider adopt any
        // enabled provider.
        if (provider.equals(providerName)) {
            providerName = null;
            switchProvider();
        }
    }

    private Location getLastKnown() {
        // Try to use the current default provider
        Location last = null;
        if (providerName != null) {
            last = locationManager.getLastKnownLocation(providerName);
        }
        // Fall back: try all providers for last known location
        if (last == null) {
            // getProviders(false) lists disabled providers too, so a cached fix from any of them
            // can be used; handleLocation drops it if it is older than the max age.
            List<String> providers = locationManager.getProviders(false);
            for (String provider : providers) {
                last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    break;
                }
            }
        }
        return last;
    }

    private void requestUpdates() {
        if (!requesting) {
            return; // Only request updates after start() if still requesting
        }
        // Removes this listener's earlier registration so that repeated calls replace it rather
        // than add another.
        removeUpdates();
        if (singleProvider) {
            // With no provider enabled there is nothing to follow yet.
            if (providerName != null) {
                locationManager.requestLocationUpdates(providerName, getInterval(), 0, this);
            }
        } else {
            // The manager picks the provider; callbacks go to the calling thread's Looper.
            locationManager.requestLocationUpdates(getInterval(), 0f, CRITERIA, this,
                Looper.myLooper());
        }
    }

    private void removeUpdates() {
        locationManager.removeUpdates(this);
    }

    private String selectBestProvider() {
        // true limits the choice to enabled providers, which gives null when none is enabled.
        return locationManager.getBestProvider(CRITERIA, true);
    }

    private void switchProvider() {
        // Re-evaluate the best enabled provider
        String newProvider = selectBestProvider();
        if (newProvider == null) {
            listener.onSourceFailed(this);
            return;
        }
        // Nothing to do if the best provider is still the current provider
        if (newProvider.equals(providerName)) {
            return;
        }
        providerName = newProvider;
        // In criteria mode the registration already covers every provider, so only the stored name
        // changes.
        if (singleProvider) {
            requestUpdates();
        }
    }

    private void checkInitialized() {
        if (locationManager == null) {
            throw new IllegalStateException(
                AndroidLocationSource.class.getSimpleName() + " not initialized");
        }
    }
}
