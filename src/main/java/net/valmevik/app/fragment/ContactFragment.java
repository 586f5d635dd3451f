/*
 * Lists a user's friends in a pull-to-refresh RecyclerView and opens profiles or chats from each
 * row. onAttach records a PersonalActivity host. initView then takes the user from that host, or
 * else the application's logged-in user plus a clickable empty-state hint that moves
 * MainActivity's pager to item 0, and sets up the list, divider and refresh header. postData
 * fetches the friend list as JSON for that user's sid, refills the shared friends list the adapter
 * holds and toggles the hint. initData, a pull and a sticky RefreshFriend event each call
 * postData.
 */
package net.valmevik.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import net.valmevik.app.activity.ChatActivity;
import net.valmevik.app.activity.MainActivity;
import net.valmevik.app.activity.PersonalActivity;
import net.valmevik.app.adapter.homeadapter.RecycleViewDivider;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.Friend;
import net.valmevik.app.bean.GroupDetail;
import net.valmevik.app.bean.User;
import net.valmevik.app.event.UiEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Use the {@link ContactFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContactFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private SectionAdapter sectionAdapter;
    @BindView(R.id.rc_find_member)
    RecyclerView rcFindhMember;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    @BindView(R.id.tv_show_homepage)
    TextView tvShowHomePage;
    private User user;
    /**
     * The adapter is built on this very list, so postData must change it in place rather than
     * replace it, or the adapter would keep showing the old list.
     */
    public List<Friend> friends=new ArrayList<>();
   /**
    * Set by onAttach only when the host is a PersonalActivity; otherwise it stays null, which
    * initView uses to pick the logged-in user.
    */
   public PersonalActivity personalActivity;
    public ContactFragment() {
    }
    public static ContactFragment newInstance(String param1, String param2) {
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getContentView() {
        return R.layout.fragment_contact;
    }
    @Override
    public void initView() {
        // Without a PersonalActivity host the logged-in user is listed and the empty hint is
        // wired; on a personal page the page's own user is listed and the hint text is left as in
        // the layout.
        if (personalActivity == null){
            user = XCWApplication.getInstance().user;
            String text="还没有相关记录,和成员交流互动添加好友,去首页看看";
            SpannableString spannableString = new SpannableString(text);
            // The span covers only the last four characters, from text.length()-4 to the end, so
            // any new wording must keep the link phrase at the end.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Tapping the link requires the host to be a MainActivity.
                    MainActivity mainActivity=(MainActivity)getActivity();
                    mainActivity.vpMainFragment.setCurrentItem(0);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.RED);
                    ds.setUnderlineText(true);
                }
            }, text.length()-4, text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvShowHomePage.setText(spannableString);
            // LinkMovementMethod routes touches to the ClickableSpan; without it the phrase is
            // styled but does nothing when tapped.
            tvShowHomePage.setMovementMethod(LinkMovementMethod.getInstance());
        }else {
            user=personalActivity.user;
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcFindhMember.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off so the list follows an enclosing scroll container, and focus is
        // refused so the list does not take focus when it loads.
        rcFindhMember.setNestedScrollingEnabled(false);
        rcFindhMember.setFocusable(false);
        rcFindhMember.setHasFixedSize(true);
        sectionAdapter = new SectionAdapter(friends);
        rcFindhMember.addItemDecoration(new RecycleViewDivider(getActivity(),
                LinearLayoutManager.VERTICAL, 1, Color.parseColor("#CECECE")));
        rcFindhMember.setAdapter(sectionAdapter);
        sectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        // The header gets 15 dp of top padding, converted to pixels for the current screen
        // density.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        ptr.setHeaderView(header);
        // The header is both the view and a UI handler, so it receives the pull, release and
        // complete callbacks that animate it.
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
              // Each pull ends through refreshComplete in postData's success, failure or no-user
              // branch.
              postData();
            }
        });
    }
    @Override
    public void initData() {
        postData();
    }
    /**
     * Reloads the whole list: each answer replaces the friends, so two loads at once list each
     * friend once. With no user, no request is sent and a pull ends at once.
     */
    private void postData() {
        // The base parameters go with the request while the sid is part of the path: for sid "42"
        // the URL is FRIENDLIST + "42" + ".js".
        Map<String,String> params= httpUrls.getBaseParam();
        if (user != null) {
        HttpHelper.obtain().get(httpUrls.FRIENDLIST + user.getSid() +".js", params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                Log.i("DBVFDBGNFGNGF",""+result);
                if (ptr != null) {
                    ptr.refreshComplete();
                }
                Gson gson = new Gson();
                // The TypeToken keeps the generic element type, so Gson builds a List of Friend
                // from a JSON array body.
                List<Friend> newFriends = gson.fromJson(result, new TypeToken<List<Friend>>() {}.getType());
                friends.clear();
                for (int i=0;i<newFriends.size();i++){
                    friends.add(newFriends.get(i));
                }
                // The empty-state hint shows only when no friends came back. The hint, like ptr, is
                // null once the view is unbound.
                if (tvShowHomePage != null && friends.size()==0){
                    tvShowHomePage.setVisibility(View.VISIBLE);
                }else if (tvShowHomePage != null) tvShowHomePage.setVisibility(View.GONE);
                // Needs sectionAdapter from initView.
                sectionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailedResult(String result) {
                if (ptr != null) {
                    ptr.refreshComplete();
                }
                // getActivity() is null once the fragment is detached, so the toast appears only
                // while it is attached.
                if (getActivity() != null) Toast.makeText(getActivity(),""+result,Toast.LENGTH_SHORT).show();
            }
        });
    } else if (ptr != null) {
        ptr.refreshComplete();
    }}
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before the view is built, so initView can read personalActivity to choose whose
        // friends to load.
        if (context instanceof PersonalActivity ) {
            personalActivity=(PersonalActivity)context;
        }
    }
    /**
     * Sticky delivery means a RefreshFriend posted before this fragment subscribed still triggers
     * one reload once it does; MAIN mode runs postData on the UI thread, where it may touch views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UiEvent.RefreshFriend event) {
        postData();
    }
    /**
     * Registers a single item type, 1, for friend rows; convert fills rows only for that type, so
     * a row of any other type is left unbound.
     */
    class SectionAdapter extends BaseMultiItemQuickAdapter<Friend, BaseViewHolder> {
        public SectionAdapter(List data) {
            super(data);
            addItemType(1, R.layout.fragment_find_member_item);
        }
        @Override
        protected void convert(final BaseViewHolder helper, final Friend item) {
            switch (helper.getItemViewType()) {
                case 1:
                    ImageView cvPhoto = helper.getView(R.id.ci_member_photo);
                    // Falls back to the app icon when the friend has no image URL.
                    if (!TextUtils.isEmpty(item.imageUrl)) {
                        Glide.with(getActivity()).load(item.imageUrl).into(cvPhoto);
                    } else {
                        Glide.with(getActivity()).load(R.mipmap.appicon).into(cvPhoto);
                    }
                    // Concatenation shows a null name as the text "null".
                    helper.setText(R.id.tv_user_name, "" + item.name);
                    helper.setVisible(R.id.tv_exper, false);
                    helper.setOnClickListener(R.id.rl_view, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Compares with the logged-in user, also on another person's page: that
                            // user's own row opens with type "0", others with "1".
                            if (XCWApplication.getInstance().user.getSid().equals(item.sid)) {
                                Intent intent = new Intent();
                                intent.putExtra("targetId", item.sid);
                                intent.setClass(mContext, PersonalActivity.class);
                                intent.putExtra("type", "0");
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("targetId", item.sid);
                                intent.setClass(mContext, PersonalActivity.class);
                                intent.putExtra("type", "1");
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    if (!TextUtils.isEmpty(item.title)) {
                        helper.setVisible(R.id.tv_title, true);
                        helper.setText(R.id.tv_title, "" + item.title);
                    } else {
                        helper.setVisible(R.id.tv_title, false);
                    }
                    // Like the tap check above, this compares with the logged-in user and hides
                    // the chat button only on that user's own row.
                    if (XCWApplication.getInstance().user.getSid().equals(item.sid)) {
                        helper.setVisible(R.id.tv_chat, false);
                    } else helper.setVisible(R.id.tv_chat, true);
                    helper.setOnClickListener(R.id.tv_chat, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens ChatActivity aimed at the friend's sid, with an empty
                            // targetAppKey, the friend's name as title and a GroupDetail
                            // constructed with 1 in the bundle.
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            Bundle bundle = new Bundle();
                            GroupDetail groupDetail = new GroupDetail(1);
                            bundle.putSerializable("GroupDetail", groupDetail);
                            intent.putExtras(bundle);
                            intent.putExtra("targetId", item.sid);
                            intent.putExtra("targetAppKey", "");
                            intent.putExtra("conv_title", "" + item.name);
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }
    };
}
