/*
 * Plain data holder for one row of the category list: a numeric id, the kind of category, and the
 * tile style its games use.
 */
package unnamed;

public class CategoryItem {
    public int id;

    public enum CategoryType {
        REGULAR_CAT, REGULAR_NO_VIEW_ALL_CAT, POPULAR_CAT, FAVORITES_CAT, PROMOTION_CAT
    }

    public enum TileType {
        POPULAR_TILE,
        FAVORITE_TILE,
        REGULAR_TILE,
        REGULAR_TILE_NO_FAV_ICON,
        REGULAR_TILE_JACKPOT,
        REGULAR_TILE_JACKPOT_NO_FAV,
        PROMOTION_TILE
    }

    public CategoryType categoryType;
    public TileType tileType;
}
