/*
 * Typed key-value store over enum keys, where each key declares its PreferenceType and values go
 * in and out through per-type methods.
 */
package unnamed;

public interface PreferenceStore<K extends Enum & PreferenceStore.PreferenceKey> {

    void putString(K key, String value);

    void putInt(K key, int value);

    void putBoolean(K key, boolean value);

    void putLong(K key, long value);

    String getString(K key, String defaultValue);

    int getInt(K key, int defaultValue);

    boolean getBoolean(K key, boolean defaultValue);

    long getLong(K key, long defaultValue);

    void remove(K key);

    /**
     * Takes a raw stored name rather than an enum key.
     */
    void removeKey(String key);

    void commit();

    enum PreferenceType {
        STRING, INT, BOOLEAN, STRING_SET, LONG
    }

    interface PreferenceKey {

        PreferenceType getType();
    }
}
