/*
 * Contract for the promotion category strip: the view hides itself or shows items with an optional
 * scroll reset, and the presenter reports page selections to a background-image listener.
 */
package unnamed;

import java.util.List;

public interface CategoryContract {
    interface View2 extends MvpView, LoadingView {
        void hide();

        void showCategories(List<PromotionItem> list, boolean shouldScroll);
    }

    interface Presenter extends Presentable<View2> {
        void setBackgroundImageListener(LanguageSelectionListener backgroundImageListener);

        void onPageSelected(int page);
    }
}
