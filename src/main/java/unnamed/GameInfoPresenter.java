/*
 * Shows the details of one game. setGameId must come first: it stores the id, reads the jackpot,
 * and starts listening to the game repository. A successful game load stores the game and hands
 * over to a menu categories listener, whose successful load supplies the category name. The coupon
 * service, observed while a view is attached, tracks whether a free spin is active. Each change
 * re-renders, with loading shown until both the game and the category name are present.
 */
package unnamed;

import com.zaltanor.androidnative.enums.ActiveCouponType;
import com.zaltanor.androidnative.enums.FreeSpinLaunchAction;
import com.zaltanor.androidnative.model.api.game.Game;

public class GameInfoPresenter extends GameLaunchPresenter implements Observable.Listener, GameInfoContract.Presenter {

    private final GameRepository gameRepository = AppContainer.getGameRepository();
    private final MenuCategories menuCategories = AppContainer.getMenuCategories();
    private final JackpotService jackpotService = AppContainer.getJackpotService();
    private final CouponService couponService = AppContainer.getCouponService();

    private Game game;
    private double jackpot;
    private String gameId;
    private String categoryName;
    /**
     * Updated from the coupon service; true only while the active coupon type is a free spin.
     */
    private boolean isFreeSpin = false;

    @Override
    protected void onAttach(MvpView view) {
        onViewAttached((GameInfoContract.View2) view);
    }

    @Override
    protected void onDetach(MvpView view) {
        onViewDetached((GameInfoContract.View2) view);
    }

    /**
     * Attach view.
     *
     * @param view view
     */
    protected void onViewAttached(GameInfoContract.View2 view) {
        gameRepository.addListener(this);
        couponService.addListener(this);

        // Re-attaching after both loads have finished renders at once instead of waiting for
        // another notification.
        if (!StringUtils.isEmpty(categoryName) && game != null) {
            showGame(view);
        }
    }

    /**
     * Detach view.
     *
     * @param view view
     */
    protected void onViewDetached(GameInfoContract.View2 view) {
        couponService.removeListener(this);
    }

    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.GAME_INFO.name();
    }

    @Override
    public void onStateChanged(Observable observable, boolean success) {
        if (success) {
            if (observable == gameRepository) {
                // Listeners are chained: the category name is looked up by the loaded game's id,
                // so menu categories are observed only after the game exists. Each listener is
                // dropped after its own successful load.
                game = gameRepository.getGame(gameId);
                menuCategories.addListener(this);
                gameRepository.removeListener(this);
            } else if (observable == menuCategories) {
                categoryName = menuCategories.getCategoryByGameId(game.getGameId()).getDisplayName();
                menuCategories.removeListener(this);
            } else if (observable == couponService) {
                isFreeSpin = couponService.getActiveCouponType() == ActiveCouponType.FREESPIN;
            }
        }
        GameInfoContract.View2 view = (GameInfoContract.View2) getView();
        if (view != null) {
            showGame(view);
        }
    }

    @Override
    public void onLoadError(Observable observable, boolean success, ResultError error) {
        // An error reported while the observable stays ready leaves the game shown; any other
        // shows the unavailable state.
        if (!success) {
            onDataError();
        }
    }

    @Override
    public void setGameId(String gameId) {
        this.gameId = gameId;
        gameRepository.addListener(this);
        // Read only here; a value of 0 or less makes showGame hide the jackpot section.
        jackpot = jackpotService.getJackpot(gameId);
    }

    @Override
    public void launch() {
        // With a free spin active, the free-spin launch prompt is shown, and the game launch below
        // runs in both cases.
        if (isFreeSpin) {
            showFreeSpinLaunch(FreeSpinLaunchAction.GAME);
        }
        launchGame(gameId, AnalyticsEvent.GameSource.GAME_INFO);
    }

    private void showGame(GameInfoContract.View2 view) {
        if (game == null || StringUtils.isEmpty(categoryName)) {
            view.setLoading(true);
            return;
        }

        view.setLoading(false);
        // Reels and rows are joined as text; for example, 5 reels and 3 rows give 5x3.
        view.showGameInfo(
                categoryName,
                game.getName(),
                game.getReels() + "x" + game.getRows(),
                game.getLines(),
                game.getDescription(),
                game.getImageWideUrl());
        if (jackpot > 0) {
            view.showJackpot(jackpot);
        } else {
            view.hideJackpot();
        }
    }

    private void onDataError() {
        GameInfoContract.View2 view = (GameInfoContract.View2) getView();
        if (view == null) {
            return;
        }
        view.setLoading(false);
        view.showUnavailable();
    }
}
