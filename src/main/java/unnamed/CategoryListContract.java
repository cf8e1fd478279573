/*
 * Marks the category list view as a game category view.
 */
package unnamed;

public interface CategoryListContract extends GameCategoryContract.View2 {
}
