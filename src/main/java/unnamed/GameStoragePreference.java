/*
 * Keys for game storage limits: LONG sizes and percentage, an INT recent-game age and a STRING
 * game uid, each tagged with its type.
 */
package unnamed;

public enum GameStoragePreference implements PreferenceStore.PreferenceKey {
    DEFAULT_GAME_SIZE(PreferenceStore.PreferenceType.LONG),
    MAX_FOLDER_PERCENTAGE_SIZE(PreferenceStore.PreferenceType.LONG),
    MAX_FOLDER_SIZE(PreferenceStore.PreferenceType.LONG),
    RECENT_GAME_AGE(PreferenceStore.PreferenceType.INT),
    GAME_UID(PreferenceStore.PreferenceType.STRING);

    private final PreferenceStore.PreferenceType valueType;

    GameStoragePreference(PreferenceStore.PreferenceType valueType) {
        this.valueType = valueType;
    }

    @Override
    public PreferenceStore.PreferenceType getType() {
        return valueType;
    }
}
