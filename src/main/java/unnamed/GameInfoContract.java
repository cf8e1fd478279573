package unnamed;

public interface GameInfoContract {
    /**
     * View for the game detail screen.
     */
    interface View2 extends GameLaunchView {

        /**
         * Hide jackpot info.
         */
        void hideJackpot();

        /**
         * Show unavailable info.
         */
        void showUnavailable();

        /**
         * Show game info.
         *
         * @param categoryName name of category
         * @param gameName name of game
         * @param reels game reels & rows
         * @param lines game lines / ways
         * @param description game description
         * @param imageUrl url of banner
         */
        void showGameInfo(String categoryName, String gameName, String reels, int lines, String description, String imageUrl);

        /**
         * Show jackpot info.
         *
         * @param jackpot jackpot value
         */
        void showJackpot(double jackpot);
    }

    /**
     * Presenter for the game detail screen; setGameId is expected before launch.
     */
    interface Presenter extends PresenterContract {
        /**
         * Set the game id.
         *
         * @param gameId game id
         */
        void setGameId(String gameId);

        /**
         * Launch the game.
         */
        void launch();
    }
}
