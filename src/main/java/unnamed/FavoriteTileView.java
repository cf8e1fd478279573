package unnamed;

import android.content.Context;

import com.arrontech.androidnative.R;

/**
 * Tile of the favourites row. Its favourite button is always shown, so a game can be removed from
 * the favourites where it is listed.
 */
public class FavoriteTileView extends TileView {

    public FavoriteTileView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.view_game_tile_favorite, this);
        findViews();
        presenter = new BaseGameTilePresenter();
        // Set before any view attaches; the presenter keeps the flag and applies it each time it
        // fills the view.
        presenter.setFavoriteVisible(true);
    }
}
