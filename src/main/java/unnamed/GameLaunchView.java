package unnamed;

/**
 * View that can open a game by unique id and category name.
 */
public interface GameLaunchView extends BaseView {

    void openGame(String uniqueId, String categoryName, final AnalyticsEvent.GameSource source);
}
