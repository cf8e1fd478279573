/*
 * Measures a whole app session on the uptime clock and reports the rounded seconds with the user
 * and session ids. It matches the login session timer but reports through the tracker's generic
 * logEvent.
 */
package unnamed;

import android.os.SystemClock;

public class TotalSessionEvent implements ScreenEvent {
    private static final Logger LOG = AppLogger.getLogger(TotalSessionEvent.class);

    private long startTime;
    public long durationSeconds;

    public String sessionId;
    public String userId;

    public EventType getType() {
        return EventType.TOTAL_SESSION;
    }

    public void endSession() {
        if (stopTiming()) {
            // Clearing startTime means a repeated endSession() sends nothing until startTiming()
            // runs again.
            startTime = 0;
            AppContainer.getAnalytics().logEvent(durationSeconds, userId, sessionId);
        }
    }

    public void startTiming() {
        startTime = SystemClock.uptimeMillis();
        LOG.trace("Session Start time: " + startTime);
    }

    private boolean stopTiming() {
        if (startTime > 0) {
            long endTime = SystemClock.uptimeMillis();

            // Whole seconds, rounded; 61.4 seconds becomes 61.
            durationSeconds = Math.round(((endTime - startTime) / 1000f));
            LOG.trace("Session End time: " + durationSeconds);
            return true;
        }
        return false;
    }
}
