/*
 * Cache settings contract: the view shows a size and an optimised notice, and the presenter takes
 * a directory and optimises it.
 */
package unnamed;

import java.io.File;

public interface CacheSettingsContract {
    interface View2 extends BaseView, ErrorView {
        void showCacheSize(long cacheSize);

        void showCacheOptimized();
    }

    interface Presenter extends PresenterContract<View2> {
        void setCacheDirectory(File dir);

        void optimizeCache();
    }
}
