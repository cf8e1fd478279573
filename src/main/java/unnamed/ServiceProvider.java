/*
 * Contract for getting the app's preference stores, one per settings area, each typed by the enum
 * of keys it accepts.
 */
package unnamed;

public interface ServiceProvider {

    PreferenceStore<AppStartPreference> getAppService();

    PreferenceStore<CellularPreference> getSettingsService();

    PreferenceStore<UpgradePreference> getUpdateService();

    PreferenceStore<GameStoragePreference> getPrefetchService();

    PreferenceStore<LoginPreference> getUserDataService();

    PreferenceStore<AnalyticsPreference> getAnalyticsService();

    PreferenceStore<SkinPreference> getLanguageService();
}
