package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.zaltanor.androidnative.mvp.game.gamescreen.GameActivity;

/**
 * Activity that opens games and sends the launch event that comes back once a game closes.
 */
public abstract class BaseGameActivity<V extends GameLaunchView, P extends PresenterContract<V>> extends BaseMvpActivity<V, P> implements EventListener, GameLaunchView {

    /**
     * Start the game screen for the given game.
     *
     * @param gameId Game to show the user.
     */
    @Override
    public void openGame(String gameId, String categoryName, AnalyticsEvent.GameSource gameSource) {
        GameActivity.start(this, gameId, categoryName, gameSource);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is matched with the game screen's result, and only RESULT_OK carries the
        // event bundle.
        if (requestCode == 1) {
            //if the game is closed successfully the event is saved in the intent
            if(resultCode == RESULT_OK){
                // The extras must be present on RESULT_OK; if the bundle or the event is missing,
                // this throws a NullPointerException.
                Bundle bundle = data.getBundleExtra("EXTRA_BUNDLE");
                GameLaunchEvent gameLaunchEvent = bundle.getParcelable("EXTRA_GAME_LAUNCH_EVENT");
                gameLaunchEvent.send();
            }
        }

    }

    @Override
    public void onEvent(AnalyticsEvent event) {
        // Analytics events coming from child views are passed on to the presenter.
        getPresenter().onEvent(event);
    }
}
