/*
 * Shows a paged feed of group entries with pull-to-refresh at the top and load-more at the bottom,
 * and keeps it in step with comment and entry changes sent as UiRefresh events. Each pull calls
 * post, which fetches a page of entries from LISTBYPOINT and then the suggested users for the
 * signed-in user. Only when both requests succeed are the rows merged into groupDetails on the UI
 * thread. A refresh replaces the list and resets page, while a load-more appends and advances it.
 * onEvent edits groupDetails in place and redraws the adapter.
 */
package net.valmevik.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import net.valmevik.app.activity.FindHomeActivity;
import net.valmevik.app.adapter.homeadapter.GroupAdapter;
import net.valmevik.app.adapter.recycler.RecyclerViewNoBugLinearLayoutManager;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.Contribution;
import net.valmevik.app.bean.Group;
import net.valmevik.app.bean.GroupDetail;
import net.valmevik.app.bean.SubUser;
import net.valmevik.app.contract.section.CommentConfig;
import net.valmevik.app.event.UiEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.ICallBack;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.widget.BetterRecyclerView;
import net.valmevik.app.widget.FixScrollerPtrFrameLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectedFragment extends BaseFragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    @BindView(R.id.rc_select)
    BetterRecyclerView rcSelect;
    @BindView(R.id.ptr)
    FixScrollerPtrFrameLayout ptr;
    private Group group;
    private FindHomeActivity findHomeActivity;
    private CommentConfig commentConfig;

    public SelectedFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SelectedFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static SelectedFragment newInstance(String param1, String param2) {
        SelectedFragment fragment = new SelectedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    private List<Contribution> contributions = new ArrayList<>();
    /**
     * Page number sent with the next request. A refresh sends 0 and leaves it at 1, and each
     * load-more that returns at least one entry adds one. A load-more that returns nothing leaves
     * it unchanged, so the next pull asks for the same page again.
     */
    public int page = 0;
    private GroupAdapter groupAdapter;
    /**
     * Rows shown by groupAdapter, which is built over this list in initView. Every change goes
     * through this list and is followed by notifyDataSetChanged.
     */
    private List<GroupDetail> groupDetails = new ArrayList<>();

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
        return R.layout.fragment_selected;
    }

    @Override
    public void initView() {
        // The header and footer are registered both as the views and as UI handlers, so they show
        // the pull progress. The header gets 15dp of top padding.
        PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(getActivity());
        ptrClassicDefaultHeader.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        ptr.setHeaderView(ptrClassicDefaultHeader);
        ptr.addPtrUIHandler(ptrClassicDefaultHeader);
        PtrClassicDefaultFooter ptrClassicDefaultFooter = new PtrClassicDefaultFooter(getActivity());
        ptr.setFooterView(ptrClassicDefaultFooter);
        ptr.addPtrUIHandler(ptrClassicDefaultFooter);
        // Pulling from the bottom appends the next page (type 0), and pulling from the top
        // restarts at page 0 (type 1). Mode BOTH turns on both directions.
        ptr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                post(0);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 0;
                post(1);
            }
        });
        ptr.setMode(PtrFrameLayout.Mode.BOTH);

        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcSelect.setLayoutManager(linearLayoutManager);
        groupAdapter = new GroupAdapter(groupDetails, getActivity());
        rcSelect.setAdapter(groupAdapter);
        groupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
            }
        });
    }

    @Override
    public void initData() {
    }


    /**
     * type 0 appends, and any other value replaces. The pull indicator stops as soon as the first
     * request answers, before the suggested users arrive. A failure of that second request is only
     * logged and leaves the rows unchanged. The page number is read when the request is built, so
     * a refresh must set page to 0 before calling this.
     */
    private void post(final int type) {
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("page", "" + page);
        HttpHelper.obtain().get(httpUrls.LISTBYPOINT, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                loadingComplete();
                if (ptr != null) {
                    ptr.refreshComplete();
                }
                Gson gson = new Gson();
                final List<GroupDetail> newDetails = gson.fromJson(result, new TypeToken<List<GroupDetail>>() {
                }.getType());
                Map<String, String> params = httpUrls.getBaseParam();
                // Suggested users are requested by the signed-in user's sid; for example, sid 7
                // gives SUGUSER + "7.js". newDetails is final so this nested callback can use it.
                HttpHelper.obtain().get(httpUrls.SUGUSER + XCWApplication.getInstance().user.getSid() + ".js", params, new ICallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        final List<SubUser> subUser = gson.fromJson(result, new TypeToken<List<SubUser>>() {
                        }.getType());
                        // The list and adapter are changed only on the UI thread. A fragment
                        // detached from its activity has nothing left to show.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Append path: page advances only when the server returned
                                // entries.
                                if (type == 0) {
                                    if (newDetails.size() > 0) {
                                        for (int i = 0; i < newDetails.size(); i++) {
                                            GroupDetail groupDetail = newDetails.get(i);
                                            groupDetail.setItemType(1);
                                            groupDetails.add(groupDetail);
                                        }
                                        page++;
                                    }
                                    if (groupDetails.size() > 0) {
                                        // When appending, the suggested users live only on the
                                        // first row and replace what was there, creating the list
                                        // when the JSON had none.
                                        if (groupDetails.get(0).subUser == null) {
                                            groupDetails.get(0).subUser = new ArrayList<>();
                                        }
                                        groupDetails.get(0).subUser.clear();
                                        groupDetails.get(0).subUser.addAll(subUser);
                                    }
                                    groupAdapter.notifyDataSetChanged();
                                    if (newDetails.size() > 0) {
                                        // Scrolls to the first appended row. With 10 rows before
                                        // and 5 new ones the list holds 15, and (15 - 1) - (5 - 1)
                                        // = 10, the index of the first new row.
                                        findviewPostition((groupDetails.size() - 1) - (newDetails.size() - 1));
                                    }
                                } else {
                                    // Refresh path: every new row gets the full suggested-user
                                    // list added to whatever the JSON already held for it. The
                                    // append path, by contrast, rewrites only the first row.
                                    if (groupDetails.size() > 0) {
                                        groupDetails.clear();
                                    }
                                    // After a refresh from 0, also when two ran at once, the
                                    // next load-more asks for page 1.
                                    page = 1;
                                    for (GroupDetail groupDetail : newDetails) {
                                        groupDetail.setItemType(1);
                                        groupDetails.add(groupDetail);
                                        if (groupDetail.subUser == null) {
                                            groupDetail.subUser = new ArrayList<>();
                                        }
                                        groupDetail.subUser.addAll(subUser);
                                    }
                                    groupAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String e) {
                        Log.i("SLJVLSDVSDVSDV", e + "sss");
                    }
                });

            }

            // Stops the pull indicator and shows the result text as a toast, but only while the
            // fragment still has an activity. The list is not touched.
            @Override
            public void onFailedResult(String result) {
                if (ptr != null) {
                    ptr.refreshComplete();
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "" + result, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Jumps the list so the given adapter position is visible, without a smooth scroll.
     */
    private void findviewPostition(int postition) {
        RecyclerView.LayoutManager layoutManager = rcSelect.getLayoutManager();
        layoutManager.scrollToPosition(postition);
    }

    /**
     * Stores the host and its group when the host is a FindHomeActivity.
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
     * Sticky, so the last UiRefresh posted before this subscriber registers is still handled on
     * registration, and it runs on the main thread. type 0 deletes a comment when no entry is
     * given, and otherwise deletes the entry. type 1 puts the given comment first in the matching
     * entry's comments. Other types are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UiEvent.UiRefresh event) {
        GroupDetail eventDetail = event.groupDetail;
        GroupDetail.Comments comments = event.comments;
        if (event.type == 0) {
            if (eventDetail == null) {
                // Searches every comment of every row for the event comment's sid and keeps the
                // last match. It swaps in the list's own row and comment objects so that remove
                // acts on what the list holds.
                for (GroupDetail groupDetail : groupDetails) {
                    for (GroupDetail.Comments listComment : groupDetail.comments) {
                        // A comment in no row (a sticky event reaching a new list, say) leaves
                        // eventDetail null and the list as it is.
                        if (listComment.getSid().equals(comments.getSid())) {
                            eventDetail = groupDetail;
                            comments = listComment;
                        }
                    }
                }
                if (eventDetail != null) {
                    eventDetail.comments.remove(comments);
                }
                groupAdapter.notifyDataSetChanged();
            } else {
                // Swaps in the list's own row with the same sid so the removal below targets the
                // object the adapter shows. With no match, the event's object is passed as it
                // came.
                for (GroupDetail groupDetail : groupDetails) {
                    if (groupDetail.sid.equals(eventDetail.sid)) {
                        eventDetail = groupDetail;
                    }
                }

                groupDetails.remove(eventDetail);
                groupAdapter.notifyDataSetChanged();
            }
        } else if (event.type == 1) {
            if (eventDetail != null) {
                // Every row with a matching sid gets the comment, and the adapter redraws once per
                // match.
                for (GroupDetail groupDetail : groupDetails) {
                    if (eventDetail.sid.equals(groupDetail.sid)) {
                        groupDetail.comments.add(0, comments);
                        groupAdapter.notifyDataSetChanged();
                    }
                }

            }
        }
    }


    /**
     * The first time the fragment becomes visible, it loads page 0 as a refresh.
     */
    @Override
    public void onFragmentFirstVisible() {
        page = 0;
        post(1);
    }

}
