package unnamed;

/**
 * Data class for menu items with badge counts
 */
public class MenuItem2 {
    /**
     * Menu entries; the same type is used by the item mapper to build the menu.
     */
    public enum MenuItemType {
        PROFILE,
        SETTINGS,
        ABOUT_US,
        HELP,
        TERMS_AND_CONDITIONS,
        CONTACT_US,
        WITHDRAW,
        USER_STATUS
    }

    private int labelResId;
    private int iconResId;
    private MenuItemType type;
    /**
     * Defaults to 0 until setBadgeCount is called; no range is enforced.
     */
    private int badgeCount;
    /**
     * Colour resource for the item's title.
     */
    private int titleColorResId;

    /**
     * Construct a new MenuItem object
     * @param type the type of item
     * @param labelResId the resource ID for the text to show
     * @param iconResId the resource for the icon to use
     * @param titleColorResId the colour resource for the title
     */
    public MenuItem2(final MenuItemType type, int labelResId, int iconResId, int titleColorResId) {
        this.type = type;
        this.labelResId = labelResId;
        this.iconResId = iconResId;
        this.titleColorResId = titleColorResId;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public MenuItemType getType() {
        return type;
    }

    public int getTitleColorResId() {
        return titleColorResId;
    }
}
