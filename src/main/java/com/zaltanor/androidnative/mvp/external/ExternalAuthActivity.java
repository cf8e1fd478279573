/*
 * Shows an external login or signup page in a web-page screen; which page depends on the start
 * overload used. The LoginSource overload stores true under "EXTRA_PAGE_TYPE" and the SignupScreen
 * overload stores false, each with the enum's name as the referrer. onCreate turns that flag back
 * into a PageType and calls loadPage, after handing the URL extra to setToken. Both presenter
 * hooks return createExternalPagePresenter, which keeps the presenter casts in onCreate and
 * onBackPressed valid. Back navigation depends on the presenter's canNavigate, and the bottom bar
 * is switched off.
 */
package com.zaltanor.androidnative.mvp.external;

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

import unnamed.ExternalPageContract;
import unnamed.ExternalPagePresenter;
import unnamed.LoginEvent2;
import unnamed.PresenterContract;
import unnamed.SignupEvent;
import unnamed.StringUtils;
import unnamed.WebPageContract;

public class ExternalAuthActivity extends WebPageActivity implements ExternalPageContract.View2 {

    @Override
    protected PresenterContract createPresenter() {
        return createExternalPagePresenter();
    }

    @Override
    protected WebPageContract.WebPagePresenter buildPresenter() {
        return createExternalPagePresenter();
    }

    private static Intent createIntent(Context context, String url, String title, LoginEvent2.LoginSource source) {
        final Intent intent = new Intent(context, ExternalAuthActivity.class);
        intent.putExtra("EXTRA_PAGE_URL", url);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_PAGE_REFERRER", source.name());
        intent.putExtra("EXTRA_PAGE_TYPE", true);
        return intent;
    }

    private static Intent createIntent(Context context, String url, String title, SignupEvent.SignupScreen screen) {
        final Intent intent = new Intent(context, ExternalAuthActivity.class);
        intent.putExtra("EXTRA_PAGE_URL", url);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_PAGE_REFERRER", screen.name());
        intent.putExtra("EXTRA_PAGE_TYPE", false);
        return intent;
    }

    public static void start(Activity context, String url, String title, LoginEvent2.LoginSource source) {
        context.startActivity(createIntent(context, url, title, source));
    }

    public static void start(Activity context, String url, String title, SignupEvent.SignupScreen screen) {
        context.startActivity(createIntent(context, url, title, screen));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();

        ((ExternalPageContract.Presenter) getPresenter()).setToken(intent.getStringExtra("EXTRA_PAGE_URL"));

        final String screen = intent.getStringExtra("EXTRA_PAGE_REFERRER");
        // If the flag is missing it defaults to false, so the signup page loads.
        final boolean isLogin = intent.getBooleanExtra("EXTRA_PAGE_TYPE", false);
        if (isLogin) {
            ((ExternalPageContract.Presenter) getPresenter()).loadPage(ExternalPageContract.PageType.LOGIN, screen);
        } else {
            ((ExternalPageContract.Presenter) getPresenter()).loadPage(ExternalPageContract.PageType.SIGNUP, screen);
        }
    }

    @Override
    protected void configureSettings(WebSettings settings) {
        super.configureSettings(settings);

        // The app cache is always on, but its path is set only when external storage gives a cache
        // directory; getExternalCacheDir returns null when that storage is not available.
        settings.setAppCacheEnabled(true);

        final File cacheDir = getExternalCacheDir();
        if (cacheDir != null) {
            String cacheLocation = cacheDir.getAbsolutePath();

            if (!StringUtils.isEmpty(cacheLocation)) {
                // web app cache
                cacheLocation += "/webAppCache";
                settings.setAppCachePath(cacheLocation);
            }
        }

        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
    }

    @Override
    public void onBackPressed() {
        // When the presenter's canNavigate returns false, the back press is ignored and the screen
        // stays open.
        if (((ExternalPageContract.Presenter) getPresenter()).canNavigate()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void attachClients(WebView webView) {
        super.attachClients(webView);
        //Allow third party cookies in the webView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }

    @Override
    public void showError(WebPageError error) {
        // Only SSL and auth-failure errors show a message; any other error shows nothing.
        switch (error) {
            case SSL_ERROR:
                showMessage(getString(R.string.error_page_unavailable));
                break;
            case AUTH_FAILURE_ERROR:
                showMessage(getString(R.string.error_missing_data));
                break;
        }
    }

    protected ExternalPageContract.Presenter createExternalPagePresenter() {
        return new ExternalPagePresenter();
    }

    @Override
    protected boolean hasBottomBar() {
        // Returning false switches off the bottom bar for this screen.
        return false;
    }
}
