/*
 * Pairs a web page view, which loads a URL with optional post data, with a presenter that receives
 * its navigation, loading, error, close and SSL events.
 */
package unnamed;

import com.zaltanor.androidnative.enums.WebPageError;

public interface WebPageContract {

    interface WebPageView extends BaseView, ErrorView {
        void resetView();
        void setBackgroundColor(int color);
        void loadContent(String url, byte[] postData);
    }

    interface WebPagePresenter<V extends WebPageView> extends PresenterContract<V> {

        void setPageName(String pageName);

        boolean shouldOverrideUrl(String url);

        void onUrlChanged(String url);

        /**
         * WebPageBasePresenter's default implementation returns null for every URL.
         */
        WebPageContract.WebPageInfo getLocalResource(String url);

        void onBackPressed();

        void onLoadingFinished();

        void onError(WebPageError error, String message);

        void onCloseWindow();

        void onSslError();
    }

    /**
     * The local file URL and its mime type returned by getLocalResource.
     */
    class WebPageInfo {
        public String url;
        public String mimeType;
    }
}
