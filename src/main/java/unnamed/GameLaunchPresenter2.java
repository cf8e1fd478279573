/*
 * Loads a game canvas url into a web view once both the lobby base data and the game are
 * available. setGameUid subscribes to the game repository. When the repository succeeds and knows
 * the game, the canvas url is fetched and the launch analytics event is filled in. In parallel the
 * presenter waits on the lobby connection for base data, and showGameState picks a loading frame,
 * an anonymous-play error, the canvas or a fallback. Web callbacks record load timing and
 * local-resource hits on the launch event, and navigating to the return path closes the screen.
 */
package unnamed;

import android.graphics.Color;

import com.zaltanor.androidnative.enums.WebPageError;
import com.zaltanor.androidnative.model.api.connection.BaseData;
import com.zaltanor.androidnative.model.api.game.Game;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Games canvas, loads the game canvas once the base data is available.
 */
public class GameLaunchPresenter2 extends WebPageBasePresenter<GameLaunchContract.View2> implements Observable.Listener, GameLaunchContract.Presenter {
	private final GameRepository gameManager;
	private final LocalStorage localStorage;
	private final AuthSession sessionManager;
	private final LobbyConnection lobbyConnection;
	/**
	 * Null until the lobby connection succeeds; attach and detach subscribe or unsubscribe only
	 * while it is null.
	 */
	private BaseData baseData;
	private CachedGameStore cachedGameStore;
	private String gameUrl;
	private String gameUid;
	/**
	 * Stays 0 until a timing url arrives; showGameView reports the launch result only when it is
	 * above 0.
	 */
	private long loadStartTime = 0;
	/**
	 * On either outcome urlPending is cleared, so an empty url then shows the fallback frame
	 * instead of loading. On success gameUrl holds the resolved canvas url.
	 */
	private Callback<String> gameLoadCallback = new Callback<String>() {
		@Override
		public void onSuccess(String url) {
			urlPending = false;
			gameUrl = url;

			GameLaunchContract.View2 view = GameLaunchPresenter2.this.getView();
			if (view != null) {
				showGameState(view);
			}
		}

		@Override
		public void onError(ResultError error) {
			urlPending = false;
			ErrorHandler.handleError(getView(), error);
		}
	};
	/**
	 * Stays true until the fetch callback runs, and is set again by setGameUid; while gameUrl is
	 * empty it keeps the loading frame up instead of the fallback.
	 */
	private boolean urlPending = true;
	/**
	 * A single event is reused for the whole screen and filled from setGameInfo, the repository
	 * update, timing urls and local resource lookups.
	 */
	private GameLaunchEvent launchEvent = new GameLaunchEvent();

	public GameLaunchPresenter2() {
		this.gameManager = AppContainer.getGameRepository();
		this.sessionManager = AppContainer.getAccounts();
		this.localStorage = AppContainer.getLocalStorage();
		this.lobbyConnection = AppContainer.getLobbyConnection();
		this.cachedGameStore = AppContainer.getDataStores().getCachedGameStore();
	}

	@Override
	protected void bindView(GameLaunchContract.View2 view) {
		// bindView and onAttach share attachScreen, so either path starts waiting for base data.
		attachScreen(view);
	}

	@Override
	protected void unbindView(GameLaunchContract.View2 view) {
		detachScreen(view);
	}

	@Override
	protected void onAttach(GameLaunchContract.View2 view) {
		attachScreen(view);
	}

	@Override
	protected void onDetach(GameLaunchContract.View2 view) {
		detachScreen(view);
	}

	protected void attachScreen(GameLaunchContract.View2 view) {
		if (baseData == null) {
			// wait for user data load
			lobbyConnection.addListener(this);
		}
	}

	protected void detachScreen(GameLaunchContract.View2 view) {
		// Calls the base unbindView directly, because this class's unbindView leads back into
		// detachScreen.
		super.unbindView(view);
		if (baseData == null) {
			// detach the listeners if we haven't already
			lobbyConnection.removeListener(this);
		}
	}

	@Override
	protected String getScreenName() {
		return ScreenEvent.Screen.GAME.name();
	}

	@Override
	public void onStateChanged(Observable observable, boolean status) {
		// A failed update skips both branches but still refreshes the view below.
		if (status) {
			if (observable == lobbyConnection) {
				baseData = lobbyConnection.getData();
				lobbyConnection.removeListener(this);
			} else if (observable == gameManager) {
				Game game = gameManager.getGame(gameUid);

				// The fetch starts only if the repository already knows the game; like the base
				// data, the game is fetched once and the listener is removed right after.
				if (game != null) {
					gameManager.fetchGame(gameUid, gameLoadCallback);
					gameManager.removeListener(this);

					launchEvent.gameUid = gameUid;
					launchEvent.gameName = game.getName();
					// The play mode is fixed when the fetch starts: REAL when logged in, FUN
					// otherwise.
					launchEvent.mode = sessionManager.isLoggedIn() ? GameLaunchEvent.PlayMode.REAL :
							GameLaunchEvent.PlayMode.FUN;
				}
			}
		}

		GameLaunchContract.View2 view = getView();
		if (view != null) {
			showGameState(view);
		}
	}

	@Override
	public void onLoadError(Observable observable, boolean status, ResultError error) {
		AppLogger.logResponseError(log, error);
		ErrorHandler.handleError(getView(), error);
	}

	@Override
	public void setGameUid(String gameUid) {
		this.gameUid = gameUid;

		// An earlier url is cleared, and the wait indicator refreshed, only when one exists.
		if (gameUrl != null) {
			// new game, invalidate the old game canvas url
			gameUrl = null;
			GameLaunchContract.View2 view = getView();
			if (view != null) {
				view.updateWaitVisibility();
			}
		}

		urlPending = true;
		// The game is looked up on the next successful repository update in onStateChanged.
		gameManager.addListener(this);
	}

