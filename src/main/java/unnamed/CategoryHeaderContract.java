/*
 * Contract for a category header: the presenter holds the name and handles the more button, and
 * the view displays the name.
 */
package unnamed;

public interface CategoryHeaderContract {
	interface Presenter extends Presentable<View2> {
		void setCategoryName(String categoryName);

		void onMoreClicked();
	}

	interface View2 extends PresenterView {
		void setCategory(String categoryName);

		void setHeaderName(String categoryName);
	}
}
