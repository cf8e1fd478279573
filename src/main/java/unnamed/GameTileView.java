/*
 * Regular game tile view that inflates its layout and routes the favorite button, the game info
 * button and the tile itself to one click handler. It also creates a GameTilePresenter. A game
 * info click goes to the presenter, which calls back onGameInfoEvent so the event reaches the
 * registered listener. Each image URL loads into both the main image and a blurred background.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.android.views.BlurImage;

public class GameTileView extends TileView implements GameTileContract.View {

    private TextView titleView;

    private ImageView gameInfoButton;
    private BlurImage backgroundBlur;

    public GameTileView(Context context) {
        super(context);
    }

    @Override
    public void setName(String name) {
        titleView.setText(name);
    }

    @Override
    public void setImage(String url, int placeholder) {
        super.setImage(url, placeholder);
        // The same URL also loads into the blurred background behind the tile.
        backgroundBlur.loadImage(url, 20);
    }

    @Override
    public void onGameInfoEvent(GameInfoLaunchEvent event) {
        if (eventListener != null) {
            eventListener.onEvent(event);
        }
    }


    @Override
    protected void init(Context context) {
        // Views are looked up before any listeners are set, since the click listeners below need
        // the buttons already found.
        inflate(context, R.layout.view_game_tile_regular, this);

        cardView = findViewById(R.id.card_container);
        contentImage = findViewById(R.id.image_content);

        // favorite button
        favoriteButton = findViewById(R.id.image_favorite);
        gameInfoButton = findViewById(R.id.game_info);

        titleView = findViewById(R.id.text_title);

        favoriteButton.setOnClickListener(this);
        gameInfoButton.setOnClickListener(this);

        backgroundBlur = findViewById(R.id.background_blur_image);

        jackpotBadge = findViewById(R.id.badge_jackpot);
        jackpotText = findViewById(R.id.text_jackpot);


        setOnClickListener(this);
        presenter = new GameTilePresenter();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; only a game info click adds the presenter
        // call.
        super.onClick(v);
        if (v == gameInfoButton) {
            ((GameTilePresenter) presenter).openGameInfo();
        }
    }

    public void setGame(String gameId, boolean isFavoriteVisible, boolean isJackpotVisible) {
        // The visibility flags go to the presenter after the base has set the game id.
        super.setGame(gameId);
        ((BaseGameTilePresenter)presenter).setFavoriteVisible(isFavoriteVisible);
        ((BaseGameTilePresenter)presenter).setJackpotVisible(isJackpotVisible);
    }

}
