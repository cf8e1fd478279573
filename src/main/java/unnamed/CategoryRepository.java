/*
 * Read access to the visible game categories, lookup of one by id, and the free-spin flag.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.game.Category;

import java.util.List;

public interface CategoryRepository extends Observable {

    List<Category> getCategories();

    Category getCategory(int catId);

    boolean isFreeSpinActive();
}
