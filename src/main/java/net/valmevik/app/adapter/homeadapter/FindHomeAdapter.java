/*
 * Fills the page and title lists for a pager. BasePagerAdapter passes lists into the two init
 * overrides, and each override appends fragments or tab-title strings to its list in a fixed
 * sequence.
 */
package net.valmevik.app.adapter.homeadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

import net.valmevik.app.fragment.ChatRoomFragment;
import net.valmevik.app.fragment.FindHomeFragment;
import net.valmevik.app.fragment.MemberFragment;
import net.valmevik.app.fragment.QuestionFragment;

public class FindHomeAdapter extends BasePagerAdapter<Fragment>{

    public FindHomeAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public void init(FragmentManager fs, List<Fragment> fragments) {
        // Each add appends, so these four fragments follow whatever the list already held, with
        // FindHomeFragment first among them.
        fragments.add(FindHomeFragment.newInstance("", ""));
        fragments.add(QuestionFragment.newInstance("", ""));
        fragments.add(ChatRoomFragment.newInstance("", ""));
        fragments.add(MemberFragment.newInstance("", ""));
    }

    @Override
    public void init(List<String> titles) {
        titles.add("主页");
        titles.add("问答");
        titles.add("聊天室");
        titles.add("成员");
        titles.add("经历");
    }
}
