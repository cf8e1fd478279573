package unnamed;

/**
 * Regular game tile: adds the game name and the game info button to the base tile.
 */
public interface GameTileContract {

    interface View extends GameTileBaseContract.View {
        void setName(String name);

        /**
         * Carries the game info button's event up, next to onEvent.
         */
        void onGameInfoEvent(GameInfoLaunchEvent event);
    }

    interface Presenter extends GameTileBaseContract.Presenter {
        /**
         * Opening game info is reported through the view's onGameInfoEvent.
         */
        void openGameInfo();
    }
}
