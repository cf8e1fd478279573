/*
 * In-memory index of games and categories that matches a query as a case-insensitive substring of
 * each entry's label. The constructor copies both collections into hash sets once; search then
 * scans every entry on each call and returns categories before games.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.game.Category;
import com.zaltanor.androidnative.model.api.game.Game;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class SearchIndex {

    /**
     * Hash sets drop entries that their equals treats as equal and give no fixed order within each
     * result group.
     */
    private Set<GameSummary> gameEntries = new HashSet<>();
    private Set<CategoryParcel> categoryEntries = new HashSet<>();

    SearchIndex(Collection<Game> games, Collection<Category> categories) {
            buildIndex(games, categories);
        }

        public List<ParcelableItem> search(String query) {
            final List<ParcelableItem> items = new ArrayList<>();

            // Queries shorter than two characters return an empty list, e.g. "s" finds nothing
            // while "sl" matches a label such as "Slots".
            if (query.length() < 2) {
                return items;
            }

            items.addAll(searchCategories(query));
            items.addAll(searchGames(query));

            return items;
        }

    private List<CategoryParcel> searchCategories(String query) {
        final List<CategoryParcel> results = new ArrayList<>();

        for (CategoryParcel category : categoryEntries) {
            // Both sides are lowercased on every comparison, so "SLO" and "slo" match the same
            // labels.
            if (category.getLabel().toLowerCase().contains(query.toLowerCase())) {
                results.add(category);
            }
        }

        return results;
    }

        private List<GameSummary> searchGames(String query) {
            final List<GameSummary> results = new ArrayList<>();

            for (GameSummary game : gameEntries) {
                if (game.getLabel().toLowerCase().contains(query.toLowerCase())) {
                    results.add(game);
                }
            }

            return results;
        }

        private void buildIndex(Collection<Game> games, Collection<Category> categories) {
            for (Game game : games) {
                gameEntries.add(new GameSummary(game));
            }

            // A null category collection leaves an index of games only; the game collection has no
            // such check.
            if (categories == null) {
                return;
            }

            for (Category category : categories) {
                categoryEntries.add(new CategoryParcel(category));
            }
        }
    }
