/*
 * Lets callers register for app foreground and background transition events.
 */
package unnamed;

public interface AppStateObservable {
    void addListener(AppStateListener listener);

    public interface AppStateListener {
        void onForeground();
        void onBackground();
    }
}
