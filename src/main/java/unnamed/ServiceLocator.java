/*
 * Hands out one preference store per named settings area, each built by its own LazyService holder
 * as a SharedPreferencesStore over the kept context. The getters return whatever their holder's
 * get yields, and each holder's create supplies a store under the holder's name.
 */
package unnamed;

import android.content.Context;

public class ServiceLocator implements ServiceProvider {

    private final LazyService<AppStartPreference> appHolder =
            new LazyService<AppStartPreference>("App");

    private final LazyService<CellularPreference> filterHolder =
            new LazyService<CellularPreference>("Filter");

    private final LazyService<CellularPreference> settingsHolder =
            new LazyService<CellularPreference>("Settings");

    private final LazyService<UpgradePreference> updateHolder =
            new LazyService<UpgradePreference>("Update");

    private final LazyService<GameStoragePreference> prefetchHolder =
            new LazyService<GameStoragePreference>("Prefetch");

    private final LazyService<LoginPreference> userDataHolder =
            new LazyService<LoginPreference>("UserData");

    private final LazyService<AnalyticsPreference> analyticsHolder =
            new LazyService<AnalyticsPreference>("Analytics");

    private final LazyService<SkinPreference> languageHolder =
            new LazyService<SkinPreference>("Language");

    /**
     * The application context is used when there is one; otherwise the given context is kept and
     * used for every store.
     */
    private Context context;

    public ServiceLocator(Context context) {
        Context cont = context.getApplicationContext();
        this.context = (cont != null ? cont : context);
    }

    @Override
    public PreferenceStore<AppStartPreference> getAppService() {
        return appHolder.get();
    }

    @Override
    public PreferenceStore<CellularPreference> getSettingsService() {
        return settingsHolder.get();
    }

    @Override
    public PreferenceStore<UpgradePreference> getUpdateService() {
        return updateHolder.get();
    }

    @Override
    public PreferenceStore<GameStoragePreference> getPrefetchService() {
        return prefetchHolder.get();
    }

    @Override
    public PreferenceStore<LoginPreference> getUserDataService() {
        return userDataHolder.get();
    }

    @Override
    public PreferenceStore<AnalyticsPreference> getAnalyticsService() {
        return analyticsHolder.get();
    }

    @Override
    public PreferenceStore<SkinPreference> getLanguageService() {
        return languageHolder.get();
    }

    /**
     * This is a non-static inner class, so createService reads the locator's context when the
     * store is built. It does not read it when the holder is constructed, because field
     * initializers run before the constructor body assigns context.
     */
    class LazyService<K extends Enum & PreferenceStore.PreferenceKey>
            extends LazyValue<PreferenceStore<K>> {

        private final String serviceName;

        @Override
        protected PreferenceStore<K> create() {
            return createService();
        }

        LazyService(String serviceName) {
            this.serviceName = serviceName;
        }

        /**
         * A subclass can override this to supply a different store for the same name.
         */
        protected PreferenceStore<K> createService() {
            return new SharedPreferencesStore<K>(context, serviceName);
        }
    }
}
