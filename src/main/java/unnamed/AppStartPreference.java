/*
 * Keys for app start data: the last version code as an int and a boolean first boot flag, each
 * tagged with its type.
 */
package unnamed;

public enum AppStartPreference implements PreferenceStore.PreferenceKey {
    LAST_VERSION_CODE(PreferenceStore.PreferenceType.INT),
    FIRST_BOOT(PreferenceStore.PreferenceType.BOOLEAN);

    private final PreferenceStore.PreferenceType valueType;

    AppStartPreference(PreferenceStore.PreferenceType valueType) {
        this.valueType = valueType;
    }

    @Override
    public PreferenceStore.PreferenceType getType() {
        return valueType;
    }
}
