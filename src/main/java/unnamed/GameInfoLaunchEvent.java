package unnamed;

/**
 * Holds the game id as an int, while the other game events hold it as a String.
 */
public class GameInfoLaunchEvent implements AnalyticsEvent {

    public int gameId;
    public String gameName;

    @Override
    public EventType getType() {
        return EventType.GAME_INFO_LAUNCH;
    }
}
