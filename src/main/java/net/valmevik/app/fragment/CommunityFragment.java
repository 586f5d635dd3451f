/*
 * Lists every group with pull-to-refresh. postData fetches the group list, writes it into the
 * shared XCWApplication.groupss and into this page's own list, then redraws. It runs on the first
 * load, on each pull and on each RefreshFindPageEvent. groupAdapter is the row builder that
 * CircleFragment reuses, so a change to its row layout or tap behaviour affects both pages.
 */
package net.valmevik.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.activity.FindHomeActivity;
import net.valmevik.app.adapter.recycler.MyCommonAdapter;
import net.valmevik.app.adapter.recycler.viewholder.ViewHolder;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.Group;
import net.valmevik.app.event.MessageEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;

/**
 * All groups. The loaded list is also kept in XCWApplication.groupss, where the post rows and
 * the profile look groups up.
 */
public class CommunityFragment extends BaseFragment {
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    @BindView(R.id.li_rv)
    LinearLayout liRv;
    /**
     * The adapter's backing list; postData clears and refills this object rather than replacing
     * it.
     */
    private List<Group> groups = new ArrayList<>();
    private MyCommonAdapter<Group> adapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_community;
    }

    @Override
    public void initView() {
        // The list sits inside liRv, so it is found through that bound container rather than being
        // bound itself.
        RecyclerView recyclerView = liRv.findViewById(R.id.rv_community);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = groupAdapter(getActivity(), groups);
        recyclerView.setAdapter(adapter);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        // A top padding of 15 dp, converted to pixels for the current screen, keeps the refresh
        // header off the top edge.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        ptr.setHeaderView(header);
        // Registering the header as a UI handler lets it follow the pull and show its refreshing
        // and completed states.
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull starts the same request as the first load, and that request's callback
                // ends the refresh.
                postData();
            }
        });
    }

    @Override
    public void initData() {
        postData();
    }

    /**
     * A row per group; a tap opens the group's page. CircleFragment lists the joined groups with it.
     */
    static MyCommonAdapter<Group> groupAdapter(final Activity activity, List<Group> groups) {
        // activity_chat_item is inflated for each row. activity is captured so that the click can
        // start a new screen from it.
        return new MyCommonAdapter<Group>(activity, groups, R.layout.activity_chat_item) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, final Group data) {
                holder.setText(R.id.tv_chat_name, "" + data.getName());
                holder.setOnClickListener(R.id.rl_group_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, FindHomeActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole Group goes to FindHomeActivity as a Serializable extra under
                        // the key "group", so Group must stay Serializable.
                        bundle.putSerializable("group", data);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                });
            }
        };
    }

    /**
     * A join or a leave on a group's page: the list, and groupss, show the new membership.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent.RefreshFindPageEvent event) {
        // Reloads from the server instead of patching one row, so the membership flags come
        // straight from the reply.
        postData();
    }

    private void postData() {
        Map<String, String> params = httpUrls.getBaseParam();
        HttpHelper.obtain().get(httpUrls.GROUPLIST, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                // refreshComplete is called on both outcomes so the header stops spinning. The
                // null check covers a reply that arrives when ptr is no longer bound.
                if (ptr != null) {
                    ptr.refreshComplete();
                }
                List<Group> list = new Gson().fromJson(result, new TypeToken<List<Group>>() {
                }.getType());
                // The shared list is cleared first, so after each successful reply it holds
                // exactly that reply and no duplicates.
                XCWApplication.groupss.clear();
                XCWApplication.groupss.addAll(list);
                groups.clear();
                groups.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailedResult(String errorMsg) {
                if (ptr != null) {
                    ptr.refreshComplete();
                }
                // Concatenating with an empty string turns a null message into text before the
                // toast.
                Toast.makeText(getActivity(), "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
