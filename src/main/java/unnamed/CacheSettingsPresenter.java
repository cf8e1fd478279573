/*
 * Shows the size of a cache directory on the attached view and runs cache optimisation on request.
 * The directory arrives through setCacheDirectory, which can come before or after a view attaches.
 * Both onAttach and setCacheDirectory measure it, so the size appears whichever comes first once
 * both are present. optimizeCache sends an analytics settings event, then runs the cleanup through
 * local storage and tells the view.
 */
package unnamed;

import java.io.File;

public class CacheSettingsPresenter extends BaseContentPresenter<CacheSettingsContract.View2>
        implements CacheSettingsContract.Presenter {

    private final LocalStorage cacheManager;
    private File cacheDirectory;

    public CacheSettingsPresenter() {
        cacheManager = AppContainer.getLocalStorage();
    }

    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.CACHE_SETTINGS.name();
    }

    @Override
    protected void onAttach(final CacheSettingsContract.View2 view) {
        // Without a directory there is nothing to measure yet; setCacheDirectory measures once the
        // directory arrives.
        if (cacheDirectory != null) {
            updateCacheSize(view);
        }
    }

    @Override
    protected void onDetach(CacheSettingsContract.View2 view) {
        // No-op
    }

    @Override
    public void setCacheDirectory(File directory) {
        cacheDirectory = directory;
        final CacheSettingsContract.View2 view = getView();
        if (view != null) {
            updateCacheSize(view);
        }
    }

    @Override
    public void optimizeCache() {
        // Send the optimisation event
        SettingsEvent settingsEvent = new SettingsEvent();
        settingsEvent.settingName = SettingsEvent.SettingsKey.OPTIMIZE_CACHE.name();
        settingsEvent.settingValue = SettingsEvent.SettingsChange.CACHE_OPTIMIZED.name();
        settingsEvent.send();

        // The event above is sent even with no view attached, but the cleanup below only runs
        // while a view is attached.
        final CacheSettingsContract.View2 view = getView();
        if (view == null) {
            return;
        }
        // Run the cleanup
        cacheManager.optimize();
        view.showCacheOptimized();
    }

    /**
     * Rescans the whole folder on every call, so each attach and each directory change measures it
     * again.
     */
    private void updateCacheSize(final CacheSettingsContract.View2 view) {
        view.showCacheSize(FileUtils.getFolderSize(cacheDirectory));
    }
}
