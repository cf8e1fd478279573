package unnamed;

/**
 * A class used to store data for {@link TabsPagerAdapter}.
 */
public class TabItem<T extends BaseMvpFragment> {

    public T content;
    public String title;

    /**
     * Pairs a tab's fragment with its title; both may be changed later.
     */
    public TabItem(T content, String title) {
        this.content = content;
        this.title = title;
    }
}
