package unnamed;

/**
 * Local copies of games: resolves a game to its stored link and manages the storage.
 */
public interface LocalStorage extends Observable {

    /**
     * The locally stored copy that answers this requested URL, or null when there is none.
     */
    StringPair getLocalResource(String url);

    /**
     * Records that the game was just played; an implementation may ignore it when it stores
     * nothing.
     */
    void markGamePlayed(String gameUid);

    /**
     * Frees storage as the storage limits require.
     */
    void optimize();
}
