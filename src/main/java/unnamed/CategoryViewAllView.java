/*
 * Game category presenter that makes the view-all control visible each time the base shows games.
 */
package unnamed;

import java.util.List;

public class CategoryViewAllView extends GameCategoryPresenter implements CategoryViewAllContract {

    @Override
    protected void showGames(GameCategoryContract.View2 view, List<String> gameIds) {
        super.showGames(view, gameIds);
        view.setViewAllVisible(true);

    }
}
