/*
 * Keys for two boolean analytics settings; each constant carries its value type so a typed store
 * can reject a wrong-type access.
 */
package unnamed;

public enum AnalyticsPreference implements PreferenceStore.PreferenceKey {
    CRASHLYTICS_ENABLED(PreferenceStore.PreferenceType.BOOLEAN),
    EVENTS_ENABLED(PreferenceStore.PreferenceType.BOOLEAN);

    private final PreferenceStore.PreferenceType valueType;

    AnalyticsPreference(PreferenceStore.PreferenceType valueType) {
        this.valueType = valueType;
    }

    @Override
    public PreferenceStore.PreferenceType getType() {
        return valueType;
    }
}
