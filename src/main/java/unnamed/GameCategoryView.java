/*
 * A frame layout that shows a category header above a horizontal list of game tiles, driven by the
 * presenter from createPresenter. init inflates the layout and wires the list. setupAdapter then
 * builds the tile adapter for a tile type and passes the category id to the presenter. Loading
 * hides the content but keeps its size, and hideView removes the whole frame.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.mvp.game.categoryheader.GameCategoryHeaderView;

import java.util.List;

/**
 * Category header with a horizontal list of the category's games.
 */
public class GameCategoryView extends PresenterFrameLayout implements EventListener, GameCategoryContract.View2 {
	private View loadingView;
	private View contentView;
	private RecyclerView gamesRecycler;
	private GameTileAdapter gamesAdapter;
	private GameCategoryHeaderView headerView;

	public GameCategoryView(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		// The child lookups below depend on this layout having been inflated into this frame.
		inflate(context, R.layout.view_game_category, this);
		loadingView = findViewById(R.id.game_category_progress);

		setupGamesRecycler(getContext());
		contentView = findViewById(R.id.category_container);
		headerView = findViewById(R.id.category_header);
	}

	/**
	 * Sets up the horizontal games list with its item decoration and layout manager.
	 */
	private void setupGamesRecycler(Context context) {
		final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		// Spacing between tiles comes from the horizontal category padding dimension.
		final int margin = getResources().getDimensionPixelOffset(R.dimen.lobby_category_padding_horizontal);
		final ItemSpacingDecoration decoration = new ItemSpacingDecoration(layoutManager.getOrientation(), margin);

		gamesRecycler = findViewById(R.id.category_games);
		gamesRecycler.setAdapter(gamesAdapter);
		gamesRecycler.addItemDecoration(decoration);
		gamesRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
	}

	@Override
	protected GameCategoryContract.Presenter createPresenter() {
		return new GameCategoryPresenter();
	}

	@Override
	public void setLoading(boolean status) {
		// Any loading update makes the frame visible again, which undoes an earlier hideView.
		setVisibility(VISIBLE);
		loadingView.setVisibility(status ? VISIBLE : GONE);

		// Use invisible to retain the view size.
		contentView.setVisibility(status ? INVISIBLE : VISIBLE);
	}

	@Override
	public void showGames(List<String> gameids) {
		setVisibility(VISIBLE);
		gamesAdapter.setItems(gameids);
	}

	@Override
	public void setHeader(String header) {
		headerView.setCategory(header);
		// The header sends its events to this view, which implements EventListener.
		headerView.setEventListener(this);
	}

	@Override
	public void setViewAllVisible(boolean status) {
		headerView.setMoreButtonVisible(status);
	}

	@Override
	public void hideView() {
		setVisibility(GONE);
	}

	/**
	 * Needs to run after creation and before any presenter data is set to the view!
	 */
	public void setupAdapter(int categoryId, CategoryItem.TileType type) {
		// The context must be an Activity, or this cast throws ClassCastException.
		this.gamesAdapter = new GameTileAdapter((Activity) getContext(), this, type);

		// Replaces whatever adapter init attached to the list.
		this.gamesRecycler.setAdapter(gamesAdapter);

		((GameCategoryContract.Presenter) getPresenter()).setCategoryId(categoryId);
	}
}
