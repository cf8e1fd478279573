package unnamed;

public interface BrowseContract {

    /**
     * Browse view contract. Errors can be shown through either ErrorView or showError.
     */
    interface View2 extends AppView, ErrorView {
        void showLoading2();

        void showError(String title);
    }

    interface Presenter extends AppPresenter<View2> {
        void onRefresh();
        void onLoadMore();
        void onDismiss();
    }
}
