package unnamed;

/**
 * Local game storage below API 21: games are not stored on the device, so there is never a local
 * copy and nothing to free.
 */
public class LocalStorageLegacy extends ObservableComponent implements LocalStorage {

    @Override
    public void initialize() {
        // Nothing has to load, so listeners are told ready right after initialization.
        super.initialize();
        notifyUpdate(true);
    }

    @Override
    public void load() {
    }

    @Override
    public StringPair getLocalResource(String url) {
        return null;
    }

    @Override
    public void markGamePlayed(String gameUid) {
    }

    @Override
    public void optimize() {
    }
}
