/*
 * Hosts the home pager built by HomePageAdapter and its two tab buttons. Each click sets the pager
 * to a fixed index, 0 or 1, so both must be pages the adapter supplies.
 */
package net.valmevik.app.fragment;

import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import net.valmevik.app.R;
import net.valmevik.app.adapter.homeadapter.HomePageAdapter;
import net.valmevik.app.view.NoScrollViewPager;

/**
 * Home page: the selected posts and the posts of followed people, switched by two tabs.
 */
public class NoticeFragment extends BaseFragment {
    @BindView(R.id.vp_notice)
    NoScrollViewPager vpNotice;
    @BindView(R.id.tv_find_tabbar_community)
    RadioButton tvFindTabbarCommunity;
    @BindView(R.id.tv_find_tabbar_circle)
    RadioButton tvFindTabbarCircle;

    @Override
    public int getContentView() {
        return R.layout.fragment_notice;
    }

    @Override
    public void initView() {
        // The adapter receives this fragment, and its pages are what the two tab handlers switch
        // between.
        vpNotice.setAdapter(new HomePageAdapter(this));
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.tv_find_tabbar_community)
    public void showCommunity() {
        vpNotice.setCurrentItem(0);
    }

    @OnClick(R.id.tv_find_tabbar_circle)
    public void showCircle() {
        vpNotice.setCurrentItem(1);
    }
}
