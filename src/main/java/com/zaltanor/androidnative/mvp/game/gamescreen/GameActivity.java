/*
 * Runs a game inside the web page screen and reports the launch outcome back to the caller. start
 * opens it for a result with request code 1, carrying the game uid, category title and source as
 * string extras. onCreate hands these to the presenter. The overrides then widen the WebView
 * settings and allow third-party cookies. Most error callbacks end in the same "game unavailable"
 * message. The presenter closes the flow through setGameLaunchResult or cancelLaunchResult.
 */
package com.zaltanor.androidnative.mvp.game.gamescreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.enums.WebPageError;
import com.zaltanor.androidnative.mvp.webpage.WebPageActivity;

import java.io.File;
import java.util.Locale;

import unnamed.AnalyticsEvent;
import unnamed.PresenterContract;
import unnamed.ExternalPagesManager;
import unnamed.GameLaunchContract;
import unnamed.GameLaunchEvent;
import unnamed.GameLaunchPresenter2;
import unnamed.LoginEvent2;
import unnamed.ResultError;
import unnamed.StringUtils;
import unnamed.WebPageContract;

public class GameActivity extends WebPageActivity implements GameLaunchContract.View2 {

    /**
     * buildPresenter and createPresenter both go through createGamePresenter, so each call builds
     * a fresh presenter instance.
     */
    @Override
    protected WebPageContract.WebPagePresenter buildPresenter() {
        return createGamePresenter();
    }

    /**
     * The enum is stored by name(), so the presenter receives it as a String. A null gameScreen
     * throws NullPointerException here.
     */
    private static Intent createIntent(Context context, String gameUid, String categoryTitle, AnalyticsEvent.GameSource gameScreen) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("EXTRA_GAME_UID", gameUid);
        intent.putExtra("EXTRA_CATEGORY_TITLE", categoryTitle);
        intent.putExtra("EXTRA_GAME_SCREEN", gameScreen.name());
        return intent;
    }

    public static void start(Activity activity, String gameUid, String categoryTitle, AnalyticsEvent.GameSource gameScreen) {
        // The caller's onActivityResult sees request code 1, with the data set by
        // setGameLaunchResult or cancelLaunchResult.
        activity.startActivityForResult(GameActivity.createIntent(activity, gameUid, categoryTitle, gameScreen), 1);
    }

    protected GameLaunchContract.Presenter createGamePresenter() {
        return new GameLaunchPresenter2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras that are missing arrive here as null and are forwarded to the presenter
        // unchanged.
        super.onCreate(savedInstanceState);

        ((GameLaunchContract.Presenter) getPresenter()).setGameUid(getIntent().getStringExtra("EXTRA_GAME_UID"));
        ((GameLaunchContract.Presenter) getPresenter()).setGameInfo(getIntent().getStringExtra("EXTRA_CATEGORY_TITLE"),
                getIntent().getStringExtra("EXTRA_GAME_SCREEN"));
    }

    @Override
    protected void configureSettings(WebSettings settings) {
        super.configureSettings(settings);

        settings.setAppCacheEnabled(true);

        // getExternalCacheDir returns null when shared storage is unavailable; in that case no app
        // cache path is set.
        File externalCacheDir = getExternalCacheDir();
        if (externalCacheDir != null) {
            String cachePath = externalCacheDir.getAbsolutePath();
            if (!StringUtils.isEmpty(cachePath)) {
                settings.setAppCachePath(cachePath + "/webAppCache");
            }
        }

        // Scripts on file URLs may not reach other origins or other file URLs, while plain file
        // and content URL loading stays allowed.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
    }

    @Override
    protected void attachClients(final WebView webView) {
        super.attachClients(webView);

        // setAcceptThirdPartyCookies exists only from API 21, so older devices keep the WebView's
        // default cookie policy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }

    /**
     * The message text is discarded and replaced by the generic unavailable error.
     */
    @Override
    public void showMessage(String message) {
        showGameUnavailableError();
    }

    @Override
    public void showError(ResultError error) {
        showGameUnavailableError();
    }

    /**
     * Only SSL_ERROR produces a message, with the error's name formatted into the string; every
     * other page error is ignored.
     */
    @Override
    public void showPageError(WebPageError error) {
        switch (error) {
            case SSL_ERROR:
                showError(String.format(Locale.getDefault(), getString(R.string.error_game_unavailable), error.toString()));
                break;
            default:
                break;
        }
    }

    @Override
    public void setGameLaunchResult(GameLaunchEvent gameLaunchEvent) {
        // The event is wrapped in a Bundle under EXTRA_BUNDLE, so the receiver must read that
        // bundle first and then take EXTRA_GAME_LAUNCH_EVENT from it.
        Intent intent = new Intent();
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_GAME_LAUNCH_EVENT", gameLaunchEvent);
        intent.putExtra("EXTRA_BUNDLE", args);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void cancelLaunchResult() {
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void showAnonymousError() {
        // Anonymous users are sent to the login page rather than shown an error.
        ExternalPagesManager.getInstance().openLogin(this, LoginEvent2.LoginSource.FUN_PLAY_DISABLED);
    }

    @Override
    public void showGameUnavailableError() {
        showError(getString(R.string.error_game_url_unavailable));
    }

    @Override
    protected boolean hasBottomBar() {
        return false;
    }

    /**
     * Left empty, so no wait indicator is shown or hidden from here.
     */
    @Override
    public void updateWaitVisibility() {
    }

    /**
     * Empty, so the base class's action bar setup does not run for the game screen.
     */
    @Override
    protected void setupActionBar() {
    }

    @Override
    protected PresenterContract createPresenter() {
        return createGamePresenter();
    }

    /**
     * URL errors are silently dropped.
     */
    @Override
    public void showUrlError(String message) {
    }
}
