package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter controlling {@link CategoryItem}.
 */
public class CategoryAdapter extends BaseListAdapter {

    /**
     * Adapter whose view type is the ordinal of each item's CategoryType.
     */
    private EventListener listener;
    private LanguageSelectionListener backgroundListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategoryViewHolder((BaseListAdapter.ViewHolder) holder, position);
    }

    /**
     * Create adapter with a listener for MyGames and Promotion events.
     *
     * @param listener Listener for MyGames and Promotion events.
     * @param backgroundListener Listener for Promotion background drawing.
     */
    public CategoryAdapter(EventListener listener, LanguageSelectionListener backgroundListener) {
        this.listener = listener;
        this.backgroundListener = backgroundListener;
    }

    /**
     * Create a new ViewHolder for the category type given by {@code gameTileViewType}.
     *
     * @param parent   Parent view.
     * @param gameTileViewType view type, the ordinal of a {@link CategoryItem.CategoryType}.
     * @return A new ViewHolder based on gameTileViewType {@code gameTileViewType}.
     */
    public ViewHolder<View> createCategoryViewHolder(ViewGroup parent, int gameTileViewType) {
        // Turns the ordinal produced by getItemViewType back into the enum; the two must use the
        // same enum ordering.
        CategoryItem.CategoryType type = CategoryItem.CategoryType.values()[gameTileViewType];

        switch (type) {
            case POPULAR_CAT:
                // POPULAR_CAT, REGULAR_CAT and FAVORITES_CAT views are later cast to
                // GameCategoryView during binding, so each must be one.
                return new ViewHolder<>(new GameCategoryView(parent.getContext()));
            case REGULAR_CAT:
                return new ViewHolder<>(new CategoryListView(parent.getContext()));
            case FAVORITES_CAT:
                return new ViewHolder<>(new FavoriteGamesView(parent.getContext()));
            case PROMOTION_CAT:
                return new ViewHolder<View>(new PromotionCategoryView(parent.getContext()));
            default:
                throw new IllegalArgumentException("Unexpected view gameTileViewType: " + gameTileViewType);

        }
    }

    /**
     * Set up the ViewHolder located on {@code position} with data from this adapter based on
     * its index.
     *
     * @param holder   View holder to set up: it should have exactly the same gameTileViewType as the
     *                 holder returned by {@link #createCategoryViewHolder(ViewGroup, int)}.
     * @param position Item index to set up the ViewHolder for.
     */
    public void bindCategoryViewHolder(BaseListAdapter.ViewHolder holder, int position) {
        // The item is looked up three times; each lookup returns the same element of the list.
        CategoryItem.CategoryType gameTileViewType = ((CategoryItem) getItem(position)).categoryType;
        CategoryItem.TileType tileType = ((CategoryItem) getItem(position)).tileType;
        int tagId = ((CategoryItem) getItem(position)).id;

        switch (gameTileViewType) {
            case POPULAR_CAT:
            case REGULAR_CAT:
            case FAVORITES_CAT: {
                // game category list view based on tagId
                GameCategoryView gameList = (GameCategoryView) holder.view;
                // The tag ID together with the tile type decide which games appear in this row.
                gameList.setupAdapter(tagId, tileType);
                if (listener != null) {
                    gameList.setEventListener(listener);
                }
            }
            break;
            case PROMOTION_CAT: {
                // promotion category list view
                PromotionCategoryView promotionList = (PromotionCategoryView) holder.view;
                if (listener != null) {
                    promotionList.setEventListener(listener);
                }
                // Both listeners are optional; when one is null, that view keeps whatever it had
                // before.
                if (this.backgroundListener != null) {
                    promotionList.setBackgroundImageListener(backgroundListener);
                }
            }
            break;
            default:
                throw new IllegalArgumentException("Unexpected view gameTileViewType: " + gameTileViewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here must match the switch in createCategoryViewHolder.
        return ((CategoryItem) getItem(position)).categoryType.ordinal();
    }
}
