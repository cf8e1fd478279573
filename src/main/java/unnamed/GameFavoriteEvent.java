/*
 * Records a game being added to or removed from favorites, with the source screen and the UI
 * element used. send() passes all six values positionally to the tracker.
 */
package unnamed;

public class GameFavoriteEvent implements ScreenEvent {
    public enum FavoriteAction {
        ADD, REMOVE
    }

    public enum FavoriteOrigin {
        GAME_TILE, OPTION_MENU
    }

    public String gameUid;
    public String gameName;
    public String categoryName;
    public AnalyticsEvent.GameSource source;
    public FavoriteAction action;
    public FavoriteOrigin origin;

    private final AnalyticsTracker tracker = AppContainer.getAnalytics();

    @Override
    public EventType getType() {
        return EventType.GAME_FAVORITE;
    }

    /**
     * source, action and origin are dereferenced, so all three must be set; the three strings are
     * passed as they are.
     */
    public void send() {
        tracker.logEvent(
            gameUid,
            gameName,
            categoryName,
            source.name(),
            action.name(),
            origin.name()
        );
    }
}
