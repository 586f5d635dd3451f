/*
 * Feeds the pager two pages by appending a CommunityFragment and then a CircleFragment to the
 * supplied list, so the community page comes first. The titles init adds nothing.
 */
package net.valmevik.app.adapter.homeadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import net.valmevik.app.fragment.CircleFragment;
import net.valmevik.app.fragment.CommunityFragment;

public class FindAdapter extends BasePagerAdapter<Fragment> {
    public FindAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void init(List<String> titles) {
    }

    @Override
    public void init(FragmentManager fragmentManager, List<Fragment> fragments) {
        fragments.add(new CommunityFragment());
        fragments.add(new CircleFragment());
    }
}
