/*
 * Times a login session on the uptime clock. startTiming() records the start, and endSession()
 * computes the rounded duration and reports it once with the user and session ids.
 */
package unnamed;

import android.os.SystemClock;

public class SessionLoginEvent implements ScreenEvent {
    private static final Logger LOG = AppLogger.getLogger(SessionLoginEvent.class);

    private long startTime;
    public long durationSeconds;

    public String sessionId;
    public String userId;

    public EventType getType() {
        return EventType.LOGIN_SESSION;
    }

    public void endSession() {
        // A startTime of 0 means not started or already reported, so calling endSession() again
        // without a new startTiming() sends nothing.
        if (stopTiming()) {
            startTime = 0;
            AppContainer.getAnalytics().logLoginSession(durationSeconds, userId, sessionId);
        }
    }

    public void startTiming() {
        startTime = SystemClock.uptimeMillis();
        LOG.trace("Session Start login time: " + startTime);
    }

    private boolean stopTiming() {
        if (startTime > 0) {
            long endTime = SystemClock.uptimeMillis();

            // Whole seconds, rounded; a 125 second session is reported as 125.
            durationSeconds = Math.round(((endTime - startTime) / 1000f));
            LOG.trace("Session End login time: " + durationSeconds);
            return true;
        }
        return false;
    }
}
