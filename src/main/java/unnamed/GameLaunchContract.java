package unnamed;

import com.zaltanor.androidnative.enums.WebPageError;

/**
 * API for a presenter and view to show games in a canvas frame.
 * <p/>
 * Based on {@link WebPageContract}.
 */
public interface GameLaunchContract {
	interface View2 extends WebPageContract.WebPageView {
		/**
		 * Receives the launch event collected for this game.
		 */
		void setGameLaunchResult(GameLaunchEvent model);

		void updateWaitVisibility();

		void showPageError(WebPageError error);

		void showUrlError(String errMessage);

		void showAnonymousError();

		/**
		 * Called as the fallback when no usable canvas url is available.
		 */
		void showGameUnavailableError();

		/**
		 * Shown when no load-time measurement was recorded.
		 */
		void cancelLaunchResult();
	}

	interface Presenter extends WebPageContract.WebPagePresenter<View2> {
		/**
		 * Takes a game uid and triggers a fetch from the repository.
		 */
		void setGameUid(String gameUid);

		/**
		 * Null arguments are ignored; a non-null source must be the name of a GameSource constant.
		 */
		void setGameInfo(String categoryName, String gameSource);
	}
}
