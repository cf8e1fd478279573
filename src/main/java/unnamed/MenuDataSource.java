package unnamed;

import com.zaltanor.androidnative.model.api.menu.MenuData;

/**
 * Menu source interface.
 *
 * <p>Provides a menu data and its state observer.</p>
 */
public interface MenuDataSource extends Observable {

    /**
     * Gets the MenuData object.
     *
     * @return {@link MenuData} object.
     */
    MenuData getMenuData();
}
