/*
 * Renders search results and forwards every user action to the presenter. Each change to the query
 * text goes to the presenter, which answers through showResults with either the recent searches or
 * the matches. Row clicks are routed by item type to onGameSelected or onCategorySelected, and the
 * presenter may call openCategory back. Both back and the up arrow go to onSearchDismissed instead
 * of finishing, so the presenter decides how the screen closes. The adapter and the recent header
 * are set in onCreate and later used by showResults, so showResults relies on onCreate having run
 * first.
 */
package com.zaltanor.androidnative.mvp.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.mvp.game.categoryscreen.CategoryScreenActivity;

import java.util.List;

import unnamed.BaseGameActivity;
import unnamed.BaseListAdapter;
import unnamed.CategoryParcel;
import unnamed.GameSummary;
import unnamed.ImageLoader;
import unnamed.PresenterContract;
import unnamed.SearchContract;
import unnamed.SearchScreenPresenter;
import unnamed.TabContract;

/**
 * Search over games and categories. Shows the recent searches until a query is typed, then the
 * matches; picking a game launches it, picking a category opens its screen.
 */
public class SearchActivity extends BaseGameActivity implements SearchContract.View2 {

    /**
     * Category left out of the searchable categories; -1 (no extra) leaves none out.
     */
    private static final String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";

    /**
     * Header above the recent searches that holds the clear button; only showResults changes its
     * visibility.
     */
    private View recentHeader;
    /**
     * Created in onCreate and refilled by showResults, where setItems replaces all rows.
     */
    private ResultsAdapter adapter;

    /**
     * The intent carries no extras, so the category lookup in onCreate falls back to -1.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    public static void start(Activity activity) {
        activity.startActivity(createIntent(activity));
    }

    @Override
    protected PresenterContract createPresenter() {
        return new SearchScreenPresenter();
    }

    @Override
    protected boolean hasBottomBar() {
        // Shows the bottom bar; onCreate marks the search tab in it.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setBottomBarScreen(TabContract.Tab.SEARCH);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        recentHeader = findViewById(R.id.search_recent_header);
        // Clearing is left to the presenter; the list only changes when the presenter calls
        // showResults again.
        findViewById(R.id.search_clear_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchPresenter().onSearchCleared();
            }
        });

        adapter = new ResultsAdapter();
        RecyclerView results = findViewById(R.id.search_results);
        // A vertical list that is not reversed, so the first item is at the top.
        results.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        results.setAdapter(adapter);

        EditText searchInput = findViewById(R.id.search_input);
        // Every edit reaches the presenter at once, deletions included, with no delay or batching
        // here.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s holds the whole text after the change, so an emptied field sends an empty
                // string.
                getSearchPresenter().onQueryChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Results stay in the loading state until the category id is known.
        getSearchPresenter().setCategoryId(getIntent().getIntExtra(EXTRA_CATEGORY_ID, -1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same dismiss path as back, and neither calls finish here.
        if (item.getItemId() == android.R.id.home) {
            getSearchPresenter().onSearchDismissed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish does not run; closing happens only if the
        // presenter does it.
        getSearchPresenter().onSearchDismissed();
    }

    @Override
    public void openCategory(CategoryParcel category) {
        // Only the category id is passed to the category screen.
        CategoryScreenActivity.start(this, category.getId());
    }

    /**
     * Called by the presenter. For example, recent searches with 0 items hide the header, so an
     * empty history shows no clear button, and matches (isRecent false) never show it.
     */
    @Override
    public void showResults(List<SearchContract.SearchItem> searchItems, boolean isRecent) {
        // The recent searches come with the header and its clear button.
        recentHeader.setVisibility(isRecent && !searchItems.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setItems(searchItems);
    }

    private SearchContract.Presenter getSearchPresenter() {
        // The cast only works if the presenter built by createPresenter implements
        // SearchContract.Presenter; otherwise it throws ClassCastException.
        return (SearchContract.Presenter) getPresenter();
    }

    /**
     * A click on an item that is neither a game nor a category does nothing.
     */
    private void onItemClicked(SearchContract.SearchItem searchItem) {
        if (searchItem.item instanceof GameSummary) {
            getSearchPresenter().onGameSelected((GameSummary) searchItem.item);
        } else if (searchItem.item instanceof CategoryParcel) {
            getSearchPresenter().onCategorySelected((CategoryParcel) searchItem.item);
        }
    }

    /**
     * Rows of {@code view_search_item}: games show their thumbnail, categories their colour.
     */
    private class ResultsAdapter extends BaseListAdapter<SearchContract.SearchItem, View> {

        @Override
        public ViewHolder<View> onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without attaching it (false), because RecyclerView adds it to
            // the parent itself.
            View row = getLayoutInflater().inflate(R.layout.view_search_item, parent, false);
            return new ViewHolder<>(row);
        }

        @Override
        public void onBindViewHolder(ViewHolder<View> holder, int position) {
            // final, so the click listener below captures the item bound at this position.
            final SearchContract.SearchItem searchItem = getItem(position);
            ImageView image = holder.view.findViewById(R.id.search_item_image);
            View color = holder.view.findViewById(R.id.search_item_color);
            TextView title = holder.view.findViewById(R.id.search_item_title);

            title.setText(searchItem.item.getLabel());
            // Any item that is not a GameSummary, not only a category, gets the colour swatch
            // instead of an image.
            if (searchItem.item instanceof GameSummary) {
                image.setVisibility(View.VISIBLE);
                color.setVisibility(View.GONE);
                // tile_placeholder_default is passed as the placeholder drawable for the
                // thumbnail.
                ImageLoader.getInstance(SearchActivity.this)
                        .load(image, searchItem.imageUrl, R.drawable.tile_placeholder_default);
            } else {
                image.setVisibility(View.GONE);
                color.setVisibility(View.VISIBLE);
                // For categories the item holds the category colour.
                color.setBackgroundColor(searchItem.color);
            }
            // The listener is replaced on every bind, so a recycled row always reports the item it
            // currently shows.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(searchItem);
                }
            });
        }
    }
}
