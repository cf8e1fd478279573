/*
 * Keys for two boolean settings that allow updates and downloads over cellular data, each tagged
 * with its value type.
 */
package unnamed;

public enum CellularPreference implements PreferenceStore.PreferenceKey {
    ALLOW_CELLULAR_UPDATES(PreferenceStore.PreferenceType.BOOLEAN),
    ALLOW_CELLULAR_DOWNLOADS(PreferenceStore.PreferenceType.BOOLEAN);

    private final PreferenceStore.PreferenceType valueType;

    CellularPreference(PreferenceStore.PreferenceType valueType) {
        this.valueType = valueType;
    }

    @Override
    public PreferenceStore.PreferenceType getType() {
        return valueType;
    }
}
