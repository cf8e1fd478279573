package unnamed;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arrontech.androidnative.R;

/**
 * Game tile: a card with the game image, a favourite button and a jackpot badge. It owns its
 * presenter and attaches it while the tile is in the window. This base tile is the wide tile of
 * the popular row; subclasses inflate other layouts and create other presenters in init.
 */
public class TileView extends RelativeLayout implements View.OnClickListener, GameTileBaseContract.View {

    protected CardView cardView;
    protected ImageView contentImage;
    protected ImageView favoriteButton;
    protected RelativeLayout jackpotBadge;
    protected TextView jackpotText;

    protected EventListener eventListener;
    protected BaseGameTilePresenter presenter;

    public TileView(Context context) {
        super(context);
        // init runs inside the constructor, before a subclass's own field initialisers. Overrides
        // of init and findViews must not depend on those fields.
        init(context);
    }

    /**
     * Inflates the layout, finds the views and creates the presenter. Runs from the constructor.
     */
    protected void init(Context context) {
        inflate(context, R.layout.view_game_tile_popular, this);
        findViews();
        presenter = new BaseGameTilePresenter();
    }

    /**
     * Finds the tile views of the inflated layout and routes tile and favourite clicks to onClick.
     */
    protected void findViews() {
        cardView = findViewById(R.id.card_container);
        contentImage = findViewById(R.id.image_content);
        favoriteButton = findViewById(R.id.image_favorite);
        jackpotBadge = findViewById(R.id.badge_jackpot);
        jackpotText = findViewById(R.id.text_jackpot);

        // The tile and its favourite button share one listener; onClick tells them apart by the
        // view passed in.
        favoriteButton.setOnClickListener(this);
        setOnClickListener(this);
    }

    public void setGame(String gameId) {
        presenter.setGameId(gameId);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Only the card is resized, not this layout; the width is in pixels, as layout params expect.
     */
    public void setTileWidth(int width) {
        final ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        layoutParams.width = width;
        cardView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter talks to the tile only between attach and detach. A tile taken off screen
        // and shown again is attached again.
        presenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detachView(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v == this) {
            presenter.onTileClicked();
        } else if (v == favoriteButton) {
            presenter.onFavoriteClicked();
        }
    }

    @Override
    public void setImage(String url, int placeholder) {
        ImageLoader.getInstance(getContext()).load(contentImage, url, placeholder);
    }

    @Override
    public void setFavorite(boolean favorite) {
        favoriteButton.setImageResource(favorite
                ? R.drawable.ic_favorite_on_24dp : R.drawable.ic_favorite_off_24dp);
    }

    @Override
    public void setFavoriteVisible(boolean visible) {
        favoriteButton.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setJackpotVisible(boolean visible) {
        jackpotBadge.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setJackpot(String jackpot) {
        jackpotText.setText(jackpot);
    }

    @Override
    public void onEvent(AnalyticsEvent event) {
        // Events are dropped while no listener is set.
        if (eventListener != null) {
            eventListener.onEvent(event);
        }
    }
}
