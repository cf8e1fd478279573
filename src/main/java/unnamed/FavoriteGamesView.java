/*
 * A category list view that pairs with FavoriteGamesPresenter and shows its header from a string
 * resource id.
 */
package unnamed;

import android.content.Context;

public class FavoriteGamesView extends GameCategoryView implements FavoriteGamesContract.View2 {

	public FavoriteGamesView(Context context) {
		super(context);
	}

	@Override
	protected GameCategoryContract.Presenter createPresenter() {
		return new FavoriteGamesPresenter();
	}

	@Override
	public void setHeaderTitleResource(int headerTitleResource) {
		setHeader(getContext().getString(headerTitleResource));
	}
}
