/*
 * Content presenter that turns game-launch requests into a view call. onEvent accepts only
 * GAME_LAUNCH events and passes on their game id, category and source, while launchGame does the
 * same without a category. Free-spin launches are only reported as an analytics event. The view
 * call is skipped when no view is attached.
 */
package unnamed;

import com.zaltanor.androidnative.enums.FreeSpinLaunchAction;

public abstract class GameLaunchPresenter<V extends GameLaunchView> extends BaseContentPresenter<V>
        implements PresenterContract<V> {

    @Override
    public void onEvent(AnalyticsEvent event) {
        switch (event.getType()) {
            case GAME_LAUNCH:
                GameLaunchEvent launchEvent = (GameLaunchEvent) event;
                launchGameWithUrl(launchEvent.gameUid, launchEvent.categoryName, launchEvent.source);
                break;
            default:
                // Any other event type throws IllegalArgumentException, so callers must pass only
                // game-launch events.
                throw new IllegalArgumentException("Event Type: " + event.getType() + " not supported");
        }
    }

    protected void showFreeSpinLaunch(FreeSpinLaunchAction action) {
        FreeSpinLaunchEvent freeSpinEvent = new FreeSpinLaunchEvent();
        freeSpinEvent.action = action;
        freeSpinEvent.send();
    }

    protected void launchGame(String id, AnalyticsEvent.GameSource source) {
        // No category name is passed; the view gets null for it.
        launchGameWithUrl(id, null, source);
    }

    private void launchGameWithUrl(final String id, final String categoryName, final AnalyticsEvent.GameSource source) {
        GameLaunchView view = getView();
        if (view != null) {
            view.openGame(id, categoryName, source);
        }
    }
}
