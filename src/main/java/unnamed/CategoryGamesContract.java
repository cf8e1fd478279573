/*
 * Contract for a category games screen: the view shows tiles, the category name, game info and
 * load errors, and the presenter receives the category id.
 */
package unnamed;

import java.util.List;

public interface CategoryGamesContract {
	interface View2 extends GameLaunchView {
		void showTiles(CategoryItem configState, List<String> gameUids, int count);

		void setCategoryName(String categoryName);

		void openGameInfo(String name);

		void showLoadError();

	}

	interface Presenter extends PresenterContract {
		void setCategoryId(int categoryId);
	}
}
