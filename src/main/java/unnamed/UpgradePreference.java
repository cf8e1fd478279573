/*
 * Keys for a pending upgrade's APK URL and upgrade id, both STRING typed.
 */
package unnamed;

public enum UpgradePreference implements PreferenceStore.PreferenceKey {
    APK_URL(PreferenceStore.PreferenceType.STRING),
    UPGRADE_ID(PreferenceStore.PreferenceType.STRING);

    private final PreferenceStore.PreferenceType valueType;

    UpgradePreference(PreferenceStore.PreferenceType valueType) {
        this.valueType = valueType;
    }

    @Override
    public PreferenceStore.PreferenceType getType() {
        return valueType;
    }
}
