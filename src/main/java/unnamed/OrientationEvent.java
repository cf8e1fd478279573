/*
 * Reports the screen orientation for a screen and game, tagged with the Android release string
 * captured at construction.
 */
package unnamed;

import android.os.Build;

public class OrientationEvent implements ScreenEvent {

    enum Orientation {
        PORTRAIT,
        LANDSCAPE;
    }

    public String  orientation;
    public String  screenName;
    public String  gameUid;
    private String osVersion;

    private final AnalyticsTracker tracker = AppContainer.getAnalytics();

    public OrientationEvent() {
        osVersion = "Android " + Build.VERSION.RELEASE;
    }

    public EventType getType() {
        return EventType.ORIENTATION;
    }

    public void send() {
        // Sending is skipped when StringUtils.isEmpty flags the orientation. Otherwise the text
        // must match a constant name exactly, case included, or valueOf throws
        // IllegalArgumentException.
        if (StringUtils.isEmpty(orientation)) {
            return;
        }

        tracker.logEvent(
            Orientation.valueOf(orientation).name(),
            screenName,
            gameUid,
            osVersion
        );
    }
}
