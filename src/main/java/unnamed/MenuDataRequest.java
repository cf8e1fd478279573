/*
 * Calls getMenuData on the lobby hub with no arguments and parses the reply as MenuData.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.menu.MenuData;

public class MenuDataRequest extends HubMethod<MenuData> {

    public MenuDataRequest(Callback<MenuData> callback) {
        super(MenuData.class, Hub.LOBBY, "getMenuData", NO_ARGUMENTS, callback);
    }

}
