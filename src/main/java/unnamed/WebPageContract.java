package unnamed;

import com.zaltanor.androidnative.enums.WebPageError;

/**
 * The view and presenter contracts for in-app web pages.
 */
public interface WebPageContract {

    interface WebPageView extends BaseView, ErrorView {
        void resetView();
        void setBackgroundColor(int color);
        /**
         * postData may be null (see setContent).
         */
        void loadContent(String url, byte[] postData);
    }

    interface WebPagePresenter<V extends WebPageView> extends PresenterContract<V> {

        void setPageName(String pageName);

        boolean shouldOverrideUrl(String url);

        void onUrlChanged(String url);

        WebPageContract.WebPageInfo getPageInfo(String pageName);

        void onBackPressed();

        void onLoadingFinished();

        void onError(WebPageError error, String message);

        void onContentLoaded();

        void onResume();
    }

    /**
     * The URL and title returned by getPageInfo.
     */
    class WebPageInfo {
        public String url;
        public String title;
    }
}
