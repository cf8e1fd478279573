/*
 * Keys for the skin id as an INT and the language as a STRING, each tagged with its type.
 */
package unnamed;

public enum SkinPreference implements PreferenceStore.PreferenceKey {
    SKIN_ID(PreferenceStore.PreferenceType.INT),
    LANGUAGE(PreferenceStore.PreferenceType.STRING);

    private final PreferenceStore.PreferenceType valueType;

    SkinPreference(PreferenceStore.PreferenceType valueType) {
        this.valueType = valueType;
    }

    @Override
    public PreferenceStore.PreferenceType getType() {
        return valueType;
    }
}
