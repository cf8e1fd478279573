/*
 * Shows the details of one game: image, name, category with lines and reels, an HTML description
 * and an optional jackpot. onCreate sets the layout and toolbar, reads the game uid extra and
 * passes it to the presenter; the play button and the up arrow also go to the presenter. The
 * presenter answers through showGameInfo, showJackpot and hideJackpot. The image appears with a
 * circular reveal after its first layout, and finish starts a shrinking circle before closing.
 */
package com.zaltanor.androidnative.mvp.gameinfo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.arrontech.androidnative.R;

import unnamed.PresenterContract;
import unnamed.BaseGameActivity;
import unnamed.DateFormatter;
import unnamed.GameInfoContract;
import unnamed.GameInfoPresenter;
import unnamed.HtmlUtils;
import unnamed.ImageLoader;
import android.support.v7.app.ActionBar;

public class GameInfoActivity extends BaseGameActivity implements GameInfoContract.View2 {

    private static final String EXTRA_GAME_UID = "EXTRA_GAME_UID";

    private String gameUid;
    private TextView jackpotText;
    private ImageView imageView;

    @Override
    protected PresenterContract createPresenter() {
        return createGameInfoPresenter();
    }

    public static Intent createIntent(Context context, String gameUid) {
        Intent intent = new Intent(context, GameInfoActivity.class);
        intent.putExtra(EXTRA_GAME_UID, gameUid);
        return intent;
    }

    public static void start(Activity activity, String gameUid) {
        activity.startActivity(createIntent(activity, gameUid));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_info);

        // The toolbar must be installed as the action bar before anything asks getSupportActionBar
        // for it.
        setupToolbar();
        gameUid = getIntent().getStringExtra(EXTRA_GAME_UID);
        jackpotText = findViewById(R.id.game_info_jackpot_text);
        imageView = findViewById(R.id.game_info_image);
        ((GameInfoContract.Presenter) getPresenter()).setGameId(gameUid);

        // Playing is left entirely to the presenter's launch; the activity does not start the game
        // itself.
        findViewById(R.id.action_button_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GameInfoContract.Presenter) getPresenter()).launch();
            }
        });
    }

    protected GameInfoContract.Presenter createGameInfoPresenter() {
        return new GameInfoPresenter();
    }

    @Override
    public void hideJackpot() {
        jackpotText.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Unlike the category screen, up goes to the presenter's close instead of calling
            // finish directly.
            case android.R.id.home:
                ((GameInfoContract.Presenter) getPresenter()).close();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finish() {
        // The hide animation is started but not awaited, because super.finish follows at once.
        hideImage(imageView);
        super.finish();
    }

    /**
     * Left empty, so an unavailable game shows nothing.
     */
    @Override
    public void showUnavailable() {

    }

    @Override
    public void showGameInfo(String categoryName,
                             String title,
                             String reels,
                             int lineCount,
                             String description,
                             String imageUrl) {
        ImageLoader.getInstance(this).loadCircular(imageView,
                imageUrl,
                R.drawable.tile_placeholder_wide);

        // The listener removes itself on its first callback, so the reveal runs once per
        // showGameInfo call. It runs only if a layout change happens after this point.
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v,
                                       int left,
                                       int top,
                                       int right,
                                       int bottom,
                                       int oldLeft,
                                       int oldTop,
                                       int oldRight,
                                       int oldBottom) {
                imageView.removeOnLayoutChangeListener(this);
                revealImage(imageView);
            }
        });

        ((TextView) findViewById(R.id.game_full_name)).setText(title);

        TextView detailsText = findViewById(R.id.category_lines_reels_text);
        // Line and reel details are shown only for games with lines and reels; otherwise
        // only the category appears.
        if (lineCount > 0 && reels != null) {
            // For example, with reels "5x3" and lineCount 20 the category, reels and line count
            // are placed into game_info_details in that order. A lineCount of 0 or null reels
            // leaves only the category.
            detailsText.setText(String.format(getString(R.string.game_info_details),
                    categoryName,
                    reels,
                    lineCount));
        } else {
            detailsText.setText(categoryName);
        }

        ((TextView) findViewById(R.id.game_info_description)).setText(HtmlUtils.fromHtml(description));
    }

    @Override
    public void showJackpot(double jackpot) {
        jackpotText.setVisibility(View.VISIBLE);
        // Making the text visible again undoes any earlier hideJackpot.
        jackpotText.setText(DateFormatter.formatCurrency(jackpot));
    }

    @Override
    protected boolean hasBottomBar() {
        return false;
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolBar);
        // Installs the toolbar as action bar before getSupportActionBar() is queried below.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_action_clear_24dp);
        }
    }

    private void revealImage(final ImageView imageView) {
        // Centre in the view's own coordinates, as the reveal takes them; e.g. width 100 gives
        // cx 50.
        int cx = imageView.getWidth() / 2;
        int cy = imageView.getHeight() / 2;
        // Using the larger side is enough to cover the view from its centre. For example, 100 by
        // 60 gives radius 100, while the farthest corner is about 58 away.
        int finalRadius = Math.max(imageView.getWidth(), imageView.getHeight());

        // Below API 21 nothing animates, and the image stays as drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(imageView, cx, cy, 0, finalRadius);
            anim.setDuration(getResources().getInteger(R.integer.circular_reveal_duration));
            anim.start();
        }
    }

    /**
     * The circle is centred at the top middle and shrinks from the full width to 0. For example,
     * width 100 gives centre (50, 0) and a starting radius of 100.
     */
    private void hideImage(final ImageView imageView) {
        int cx = (imageView.getWidth()) / 2;
        int cy = 0;
        int initialRadius = imageView.getWidth();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(imageView, cx, cy, initialRadius, 0);
            // The listener only calls through to the adapter, so the end of the animation triggers
            // nothing extra.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            // Uses the same duration resource as the reveal, so showing and hiding take equal
            // time.
            anim.setDuration(getResources().getInteger(R.integer.circular_reveal_duration));
            anim.start();
        }
    }
}
