/*
 * Contract for a horizontal game category: the view shows game ids, a header and a view-all
 * button, and the presenter takes a category id.
 */
package unnamed;

import java.util.List;

public interface GameCategoryContract {
	interface View2 extends MvpView, LoadingView {
		void showGames(List<String> gameids);

		void hideView();

		void setHeader(String header);

		void setViewAllVisible(boolean status);
	}

	interface Presenter extends Presentable<View2> {
		void setCategoryId(int categoryId);
	}
}
