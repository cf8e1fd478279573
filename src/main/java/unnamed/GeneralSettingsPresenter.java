package unnamed;

/**
 * General settings presenter; it records the toggle values at bind time so close can report only
 * what changed.
 */
public class GeneralSettingsPresenter extends BaseContentPresenter<GeneralSettingsContract.View2>
        implements UpdateManager.UpdateListener,
        GeneralSettingsContract.Presenter {

    private final SoundSettings settings;
    private final UpdateManager updateManager;

    private boolean autoUpdateEnabled;
    private boolean cellularEnabled;

    public GeneralSettingsPresenter() {
        settings = AppContainer.getSoundSettings();
        updateManager = AppContainer.getUpdateManager();
    }

    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.GENERAL_SETTINGS.name();
    }

    @Override
    protected void onAttach(final GeneralSettingsContract.View2 view) {
        view.showVersion(settings.getVersionName());
        // These snapshots are the baseline compared in close; they are not updated by the
        // setters, so a toggle changed twice back to its start sends no event.
        autoUpdateEnabled = settings.isAllowCellularUpdates();
        view.setAutoDownloadChecked(autoUpdateEnabled);
        cellularEnabled = settings.isAllowCellularDownloads();
        view.setCellularChecked(cellularEnabled);
        updateManager.addListener(this);
    }

    @Override
    protected void onDetach(final GeneralSettingsContract.View2 view) {
        updateManager.removeListener(this);
    }

    @Override
    public void close() {
        // Send auto-download setting if it changed
        if (this.autoUpdateEnabled != settings.isAllowCellularUpdates()) {
            SettingsEvent updatesEvent = new SettingsEvent();
            updatesEvent.settingName = SettingsEvent.SettingsKey.AUTOMATIC_DOWNLOAD_UPDATES.name();
            updatesEvent.settingValue = settings.isAllowCellularUpdates() ?
                    SettingsEvent.SettingsChange.AUTO_DOWNLOAD_UPDATES_ENABLED.name() :
                    SettingsEvent.SettingsChange.AUTO_DOWNLOAD_UPDATES_DISABLED.name();
            updatesEvent.send();
        }

        // Send cellular download setting if it changed
        if (this.cellularEnabled != settings.isAllowCellularDownloads()) {
            SettingsEvent cellularEvent = new SettingsEvent();
            cellularEvent.settingName = SettingsEvent.SettingsKey.ALLOW_CELLULAR_DOWNLOADS.name();
            cellularEvent.settingValue = settings.isAllowCellularDownloads() ?
                    SettingsEvent.SettingsChange.ALLOW_CELLULAR_DOWNLOADS_ENABLED.name() :
                    SettingsEvent.SettingsChange.ALLOW_CELLULAR_DOWNLOADS_DISABLED.name();
            cellularEvent.send();
        }

        // Events are sent before the base close runs.
        super.close();
    }

    @Override
    public void installUpdate() {
        // Calls installUpdate directly; the view hears about a finished download only through
        // onStateChanged.
        updateManager.installUpdate();
    }

    @Override
    public void setAutoDownloadUpdates(boolean enabled) {
        // Persisted before the view check so the setting is saved even with no view bound.
        settings.setAllowCellularUpdates(enabled);
        final GeneralSettingsContract.View2 view = getView();
        if (view == null) {
            return;
        }
        view.setAutoDownloadChecked(enabled);
    }

    @Override
    public void setAllowCellular(boolean enabled) {
        settings.setAllowCellularDownloads(enabled);
        final GeneralSettingsContract.View2 view = getView();
        if (view == null) {
            return;
        }
        view.setCellularChecked(enabled);
    }

    @Override
    public void onStateChanged(UpdateManager.UpdateState state) {
        final GeneralSettingsContract.View2 view = getView();
        if (view == null) {
            return;
        }
        // All other update states are ignored.
        if (state == UpdateManager.UpdateState.UPDATE_DOWNLOADED) {
            view.showUpdateDownloaded();
        }
    }
}
