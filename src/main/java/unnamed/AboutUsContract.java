package unnamed;

/**
 * View and presenter contract for the About Us screen.
 */
public interface AboutUsContract {
    interface View2 extends AppView, ErrorView {
        void showText(String text);
    }
    interface Presenter extends AppPresenter<View2> {
        // No Op
    }
}
