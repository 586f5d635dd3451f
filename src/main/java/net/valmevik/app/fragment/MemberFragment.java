/*
 * Shows the members of one group as a list that does not scroll itself. onAttach takes the group
 * from a FindHomeActivity host, and initView builds the list and adapter over mUsers. post fetches
 * the member list over HTTP when the fragment first becomes visible or when a sticky refresh event
 * arrives. It refills mUsers in place and notifies the adapter. Each row shows a photo, a name, an
 * optional title, and buttons that open a profile or a chat.
 */
package net.valmevik.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.activity.ChatActivity;
import net.valmevik.app.activity.FindHomeActivity;
import net.valmevik.app.activity.PersonalActivity;
import net.valmevik.app.adapter.homeadapter.RecycleViewDivider;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.Contribution;
import net.valmevik.app.bean.Group;
import net.valmevik.app.bean.GroupDetail;
import net.valmevik.app.bean.User;
import net.valmevik.app.event.MessageEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.utils.SharedPreferences;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberFragment extends BaseFragment {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * The same list object is handed to sectionAdapter, so updates must clear and refill it;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<User> mUsers = new ArrayList<>();
    private List<Contribution> contributions = new ArrayList<>();
    @BindView(R.id.rc_find_member)
    RecyclerView rcFindhMember;
    private FindHomeActivity findHomeActivity;
    /**
     * post builds its request URL from this, so the fragment must be attached to a
     * FindHomeActivity before post runs.
     */
    private Group group;
    private SectionAdapter sectionAdapter;
    /**
     * The user stored in preferences under "user", read once in initView; row clicks compare
     * against it at click time.
     */
    User savedUser;

    /**
     * Stores both strings in the arguments Bundle so they survive fragment re-creation; onCreate
     * reads them back.
     */
    public static MemberFragment newInstance(String param1, String param2) {
        MemberFragment fragment = new MemberFragment();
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
        return R.layout.fragment_member;
    }

    @Override
    public void initView() {
        SharedPreferences.getInstance();
        savedUser = (User) SharedPreferences.readObject(getActivity(), "user");

        // Vertical scrolling is switched off so the list never scrolls on its own; with nested
        // scrolling also disabled below, scroll gestures go to its parent.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {

            @Override
            public boolean canScrollVertically() {

                return false;

            }

        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rcFindhMember.setLayoutManager(linearLayoutManager);
        rcFindhMember.setNestedScrollingEnabled(false);

        rcFindhMember.setFocusable(false);

        rcFindhMember.setHasFixedSize(true);
        sectionAdapter = new SectionAdapter(mUsers);
        rcFindhMember.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, 1, Color.parseColor("#CECECE")));
        rcFindhMember.setAdapter(sectionAdapter);

        // Left empty; the row and chat clicks are wired per view inside convert instead.
        sectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The group reference is copied once here, so if the activity later assigns a different
        // group, this fragment keeps the old one.
        if (activity instanceof FindHomeActivity) {
            findHomeActivity = (FindHomeActivity) activity;
            group = findHomeActivity.group;

        }
    }


    /**
     * Shows the loading state, then GETs GROUPSMEMBER + group sid + ".js" with the base
     * parameters; for a sid of "42" the path ends in "42.js".
     */
    public void post() {
        loading();
        Map<String, String> params = httpUrls.getBaseParam();
        HttpHelper.obtain().get(httpUrls.GROUPSMEMBER + group.getSid() + ".js", params, new HttpCallback() {
            @Override
            public void onSuccessResult(String s) {
                loadingComplete();
                // Old members are dropped first so the list holds only the latest response; a body
                // of [] leaves the list empty.
                mUsers.clear();
                Gson gson = new Gson();
                List<User> users = gson.fromJson(s, new TypeToken<List<User>>() {
                }.getType());
                mUsers.addAll(users);
                sectionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailedResult(String s) {
                loadingComplete();
                // The "" prefix turns a null failure message into the text "null" instead of
                // passing null to the toast.
                Toast.makeText(getActivity(), "" + s, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Being sticky, an event posted before this subscriber registers is delivered at registration
     * and triggers a load then; MAIN delivery is needed because post touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent.RefreshFindPageEvent event) {
        post();
    }

    @Override
    public void onFragmentVisibleChange(boolean b) {

    }

    /**
     * The initial member load happens here, not in initData, which is empty.
     */
    @Override
    public void onFragmentFirstVisible() {
        post();
    }

    /**
     * Registers a single item type, 1; convert only binds users whose item type is 1, and rows of
     * any other type match no case here.
     */
    class SectionAdapter extends BaseMultiItemQuickAdapter<User, BaseViewHolder> {

        public SectionAdapter(List data) {
            super(data);
            //条目类型 1 对应成员布局
            addItemType(1, R.layout.fragment_find_member_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, final User item) {
            switch (helper.getItemViewType()) {
                case 1:
                    ImageView cvPhoto = helper.getView(R.id.ci_member_photo);

                    // A null or empty imageUrl falls back to the app icon, so a recycled row never
                    // keeps the previous user's photo.
                    if (!TextUtils.isEmpty(item.imageUrl)) {
                        Glide.with(getActivity()).load(item.imageUrl).into(cvPhoto);
                    } else {
                        Glide.with(getActivity()).load(R.mipmap.appicon).into(cvPhoto);
                    }

                    // The "" prefix shows a null name as "null" rather than failing.
                    helper.setText(R.id.tv_user_name, "" + item.getName());

                    List<User.GroupLists> groups = new ArrayList<>();

                    helper.setVisible(R.id.tv_exper, false);
                    helper.setText(R.id.tv_exper, groups.size() + "个共同小组");
                    helper.setOnClickListener(R.id.rl_view, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Compares against savedUser from preferences. The two branches differ
                            // only in the "type" extra.
                            if (savedUser.getSid().equals(item.getSid())) {
                                Intent intent = new Intent();
                                intent.putExtra("targetId", item.getSid());
                                intent.setClass(mContext, PersonalActivity.class);
                                intent.putExtra("type", "0");
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("targetId", item.getSid());
                                intent.setClass(mContext, PersonalActivity.class);
                                intent.putExtra("type", "1");
                                mContext.startActivity(intent);
                            }
                        }
                    });

                    // Visibility is set in both branches because rows are recycled; without the
                    // else, a user with no title could show the previous row's title.
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        helper.setVisible(R.id.tv_title, true);

                        helper.setText(R.id.tv_title, "" + item.getTitle());
                    } else {
                        helper.setVisible(R.id.tv_title, false);
                    }

                    // The chat button is hidden on one's own row. This check uses the
                    // application-wide user, not savedUser.
                    if (XCWApplication.getInstance().user.getSid().equals(item.getSid())) {

                        // Both branches set visibility for the same recycling reason as the title
                        // above.
                        helper.setVisible(R.id.tv_chat, false);
                    } else {
                        helper.setVisible(R.id.tv_chat, true);
                    }
                    // Registered on every row; on the user's own row the button is invisible and
                    // so cannot be tapped.
                    helper.setOnClickListener(R.id.tv_chat, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            Bundle bundle = new Bundle();
                            // The tapped user travels twice: wrapped in a GroupDetail as a
                            // serializable extra, and as separate sid and name extras. Its User
                            // must therefore be serializable at runtime or putting the Bundle into
                            // the Intent fails.
                            GroupDetail groupDetail = new GroupDetail(1);
                            groupDetail.setUser(item);
                            bundle.putSerializable("GroupDetail", groupDetail);
                            intent.putExtras(bundle);
                            intent.putExtra("targetId", item.getSid());
                            intent.putExtra("targetAppKey", "");
                            intent.putExtra("conv_title", item.getName());
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }
    }
}
