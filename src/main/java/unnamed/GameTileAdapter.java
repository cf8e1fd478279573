/*
 * Builds and binds tiles for a list of string items, with every tile's kind fixed by the tileType
 * given at construction rather than by the item. createTileViewHolder picks the view class for
 * that type. bindTileViewHolder sets the game, attaches the listener and sizes the tile as a share
 * of the screen width read once in the constructor.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.arrontech.androidnative.R;

public class GameTileAdapter extends BaseListAdapter {

    private Activity activity;
    private EventListener listener;
    private CategoryItem.TileType tileType;
    /**
     * Screen width captured once at construction; each tile's width is a percentage of it.
     */
    private int tileWidth;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTileViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTileViewHolder((ViewHolder) holder, position);
    }

    public GameTileAdapter(Activity activity, EventListener listener, CategoryItem.TileType tileType) {
        this.activity = activity;
        this.listener = listener;
        this.tileType = tileType;
        this.tileWidth = DeviceUtils.getScreenWidth(activity);
    }

    public ViewHolder<View> createTileViewHolder(ViewGroup parent, int viewType) {

        TileView tile;
        // viewType is not used here: getItemViewType is not overridden, so all rows share one view
        // type and the adapter-wide tileType decides the view.
        switch (tileType) {
            case POPULAR_TILE:
                tile = new TileView(activity);
                break;
            case FAVORITE_TILE:
                tile = new FavoriteTileView(activity);
                break;
            case REGULAR_TILE_NO_FAV_ICON:
            case REGULAR_TILE:
            case REGULAR_TILE_JACKPOT:
            case REGULAR_TILE_JACKPOT_NO_FAV:
                tile = new GameTileView(activity);
                break;
            default:
                throw new IllegalArgumentException("Unexpected view gameTileViewType: " + tileType);
        }

        return new ViewHolder<>(tile);
    }

    public void bindTileViewHolder(ViewHolder holder, int position) {

        TileView tile = (TileView) holder.view;

        // The regular width is the default, and only POPULAR_TILE replaces it. The resource holds
        // a whole percentage, so 45 becomes 0.45.
        float widthPercentage = activity.getResources().getInteger(R.integer.game_regular_tile_width_percentage)  / 100f;

        // set the game and pick the width percentage for the tile type
        switch (tileType) {
            case POPULAR_TILE:
                tile.setGame((String) getItem(position));
                widthPercentage = activity.getResources().getInteger(R.integer.game_popular_tile_width_percentage) / 100f;
                break;
            case FAVORITE_TILE:
                tile.setGame((String) getItem(position));
                break;
            // The four regular types differ only in the two flags passed to setGame. The first
            // flag is true for REGULAR_TILE and REGULAR_TILE_JACKPOT, and the second is true for
            // the two JACKPOT types.
            case REGULAR_TILE_NO_FAV_ICON:
                ((GameTileView) tile).setGame((String) getItem(position), false, false);
                break;
            case REGULAR_TILE:
                ((GameTileView) tile).setGame((String) getItem(position), true, false);
                break;
            case REGULAR_TILE_JACKPOT:
                ((GameTileView) tile).setGame((String) getItem(position), true, true);
                break;
            case REGULAR_TILE_JACKPOT_NO_FAV:
                ((GameTileView) tile).setGame((String) getItem(position), false, true);
                break;
            default:
                throw new IllegalArgumentException("Unexpected view gameTileViewType: " + tileType);
        }

        if (listener != null) {
            tile.setEventListener(listener);
        }

        // A 1080 px screen with a 45 percent resource gives a 486 px tile; the int cast drops any
        // fraction.
        tile.setTileWidth((int)(this.tileWidth * widthPercentage));
    }
}
