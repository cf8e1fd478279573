/*
 * Declares the factory for the app's three database-backed stores.
 */
package unnamed;

public interface DataStores {

    SearchDataStore getSearchStore();

    PrefetchResourceStore getPrefetchStore();

    CachedGameStore getCachedGameStore();

}
