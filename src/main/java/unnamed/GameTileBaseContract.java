package unnamed;

/**
 * Contract between a game tile (image, favourite button, jackpot badge) and its presenter.
 */
public interface GameTileBaseContract {

    interface View extends MvpView {
        /**
         * placeholder is a drawable resource id.
         */
        void setImage(String url, int placeholder);

        void setFavorite(boolean favorite);

        void setFavoriteVisible(boolean visible);

        void setJackpotVisible(boolean visible);

        /**
         * Receives text already formatted as currency.
         */
        void setJackpot(String jackpot);

        /**
         * Passes a launch or favourite event up to the tile's listener.
         */
        void onEvent(AnalyticsEvent event);
    }

    /**
     * Tile actions; attaching and detaching the tile go through the presenter's BasePresenter.
     */
    interface Presenter {
        /**
         * Unique id of the game shown by the tile.
         */
        void setGameId(String gameId);

        /**
         * May be called before a view is attached; the value is kept and applied when the view is
         * filled.
         */
        void setFavoriteVisible(boolean visible);

        void setJackpotVisible(boolean visible);

        void onTileClicked();

        void onFavoriteClicked();
    }
}
