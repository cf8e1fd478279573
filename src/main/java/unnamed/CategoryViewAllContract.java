/*
 * Marker presenter contract extending the game category presenter, adding no methods.
 */
package unnamed;

public interface CategoryViewAllContract extends GameCategoryContract.Presenter {
}
