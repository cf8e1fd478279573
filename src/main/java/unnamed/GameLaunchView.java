package unnamed;

/**
 * View that can open a game by id and provider.
 */
public interface GameLaunchView extends BaseView {

    void openGame(String uniqueId, String provider, final AnalyticsEvent.GameSource source);
}
