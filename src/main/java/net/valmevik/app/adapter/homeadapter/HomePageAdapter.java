/*
 * Feeds a pager two pages, SelectedFragment and then FollowFragment, which init appends to the
 * list BasePagerAdapter supplies. The titles hook adds nothing, and only a Fragment can host this
 * adapter.
 */
package net.valmevik.app.adapter.homeadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import net.valmevik.app.fragment.FollowFragment;
import net.valmevik.app.fragment.SelectedFragment;

public class HomePageAdapter extends BasePagerAdapter<Fragment>{

    public HomePageAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void init(FragmentManager fs, List<Fragment> fragments) {
        fragments.add(new SelectedFragment());
        fragments.add(new FollowFragment());
    }

    @Override
    public void init(List<String> titles) {

    }
}