	@Override
	public void close() {
		GameLaunchContract.View2 view = getView();
		if (view == null) return;
		// Reports or cancels the launch result before the base close; with no view attached,
		// nothing is closed.
		showGameView(view);

		super.close();
	}

	@Override
	public void setGameInfo(String categoryName, String source) {
		if (categoryName != null) {
			launchEvent.categoryName = categoryName;
		}

		if (source != null) {
			// valueOf throws IllegalArgumentException for a source that names no GameSource
			// constant.
			launchEvent.source = AnalyticsEvent.GameSource.valueOf(source);
		}
	}

	@Override
	public void onOrientationChanged(String orientation) {
		// orientationEvent comes from the base class, and the game uid is set on it before the
		// base handling runs.
		orientationEvent.gameUid = gameUid;
		super.onOrientationChanged(orientation);
	}

	@Override
	public void onUrlChanged(String url) {
		super.onUrlChanged(url);

		// The timing value is found by stripping everything except digits and dots, keeping the
		// part before the first dot, dividing by 1000 and taking the result mod 60. For example, a
		// url whose only digits are 61500.25 gives 61500, then 61, then 1; a value of 60000 gives
		// 0, which showGameView treats as no result.
		if (url.startsWith("STs_time_ldkGameLoading_measure")) {
			// Game Loading measure url
			loadStartTime = Long.parseLong(url.replaceAll("[^0-9.]", "").split("\\.")[0]) / 1000 % 60;

			launchEvent.timestamp = loadStartTime;
			// answer records whether the cached game store already holds this game.
			launchEvent.answer = cachedGameStore.hasGame(gameUid) ? GameLaunchEvent.Answer.YES : GameLaunchEvent.Answer.NO;
		}
	}

	@Override
	public void onLoadingFinished() {
		super.onLoadingFinished();
		GameLaunchContract.View2 view = getView();
		if (view != null) {
			view.setBackgroundColor(-1);
		}
	}

	@Override
	public boolean shouldOverrideUrl(String url) {
		// Returns true for every url, so the web view never loads a navigation itself; only the
		// return path has an effect.
		try {
			URI uri = new URI(url);
			String path = uri.getPath();
			String query = uri.getQuery();

			// A path equal to the repository's return url returns to the lobby and drops any
			// query.
			if (!StringUtils.isEmpty(path) && path.equals(gameManager.getReturnUrl())) {
				if (!StringUtils.isEmpty(query)) {
					log.warn("Returning to lobby ignoring url query: " + query);
				}

				close();
			}
		} catch (URISyntaxException e) {
			log.error("Unable to parse url " + url, e);
			if (getView() != null) {
				getView().showUrlError(e.getMessage());
			}
		}

		return true;
	}

	@Override
	public void onBackPressed() {
		GameLaunchContract.View2 view = getView();
		if (view != null) {
			view.closeScreen();
		}
	}

	@Override
	public WebPageContract.WebPageInfo getLocalResource(String url) {
		// A hit records a true result on the launch event and a miss records false; on a hit, the
		// pair's value becomes the mime type.
		StringPair data = localStorage.getLocalResource(url);
		WebPageContract.WebPageInfo pageInfo = null;

		if (data == null) {
			launchEvent.recordResult(false);
		} else {
			launchEvent.recordResult(true);

			pageInfo = new WebPageContract.WebPageInfo();
			pageInfo.mimeType = data.value;

			// game url available in key
			pageInfo.url = data.key;
		}

		return pageInfo;
	}

	@Override
	public void onSslError() {
		GameLaunchContract.View2 view = this.getView();
		if(view == null) {
			return;
		}
		view.showPageError(WebPageError.SSL_ERROR);
	}

	private void showGameView(GameLaunchContract.View2 view) {
		// A value of 0 means no timing url arrived, or the computed value was 0.
		if (loadStartTime > 0) {
			view.setGameLaunchResult(launchEvent);
		} else {
			view.cancelLaunchResult();
		}
	}

	private void showGameState(GameLaunchContract.View2 view) {
		// wait until the base data is available
		if (baseData == null) {
			showLoadingFrame(view);
			return;
		}

		// An anonymous player needs base data that allows anonymous play; otherwise an error is
		// shown and the screen closes.
		if (sessionManager.isLoggedIn() || baseData.allowAnonymousPlay()) {
			showGameFrame(view);
		} else if (view != null) {
			view.showAnonymousError();
			view.closeScreen();
		}
	}

	private void showGameFrame(GameLaunchContract.View2 view) {
		// baseData is not null, see if game canvas url is resolved
		if (StringUtils.isEmpty(gameUrl)) {
			if (urlPending) {
				showLoadingFrame(view);
			} else {
				showFallbackFrame(view);
			}
		} else if (gameUrl.matches("^(http|https)://.*$")) {
			view.setBackgroundColor(Color.BLACK);
			view.loadContent(this.gameUrl, null);

			// The game is marked as played as soon as its canvas load is requested.
			localStorage.markGamePlayed(this.gameUid);
		} else {
			showFallbackFrame(view);
		}
	}

	private void showLoadingFrame(GameLaunchContract.View2 view) {
		view.setBackgroundColor(Color.BLACK);

		view.updateWaitVisibility();
	}

	private void showFallbackFrame(GameLaunchContract.View2 view) {
		view.setBackgroundColor(-1);
		view.showGameUnavailableError();
	}
}
