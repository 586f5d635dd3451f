/*
 * Extends the pager adapter so that its init fills the given list with two fragments, group chat
 * first and then private, and leaves the tab-name init empty.
 */
package net.valmevik.app.adapter.homeadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import net.valmevik.app.fragment.GroupChatFragment;
import net.valmevik.app.fragment.PrivateFragment;

public class ChatAdapter extends BasePagerAdapter<Fragment> {

	public ChatAdapter(Fragment fragment) {
		super(fragment);
	}

	/*
	 * (non-Javadoc)
	 * @see net.valmevik.app.adapter.homeadapter.BasePagerAdapter#init(android.support.v4.app.FragmentManager, java.util.List)
	 */
	@Override
	public void init(FragmentManager fm, List<Fragment> list) {
		// Adding order fixes the fragments' relative positions in the list, so group chat comes
		// before private.
		list.add(new GroupChatFragment());
		list.add(new PrivateFragment());
	}
	
	@Override
	public void init(List<String> tabNames) {
	}	
}
