/*
 * Hosts the conversation pager and its tab buttons: each tab click sets this pager to a fixed
 * index, and the group-discovery button moves the main screen's pager instead of this one.
 */
package net.valmevik.app.fragment;

import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.valmevik.app.R;
import net.valmevik.app.activity.MainActivity;
import net.valmevik.app.adapter.homeadapter.ChatAdapter;
import net.valmevik.app.view.NoScrollViewPager;

/**
 * Conversations: group chats and private chats, switched by two tabs.
 */
public class ChatFragment extends BaseFragment {
    @BindView(R.id.vp_chat_view)
    NoScrollViewPager viewPager;
    @BindView(R.id.tv_find_tabbar_community)
    RadioButton tvFindTabbarCommunity;
    @BindView(R.id.tv_find_tabbar_circle)
    RadioButton tvFindTabbarCircle;
    @BindView(R.id.tv_find_group)
    TextView tvFindGroup;

    @Override
    public int getContentView() {
        return R.layout.fragment_chat;
    }

    @Override
    public void initView() {
        // The adapter receives this fragment, and the indices 0 and 1 used by the tab handlers
        // below must be pages it supplies.
        viewPager.setAdapter(new ChatAdapter(this));
    }

    @Override
    public void initData() {
    }

    /**
     * Tab clicks set the page by a fixed index; the group tab uses 0 and the private tab uses 1.
     */
    @OnClick(R.id.tv_find_tabbar_community)
    public void showGroupChatPage() {
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.tv_find_tabbar_circle)
    public void showPrivateChatPage() {
        viewPager.setCurrentItem(1);
    }

    /**
     * Goes to the group discovery page of the main screen.
     */
    @OnClick(R.id.tv_find_group)
    public void findGroup() {
        ((MainActivity) getActivity()).vpMainFragment.setCurrentItem(3);
    }
}
