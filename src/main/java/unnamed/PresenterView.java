package unnamed;

/**
 * View base that receives analytics events and can be hidden.
 */
public interface PresenterView extends MvpView {

        /**
         * Send analytics event to presenter.
         *
         * @param event event
         */
        void onEvent(AnalyticsEvent event);

        /**
         * Hide view.
         */
        void hideView();
    }
