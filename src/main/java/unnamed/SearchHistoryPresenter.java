/*
 * Keeps the five most recent search suggestions, games and categories, both in memory and in a
 * search data store. load only subscribes to the category and game repositories. Once they report
 * ready, the history is rebuilt from the store on a worker thread, listeners are told, and the
 * subscriptions are dropped. add also runs on a worker thread: an existing entry moves to the end,
 * while a new one is written to the store, appended, and the oldest entries are trimmed. Every
 * access to the list and its record map is synchronized on the list.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.game.Category;
import com.zaltanor.androidnative.model.api.game.Game;
import com.zaltanor.androidnative.model.dao.SearchData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchHistoryPresenter extends DependencyManager implements SearchHistory {

    /**
     * Oldest suggestion first and newest last; trimHistory drops entries from the front.
     */
    private List<ParcelableItem> suggestions = new ArrayList<ParcelableItem>();

    /**
     * Links each suggestion to its store record so trimHistory can delete that row.
     */
    private Map<ParcelableItem, SearchData> searchDataById =
            new LinkedHashMap<ParcelableItem, SearchData>();

    private final SearchDataStore searchDataStore;

    private final MenuCategories categoryRepository;

    private final GameRepository gameRepository;

    public SearchHistoryPresenter(DataStores dataStores,
                                  MenuCategories categoryRepository,
                                  GameRepository gameRepository) {
        super(categoryRepository, gameRepository);

        this.searchDataStore = dataStores.getSearchStore();
        this.categoryRepository = categoryRepository;
        this.gameRepository = gameRepository;
    }

    @Override
    public void load() {
        categoryRepository.addListener(this);
        gameRepository.addListener(this);
    }

    @Override
    public List<ParcelableItem> getSuggestions() {
        // A copy, as the history changes on its own threads.
        synchronized (suggestions) {
            return new ArrayList<ParcelableItem>(suggestions);
        }
    }

    @Override
    public void add(final ParcelableItem item) {
        // The work runs on a new thread, so an item shows in getSuggestions only some time after
        // add returns. An unsupported item type throws on that thread, not in the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (suggestions) {

                    if (refreshExisting(item)) {
                        return;
                    }

                    if (item instanceof GameSummary) {
                        GameSummary summary = (GameSummary) item;
                        // Type code 1 marks a game record keyed by string id, and code 2 a
                        // category record keyed by integer id and colour; toSuggestion reads the
                        // same codes back.
                        searchDataStore.updateStringId(1, summary.getUniqueId());
                    } else if (item instanceof CategoryParcel) {
                        CategoryParcel category = (CategoryParcel) item;
                        searchDataStore.updateIntegerId(2, category.getId(), category.getColor());
                    } else {
                        throw new IllegalArgumentException(
                                "Unexpected SearchSuggestion " + item.getClass().getSimpleName());
                    }

                    suggestions.add(item);
                    // The record is looked up only after the store write above, and kept so a
                    // later trim can delete it.
                    searchDataById.put(item, searchDataStore.findSearchData(item));

                    trimHistory();
                }
            }
        }).start();
    }

    @Override
    public void clear() {
        synchronized (suggestions) {
            searchDataStore.clearSearchData();
            suggestions.clear();
            searchDataById.clear();
        }
    }

    @Override
    protected void onReadyChanged(boolean isReady) {
        if (isReady) {
            // Listeners are told once the history has loaded.
            loadHistory();
            // Listening stops after the first ready signal, so later repository changes do not
            // reload the history.
            categoryRepository.removeListener(this);
            gameRepository.removeListener(this);
        } else {
            notifyUpdate(isReady);
        }
    }

    private void loadHistory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (suggestions) {
                    suggestions.clear();

                    for (SearchData data : searchDataStore.getAllSearchData()) {

                        ParcelableItem item = toSuggestion(data);

                        // A record whose game or category is no longer in its repository gives
                        // null and is left out of the list, though its row stays in the store.
                        if (item != null) {
                            suggestions.add(item);
                            searchDataById.put(item, data);
                        }
                    }
                }
                notifyUpdate(true);
            }
        }).start();
    }

    private ParcelableItem toSuggestion(SearchData data) {
        switch (data.getType()) {
            case 1:
                return createGameSuggestion(data);
            case 2:
                return createCategorySuggestion(data);
            default:
                // Any type other than 1 or 2 ends the load with an exception on the worker thread.
                throw new IllegalArgumentException(
                        "Unexpected SearchItem type " + data.getType());
        }
    }

    private GameSummary createGameSuggestion(SearchData data) {

        String id = data.getStringId();
        Game game = gameRepository.getGame(id);

        if (game != null) {
            return new GameSummary(data.getStringId(), game.getName());
        }

        return null;
    }

    private CategoryParcel createCategorySuggestion(SearchData data) {

        int id = data.getIntegerId();
        Category category = categoryRepository.getCategory(id);

        if (category != null) {
             return new CategoryParcel(id, data.getColor(), category.getDisplayName());
        }

        return null;
    }

    private ParcelableItem findSuggestion(ParcelableItem suggestion) {

        for (ParcelableItem item : suggestions) {
            if (suggestion.equals(item)) {
                return item;
            }
        }

        return null;
    }

    private boolean refreshExisting(ParcelableItem suggestion) {
        ParcelableItem existSuggestion = findSuggestion(suggestion);

        if (existSuggestion != null) {
            if (existSuggestion instanceof GameSummary) {
                searchDataStore.updateStringId(1, ((GameSummary) existSuggestion).getUniqueId());
            } else if (existSuggestion instanceof CategoryParcel) {
                CategoryParcel category = (CategoryParcel) existSuggestion;
                searchDataStore.updateIntegerId(2, category.getId(), category.getColor());
            }

            // Removing and re-adding moves the match to the newest end; the size is unchanged, so
            // add returns before trimming.
            suggestions.remove(existSuggestion);
            suggestions.add(existSuggestion);

            return true;
        }

        return false;
    }

    private void trimHistory() {
        // For example, a sixth distinct add leaves six entries, and one pass deletes the entry at
        // index 0 from both the store and the list.
        while (suggestions.size() > 5) {

                    ParcelableItem toDelete = suggestions.get(0);
            searchDataStore.deleteSearchData(searchDataById.get(toDelete));
            suggestions.remove(toDelete);
        }
    }
}
