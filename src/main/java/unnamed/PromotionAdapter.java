package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.enums.TextPosition;

/**
 * An adapter controlling {@link PromotionItem}.
 */
public class PromotionAdapter extends BaseListAdapter {

    /**
     * Adapter whose view type is the ordinal of each promotion's TextPosition, giving one layout
     * per text position.
     */
    private EventListener listener;
    private int tileWidth;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPromotionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPromotionViewHolder((BaseListAdapter.ViewHolder<PromotionTileLayout>) holder, position);
    }

    /**
     * Create adapter with a listener for MyGames and Promotion events.
     * @param context Context to get Resources.
     * @param listener Listener for MyGames and Promotion events.
     */
    public PromotionAdapter(Context context, EventListener listener) {
        this.listener = listener;

        Resources resources = context.getResources();

        final int screenWidth = DeviceUtils.getScreenWidth(context);
        final int tileMaxWidth = resources.getDimensionPixelSize(R.dimen.promotion_tile_max_width);
        // The integer resource is a percentage; for example, 80 becomes 0.8.
        final float tileWidthPercentage = resources.getInteger(R.integer.promotion_tile_width_percentage) / 100f;

        // a share of the screen width, capped at the maximum tile width
        tileWidth = (int)(screenWidth * tileWidthPercentage);
        if (tileWidth > tileMaxWidth) {
            tileWidth = tileMaxWidth;
        }
    }

    /**
     * Create a new ViewHolder for the text position given by {@code gameTileViewType}.
     *
     * @param parent   Parent view.
     * @param gameTileViewType view type, the ordinal of a {@link TextPosition}.
     * @return A new ViewHolder based on gameTileViewType {@code gameTileViewType}.
     */
    public ViewHolder<PromotionTileLayout> createPromotionViewHolder(ViewGroup parent, int gameTileViewType) {
        // The view type is an ordinal coming from getItemViewType, so this holder's layout matches
        // the item's text position.
        TextPosition textPosition = TextPosition.values()[gameTileViewType];
        PromotionTileLayout promotionTile = new PromotionTileLayout(parent.getContext(), textPosition);
        // The width is set when the view is created, and recycled holders keep it.
        promotionTile.setTileWidth(tileWidth);
        return new ViewHolder<>(promotionTile);
    }

    /**
     * Set up the ViewHolder located on {@code position} with data from this adapter based on
     * its index.
     *
     * @param holder   View holder to set up: it should have exactly the same gameTileViewType as the
     *                 holder returned by {@link #createPromotionViewHolder(ViewGroup, int)}.
     * @param position Item index to set up the ViewHolder for.
     */
    public void bindPromotionViewHolder(ViewHolder<PromotionTileLayout> holder, int position) {
        PromotionItem promotion = (PromotionItem) getItem(position);
        // itemView and holder.view are the same object, because the ViewHolder passes its view to
        // super.
        PromotionTileLayout promotionTile = (PromotionTileLayout) holder.itemView;
        // Only the priority is passed on to the tile; the text position was already fixed when the
        // tile was created.
        promotionTile.setPromotion(promotion.getBannerId());
        // call requestLayout to apply width from the screen
        promotionTile.requestLayout();
        if (listener != null) {
            promotionTile.setEventListener(listener);
        }
    }

    @Override
    public int getItemViewType(int position) {

        return ((PromotionItem) getItem(position)).getTextPosition().ordinal();
    }
}
