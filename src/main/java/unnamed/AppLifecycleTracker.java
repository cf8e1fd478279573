/*
 * Turns Android activity-start and trim-memory callbacks into app-wide foreground and background
 * events. The constructor registers the tracker for both kinds of callback. A start after
 * backgrounding, or the first start in the process, begins session timing and calls onForeground
 * on each listener. A TRIM_MEMORY_UI_HIDDEN trim ends the session and calls onBackground on each
 * listener.
 */
package unnamed;
import android.util.ArraySet;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, AppStateObservable {
    private final ArraySet<AppStateListener> listeners = new ArraySet<>();
    /**
     * Static, so every tracker in the process shares it: only the first start seen by any instance
     * counts as a launch.
     */
    private static boolean firstLaunch = true;

    private static final Logger log = AppLogger.getLogger(AppLifecycleTracker.class);

    /**
     * Set by the UI-hidden trim and cleared by the next activity start. Together with firstLaunch
     * it decides whether a start is a return to the foreground.
     */
    private boolean inBackground = false;

    private TotalSessionEvent sessionTimer = new TotalSessionEvent();

    public AppLifecycleTracker(Application app) {
        app.registerActivityLifecycleCallbacks(this);
        app.registerComponentCallbacks(this);
    }

    @Override
    public void addListener(AppStateListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A start while already in the foreground, such as moving between activities, fails both
        // checks and does nothing.
        if (inBackground || firstLaunch) {
            firstLaunch = false;
            sessionTimer.startTiming();
            notifyForeground();
            log.debug("Application returned to foreground");
            inBackground = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onTrimMemory(int level) {
        // Only the level reported when all UI is hidden counts as backgrounding; other trim levels
        // are ignored.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            sessionTimer.endSession();
            notifyBackground();
            log.debug("Application went to background");
            inBackground = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    private void notifyForeground() {
        synchronized (listeners) {
            // Listeners are called from a snapshot array while the lock is held. A listener that
            // adds another listener from its callback re-enters the lock without disturbing the
            // loop.
            AppStateListener[] listenerArray = listeners.toArray(new AppStateListener[0]);
            for (AppStateListener listener : listenerArray) {
                listener.onForeground();
            }
        }
    }

    private void notifyBackground() {
        synchronized (listeners) {
            AppStateListener[] listenerArray = listeners.toArray(new AppStateListener[0]);
            for (AppStateListener listener : listenerArray) {
                listener.onBackground();
            }
        }
    }
}
