/*
 * A single STRING key for the saved login username, read and written by the session manager.
 */
package unnamed;

public enum LoginPreference implements PreferenceStore.PreferenceKey {
    USERNAME(PreferenceStore.PreferenceType.STRING);

    private final PreferenceStore.PreferenceType type;

    LoginPreference(PreferenceStore.PreferenceType type) {
        this.type = type;
    }

    @Override
    public PreferenceStore.PreferenceType getType() {
        return type;
    }
}
