/*
 * Shows one user's group entries, fetched from the server, in a pull-to-refresh vertical list. The
 * user comes from a hosting PersonalActivity, which onAttach records. Otherwise the user is the
 * object saved under "user" in SharedPreferences, and the empty-state text gets a link that turns
 * MainActivity's pager to its first page. getData refills the groupDetails list, which the adapter
 * shares, in place; it then shows or hides the empty-state text and notifies the adapter. Sticky
 * UiRefresh events, delivered on the main thread, either reload the list or drop one entry from
 * it.
 */
package net.valmevik.app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.activity.MainActivity;
import net.valmevik.app.activity.PersonalActivity;
import net.valmevik.app.adapter.homeadapter.GroupAdapter;
import net.valmevik.app.bean.GroupDetail;
import net.valmevik.app.bean.User;
import net.valmevik.app.event.UiEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.utils.SharedPreferences;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContributionFragment extends BaseFragment {


    /**
     * Set only in onAttach, and only when the host is a PersonalActivity; initData uses null here
     * to choose the SharedPreferences user instead.
     */
    public PersonalActivity personalActivity;
    @BindView(R.id.rc_contribute)
    RecyclerView rc_contribute;

    @BindView(R.id.tv_show_homepage)
    TextView tvShowHomePage;

    private GroupAdapter groupAdapter;
    /**
     * This same list instance is handed to GroupAdapter, so getData and onEvent change it in place
     * and then notify; assigning a new list would leave the adapter showing the old one.
     */
    private List<GroupDetail> groupDetails = new ArrayList<>();


    /**
     * getData builds its request URL from this user's sid, so initData assigns it before the first
     * request.
     */
    private User user;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;


    @Override
    public int getContentView() {
        return R.layout.fragment_contribution;
    }

    @Override
    public void initView() {

        // The header sits 15dp below the top and is registered both as the header view and as a UI
        // handler, so it follows the pull states.
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        // A completed pull starts getData, and both of its callbacks call refreshComplete to end
        // the refresh state.
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_contribute.setLayoutManager(linearLayoutManager);
        // The adapter is built on groupDetails and tagged with type 3 before it is attached.
        groupAdapter = new GroupAdapter(groupDetails, getActivity());
        groupAdapter.type = 3;
        rc_contribute.setAdapter(groupAdapter);

        groupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void initData() {

        // With no PersonalActivity host, the user and the home-page link are set up here; with
        // one, the activity's user object is reused as is.
        if (personalActivity == null) {
            SharedPreferences.getInstance();
            user = (User) SharedPreferences.readObject(getActivity(), "user");
            String txt = "还没有相关记录,和成员交流互动越多贡献越多,去首页看看";
            SpannableString spannableString = new SpannableString(txt);
            // The span runs from txt.length() - 4 to txt.length(), so only the last four
            // characters become the red, underlined link; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge out of it.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    // In this branch the host is cast to MainActivity, so the link only works when
                    // that is the hosting activity.
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.vpMainFragment.setCurrentItem(0);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.RED);
                    ds.setUnderlineText(true);
                }
            }, txt.length() - 4, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvShowHomePage.setText(spannableString);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            tvShowHomePage.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            user = personalActivity.user;
        }


        getData();


    }


    /**
     * Asks for page 1 with pageNum 50 at LISTBYUSER + sid + ".js"; no later page is ever requested
     * here.
     */
    private void getData() {
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("page", "1");
        params.put("pageNum", "50");

        HttpHelper.obtain().get(httpUrls.LISTBYUSER + user.getSid() + ".js", params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {

                Log.i("VSDVSDVSDVSDV", "" + result);
                // ptr and tvShowHomePage are nulled by the view binding's unbind, so a reply that
                // arrives after the view is gone must check them.
                if (ptr != null) {
                    ptr.refreshComplete();
                }
                // Clearing before the refill makes each refresh replace the list instead of
                // appending to it.
                if (groupDetails.size() > 0) {
                    groupDetails.clear();
                }
                Gson gson = new Gson();
                List<GroupDetail> newDetails = gson.fromJson(result, new TypeToken<List<GroupDetail>>() {
                }.getType());

                for (GroupDetail groupDetail : newDetails) {

                    // Every parsed entry is tagged with item type 1 before it joins the shared
                    // list.
                    groupDetail.setItemType(1);
                    groupDetails.add(groupDetail);
                }

                // An empty result shows the empty-state text, and any result hides it again. The
                // text, like ptr, is null once the view is unbound.
                if (tvShowHomePage != null && groupDetails.size() == 0) {

                    tvShowHomePage.setVisibility(View.VISIBLE);
                } else if (tvShowHomePage != null) {
                    tvShowHomePage.setVisibility(View.GONE);
                }
                groupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailedResult(String result) {

                // A failed request only ends the refresh; the list and the empty-state text keep
                // their previous state.
                if (ptr != null) {
                    ptr.refreshComplete();

                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // onAttach is where personalActivity is set, and initData later reads it to pick the user
        // source.
        super.onAttach(context);
        if (context instanceof PersonalActivity)
            personalActivity = (PersonalActivity) context;
    }


    /**
     * Because the subscription is sticky, the last UiRefresh posted before registration is still
     * delivered; MAIN lets the handler touch the list and adapter directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UiEvent.UiRefresh event) {
        // Type 3 reloads from the server. Type 0 removes the event's group from the local list; a
        // deleted comment's type 0 carries no group and leaves it.
        if (event.type == 3) {
            getData();
        }else if (event.type == 0 && event.groupDetail != null) {
            GroupDetail groupDetail = event.groupDetail;
            // find the local entry with the same sid so it can be removed
            for (GroupDetail listDetail : groupDetails) {
                // When several entries share the sid, the last match wins and only that one is
                // removed; when none match, remove is handed the event's own object.
                if(listDetail.sid.equals(groupDetail.sid)){
                    groupDetail = listDetail;
                }
            }

            groupDetails.remove(groupDetail);
            // The adapter is created in initView, so an event that arrives before that only
            // changes the list.
            if(groupAdapter != null)
            groupAdapter.notifyDataSetChanged();
        }
    }





}
