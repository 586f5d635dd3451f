/*
 * Base pager adapter that holds its fragments and titles in two lists. Both constructors pick a
 * FragmentManager and then call the two init methods, which a subclass fills in. Page count
 * follows the fragment list only; titles are optional and looked up by index.
 */
package net.valmevik.app.adapter.homeadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses fill the page and title lists in the two init methods.
 */
public abstract class BasePagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final List<T> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    /**
     * Child fragment manager, for pagers that sit inside a fragment.
     */
    public BasePagerAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    public BasePagerAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    private BasePagerAdapter(FragmentManager fm) {
        super(fm);
        // init runs from the super constructor, before subclass fields are initialised, so
        // subclass implementations must not rely on their own fields.
        init(fm, fragments);
        init(titles);
    }

    public abstract void init(FragmentManager fm, List<T> list);

    public abstract void init(List<String> titles);

    @Override
    public Fragment getItem(int position) {
        // The fragment is taken from the list built in init, not created on demand.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Most subclasses add no titles; pages without one get none.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // An index past the end of titles yields null rather than throwing.
        return position < titles.size() ? titles.get(position) : null;
    }
}
