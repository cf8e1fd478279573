/*
 * Carries the fields of an app boot. send() hands them to the shared analytics tracker in a fixed
 * positional order, with the two flags passed as enum names.
 */
package unnamed;

public class BootEvent implements ScreenEvent {

    public enum FirstRunFlag {
        YES,
        NO
    }

    public enum UpdateFlag {
        YES,
        NO
    }

    public int             buildNumber;
    public String          deviceId;
    public String          language;
    public String          country;
    public FirstRunFlag    firstRun;
    public long            bootTime;
    public UpdateFlag      updateFlag;
    public LocationFix     config;

    /**
     * Fetched from the container when the event is constructed, not when it is sent.
     */
    private final AnalyticsTracker tracker = AppContainer.getAnalytics();

    public EventType getType() {
        return EventType.BOOT;
    }

    /**
     * firstRun and updateFlag must be set first; a null flag throws NullPointerException on
     * name().
     */
    public void send() {
        tracker.logEvent(
            firstRun.name(),
            buildNumber,
            deviceId,
            bootTime,
            updateFlag.name(),
            language,
            country,
            config
        );
    }
}
