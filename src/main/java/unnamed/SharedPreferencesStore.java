/*
 * PreferenceStore backed by a private SharedPreferences file named at construction. Every get and
 * put first checks the key's declared type, then uses the key's toString as the stored name, which
 * for the enums shown is the constant name. Writes use apply, which updates memory at once and
 * saves to disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesStore<K extends Enum & PreferenceStore.PreferenceKey> implements PreferenceStore<K> {

    private SharedPreferences preferences;

    @SuppressWarnings("WeakerAccess")
    public SharedPreferencesStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public void putString(K key, String value) {
        checkType(key, PreferenceStore.PreferenceType.STRING);
        // Each put opens its own editor and applies just that one value.
        editor().putString(key.toString(), value).apply();
    }

    @Override
    public void putInt(K key, int value) {
        checkType(key, PreferenceStore.PreferenceType.INT);
        editor().putInt(key.toString(), value).apply();
    }

    @Override
    public void putBoolean(K key, boolean value) {
        checkType(key, PreferenceStore.PreferenceType.BOOLEAN);
        editor().putBoolean(key.toString(), value).apply();
    }

    @Override
    public void putLong(K key, long value) {
        checkType(key, PreferenceStore.PreferenceType.LONG);
        editor().putLong(key.toString(), value).apply();
    }

    @Override
    public String getString(K key, String defaultValue) {
        checkType(key, PreferenceStore.PreferenceType.STRING);
        return preferences.getString(key.toString(), defaultValue);
    }

    @Override
    public int getInt(K key, int defaultValue) {
        checkType(key, PreferenceStore.PreferenceType.INT);
        return preferences.getInt(key.toString(), defaultValue);
    }

    @Override
    public boolean getBoolean(K key, boolean defaultValue) {
        checkType(key, PreferenceStore.PreferenceType.BOOLEAN);
        return preferences.getBoolean(key.toString(), defaultValue);
    }

    @Override
    public long getLong(K key, long defaultValue) {
        checkType(key, PreferenceStore.PreferenceType.LONG);
        return preferences.getLong(key.toString(), defaultValue);
    }

    @Override
    public void remove(K key) {
        // Removal skips the type check and deletes by the key's string name.
        removeKey(key.toString());
    }

    @Override
    public void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }

    @Override
    public void commit() {
        editor().commit();
    }

    private void checkType(PreferenceStore.PreferenceKey key, PreferenceStore.PreferenceType expected) {
        // For example, putInt(LoginPreference.USERNAME, 1) throws here because USERNAME is
        // declared STRING.
        if (key.getType() != expected) {
            throw new IllegalArgumentException(
                    "Preference key:" + key.toString() + " has the wrong type: " + key.getType() + " expected: " + expected);
        }
    }

    private SharedPreferences.Editor editor() {
        return preferences.edit();
    }
}
