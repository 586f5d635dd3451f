/*
 * Shows a paged feed of posts in a pull-to-refresh list and keeps it in step with UI events. A
 * refresh comes from a pull down, from initData or from a reload event. It calls post(1), which
 * replaces the list and sets page to 1. A pull-up calls post(0), which appends, advances page and
 * jumps to the first new item. page is the state these calls share and is sent as the request's
 * page parameter. UiRefresh events remove a post or comment, or insert a comment, in place, each
 * change followed by notifyDataSetChanged on the adapter that wraps groupDetails.
 */
package net.valmevik.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.adapter.homeadapter.GroupAdapter;
import net.valmevik.app.adapter.recycler.RecyclerViewNoBugLinearLayoutManager;
import net.valmevik.app.bean.GroupDetail;
import net.valmevik.app.event.MessageEvent;
import net.valmevik.app.event.UiEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.fo_select)
    RecyclerView foSelect;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;

    private GroupAdapter groupAdapter;
    /**
     * GroupAdapter wraps this list, so it is only changed in place, on the UI thread, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<GroupDetail> groupDetails = new ArrayList<>();

    private String mParam1;
    private String mParam2;
    /**
     * Pages loaded so far, and the page number sent with the next request. A refresh sends 0.
     * After it page is 1, so the next load-more asks for page 1, and if that returns items page
     * becomes 2.
     */
    private int page = 0;


    public FollowFragment() {
        // Required empty public constructor
    }

    public static FollowFragment newInstance(String param1, String param2) {
        FollowFragment fragment = new FollowFragment();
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
        return R.layout.fragment_follow;
    }

    @Override
    public void initView() {
        // Header and footer are each registered as UI handlers so they follow the pull state and
        // stop when refreshComplete is called.
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        PtrClassicDefaultFooter ptrClassicDefaultFooter = new PtrClassicDefaultFooter(getActivity());
        ptr.setFooterView(ptrClassicDefaultFooter);
        ptr.addPtrUIHandler(ptrClassicDefaultFooter);
        ptr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more keeps page as it is, so it asks for the page after those already
                // loaded.
                post(0);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting before the request makes a refresh always ask for the first page.
                page = 0;
                post(1);
            }

        });
        // BOTH enables pull-down refresh and pull-up load-more on the same frame.
        ptr.setMode(PtrFrameLayout.Mode.BOTH);
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        foSelect.setLayoutManager(linearLayoutManager);
        groupAdapter = new GroupAdapter(groupDetails, getActivity());
        foSelect.setAdapter(groupAdapter);
        groupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * 1 下拉刷新，0 加载更多
     */
    private void post(final int type) {
        Map<String, String> params = httpUrls.getBaseParam();
        // page is read when the request is built, so the value sent is the one at that moment.
        params.put("page", "" + page);
        HttpHelper.obtain().get(httpUrls.POSTS, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                // ptr is nulled by the view binding's unbind when the view goes away, so the
                // callback checks it before stopping the indicator.
                if (ptr != null)
                    ptr.refreshComplete();
                Gson gson = new Gson();
                // The JSON is parsed before switching threads, so only the list and adapter work
                // runs on the UI thread.
                final List<GroupDetail> newDetails = gson.fromJson(result, new TypeToken<List<GroupDetail>>() {
                }.getType());
                // The list and the adapter are changed only on the UI thread. A fragment detached
                // from its activity has nothing left to show.
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 0) {
                            // An empty page leaves page unchanged, so the next load-more asks for
                            // the same page again.
                            if (newDetails.size() > 0) {
                                for (int i = 0; i < newDetails.size(); i++) {
                                    GroupDetail groupDetail = newDetails.get(i);
                                    groupDetail.setItemType(1);
                                    groupDetails.add(groupDetail);
                                }
                                page++;
                            }
                            groupAdapter.notifyDataSetChanged();
                            // This is the index of the first new item. With 20 old and 10 new
                            // items the size is 30, and 30 - 1 - 9 = 20.
                            if (newDetails.size() > 0)
                                findviewPostition(groupDetails.size() - 1 - (newDetails.size() - 1));
                        } else { //下拉刷新
                            // Unlike load-more, a refresh replaces the whole list, even with an
                            // empty response.
                            if (groupDetails.size() > 0) {
                                groupDetails.clear();
                            }
                            // page counts the pages loaded so far. After a refresh from 0 it is 1,
                            // also when two refreshes ran at once, so the next load-more asks for
                            // page 1.
                            page = 1;
                            for (GroupDetail groupDetail : newDetails) {
                                groupDetail.setItemType(1);
                                groupDetails.add(groupDetail);
                            }
                            groupAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            // A failure only stops the indicator and shows the message; the list and page stay as
            // they were.
            @Override
            public void onFailedResult(String result) {
                if (ptr != null)
                    ptr.refreshComplete();
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "" + result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Jumps straight to the position with no animation, using whatever layout manager the list
     * has.
     */
    private void findviewPostition(int postition) {
        RecyclerView.LayoutManager layoutManager = foSelect.getLayoutManager();
        layoutManager.scrollToPosition(postition);

    }

    @Override
    public void initData() {
        post(1);
    }

    /**
     * When scrolling goes idle it clears mAutoScrolling. If mShouldScroll is set, it clears that
     * flag and runs smoothMoveToPosition for mToPosition again, and that second pass finds the
     * item on screen and moves it to the top.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                mAutoScrolling = false;
                if (mShouldScroll) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mToPosition);
                }
            }
        }
    };


    /**
     * Set by smoothMoveToPosition when the target lies below the visible rows; mToPosition holds
     * that target for the idle pass.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    private boolean mAutoScrolling;

    /**
     * type 0 with no post removes a comment, found by its sid. type 0 with a post removes that
     * post, matched by sid. type 1 puts a comment at the top of the matching post. type 3 reloads
     * from page 0.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UiEvent.UiRefresh event) {
        GroupDetail groupDetail = event.groupDetail;
        GroupDetail.Comments comments = event.comments;
        // The sid comparisons below use equals on the sid values, not object identity.
        if (event.type == 0) {
            if (groupDetail == null) {
                // Every post is scanned and the last match wins. A comment in no loaded post (a
                // sticky event reaching a new list, say) leaves the list as it is.
                for (GroupDetail listDetail : groupDetails) {
                    for (GroupDetail.Comments listComment : listDetail.comments) {
                        if (listComment.getSid().equals(comments.getSid())) {
                            groupDetail = listDetail;
                            comments = listComment;
                        }
                    }
                }
                // After a match, comments is the list's own instance, so remove finds the stored
                // object whatever equality the comment class defines.
                if (groupDetail != null)
                    groupDetail.comments.remove(comments);
                groupAdapter.notifyDataSetChanged();
            } else {
                // Swaps in the loaded post with the same sid. With no match, remove is tried with
                // the event's own object.
                for (GroupDetail listDetail : groupDetails) {
                    if (listDetail.sid.equals(groupDetail.sid)) {
                        groupDetail = listDetail;
                    }
                }
                groupDetails.remove(groupDetail);
                groupAdapter.notifyDataSetChanged();
            }
        } else if (event.type == 1) {
            // The new comment goes to index 0 of every loaded post with the post's sid, and the
            // adapter is notified after each insert. Without a post, nothing changes.
            if (groupDetail != null) {
                for (GroupDetail listDetail : groupDetails) {
                    if (groupDetail.sid.equals(listDetail.sid)) {
                        listDetail.comments.add(0, comments);
                        groupAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (event.type == 3) {
            // A type 3 reload resets page first, as a pull-down refresh does.
            page = 0;
            post(1);

        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFragmentFirstVisible() {
    }

    /**
     * 实现RecyclerView指定item置顶效果
     */
    private void smoothMoveToPosition(int position) {
        // Adapter positions of the first and last attached children give the visible range.
        int firstItem = foSelect.getChildLayoutPosition(foSelect.getChildAt(0));
        int lastItem = foSelect.getChildLayoutPosition(foSelect.getChildAt(foSelect.getChildCount() - 1));
        if (position < firstItem) { // item 在视图上边
            foSelect.smoothScrollToPosition(position);
        } else if (position <= lastItem) {  // item在屏幕内
            // Converts the adapter position to a child index. With the first visible at 5 and a
            // target of 7, child 2's top is how far to scroll so it lands at the top.
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < foSelect.getChildCount()) {
                int top = foSelect.getChildAt(movePosition).getTop();
                foSelect.smoothScrollBy(0, top);
            }
        } else {  //item在屏幕下边
            // This only brings the item in at the bottom edge, so the flag asks the idle listener
            // to repeat the move.
            foSelect.smoothScrollToPosition(position);
            mShouldScroll = true;
            mToPosition = position;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent.ShowHomeEvent event) {
        // Only type 6 triggers a reload from page 0; other ShowHomeEvent types are ignored here.
        if (event.type == 6) {
            page = 0;
            post(1);
        }
    }


}
