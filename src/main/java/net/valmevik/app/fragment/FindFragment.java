/*
 * Hosts the group-discovery pager and its two tab buttons. Each tab click sets the pager to a
 * fixed index, and the pages come from FindAdapter, which receives this fragment.
 */
package net.valmevik.app.fragment;

import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import net.valmevik.app.R;
import net.valmevik.app.adapter.homeadapter.FindAdapter;
import net.valmevik.app.view.NoScrollViewPager;

/**
 * Group discovery: all groups and the joined groups, switched by two tabs.
 */
public class FindFragment extends BaseFragment {
    @BindView(R.id.vp_find)
    NoScrollViewPager vpFind;
    @BindView(R.id.tv_find_tabbar_community)
    RadioButton tvFindTabbarCommunity;
    @BindView(R.id.tv_find_tabbar_circle)
    RadioButton tvFindTabbarCircle;

    @Override
    public int getContentView() {
        return R.layout.fragment_find;
    }

    @Override
    public void initView() {
        // The pages come from this adapter, so the indices 0 and 1 used by the handlers below must
        // exist in it.
        vpFind.setAdapter(new FindAdapter(this));
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.tv_find_tabbar_community)
    public void showCommunity() {
        vpFind.setCurrentItem(0);
    }

    @OnClick(R.id.tv_find_tabbar_circle)
    public void showCircle() {
        vpFind.setCurrentItem(1);
    }
}
