/*
 * Base presenter for web page screens. It holds the target URL and optional post data, and loads
 * them into the view on attach when the network is available; otherwise it resets and closes the
 * view. Most callbacks are empty defaults for subclasses, while the loading and error callbacks
 * hide the spinner or show a retry or a message.
 */
package unnamed;

import com.zaltanor.androidnative.enums.WebPageError;

import unnamed.WebPageContract.WebPageInfo;
import unnamed.WebPageContract.WebPagePresenter;
import unnamed.WebPageContract.WebPageView;

public class WebPageBasePresenter<V extends WebPageView> extends BaseContentPresenter<V>
        implements WebPagePresenter<V> {
    private byte[] data;
    private String url, pageName;

    private final NetworkMonitor connectivity = AppContainer.getNetworkMonitor();

    /**
     * Leaves url unset. setContent must run before a view attaches, or loadContent receives a null
     * url.
     */
    public WebPageBasePresenter() {
    }

    public WebPageBasePresenter(String url, byte[] data) {
        setContent(url, data);
    }

    @Override
    protected void onAttach(V view) {
        bindView(view);
    }

    @Override
    protected void onDetach(V view) {
        unbindView(view);
    }

    protected void bindView(V view) {
        // When offline, the view is reset and closed instead of loading the content.
        if (connectivity.isAvailable()) loadPage(view);
        else {
            view.resetView();
            view.closeScreen();
        }
    }

    protected void setContent(String url, byte[] data) {
        if (StringUtils.isEmpty(url))
            throw new IllegalArgumentException("url has to be specified");

        this.url = url.contains("://") ? url : "http://" + url;
        this.data = data;
    }

    private void loadPage(V view) {
        view.setLoading(true);

        view.loadContent(url, data);
    }

    protected void unbindView(V view) {
    }

    @Override
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return false;
    }

    @Override
    public void onUrlChanged(String url) {
    }

    @Override
    public WebPageInfo getLocalResource(String url) {
        return null;
    }

    @Override
    protected String getScreenName() {
        // If pageName was never set, the screen name ends in the text null.
        return ScreenEvent.Screen.INTERNAL_WEBPAGE.name() + " " + pageName;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onLoadingFinished() {
        WebPageView view = getView();
        if (view != null) view.setLoading(false);
    }

    @Override
    public void onError(WebPageError code, String description) {
        WebPageView view = getView();
        if (view == null) return;

        // Retry is offered only for a connection error while the device is offline. A connection
        // error while online shows the description instead.
        if (code == WebPageError.CONNECTION_ERROR && !connectivity.isAvailable()) {
            view.showRetry();
        } else {
            view.showMessage(description);
        }
    }

    @Override
    public void onSslError() {
    }

    @Override
    public void onCloseWindow() {
        WebPageView view = getView();
        if (view != null) view.closeScreen();
    }
}
