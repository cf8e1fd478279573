/*
 * Android frame layout that shows promotion categories in a horizontal, page-snapping
 * RecyclerView, backed by a CategoryPresenter created in createPresenter. The presenter drives it
 * through setLoading, showCategories and hide. In return, the view reports the first visible item
 * position to the presenter after each new list and whenever scrolling stops, and the presenter
 * turns that into a background image change. init inflates the layout and looks up the views, so
 * it has to run before any presenter call reaches them.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.arrontech.androidnative.R;

import java.util.List;

public class PromotionCategoryView extends PresenterFrameLayout<CategoryContract.View2, CategoryContract.Presenter>
        implements CategoryContract.View2 {

    /**
     * Created in init with this view passed in; it receives each new item list from
     * showCategories.
     */
    private PromotionAdapter adapter;

    private RecyclerView recyclerView;

    private View waitView;
    private View categoryContainer;

    public PromotionCategoryView(Context context) {
        super(context);
    }

    @Override
    protected CategoryContract.Presenter createPresenter() {
        return new CategoryPresenter();
    }

    /**
     * Shows or hides the loading view
     */
    @Override
    public void setLoading(boolean loading) {
        // Any loading call makes the whole view visible again, undoing an earlier hide.
        setVisibility(View.VISIBLE);
        waitView.setVisibility(loading ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the container's space reserved while the spinner shows.
        categoryContainer.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Shows the promotion categories
     */
    @Override
    public void showCategories(List<PromotionItem> promotions, boolean shouldScroll) {
        adapter.setItems(promotions);
        if (shouldScroll) {
            // Scroll to top position
            recyclerView.scrollToPosition(0);
        }
        // Report the visible position after the update
        post(new Runnable() {
            @Override
            public void run() {
                reportVisiblePosition();
            }
        });
    }

    /**
     * Hides this view
     */
    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Passes the background image listener to the presenter
     *
     * @param backgroundImageListener listener for the selected promotion's background image
     */
    public void setBackgroundImageListener(LanguageSelectionListener backgroundImageListener) {
        // The presenter stores the listener and calls it from onPageSelected.
        getPresenter().setBackgroundImageListener(backgroundImageListener);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // Inflate the layout
        inflate(context, R.layout.view_promotion_category, this);

        // Promotions adapter
        adapter = new PromotionAdapter(getContext(), this);

        // Views toggled while loading
        waitView = findViewById(R.id.promotion_wait);
        categoryContainer = findViewById(R.id.promotion_category_container);

        setupPromotionsRecycler(context);
    }

    private void setupPromotionsRecycler(Context context) {
        // Setting up promotions recycler
        LinearLayoutManager promotionsLayout = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        int listEdgeSpacing = getResources().getDimensionPixelOffset(R.dimen.promotion_category_padding_horizontal);
        ItemSpacingDecoration decoration = new ItemSpacingDecoration(promotionsLayout.getOrientation(), listEdgeSpacing);

        // Find views for containers
        recyclerView = findViewById(R.id.category_promotions);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // The snap helper settles each fling on a single item, after which the scroll goes idle
        // and the position is reported.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reporting only on idle gives one report per finished swipe rather than one per
                // scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisiblePosition();
                }
            }
        });
    }

    private void reportVisiblePosition() {
        // Find current visible position
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Can be -1 (RecyclerView.NO_POSITION) when nothing is shown; the presenter ignores
        // out-of-range positions.
        final int visiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        // Report it so the presenter can update the background image
        getPresenter().onPageSelected(visiblePosition);
    }
}
