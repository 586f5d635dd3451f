/*
 * Shows a non-scrolling list of group entries fetched for the group taken from FindHomeActivity.
 * onAttach stores the activity and its group. initView builds the RecyclerView around an adapter
 * that the activity creates over the groupDetails list. post fetches the entries and refills that
 * same list before notifying the adapter. A fetch runs when the fragment first becomes visible and
 * again on each RefreshFindPageEvent, and every fetch replaces the whole list rather than adding
 * pages.
 */
package net.valmevik.app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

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
import net.valmevik.app.adapter.homeadapter.RecycleViewDivider;
import net.valmevik.app.bean.Group;
import net.valmevik.app.bean.GroupDetail;
import net.valmevik.app.event.MessageEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link QuestionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class QuestionFragment extends BaseFragment {


    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    @BindView(R.id.rc_find_question)
    RecyclerView rcFindQuestion;

    /**
     * Created by the activity in initView over groupDetails. post only changes the list, so each
     * change needs notifyDataSetChanged on this adapter.
     */
    private GroupAdapter groupAdapter;
    /**
     * Backing list shared with the adapter. post clears and refills it in place, so the reference
     * itself must stay the same.
     */
    private List<GroupDetail> groupDetails = new ArrayList<>();
    private FindHomeActivity findHomeActivity;
    private Group group;

    public QuestionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment QuestionFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static QuestionFragment newInstance(String param1, String param2) {
        QuestionFragment fragment = new QuestionFragment();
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

    /**
     * Fetches the entries for the current group's sid with only the base parameters; for example,
     * sid 42 gives LISTBYLIST + "42.js". The loading indicator shown first is hidden on both
     * success and failure. On success the old rows are dropped, each parsed entry is tagged item
     * type 1 and appended, and the adapter redraws. On failure the list is left as it was. This
     * needs group, which is set in onAttach.
     */
    private void post() {
        loading();
        Map<String, String> params = httpUrls.getBaseParam();
        String url = httpUrls.LISTBYLIST + group.getSid() + ".js";
        HttpHelper.obtain().get(url, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                loadingComplete();
                groupDetails.clear();
                Gson gson = new Gson();
                List<GroupDetail> newDetails = gson.fromJson(result, new TypeToken<List<GroupDetail>>() {
                }.getType());
                for (GroupDetail groupDetail : newDetails) {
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


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // group is read once here, and only when the host is a FindHomeActivity. initView and post
        // both depend on these two fields.
        if (context instanceof FindHomeActivity) {
            findHomeActivity = (FindHomeActivity) context;
            group = findHomeActivity.group;
        }
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_circler;
    }

    @Override
    public void initView() {
        // Returning false from canScrollVertically stops the list from scrolling by itself. With
        // nested scrolling also off, its rows move only with whatever contains the RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcFindQuestion.setLayoutManager(linearLayoutManager);
        rcFindQuestion.setNestedScrollingEnabled(false);
        rcFindQuestion.setFocusable(false);
        rcFindQuestion.setHasFixedSize(true);
        groupAdapter = findHomeActivity.setGroupAdapter(groupDetails, findHomeActivity);
        rcFindQuestion.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 60, Color.parseColor("#fff2f2f2")));
        rcFindQuestion.setAdapter(groupAdapter);
        groupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    @Override
    public void initData() {
    }

    /**
     * Sticky, so a RefreshFindPageEvent posted before this subscriber registers is still delivered
     * once it does. Each delivery runs on the main thread and reloads the whole list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent.RefreshFindPageEvent event) {
        Log.i("SANVSKDVSV", "来了");
        post();
    }


    @Override
    public void onFragmentFirstVisible() {
        post();
    }


}
