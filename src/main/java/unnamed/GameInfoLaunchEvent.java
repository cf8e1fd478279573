package unnamed;

/**
 * Holds the category id as an int, while the other game events hold the category name.
 */
public class GameInfoLaunchEvent implements AnalyticsEvent {

    public int categoryId;
    public String gameUid;

    @Override
    public EventType getType() {
        return EventType.GAME_INFO_LAUNCH;
    }
}
