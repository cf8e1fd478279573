/*
 * Exposes the menu items provider through a LazyValue whose create method builds a
 * MenuItemsFactory.
 */
package unnamed;

public class ScreenProvider {
    private static LazyValue<MenuContract.MenuItemsProvider> screenFactory = new LazyValue<MenuContract.MenuItemsProvider>() {

        @Override
        protected MenuContract.MenuItemsProvider create() {
            // Resolves to the anonymous class's own getScreen, not the static one, so this does
            // not recurse.
            return getScreen();
        }

        protected MenuContract.MenuItemsProvider getScreen() {
            return new MenuItemsFactory();
        }
    };

    public static MenuContract.MenuItemsProvider getScreen() {
        return screenFactory.get();
    }
}
