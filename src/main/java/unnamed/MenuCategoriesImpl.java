/*
 * Builds and indexes the game menu from MenuDataSource. When the source becomes ready, every index
 * is cleared and rebuilt from its categories and games, and then observers are notified. Each game
 * goes into the category that lists its id, into Progressives if it is progressive, and into
 * Popular. Each category's games are then sorted, and Popular is trimmed to the configured limit.
 * A placeholder category with id -2 holds the favorites that GameRepository pushes in through
 * setFavorites. Invisible categories are then dropped and the list is sorted.
 */
package unnamed;

import android.graphics.Color;
import android.util.SparseArray;

import com.zaltanor.androidnative.model.api.game.Category;
import com.zaltanor.androidnative.model.api.game.Game;
import com.zaltanor.androidnative.model.api.menu.MenuData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles loading and storing the game categories received from the {@link MenuDataSource}.
 */
public class MenuCategoriesImpl extends DependencyManager
        implements         Observable.Listener,
                           MenuCategories,
                           GameRepository.GamesListener {

    private final MenuDataSource menuSource;
    private final ConfigSource configSource;
    private final List<Category> categories = new ArrayList<>();
    /**
     * Lookup indexes kept in step with categories; byGameId maps each listed game id to the
     * category that lists it.
     */
    private final SparseArray<Category> byId = new SparseArray<>();
    private final SparseArray<Category> byGameId = new SparseArray<>();
    private final Map<String, Category> byName = new HashMap<>();

    private boolean loaded = false;

    public MenuCategoriesImpl(MenuDataSource menuSource, ConfigSource configSource,
                              GameRepository gameRepository) {
        super(menuSource, configSource);
        this.menuSource = menuSource;
        this.configSource = configSource;
        // The cast selects the GamesListener form of addListener, through which favorites arrive
        // in setFavorites.
        gameRepository.addListener((GameRepository.GamesListener) this);
    }

    @Override
    public void load() {
        menuSource.load();
    }

    @Override
    protected void onReadyChanged(boolean ready) {
        if (!ready) {
            return;
        }
        MenuData menuData = menuSource.getMenuData();
        // reset clears every index, so no mapping from an earlier load persists.
        reset();
        List<Category> cats = menuData.getCategories();
        // With no categories, listeners get a MISSING_DATA error instead of an update, and the
        // cleared indexes leave lookups returning empty or null.
        if (cats == null || cats.isEmpty()) {
            notifyListeners(new ResultError(ErrorCode.MISSING_DATA));
            return;
        }
        load(cats, menuData.getGames());
        notifyUpdate(true);
    }

    @Override
    public List<Category> getCategories() {
        return categories;
    }

    @Override
    public Category getCategory(int categoryId) {
        return byId.get(categoryId);
    }

    @Override
    public Category getCategoryByGameId(int gameId) {
        return byGameId.get(gameId);
    }

    @Override
    public CategoryType typeOf(Category category) {
        String name = category.getName();
        // Classification is by exact name: the favorites placeholder is recognised by its "Dummy
        // Category" name, and any unmatched name is GAME_ID_CAT.
        if (name.equals("Popular")) {
            return CategoryType.POPULAR;
        } else if (name.equals("Dummy Category")) {
            return CategoryType.FAVORITES;
        } else if (name.equals("Progressives")) {
            return CategoryType.PROGRESSIVE;
        } else {
            return CategoryType.GAME_ID_CAT;
        }
    }

    @Override
    public void setFavorites(List<Game> games) {
        // Assumes the favorites placeholder (id -2) survived removeInvisibleCategories. If it was
        // removed as invisible, this throws a NullPointerException.
        getCategory(-2).setGames(games);
        notifyUpdate(true);
    }

    private void load(List<Category> catList, List<Game> gameList) {
        // onReadyChanged calls reset first, which clears this flag, so each ready event does
        // rebuild.
        if (loaded) {
            return;
        }
        for (Category category : catList) {
            register(category);
        }
        // favorites live in a placeholder category with id -2
        Category favorites = new Category("Dummy Category", -2,
                                          Color.BLACK,
                                          Color.WHITE);
        register(favorites);

        assignGames(gameList);
        removeInvisibleCategories();
        Collections.sort(categories);
        loaded = true;
    }

    private void register(Category category) {
        categories.add(category);
        byId.put(category.getId(), category);
        byName.put(category.getName(), category);
        // When two categories list the same game id, the later one wins: with id 7 listed by A and
        // then B, byGameId maps 7 to B, and the game goes only into B besides Popular or
        // Progressives.
        for (int gameId : category.getGameIDs()) {
            byGameId.put(gameId, category);
        }
    }

    private void assignGames(List<Game> games) {
        // An empty list also skips game sorting and the Popular trim.
        if (games.isEmpty()) {
            logger.error("Games list is empty");
            return;
        }
        Category progressives = byName.get("Progressives");
        Category popular = byName.get("Popular");
        for (Game game : games) {
            int gameId = game.getGameId();
            addToCategory(game, byGameId.get(gameId));
            if (progressives != null && game.isProgressive()) {
                addToCategory(game, progressives);
            }
            if (popular != null) {
                // Every named game goes into Popular, which is trimmed after sorting: with a limit
                // of 10 and 40 games, only the first 10 in sort order stay.
                addToCategory(game, popular);
            }
        }
        for (Category category : categories) {
            category.sortGames();
        }
        if (popular != null) {
            trimGames(popular, configSource.getPopularCategoryGamesLimit());
        }
    }

    private void addToCategory(Game game, Category category) {
        // A null category means no category lists the game's id, so the game is skipped; games
        // without a name or unique id are logged and left out, once per attempted category.
        if (category == null) {
            return;
        }
        logger.trace("GAME ID'S [" + category.getId() + "] GAME NAME: " + game.getName());
        String name = game.getName();
        String uName = game.getUniqueId();
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(uName)) {
            logMissingDetails(game);
            return;
        }
        category.addGame(game);
    }

    private void trimGames(Category category, int keepCount) {
        if (category.getGames().size() > keepCount) {
            // The kept prefix is copied into a new list rather than kept as a subList view.
            category.setGames(new ArrayList<>(category.getGames().subList(0, keepCount)));
        }
    }

    private void removeInvisibleCategories() {
        // Iterates over an array copy because removing from categories inside a for-each over it
        // would throw ConcurrentModificationException.
        for (Category category : categories.toArray(new Category[0])) {
            if (!category.isVisible()) {
                categories.remove(category);
                byId.remove(category.getId());
                byName.remove(category.getName());
            }
        }
    }

    private void reset() {
        loaded = false;
        categories.clear();
        byId.clear();
        byGameId.clear();
        byName.clear();
    }

    private void logMissingDetails(Game game) {
        logger.error("Game is missing some details" +
                         "; name = " + game.getName() +
                         "; uniqueId = " + game.getUniqueId() +
                         "; image = " + game.getImageUrl() +
                         "; description = " + game.getDescription());
    }
}
