/*
 * Self-contained promotion tile view that owns its own PromotionTilePresenter. The constructor
 * picks one of three layouts by text position, looks up the child views and creates the presenter.
 * Attaching to a window binds the presenter and detaching unbinds it, so the tile only receives
 * store updates while on screen. The host sets the promotion id and the event listener; taps on
 * the tile or its action button go to the presenter, which answers through dispatchTileClick or
 * dispatchAction.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.enums.TextAlign;
import com.zaltanor.androidnative.enums.TextPosition;

public class PromotionTileLayout extends RelativeLayout implements View.OnClickListener,
        PromotionTileContract.View2 {

    private CardView cardContainer;
    private ImageView bannerImage;
    private View labelView;
    private TextView descriptionView;
    private TextView titleView;
    private TextView subtitleView;
    private Button actionButton;

    private EventListener eventListener;

    private PromotionTileContract.Presenter presenter;

    public PromotionTileLayout(Context context, TextPosition textPosition) {
        super(context);

        // Only TOP_RIGHT, TOP_LEFT and BOTTOM_LEFT have a layout; any other position throws before
        // any view lookup, and a null position throws NullPointerException from the switch.
        switch (textPosition) {
            case TOP_RIGHT:
                inflate(context, R.layout.view_promotion_tile_top_right, this);
                break;
            case TOP_LEFT:
                inflate(context, R.layout.view_promotion_tile_top_left, this);
                break;
            case BOTTOM_LEFT:
                inflate(context, R.layout.view_promotion_tile_bottom_left, this);
                break;
            default:
                throw new IllegalArgumentException("Unknown Position: " + textPosition);
        }

        // Every chosen layout must provide these ids; the lookups run after inflation has added
        // the layout to this view.
        cardContainer = findViewById(R.id.card_container);
        titleView = findViewById(R.id.promotion_title);
        subtitleView = findViewById(R.id.promotion_subtitle);
        descriptionView = findViewById(R.id.promotion_description);
        bannerImage = findViewById(R.id.promotion_image);
        actionButton = findViewById(R.id.promotion_action);
        labelView = findViewById(R.id.promotion_label);

        // The tile itself and its action button share one listener; onClick tells them apart by
        // identity.
        setOnClickListener(this);
        actionButton.setOnClickListener(this);

        // Each tile gets its own presenter before it is attached, so setPromotion can be called
        // right after construction.
        presenter = new PromotionTilePresenter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter listens to the promotion and session stores only while the tile is in a
        // window.
        presenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detachView(this);
    }

    @Override
    public void onClick(View view) {
        if (view == this) {
            presenter.onPromotionClicked();
        } else if (view == actionButton) {
            presenter.onActionClicked();
        }
    }

    public void setTileWidth(int width) {
        // Only the card container's width changes; the tile's own layout params are left alone.
        final ViewGroup.LayoutParams layoutParams = cardContainer.getLayoutParams();
        layoutParams.width = width;
        cardContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void setTitle(String title, int color) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
        titleView.setTextColor(color);
    }

    @Override
    public void setSubtitle(String subtitle, int color) {
        subtitleView.setVisibility(VISIBLE);
        subtitleView.setText(subtitle);
        subtitleView.setTextColor(color);
    }

    @Override
    public void setDescription(String description, int color) {
        descriptionView.setVisibility(VISIBLE);
        descriptionView.setText(description);
        descriptionView.setTextColor(color);
    }

    @Override
    public void setTextAlignment(TextAlign textAlignment) {
        // LEFT and RIGHT map to text start and end, so they follow the text direction; the same
        // alignment goes to title, subtitle and description, and any other value throws.
        switch (textAlignment) {
            case CENTER:
                titleView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
                subtitleView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
                descriptionView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
                break;
            case LEFT:
                titleView.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
                subtitleView.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
                descriptionView.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
                break;
            case RIGHT:
                titleView.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
                subtitleView.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
                descriptionView.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
                break;
            default:
                throw new IllegalArgumentException("Unknown Alignment: " + textAlignment);
        }
    }

    @Override
    public void setActionText(String actionText, int textColor, int buttonColor) {
        // The background is mutated before recolouring so the new colour does not spill into other
        // views sharing the drawable's state; it must be a GradientDrawable or the cast throws
        // ClassCastException.
        actionButton.setVisibility(VISIBLE);
        actionButton.setText(actionText);
        actionButton.setTextColor(textColor);
        ((GradientDrawable) actionButton.getBackground().mutate()).setColor(buttonColor);
    }

    @Override
    public void setImage(String imageUrl) {
        bannerImage.setVisibility(VISIBLE);
        // The placeholder given to the loader is the same drawable that clearImage sets.
        ImageLoader.getInstance(getContext())
                .loadCircular(bannerImage, imageUrl, R.drawable.promotion_placeholder);
    }

    @Override
    public void dispatchTileClick(PromotionLaunchEvent tileEvent) {
        // The listener is read into a local once; with none set, the event is dropped.
        final EventListener listener = eventListener;
        if (listener != null) {
            listener.onEvent(tileEvent);
        }
    }

    @Override
    public void dispatchAction(PromotionActionLaunchEvent actionEvent) {
        final EventListener listener = eventListener;
        if (listener != null) {
            listener.onEvent(actionEvent);
        }
    }

    @Override
    public void hideAction() {
        actionButton.setVisibility(GONE);
    }

    @Override
    public void hideTitle() {
        // Hidden text fields use GONE so the remaining text closes up, unlike the label, which
        // keeps its space.
        titleView.setVisibility(GONE);
    }

    @Override
    public void hideSubtitle() {
        subtitleView.setVisibility(GONE);
    }

    @Override
    public void hideDescription() {
        descriptionView.setVisibility(GONE);
    }

    @Override
    public void setLabelVisible(boolean isVisible) {
        // INVISIBLE keeps the label's space, so the tile does not shift when a promotion becomes
        // read.
        labelView.setVisibility(isVisible ? View.VISIBLE : INVISIBLE);
    }

    @Override
    public void disableAction() {
        actionButton.setEnabled(false);
    }

    @Override
    public void clearImage() {
        // Only the image content resets; its visibility stays as it was.
        bannerImage.setImageResource(R.drawable.promotion_placeholder);
    }

    /**
     * Only stores the id in the presenter; the tile is drawn when the promotion store next reports
     * a successful update.
     */
    public void setPromotion(int promotionId) {
        presenter.setPromotionId(promotionId);
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }
}
