/*
 * Reports one setting change as a pair of name and value strings. The nested SettingsKey and
 * SettingsChange enums are not used by send(), which takes free-form strings.
 */
package unnamed;

public class SettingsEvent implements ScreenEvent {

    public enum SettingsKey {
        AUTOMATIC_DOWNLOAD_UPDATES,
        ALLOW_CELLULAR_DOWNLOADS,
        OPTIMIZE_CACHE,
        CHANGE_LANGUAGE
    }

    public enum SettingsChange {
        AUTO_DOWNLOAD_UPDATES_ENABLED,
        AUTO_DOWNLOAD_UPDATES_DISABLED,
        ALLOW_CELLULAR_DOWNLOADS_ENABLED,
        ALLOW_CELLULAR_DOWNLOADS_DISABLED,
        CACHE_OPTIMIZED
    }

    public String settingName;
    public String settingValue;

    @Override
    public EventType getType() {
        return EventType.SETTINGS;
    }

    public void send() {
        // Looks up the tracker on each send instead of at construction.
        AppContainer.getAnalytics().logSettingChange(settingName, settingValue);
    }
}
