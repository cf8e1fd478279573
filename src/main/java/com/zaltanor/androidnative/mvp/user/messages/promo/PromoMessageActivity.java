/*
 * Shows a promo message as HTML in a WebView. onCreate hands the promo type from the intent to the
 * presenter, which delivers the content through showText. The close button finishes the screen
 * directly, without telling the presenter.
 */
package com.zaltanor.androidnative.mvp.user.messages.promo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.arrontech.androidnative.R;

import unnamed.BaseMvpActivity;
import unnamed.PresenterContract;
import unnamed.PromoMessageContract;
import unnamed.PromoMessagePresenter;

/**
 * Shows the promotional message the casino sends on login (entry) or on logout (exit).
 */
public class PromoMessageActivity extends BaseMvpActivity implements PromoMessageContract.View {

    /**
     * Holds the PromoType enum as a Serializable extra; onCreate reads it back with
     * getSerializableExtra and a cast.
     */
    private static final String EXTRA_PROMO_TYPE = "EXTRA_PROMO_TYPE";

    private WebView contentView;

    @Override
    protected PresenterContract createPresenter() {
        return createPromoPresenter();
    }

    public static Intent createIntent(Context context, PromoMessageContract.PromoType type) {
        Intent intent = new Intent(context, PromoMessageActivity.class);
        // The enum goes through the Serializable overload of putExtra, since Java enums are
        // Serializable.
        intent.putExtra(EXTRA_PROMO_TYPE, type);
        return intent;
    }

    public static void start(Activity activity, PromoMessageContract.PromoType type) {
        activity.startActivity(createIntent(activity, type));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_message);

        contentView = findViewById(R.id.promo_message_content);
        // Closing only finishes the activity; the presenter is not told.
        findViewById(R.id.promo_message_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The type is set before the view attaches: the presenter names the screen by it.
        ((PromoMessageContract.Presenter) getPresenter()).setType(
                (PromoMessageContract.PromoType) getIntent().getSerializableExtra(EXTRA_PROMO_TYPE));
    }

    /**
     * Protected factory, so a subclass can return another presenter.
     */
    protected PromoMessageContract.Presenter createPromoPresenter() {
        return new PromoMessagePresenter();
    }

    /**
     * The text is loaded as a text/html string in utf-8, with null base and history URLs.
     */
    @Override
    public void showText(String text) {
        // Message texts come from the casino back office as HTML.
        contentView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
    }

    @Override
    protected boolean hasBottomBar() {
        // No bottom bar on this screen.
        return false;
    }
}
