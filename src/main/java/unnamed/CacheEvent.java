/*
 * Records one cache operation for a game and sends its action name, size, limit and error text to
 * the analytics tracker.
 */
package unnamed;

public class CacheEvent implements ScreenEvent {

    public enum CacheAction {
        CACHE_GAME_START,
        ASSET_DOWNLOAD_FAILED,
        CACHE_GAME_DELETE
    }

    public CacheAction action;
    public String gameId;
    public long sizeBytes;
    public long cacheSizeLimit;
    public String error;

    private final AnalyticsTracker tracker = AppContainer.getAnalytics();

    public EventType getType() {
        return EventType.CACHE;
    }

    /**
     * action must be non-null; error is passed on without any check.
     */
    public void send() {
        tracker.logEvent(
            action.name(),
            gameId,
            sizeBytes,
            cacheSizeLimit,
            error
        );
    }
}
