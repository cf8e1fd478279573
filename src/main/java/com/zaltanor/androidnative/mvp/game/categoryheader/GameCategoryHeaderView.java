/*
 * Shows a category header with a name label and a "more" button, with the presenter in between.
 * init inflates the layout, finds both children and routes button clicks to the presenter's
 * onMoreClicked. setCategory passes the name to the presenter instead of writing it to the label;
 * the label changes only when setHeaderName is called.
 */
package com.zaltanor.androidnative.mvp.game.categoryheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.arrontech.androidnative.R;

import unnamed.CategoryHeaderContract;
import unnamed.CategoryHeaderPresenter;
import unnamed.PresenterContract;
import unnamed.PresenterRelativeLayout;

public class GameCategoryHeaderView
        extends PresenterRelativeLayout
        implements CategoryHeaderContract.View2 {

    private TextView categoryNameText;
    private Button moreButton;

    public GameCategoryHeaderView(Context context) {
        super(context);
    }

    public GameCategoryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameCategoryHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both fields stay null until this runs, so setHeaderName and setMoreButtonVisible depend on
     * init having completed first.
     */
    @Override
    protected void init(Context context) {
        super.init(context);

        inflate(context, R.layout.view_game_category_header, this);
        categoryNameText = findViewById(R.id.category_name_text);
        moreButton = findViewById(R.id.category_more_button);

        // The cast throws ClassCastException if getPresenter returns something that is not a
        // CategoryHeaderContract.Presenter.
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CategoryHeaderContract.Presenter) getPresenter()).onMoreClicked();
            }
        });
    }

    /**
     * Overridable factory so subclasses can supply another presenter.
     */
    protected CategoryHeaderContract.Presenter createPresenter() {
        return new CategoryHeaderPresenter();
    }

    /**
     * Nothing is shown here; the text reaches the screen only through setHeaderName.
     */
    @Override
    public void setCategory(String categoryName) {
        ((CategoryHeaderContract.Presenter) getPresenter()).setCategoryName(categoryName);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button also gives up its space in the layout.
     */
    public void setMoreButtonVisible(boolean visible) {
        moreButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHeaderName(String headerName) {
        categoryNameText.setText(headerName);
    }
}
