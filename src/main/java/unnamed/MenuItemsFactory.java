/*
 * Builds the menu entries in a fixed order from the login state and the withdraw flag.
 */
package unnamed;

import com.arrontech.androidnative.R;

import java.util.ArrayList;
import java.util.List;

public class MenuItemsFactory implements MenuContract.MenuItemsProvider {
    @Override
    public MenuItem2[] getMenuItems(boolean loggedIn, boolean hideWithdraw) {
        List<MenuItem2> menuItems = new ArrayList<>();

        // Profile and withdraw lead the list only when logged in; hideWithdraw has no effect for
        // guests.
        if (loggedIn) {
            menuItems.add(new MenuItem2(
                    MenuItem2.MenuItemType.PROFILE,
                    R.string.tab_profile, R.drawable.ic_profile_black_24dp, R.color.black
            ));

            if (!hideWithdraw) {
                menuItems.add(new MenuItem2(
                        MenuItem2.MenuItemType.WITHDRAW,
                        R.string.cashier_withdraw, R.drawable.ic_menu_withdraw_24dp, R.color.black
                ));
            }
        }

        // The five informational entries follow in every case, all drawn in black.
        menuItems.add(new MenuItem2(
                MenuItem2.MenuItemType.SETTINGS,
                R.string.settings_title, R.drawable.ic_menu_settings_24dp, R.color.black
        ));
        menuItems.add(new MenuItem2(
                MenuItem2.MenuItemType.HELP,
                R.string.help_title, R.drawable.ic_menu_help_24dp, R.color.black
        ));
        menuItems.add(new MenuItem2(
                MenuItem2.MenuItemType.CONTACT_US,
                R.string.contact_title, R.drawable.ic_menu_contact_24dp, R.color.black
        ));
        menuItems.add(new MenuItem2(
                MenuItem2.MenuItemType.ABOUT_US,
                R.string.about_us_title, R.drawable.ic_menu_about_us_24dp, R.color.black
        ));
        menuItems.add(new MenuItem2(
                MenuItem2.MenuItemType.TERMS_AND_CONDITIONS,
                R.string.terms_conditions_title, R.drawable.ic_menu_terms_24dp, R.color.black
        ));

        // The login or logout entry always comes last; logged in with withdraw shown gives 8
        // entries, with withdraw hidden 7, and logged out 6.
        menuItems.add(createUserStatusItem(loggedIn));

        // The array is sized to the list, so toArray fills it rather than allocating another.
        return menuItems.toArray(new MenuItem2[menuItems.size()]);
    }

    private static MenuItem2 createUserStatusItem(boolean loggedIn) {
        // Both cases share the USER_STATUS type, so a badge update for that type reaches whichever
        // entry is shown; only the label, icon and color switch between logout and login.
        if (loggedIn) {
            return new MenuItem2(
                    MenuItem2.MenuItemType.USER_STATUS,
                    R.string.action_logout, R.drawable.ic_menu_logout_24dp,
                    R.color.menu_screen_logout_user_button);
        }
        return new MenuItem2(
                MenuItem2.MenuItemType.USER_STATUS,
                R.string.action_login, R.drawable.ic_menu_login_24dp,
                R.color.menu_screen_login_user_button);
    }
}
