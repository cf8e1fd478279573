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
     * Only stored here; ordering by this value happens wherever the items are sorted.
     */
    private int sortOrder;

    /**
     * Construct a new MenuItem object
     * @param type the type of item
     * @param labelResId the resource ID for the text to show
     * @param iconResId the resource for the icon to use
     * @param sortOrder the sort order of the item
     */
    public MenuItem2(final MenuItemType type, int labelResId, int iconResId, int sortOrder) {
        this.type = type;
        this.labelResId = labelResId;
        this.iconResId = iconResId;
        this.sortOrder = sortOrder;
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

    public int getSortOrder() {
        return sortOrder;
    }
}
