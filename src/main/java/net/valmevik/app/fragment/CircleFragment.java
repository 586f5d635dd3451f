/*
 * Shows the groups the user belongs to. onViewCreated builds the list with the row adapter from
 * CommunityFragment. Each onResume fetches the full group list and keeps only the entries flagged
 * by isMemeber. The callback refills the same list object the adapter was given, then notifies it.
 */
package net.valmevik.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.adapter.recycler.MyCommonAdapter;
import net.valmevik.app.bean.Group;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;

/**
 * The groups the user has joined; reloaded each time the page resumes.
 */
public class CircleFragment extends BaseFragment {
    /**
     * Handed to the adapter at creation; the callback refills this same object before
     * notifyDataSetChanged.
     */
    private List<Group> groups = new ArrayList<>();
    private MyCommonAdapter<Group> adapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_circle;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    /**
     * There is no binding for this layout, so the list is looked up here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rv_circle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = CommunityFragment.groupAdapter(getActivity(), groups);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume rather than initData means a group joined or left on another screen
        // shows up when the user comes back.
        Map<String, String> params = httpUrls.getBaseParam();
        HttpHelper.obtain().get(httpUrls.GROUPLIST, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                List<Group> list = new Gson().fromJson(result, new TypeToken<List<Group>>() {
                }.getType());
                // Clearing before the refill keeps a reload from adding duplicates. On failure
                // nothing is cleared, so the previous list stays on screen.
                groups.clear();
                for (Group group : list) {
                    if (group.isMemeber()) {
                        groups.add(group);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailedResult(String errorMsg) {
            }
        });
    }
}
