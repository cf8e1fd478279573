package unnamed;

import com.zaltanor.androidnative.model.api.menu.MenuData;

/**
 * Menu Presenter.
 *
 * <p>
 *     Synchronizes {@link MenuData} object.
 * </p>
 */
public class MenuPresenter extends ValueManager<MenuData>
        implements MenuDataSource {

    /**
     * Constructor.
     *
     * @param lobbyConnection {@link LobbyConnection} instance.
     */
    public MenuPresenter(LobbyConnection lobbyConnection) {
        super(lobbyConnection);
    }

    @Override
    protected void requestValue() {
        // Asks the lobby for the menu. The request reports back to this presenter.
        getDependency().invokeMethods(new MenuDataRequest(this));
    }

    @Override
    protected void onValueChanged(MenuData value) {
        // Forwards to the onMenuLoaded hook, which does nothing unless a subclass overrides it.
        onMenuLoaded(value);
    }

    /**
     * Event for the menu data loaded.
     *
     * @param data Loaded menu data.
     * @see #getMenuData()
     */
    protected void onMenuLoaded(MenuData data) {
        // NONE
    }

    /**
     * Gets the menu data.
     *
     * @return {@link MenuData} object.
     */
    @Override
    public MenuData getMenuData() {
        return getValue();
    }
}
