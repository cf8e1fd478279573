/*
 * Hosts a vertical list of game categories, with an empty state and a loading indicator, all
 * driven by its own CategoryListPresenter. The presenter is created in init, attached when the
 * view joins a window and detached when it leaves. It calls back into setLoading, showCategories
 * and showEmpty. Events from the list go to the presenter first and then to an optional outside
 * listener. Background image changes are only passed outward, and the absolute scroll offset goes
 * to an optional shrink listener.
 */
package com.zaltanor.androidnative.mvp.lobby.allgames;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.arrontech.androidnative.R;

import java.util.List;

import unnamed.AnalyticsEvent;
import unnamed.CategoryAdapter;
import unnamed.CategoryItem;
import unnamed.CategoryListContract2;
import unnamed.CategoryListPresenter;
import unnamed.EventListener;
import unnamed.IntValueListener;
import unnamed.LanguageSelectionListener;
import unnamed.ItemSpacingDecoration;

public class AllGamesView extends FrameLayout implements EventListener, LanguageSelectionListener, CategoryListContract2.View2 {
    private View emptyView;
    private View progressView;
    private RecyclerView gamesRecycler;
    private CategoryAdapter adapter;
    /**
     * Created in init, which every constructor calls, so it exists before onAttachedToWindow uses
     * it.
     */
    private CategoryListPresenter presenter;
    private EventListener eventListener;
    private IntValueListener shrinkViewListener;
    private LanguageSelectionListener backgroundImageListener;

    public AllGamesView(Context context) {
        super(context);
        init(context);
    }

    public AllGamesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AllGamesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setLoading(boolean visible) {
        // Only the progress view changes; the list and the empty view keep their current
        // visibility.
        progressView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void showCategories(List<CategoryItem> items) {
        // Hides the empty view before showing the list so the two never show together; showEmpty
        // does the reverse.
        emptyView.setVisibility(GONE);
        gamesRecycler.setVisibility(VISIBLE);
        adapter.setItems(items);
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(VISIBLE);
        gamesRecycler.setVisibility(GONE);
    }

    @Override
    public void onEvent(AnalyticsEvent event) {
        presenter.onEvent(event);
        if (eventListener != null) {
            eventListener.onEvent(event);
        }
    }

    @Override
    public void onBackgroundImageChanged(String backgroundImageUrl) {
        if (backgroundImageListener != null) {
            backgroundImageListener.onBackgroundImageChanged(backgroundImageUrl);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same presenter instance is attached again if the view is detached and later
        // re-attached.
        presenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detachView(this);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setShrinkViewListener(IntValueListener shrinkViewListener) {
        this.shrinkViewListener = shrinkViewListener;
    }

    public void setBackgroundImageListener(LanguageSelectionListener backgroundImageListener) {
        this.backgroundImageListener = backgroundImageListener;
    }

    public View getChildViewAt(int position) {
        // Indexes the recycler's currently laid-out children rather than adapter positions, and
        // returns null when fewer children exist.
        return gamesRecycler.getChildAt(position);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_all_games, this);
        emptyView = findViewById(R.id.view_empty);
        progressView = findViewById(R.id.all_games_progress);
        gamesRecycler = findViewById(R.id.all_games_recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        int lobbyPadding = getResources().getDimensionPixelOffset(R.dimen.lobby_padding_vertical);
        // Spacing uses the lobby vertical padding in pixels, along the same vertical orientation
        // as the layout manager.
        ItemSpacingDecoration decoration = new ItemSpacingDecoration(layoutManager.getOrientation(), lobbyPadding);

        gamesRecycler.setLayoutManager(layoutManager);
        // With nested scrolling off, the recycler does not hand its scroll deltas to a
        // nested-scrolling parent.
        gamesRecycler.setNestedScrollingEnabled(false);
        gamesRecycler.addItemDecoration(decoration);

        // Both adapter arguments are this view, which implements EventListener and
        // LanguageSelectionListener and passes those calls on.
        adapter = new CategoryAdapter(this, this);
        gamesRecycler.setAdapter(adapter);
        gamesRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (shrinkViewListener != null) {
                    // Sends the accumulated offset from the top rather than dy, so the listener
                    // gets a position: two scrolls of 30 px report 30 and then 60.
                    int yOffset = recyclerView.computeVerticalScrollOffset();
                    shrinkViewListener.onValueChanged(yOffset);
                }
            }
        });

        presenter = new CategoryListPresenter();
    }
}
