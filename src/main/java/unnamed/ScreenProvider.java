package unnamed;

/**
 * Hands out one menu items provider, created lazily on first request.
 */
public class ScreenProvider {
    private static LazyValue<MenuItemsContract.MenuItemsProvider> screenFactory = new LazyValue<MenuItemsContract.MenuItemsProvider>() {

        @Override
        protected MenuItemsContract.MenuItemsProvider create() {
            return getScreen();
        }

        // Separate factory method so an override in the anonymous class can change the created
        // provider.
        protected MenuItemsContract.MenuItemsProvider getScreen() {
            return new MenuItemsFactory();
        }
    };

    public static MenuItemsContract.MenuItemsProvider getScreen() {
        return screenFactory.get();
    }
}
