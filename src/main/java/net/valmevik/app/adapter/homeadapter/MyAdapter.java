/*
 * Builds a three-page list: init appends new IntroFragment, ContributionFragment and
 * ContactFragment instances, in that order, to the superclass's list. The titles hook adds
 * nothing, and either a Fragment or a FragmentActivity can host it.
 */
package net.valmevik.app.adapter.homeadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

import net.valmevik.app.fragment.ContactFragment;
import net.valmevik.app.fragment.ContributionFragment;
import net.valmevik.app.fragment.IntroFragment;

public class MyAdapter extends BasePagerAdapter<Fragment>{

    public MyAdapter(Fragment fragment) {
        super(fragment);
    }
    public MyAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void init(FragmentManager fs, List<Fragment> fragments) {
        // The order of these calls fixes each fragment's position in the list, from IntroFragment
        // at the first appended slot to ContactFragment at the last.
        fragments.add(new IntroFragment());
        fragments.add(new ContributionFragment());
        fragments.add(new ContactFragment());
    }

    @Override
    public void init(List<String> titles) {

    }
}
