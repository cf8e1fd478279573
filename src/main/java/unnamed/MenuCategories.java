/*
 * Menu category lookup by category id or game id, plus classification of a category into a
 * CategoryType.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.game.Category;

import java.util.List;

public interface MenuCategories extends Observable {

    enum CategoryType {
        GAME_ID_CAT,
        FAVORITES,
        POPULAR,
        PROGRESSIVE
    }

    List<Category> getCategories();

    Category getCategory(int categoryId);

    Category getCategoryByGameId(int gameId);

    CategoryType typeOf(Category category);
}
