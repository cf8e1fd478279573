/*
 * Contract for the favorites list: a category list view that has a header resource, with a
 * presenter that also receives favorites updates.
 */
package unnamed;

public interface FavoriteGamesContract {
	interface View2 extends GameCategoryContract.View2 {
		void setHeaderTitleResource(int headerTitleResource);
	}

	interface Presenter extends GameCategoryContract.Presenter, GameRepository.GamesListener {
	}
}
