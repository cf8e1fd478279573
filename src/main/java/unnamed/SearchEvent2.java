/*
 * Reports a search query, its result count and the clicked result; fields left unassigned send
 * their defaults.
 */
package unnamed;

public class SearchEvent2 implements ScreenEvent {

    /**
     * This value is sent when the field is never assigned.
     */
    public String resultClicked = "-1";

    public String query = null;

    public int resultCount = 0;

    private final AnalyticsTracker tracker = AppContainer.getAnalytics();

    public EventType getType() {
        return EventType.SEARCH;
    }

    public void send() {
        tracker.logEvent(query, resultCount, resultClicked);
    }
}
