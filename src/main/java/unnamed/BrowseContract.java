package unnamed;

public interface BrowseContract {

    /**
     * Browse view contract. Errors can be shown through either ErrorView or showError.
     */
    interface View2 extends BaseView, ErrorView {
        void showLoading2();

        void showError(String title);
    }

    interface Presenter extends PresenterContract {
        void onRefresh();
        void onLoadMore();
        void onDismiss();
    }
}
