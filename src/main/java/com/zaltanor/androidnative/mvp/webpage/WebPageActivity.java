/*
 * Shows a web page in a WebView and passes its navigation, loading and error events to a
 * presenter, which decides what to load and when the screen closes. onCreate inflates the layout
 * and then calls configureSettings, attachClients, setupActionBar and the bottom-bar tab hook,
 * each of which a subclass can override. The presenter drives the page back through loadContent,
 * resetView and setBackgroundColor, while PageClient and the chrome client report URL changes,
 * finished loads, errors, window closes and local-resource lookups to it. A back press steps
 * through the WebView history before the presenter is told and the activity finishes.
 */
package com.zaltanor.androidnative.mvp.webpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.enums.WebPageError;

import java.io.FileNotFoundException;
import java.io.InputStream;

import unnamed.BaseMvpActivity;
import unnamed.PresenterContract;
import unnamed.TabContract;
import unnamed.WebPageBasePresenter;
import unnamed.WebPageContract;

/**
 * In-app web page: shows the URL of the EXTRA_PAGE_URL extra in a WebView, titled by EXTRA_TITLE.
 * The WebView's events are passed to the presenter; subclasses (external log-in, cashier, game)
 * supply their own presenter and WebView settings.
 */
public class WebPageActivity extends BaseMvpActivity implements WebPageContract.WebPageView {

    public static final String EXTRA_PAGE_URL = "EXTRA_PAGE_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";

    private WebView webView;

    /**
     * The url and title go into the two extras that buildPresenter and setupActionBar later read
     * back from getIntent().
     */
    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra(EXTRA_PAGE_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    public static void start(Activity activity, String url, String title) {
        activity.startActivity(createIntent(activity, url, title));
    }

    @Override
    protected PresenterContract createPresenter() {
        // getWebPresenter casts getPresenter() back to WebPagePresenter, so whatever is returned
        // here must implement that interface.
        return buildPresenter();
    }

    /**
     * The presenter of a plain page: loads the URL once the view is attached and online.
     */
    protected WebPageContract.WebPagePresenter buildPresenter() {
        WebPageContract.WebPagePresenter presenter =
                new WebPageBasePresenter(getIntent().getStringExtra(EXTRA_PAGE_URL), null);
        // The same title extra also becomes the action bar title in setupActionBar.
        presenter.setPageName(getIntent().getStringExtra(EXTRA_TITLE));
        return presenter;
    }

    @Override
    protected boolean hasBottomBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webpage);
        // The field must be set before the hooks below run; loadContent, resetView and
        // setBackgroundColor use it without a null check.
        webView = findViewById(R.id.webpage_webview);

        configureSettings(webView.getSettings());
        attachClients(webView);
        setupActionBar();
        setBottomBarScreen(getBottomBarTab());
    }

    /**
     * Pages run scripts and keep DOM storage.
     */
    protected void configureSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * Installs the clients that pass the page events to the presenter.
     */
    protected void attachClients(WebView webView) {
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                // WebView calls onCloseWindow when the page's script closes its own window, such
                // as through window.close().
                getWebPresenter().onCloseWindow();
            }
        });
    }

    protected void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar; the title and up
        // button are then skipped.
        if (actionBar != null) {
            actionBar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * The bottom bar tab shown as current, or null for none.
     */
    protected TabContract.Tab getBottomBarTab() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes to the presenter's close, unlike the back key, which finishes
                // the activity here.
                getPresenter().close();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history: after following two links, two presses go back a page
        // each, and only the third reaches the presenter.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        getWebPresenter().onBackPressed();
        // The presenter's onBackPressed may already have finished the activity, so finish is not
        // called a second time.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void loadContent(String url, byte[] postData) {
        // A non-null body makes the request a POST to url; null gives a plain GET.
        if (postData != null) {
            webView.postUrl(url, postData);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void resetView() {
        // about:blank clears the shown page and leaves the WebView ready for the next loadContent.
        webView.loadUrl("about:blank");
    }

    /**
     * The page background colour, e.g. black while a game loads.
     */
    @Override
    public void setBackgroundColor(int color) {
        webView.setBackgroundColor(color);
    }

    /**
     * Shows a message in this screen's message bar.
     */
    public void showError(String message) {
        super.showMessage(message);
    }

    protected void finishPage() {
        finishWithoutPresenter();
    }

    private WebPageContract.WebPagePresenter getWebPresenter() {
        return (WebPageContract.WebPagePresenter) getPresenter();
    }

    private class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL itself; false lets it
            // navigate.
            return getWebPresenter().shouldOverrideUrl(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            getWebPresenter().onUrlChanged(url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Each sub-resource such as an image or script also reports its URL, so onUrlChanged
            // fires many times for one page.
            getWebPresenter().onUrlChanged(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            getWebPresenter().onLoadingFinished();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            // Host lookup, connect and timeout failures count as connection errors. Any other code
            // becomes UNKNOWN, and the WebView's description is passed on in both cases.
            boolean connection = errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT
                    || errorCode == ERROR_TIMEOUT;
            getWebPresenter().onError(
                    connection ? WebPageError.CONNECTION_ERROR : WebPageError.UNKNOWN, description);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load of the page whose certificate failed; the presenter is
            // told without the SslError details.
            handler.cancel();
            getWebPresenter().onSslError();
        }

        /**
         * Answers a request from a local copy when the presenter has one for the URL: the info's
         * url is the local file, with its mime type. Runs on a WebView thread.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebPageContract.WebPageInfo info = getWebPresenter().getLocalResource(url);
            if (info == null) {
                // Returning null lets the WebView fetch the URL from the network as usual.
                return null;
            }
            try {
                // info.url is parsed as a URI and opened through the content resolver. The stream
                // becomes the response body, with no encoding given.
                InputStream stream = getContentResolver().openInputStream(Uri.parse(info.url));
                return new WebResourceResponse(info.mimeType, null, stream);
            } catch (FileNotFoundException e) {
                // A local copy that cannot be opened falls back to the normal network load instead
                // of failing the request.
                return null;
            }
        }
    }
}
