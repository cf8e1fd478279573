/*
 * Game category view whose createPresenter returns a CategoryViewAllView.
 */
package unnamed;

import android.content.Context;

public class CategoryListView extends GameCategoryView implements CategoryListContract {

    public CategoryListView(Context context) {
        super(context);
    }

    @Override
    protected GameCategoryContract.Presenter createPresenter() {
        return new CategoryViewAllView();
    }
}
