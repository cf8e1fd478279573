/*
 * Shows the games of one category in a grid. The category id travels as an int extra built by
 * createIntent. handleIntent passes it to the presenter in onCreate, and again for each intent
 * delivered to onNewIntent. In return, showTiles gets game uids and a column count and rebuilds
 * the grid, setCategoryName titles the action bar, and openGameInfo opens the detail screen. This
 * activity serves as both EventListener and view for the tile adapter.
 */
package com.zaltanor.androidnative.mvp.game.categoryscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.mvp.gameinfo.GameInfoActivity;

import java.util.List;

import unnamed.PresenterContract;
import unnamed.BaseGameActivity;
import unnamed.CategoryGamesContract;
import unnamed.CategoryGamesPresenter;
import unnamed.CategoryItem;
import unnamed.EventListener;
import unnamed.GameTileAdapter;
import unnamed.TileSpacingDecoration;
import android.support.v7.app.ActionBar;

public class CategoryScreenActivity
        extends BaseGameActivity
        implements EventListener, CategoryGamesContract.View2 {

    /**
     * Written by createIntent and read back by handleIntent; both must use this same key.
     */
    private static final String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";

    private RecyclerView recyclerView;

    @Override
    protected PresenterContract createPresenter() {
        return createCategoryPresenter();
    }

    public static Intent createIntent(Context context, int categoryId) {
        Intent intent = new Intent(context, CategoryScreenActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        return intent;
    }

    /**
     * Uses startActivity, so no result comes back to the caller.
     */
    public static void start(Activity activity, int categoryId) {
        activity.startActivity(createIntent(activity, categoryId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives the id before setContentView, while recyclerView is still
        // unassigned.
        handleIntent(getIntent());

        setContentView(R.layout.activity_category_screen);
        recyclerView = findViewById(R.id.recycler);

        setupRecyclerView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // getIntent() keeps returning the first intent, because setIntent is not called; only the
        // presenter sees the new id.
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow, which setCategoryName enables, simply closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        // Returning true is what makes the inflated menu appear.
        menuInflater.inflate(R.menu.category_activity_menu, menu);
        return true;
    }

    protected CategoryGamesContract.Presenter createCategoryPresenter() {
        return new CategoryGamesPresenter();
    }

    /**
     * Each call replaces the adapter and layout manager outright. columnCount is the span count:
     * for example, 12 uids with 3 columns give 4 rows. A count below 1 makes GridLayoutManager
     * throw IllegalArgumentException.
     */
    @Override
    public void showTiles(CategoryItem category, List<String> gameUids, int columnCount) {

        GameTileAdapter adapter = new GameTileAdapter(this, this, category.tileType);
        adapter.setItems(gameUids);
        recyclerView.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void setCategoryName(String name) {
        // Without an action bar in the theme this is null, and neither the title nor the up arrow
        // is set.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(name);
        }
    }

    @Override
    public void openGameInfo(String gameUid) {
        GameInfoActivity.start(this, gameUid);
    }

    /**
     * Load failures are ignored; whatever grid is already shown stays in place.
     */
    @Override
    public void showLoadError() {
        // do nothing
    }

    private void handleIntent(Intent intent) {
        // A missing extra yields id 0, which is still passed on to the presenter.
        int categoryId = intent.getIntExtra(EXTRA_CATEGORY_ID, 0);
        ((CategoryGamesContract.Presenter) getPresenter()).setCategoryId(categoryId);
    }

    private void setupRecyclerView() {
        int tileMargin = getResources().getDimensionPixelOffset(R.dimen.game_tile_margin_horizontal);
        // Turned off so the list does not take part in nested scrolling with a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        TileSpacingDecoration spacingDecoration = new TileSpacingDecoration();
        // Only the last of the four spacing values is non-zero. It is the horizontal tile margin,
        // truncated to whole pixels by getDimensionPixelOffset.
        spacingDecoration.setSpacing(0, 0, 0, tileMargin);
        recyclerView.addItemDecoration(spacingDecoration);
    }

    @Override
    protected boolean hasBottomBar() {
        return true;
    }
}
