/*
 * Supplies the top-level home pages for a pager. init appends five newly built fragments to the
 * list that BasePagerAdapter passes in. Either a Fragment or a FragmentActivity can host it, and
 * the constructor hands that host straight to the superclass.
 */
package net.valmevik.app.adapter.homeadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

import net.valmevik.app.fragment.AskQuestionsFragment;
import net.valmevik.app.fragment.ChatFragment;
import net.valmevik.app.fragment.FindFragment;
import net.valmevik.app.fragment.MyFragment;
import net.valmevik.app.fragment.NoticeFragment;

public class HomeAdapter extends BasePagerAdapter<Fragment>{

    public HomeAdapter(Fragment fragment) {
        super(fragment);
    }

    public HomeAdapter(FragmentActivity context) {
        super(context);
    }

    @Override
    public void init(FragmentManager fs, List<Fragment> fragments) {
        // New instances are built on every call, so calling init again adds a fresh set rather
        // than reusing fragments.
        fragments.add(new NoticeFragment());
        fragments.add(new ChatFragment());
        fragments.add(new AskQuestionsFragment());
        fragments.add(new FindFragment());
        fragments.add(new MyFragment());
    }

    /**
     * Adds nothing, so the titles list comes back exactly as it was passed in.
     */
    @Override
    public void init(List<String> titles) {

    }
}
