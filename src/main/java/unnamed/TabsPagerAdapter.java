package unnamed;

import android.os.Parcelable;
import android.support.v4.app.Fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import java.util.List;

/**
 * A pager adapter showing a fragment and a title for each tab.
 */
public class TabsPagerAdapter<T extends BaseMvpFragment> extends FragmentPagerAdapter {

    /**
     * All items to display in the adapter.
     */
    private List<TabItem<T>> tabs;

    /**
     * The adapter hands back the fragment already stored in the TabItem instead of creating a new
     * one.
     */
    @Override
    public Fragment getItem(int position){
        return getTabContent(position);
    }

    @Override
    public CharSequence getPageTitle(int position){
        return getTitle(position);
    }

    /**
     * Create the adapter for displaying tab items.
     *
     * @param manager A fragment manager for this adapter.
     * @param data    List of {@link TabItem} containing all screens to show in the tab.
     */
    public TabsPagerAdapter(FragmentManager manager, List<TabItem<T>> data) {
        // The tab list is kept by reference, so getCount follows any changes made to it later.
        super(manager);
        this.tabs = data;
    }

    /**
     * Get title of Tab position {@code position}.
     *
     * @param position Item position in list.
     * @return Title of the item to show in Tab.
     */
    public String getTitle(int position) {
        return tabs.get(position).title;
    }

    /**
     * Get content of Tab position {@code position}.
     *
     * @param position Item position in list.
     * @return Fragment showed by the Tab View.
     */
    public T getTabContent(int position) {
        return tabs.get(position).content;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no state is saved for the pager adapter.
        return null;
    }
}
