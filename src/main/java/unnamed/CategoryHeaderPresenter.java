/*
 * Keeps a category name and shows it in a header view. Setting the name while attached updates the
 * view at once, and a null name hides the view. The more button becomes a CategoryOpenEvent that
 * is passed to the view.
 */
package unnamed;

public class CategoryHeaderPresenter extends BasePresenter<CategoryHeaderContract.View2> implements CategoryHeaderContract.Presenter {
	private String categoryName;

	@Override
	protected void onAttach(CategoryHeaderContract.View2 view) {
		attachHeader(view);
	}

	@Override
	protected void onDetach(CategoryHeaderContract.View2 view) {
		detachHeader(view);
	}

	protected void attachHeader(CategoryHeaderContract.View2 view) {
		// On attach the name goes to setCategory as is, even when null, rather than through
		// showHeader.
		view.setCategory(categoryName);
	}

	protected void detachHeader(CategoryHeaderContract.View2 view) {
		showHeader(view);
	}

	@Override
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
		CategoryHeaderContract.View2 view = getView();
		if (view != null) {
			showHeader(view);
		}
	}

	@Override
	public void onMoreClicked() {
		CategoryHeaderContract.View2 view = getView();
		CategoryOpenEvent openEvent = new CategoryOpenEvent();
		if(view != null) {
			view.onEvent(openEvent);
		}
	}

	private void showHeader(CategoryHeaderContract.View2 view) {
		if (categoryName == null) {
			view.hideView();
		} else {
			view.setHeaderName(this.categoryName);
		}
	}
}
