/*
 * Shows one group's type, description and posts inside a FindHomeActivity. onAttach(Activity)
 * copies the activity's group, and onAttach(Context) keeps the activity that builds the adapter in
 * initView over the shared groupDetails list. post fetches the group's posts by its sid, replaces
 * that list's contents and refreshes the adapter. It runs when the fragment first becomes visible
 * and on each RefreshFindPageEvent, and, like initView, it reads group, which only the attach step
 * sets.
 */
package net.valmevik.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.activity.FindHomeActivity;
import net.valmevik.app.adapter.homeadapter.GroupAdapter;
import net.valmevik.app.bean.Group;
import net.valmevik.app.bean.GroupDetail;
import net.valmevik.app.event.MessageEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindHomeFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.rc_find_home)
    RecyclerView rcFindhHome;
    private GroupAdapter groupAdapter;

    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_leibie)
    TextView tvLeibie;

    /**
     * The adapter is built over this very list, so post changes it in place instead of assigning a
     * new one.
     */
    private List<GroupDetail> groupDetails = new ArrayList<>();

    private Group group;

    private String mParam1;
    private String mParam2;
    /**
     * Set by onAttach(Activity) and used only to read the group; mFindHomeActivity below is set by
     * onAttach(Context) and builds the adapter.
     */
    private FindHomeActivity findHomeActivity;
    FindHomeActivity mFindHomeActivity;

    @BindView(R.id.sv_view)
    NestedScrollView nestedScrollView;

    public FindHomeFragment() {
    }

    /**
     * Both strings go into the arguments bundle, which onCreate reads back into mParam1 and
     * mParam2, so they survive the fragment being recreated.
     */
    public static FindHomeFragment newInstance(String param1, String param2) {
        FindHomeFragment fragment = new FindHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_find_home;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FindHomeActivity) {
            mFindHomeActivity = (FindHomeActivity) context;
        }
    }

    @Override
    public void initView() {
        if (group != null)
            tvLeibie.setText("分类:" + group.getType());

        // Turning off vertical scrolling here, together with nested scrolling off below, leaves
        // the scrolling to the surrounding NestedScrollView while the list lays out all its rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rcFindhHome.setLayoutManager(linearLayoutManager);
        rcFindhHome.setNestedScrollingEnabled(false);
        rcFindhHome.setFocusable(false);
        rcFindhHome.setHasFixedSize(true);
        // The activity builds the adapter over groupDetails, so items that post adds appear after
        // its notifyDataSetChanged.
        groupAdapter = mFindHomeActivity.setGroupAdapter(groupDetails, mFindHomeActivity);
        rcFindhHome.setAdapter(groupAdapter);
        groupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        tvDescription.setText("简介:" + group.getDescription());
    }

    @Override
    public void initData() {

    }

    /**
     * Requests LISTBYLIST plus the group's sid plus ".js", so a sid of 12 gives a path ending in
     * 12.js. loading() is matched by loadingComplete() on success and on failure.
     */
    private void post() {
        loading();
        Map<String, String> params = httpUrls.getBaseParam();
        HttpHelper.obtain().get(httpUrls.LISTBYLIST + group.getSid() + ".js", params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                loadingComplete();
                Gson gson = new Gson();
                // Clearing before adding makes each successful response replace the list rather
                // than append to it.
                groupDetails.clear();
                List<GroupDetail> newDetails = gson.fromJson(result, new TypeToken<List<GroupDetail>>() {
                }.getType());
                for (GroupDetail groupDetail : newDetails) {
                    // Every parsed post is marked with item type 1 before it is shown, as
                    // FollowFragment also does with its lists.
                    groupDetail.setItemType(1);
                    groupDetails.add(groupDetail);
                }
                groupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailedResult(String result) {
                loadingComplete();
            }
        });
    }

    /**
     * Runs alongside onAttach(Context) when the host is an activity. The group is copied once
     * here, so a later change to the activity's group is not seen until the next attach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FindHomeActivity) {
            findHomeActivity = (FindHomeActivity) activity;
            group = findHomeActivity.group;
        }

    }

    /**
     * Sticky, so an event posted before this subscriber registered still triggers a fetch. It is
     * delivered on the main thread, where post updates the adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent.RefreshFindPageEvent event) {
        post();
    }

    /**
     * The first load waits until the fragment is visible; initData is empty, so nothing is fetched
     * before that.
     */
    @Override
    public void onFragmentFirstVisible() {
        post();
    }

    @Override
    public void onFragmentVisibleChange(boolean b) {

    }
}
