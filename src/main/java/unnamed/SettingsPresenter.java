/*
 * Reads and writes the two cellular permission flags in the Settings preference store; both read
 * as false when never set. It has nothing to load, so it signals readiness from the constructor,
 * and it reports a fixed built-in version name.
 */
package unnamed;

public class SettingsPresenter extends ObservableComponent implements SoundSettings {

    private final PreferenceStore<CellularPreference> settings;

    public SettingsPresenter(ServiceProvider serviceProvider) {
        settings = serviceProvider.getSettingsService();
        notifyUpdate(true);
    }

    @Override
    public void setAllowCellularUpdates(boolean allow) {
        settings.putBoolean(CellularPreference.ALLOW_CELLULAR_UPDATES, allow);
    }

    @Override
    public void setAllowCellularDownloads(boolean allow) {
        settings.putBoolean(CellularPreference.ALLOW_CELLULAR_DOWNLOADS, allow);
    }

    @Override
    public boolean isAllowCellularUpdates() {
        return settings.getBoolean(CellularPreference.ALLOW_CELLULAR_UPDATES, false);
    }

    @Override
    public boolean isAllowCellularDownloads() {
        return settings.getBoolean(CellularPreference.ALLOW_CELLULAR_DOWNLOADS, false);
    }

    @Override
    public void load() {
        // NONE
    }

    @Override
    public String getVersionName() {
        // This literal is also the running version that UpdatePresenter compares against the
        // server's versions.
        return "18.12.0.1791";
    }
}
