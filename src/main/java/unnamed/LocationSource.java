/*
 * Base for location sources: it holds the sink, the update interval and the maximum fix age, and
 * leaves the lifecycle to subclasses. Cached fixes go through handleLocation, which filters them
 * by age; live updates go straight through deliverLocation.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.SystemClock;
import android.support.v4.content.PermissionChecker;

public abstract class LocationSource {
    /**
     * 30 minutes, 1,800,000 ms; the max age below is 60 minutes.
     */
    public static final long DEFAULT_INTERVAL = 30 * 60 * 1000L;
    public static final long DEFAULT_MAX_AGE = 60 * 60 * 1000L;
    protected final LocationSink listener;
    private long intervalMs = DEFAULT_INTERVAL;
    private long maxAgeMs = DEFAULT_MAX_AGE;

    public LocationSource(LocationSink listener) {
        this.listener = listener;
    }

    public abstract void release();

    public abstract boolean initialize(Context context);

    public abstract void start();

    public abstract void stop();

    public long getInterval() {
        return intervalMs;
    }

    public void setInterval(long intervalMs) {
        this.intervalMs = intervalMs;
        // An interval of zero or less stops the source.
        if (this.intervalMs <= 0) {
            stop();
        }
    }

    public long getMaxAge() {
        return maxAgeMs;
    }

    public void setMaxAge(long maxAgeMs) {
        this.maxAgeMs = maxAgeMs;
    }

    protected void handleLocation(Location location) {
        // A null fix or one older than the max age is dropped. Example: a fix 4,000,000 ms old
        // exceeds the default of 3,600,000 and is not delivered.
        if (location != null && ageMillis(location) <= getMaxAge()) {
            deliverLocation(location);
        }
    }

    protected void deliverLocation(Location location) {
        listener.onLocation(location);
    }

    private static long ageMillis(Location location) {
        // Elapsed realtime counts since boot, including sleep, and ignores wall-clock changes;
        // both values become whole milliseconds before subtracting.
        long now = SystemClock.elapsedRealtimeNanos() / 1000000;
        long then = location.getElapsedRealtimeNanos() / 1000000;
        return now - then;
    }

    protected static boolean hasLocationPermission(Context context) {
        // Either fine or coarse permission is enough.
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            || hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static boolean hasPermission(Context context, String permission) {
        return PermissionChecker.checkSelfPermission(context, permission)
            == PackageManager.PERMISSION_GRANTED;
    }
}
