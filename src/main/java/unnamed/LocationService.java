/*
 * Shares one location feed among callbacks. The constructor tries a Play Services source, then the
 * framework source in single-provider mode, and keeps no source if neither initializes; without a
 * source, adding and removing callbacks only logs a warning. The first added callback starts the
 * source and removing the last one stops it. Each raw location becomes a LocationFix that is kept
 * as the latest and passed to every callback.
 */
package unnamed;
import android.util.ArraySet;

import android.app.Application;
import android.location.Location;

public class LocationService implements LocationTracker, LocationSink {
    private final Logger log = AppLogger.getLogger(getClass());
    private final Application application;
    private final ArraySet<LocationCallback> listeners = new ArraySet<>();
    private LocationSource source;
    private LocationFix location;

    public LocationService(Application application) {
        this.application = application;
        source = new PlayServicesLocationSource(this);
        if (!source.initialize(application)) {
            source = new AndroidLocationSource(this, true);
            if (!source.initialize(application)) {
                source = null;
            }
        }
        if (hasNoSource()) {
            return;
        }
        // For the framework source this registers nothing yet, since it is not requesting before
        // start.
        source.setInterval(LocationSource.DEFAULT_INTERVAL);
        source.setMaxAge(LocationSource.DEFAULT_MAX_AGE);
    }

    @Override
    public LocationFix getLocation() {
        return location;
    }

    @Override
    public void addListener(LocationCallback listener) {
        if (hasNoSource()) {
            return;
        }
        synchronized (listeners) {
            listeners.add(listener);
            // A new callback gets the latest fix at once rather than waiting for the next update.
            if (location != null) {
                listener.onLocation(location);
            }
            if (listeners.size() == 1) {
                source.start();
            }
        }
    }

    @Override
    public void removeListener(LocationCallback listener) {
        if (hasNoSource()) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
            if (listeners.size() == 0) {
                source.stop();
            }
        }
    }

    @Override
    public void onSourceFailed(LocationSource failed) {
        // Only a Play Services failure is handled: a framework source replaces it and starts right
        // away if callbacks are registered. Failures of other sources change nothing here.
        if (failed instanceof PlayServicesLocationSource) {
            failed.release();
            source = new AndroidLocationSource(this, true);
            if (!source.initialize(application)) {
                log.warn("Location not available");
                source = null;
                return;
            }
            synchronized (listeners) {
                if (listeners.size() > 0) {
                    source.start();
                }
            }
        }
    }

    @Override
    public void onLocation(Location updated) {
        // Copies the fields, so callbacks never hold the platform Location.
        location = new LocationFix(updated.getLatitude(), updated.getLongitude(),
            updated.getAccuracy(), updated.getTime());
        synchronized (listeners) {
            for (LocationCallback listener : listeners) {
                listener.onLocation(location);
            }
        }
    }

    private boolean hasNoSource() {
        if (source == null) {
            log.warn("Location provider not available");
            return true;
        }
        return false;
    }
}
