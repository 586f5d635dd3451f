/*
 * Shows a profile section with three received counters, the shown user's groups, and a story and
 * slogan text. On another user's page it also shows the groups that user shares with the logged-in
 * user. onAttach picks the mode: with a PersonalActivity host, personalActivity is set and the
 * other user comes from personalActivity.user; otherwise the logged-in user comes from
 * XCWApplication. getUser fills the group lists and texts from memory, and setData builds the
 * counter list and its adapter. PostUser, started by pull-to-refresh or a sticky
 * RefreshFindPageEvent, fetches the user again and rebuilds the same lists in place.
 */
package net.valmevik.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.activity.FindHomeActivity;
import net.valmevik.app.activity.HelpActivity;
import net.valmevik.app.activity.LoveActivity;
import net.valmevik.app.activity.PersonalActivity;
import net.valmevik.app.activity.StoryActivity;
import net.valmevik.app.adapter.recycler.MyCommonAdapter;
import net.valmevik.app.adapter.recycler.viewholder.ViewHolder;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.Group;
import net.valmevik.app.bean.MyMessage;
import net.valmevik.app.bean.User;
import net.valmevik.app.event.MessageEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.utils.SharedPreferences;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most methods branch on personalActivity: null means the logged-in user's own page (meUser),
 * non-null means another user's page (user), with meUser kept for the shared-group match.
 */
public class IntroFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.rc_chat_view)
    RecyclerView rcChatView;
    @BindView(R.id.tv_add_story)
    TextView tvAddStory;
    @BindView(R.id.tv_gongtong_text)
    TextView tvGongtongText;
    @BindView(R.id.rc_my_group)
    RecyclerView rcMyGroup;
    @BindView(R.id.tv_my_text)
    TextView tvMyText;
    /**
     * Adapter over groups for rcChatView; only initRcData creates it, and only getUser's
     * other-user branch calls that, so it stays null on the own page.
     */
    public MyCommonAdapter<User.GroupLists> sharedGroupAdapter ;
    /**
     * Adapter over userGroups for rcMyGroup; null until initDapter runs, which happens only once
     * userGroups has at least one entry.
     */
    public MyCommonAdapter<User.GroupLists> userGroupAdapter ;

    /**
     * Adapter for the three counter rows; setData creates it and PostUser notifies it, so setData
     * must have run before a refresh response arrives.
     */
    private MyCommonAdapter<MyMessage> adapter;
    @BindView(R.id.rc_my_view)
    RecyclerView rcMyView;
    @BindView(R.id.tv_add_life)
    TextView tvAaddLife;

    @OnClick(R.id.tv_add_story)
    public void addStory() {
        Intent intent=new Intent(getActivity(),StoryActivity.class);
        intent.putExtra("type", "0");
        startActivity(intent);
    }
    @OnClick(R.id.tv_add_life)
    public void addLife() {
        Intent intent=new Intent(getActivity(),StoryActivity.class);
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    @BindView(R.id.tv_story_text)
    TextView tv_story_text;
    @BindView(R.id.tv_life_text)
    TextView tv_life_text;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;

    private String mParam1;
    private String mParam2;
    private List<MyMessage> myMessages = new ArrayList<>();
    /**
     * icon, texts and nums are parallel arrays of length 3: row i of the counter list takes
     * icon[i], texts[i] and nums[i].
     */
    private int[] icon = {R.drawable.heart_1, R.drawable.youbangzhu_2,R.drawable.jingliguo_2};
    private String[] texts = {"收到的抱抱", "收到的有帮助","收到的经历"};
    /**
     * Counts as strings, in the order love, helpful, live-through; a getReciveHelpful of 4 gives
     * nums[1] = "4".
     */
    private String[] nums=new String[3];
    /**
     * The logged-in user, taken from XCWApplication; on the own page a successful refresh replaces
     * it with the server response.
     */
    private User meUser;
    /**
     * Set only by onAttach when the host is a PersonalActivity; a non-null value selects the
     * other-user mode everywhere in this class.
     */
    public PersonalActivity personalActivity;
    /**
     * Groups found in both users' groupList by equal sid; filled only on another user's page.
     */
    public List<User.GroupLists> groups=new ArrayList<User.GroupLists>();
    /**
     * Groups of whichever user is shown; the field is cleared and refilled, never reassigned, so
     * it stays the list handed to userGroupAdapter.
     */
    public List<User.GroupLists> userGroups =new ArrayList<>();


    public IntroFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the two strings in the arguments Bundle, which the framework keeps across recreation,
     * unlike constructor parameters.
     */
    public static IntroFragment newInstance(String param1, String param2) {
        IntroFragment fragment = new IntroFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created with the bare constructor rather than
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_intro;
    }

    @Override
    public void initView() {
        // The header is set as the header view and also added as a UI handler, so it draws the
        // pull, release and refreshing states.
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        // 15 dp of top padding, converted to pixels for the current screen density.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        //--下拉刷新---
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //刷新数据
                if(!(personalActivity==null)){
                    // The same user choice as RefreshFindPageEvent: user on another user's page,
                    // meUser on the own page.
                    PostUser(user);
                }else{
                    PostUser(meUser);
                }
            }
        });
        // Runs after the refresh frame is set up, so the first screen is filled from memory with
        // no network request.
        getUser();
    }

    /**
     * The other user being shown, first taken from personalActivity.user and replaced by each
     * successful refresh.
     */
    private User user;
    //重新请求用户数据

    private void PostUser(final  User shownUser) {
        // With no user shown (nobody logged in yet) there is nothing to fetch: a pull ends at once.
        if (shownUser == null) {
            if (ptr!=null) ptr.refreshComplete();
            return;
        }
        // Shared base query parameters from httpUrls; the user is picked by the path, not by a
        // parameter.
        Map<String, String> params = httpUrls.getBaseParam();
        // Fetches the profile of shownUser and rebuilds the lists from the response. Its sid goes
        // straight into the URL, followed by ".js".
        HttpHelper.obtain().get(httpUrls.USERSMESSAGE + shownUser.getSid() + ".js", params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                // The refresh header is closed before any parsing, so it also closes when the
                // steps below fail.
                if (ptr!=null) {
                    ptr.refreshComplete();
                }
                //关闭loading
                loadingComplete();
                Gson gson = new Gson();
                if(personalActivity==null){
                    // The response becomes the logged-in user: it is put on the application object
                    // and saved under the key "user", so other screens read the fresh copy.
                    meUser = gson.fromJson(result, User.class);
                    XCWApplication.getInstance().user = meUser;
                    SharedPreferences.getInstance().saveObject(getActivity(),"user", meUser);
                    // Refilled from the new groupList; userGroupAdapter, if it already exists,
                    // sees the change through the notify below.
                    userGroups.clear();
                    for (int j=0;j< meUser.groupList.size();j++){
                        userGroups.add(meUser.groupList.get(j));
                    }
                    // userGroupAdapter is still null when getUser found no groups: the list starts
                    // here.
                    if(!(userGroupAdapter==null))userGroupAdapter.notifyDataSetChanged();
                    else if(userGroups.size()>0){
                        tvMyText.setVisibility(View.VISIBLE);
                        initDapter();
                    }

                    nums[0]=meUser.getReciveLove()+"";
                    nums[1]=meUser.getReciveHelpful()+"";
                    nums[2]=meUser.getReciveLiveThrough()+"";
                    myMessages.clear();
                    // Builds the three rows again from scratch after the clear; with getReciveLove
                    // 7, row 0 carries the first icon, the first label and "7".
                    for (int i = 0; i < texts.length; i++) {
                        MyMessage myMessage = new MyMessage();
                        myMessage.setIcon(icon[i]);
                        myMessage.setText(texts[i]);
                        nums[0]=meUser.getReciveLove()+"";
                        nums[1]=meUser.getReciveHelpful()+"";
                        nums[2]=meUser.getReciveLiveThrough()+"";
                        myMessage.setNum(nums[i]);
                        myMessages.add(myMessage);
                    }

                }else{
                    // Another user's page: the response replaces user, while meUser stays the
                    // logged-in copy it is matched against.
                    user = gson.fromJson(result, User.class);
                    //获取到共同群组
                    groups.clear();
                    // Each of meUser's groups is added once for every group in user's list with an
                    // equal sid string; meUser sids 1,2,3 against user sids 2,3,4 give groups
                    // [2,3], in meUser's order. meUser and both groupList fields must be non-null
                    // here.
                    for (int i=0;i<meUser.groupList.size();i++){
                        for (int j=0;j<user.groupList.size();j++){
                            if(meUser.groupList.get(i).sid.equals(user.groupList.get(j).sid)){
                                groups.add(meUser.groupList.get(i));
                            }
                        }
                    }

                    // Refilled in place like the own-page branch; here a null userGroupAdapter is
                    // left unbuilt.
                    userGroups.clear();
                    for (int j=0;j< user.groupList.size();j++){
                        userGroups.add(user.groupList.get(j));
                    }
                    if(!(userGroupAdapter==null))userGroupAdapter.notifyDataSetChanged();

                    //收到的抱抱、收到的有帮助、收到的经历
                    nums[0]=user.getReciveLove()+"";
                    // The same three counters as the own-page branch, read from the freshly
                    // fetched user.
                    nums[1]=user.getReciveHelpful()+"";
                    nums[2]=user.getReciveLiveThrough()+"";
                    myMessages.clear();
                    for (int i = 0; i < texts.length; i++) {
                        MyMessage myMessage = new MyMessage();
                        myMessage.setIcon(icon[i]);
                        myMessage.setText(texts[i]);
                        nums[0]=user.getReciveLove()+"";
                        nums[1]=user.getReciveHelpful()+"";
                        nums[2]=user.getReciveLiveThrough()+"";
                        myMessage.setNum(nums[i]);
                        myMessages.add(myMessage);
                    }
                    // sharedGroupAdapter is only created by initRcData, which getUser calls on this
                    // same path (personalActivity set). getUser has to run before a refresh
                    // reaches here.
                    sharedGroupAdapter.notifyDataSetChanged();
                }
                // Notified after either branch, so the counter rows always reflect the last
                // response.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailedResult(String failedResult) {
                // A failed request only closes the header and the loading state; lists, counters
                // and user fields keep their previous values.
                if (ptr!=null) {
                    ptr.refreshComplete();
                }
                //关闭loading
                loadingComplete();
            }

        });
    }
    /**
     * Rebuilds everything from objects already in memory, with no request: both group lists, the
     * shared-group list when another user is shown, and the story and slogan texts.
     */
    private void getUser() {
        // Each call rebuilds the lists, so a second one (setUser) lists no group twice.
        groups.clear();
        // Notifying right after clearing keeps an existing list from showing rows that the rebuild
        // below may not add back.
        userGroups.clear();
        if(userGroupAdapter!=null)userGroupAdapter.notifyDataSetChanged();
        //如果是自己界面，就直接获取
        if(personalActivity==null){
            // May be null when no one is logged in; the code below checks for that before reading
            // it.
            meUser= XCWApplication.getInstance().user;

            // The shared-groups heading has no use on the own page, since there is no second user.
            tvGongtongText.setVisibility(View.GONE);
        }else{
            // On another user's page both users are needed: user for what is shown, meUser for the
            // match.
            meUser=XCWApplication.getInstance().user;
            user=personalActivity.user;
            // Same sid match as in PostUser but walked from user's side, so groups keep user's
            // order; user sids 4,2 against meUser sids 2,3,4 give [4,2].
            for (int i=0;i<user.groupList.size();i++){
                for (int j=0;j<meUser.groupList.size();j++){
                    if(user.groupList.get(i).sid.equals(meUser.groupList.get(j).sid)){
                        groups.add(user.groupList.get(i));
                    }
                }
            }
            // A new sharedGroupAdapter is built on every call, bound to the refilled groups list.
            initRcData();
        }

        if(personalActivity==null){
            // Guards both the user and its list; a missing list simply gives no groups and hides
            // the heading.
            if(meUser!=null&&meUser.groupList!=null){
                for (int j=0;j< meUser.groupList.size();j++){
                    userGroups.add(meUser.groupList.get(j));
                }
            }
            // With no groups the heading is hidden and userGroupAdapter is not built yet; the first
            // refresh that brings groups builds it.
            if(userGroups.size()==0){
                tvMyText.setVisibility(View.GONE);
            }else {
                initDapter();

            }
        }else{
            // Null-guarded like the own-page branch above; an empty result hides the heading and
            // leaves userGroupAdapter as it was.
            if(user!=null&&user.groupList!=null){
                for (int j=0;j< user.groupList.size();j++){
                    userGroups.add(user.groupList.get(j));
                }
            }
            if(userGroups.size()==0){
                tvMyText.setVisibility(View.GONE);
            }else{
                initDapter();
            }
        }
        //设置文本
        if (!(personalActivity == null)) {
            // When the host's type is "1", both add buttons are hidden; any other type leaves them
            // as the layout set them.
            if(personalActivity.type.equals("1")){
                tvAaddLife.setVisibility(View.GONE);
                tvAddStory.setVisibility(View.GONE);
            }

            // An empty story, or the literal text "null", counts as not filled in and gets a
            // placeholder; any other value is shown as it is.
            if (TextUtils.isEmpty(user.getStory()) || user.getStory().equals("null")) {
                if(personalActivity!=null){
                    tv_story_text.setText("TA还没有填写人生故事");
                }else{
                    tv_story_text.setText("编辑您的人生故事");
                }
            } else {
                tv_story_text.setText("" + user.getStory());
            }
            if (TextUtils.isEmpty(user.getSlogan()) || user.getSlogan().equals("null")) {
                if(personalActivity!=null){
                    tv_life_text.setText("TA还没有填写人生智慧");
                }else{
                    tv_life_text.setText("编辑您的人生智慧");
                }
            } else {
                tv_life_text.setText("" + user.getSlogan());
            }
        } else {
            // With no logged-in user, both texts keep whatever the layout gave them.
            if (!(meUser == null)) {
                if (TextUtils.isEmpty(meUser.getStory()) || meUser.getStory().equals("null")) {
                    if(personalActivity!=null){
                        tv_story_text.setText("TA还没有填写人生故事");
                    }else{
                        tv_story_text.setText("编辑您的人生故事");
                    }
                } else {
                    tv_story_text.setText("" + meUser.getStory());
                }

                if (TextUtils.isEmpty(meUser.getSlogan()) || meUser.getSlogan().equals("null")) {
                    if(personalActivity!=null){
                        tv_life_text.setText("TA还没有填写人生智慧");
                    }else{
                        tv_life_text.setText("编辑您的人生智慧");
                    }
                } else {
                    tv_life_text.setText("" + meUser.getSlogan());
                }
            }
        }

    }
    /**
     * Public entry point for reloading the user and the lists from outside. Each call rebuilds
     * groups and userGroups.
     */
    public void setUser(){
        // Public so that holders of the fragment can reload it after changing the user held by
        // XCWApplication or personalActivity.
        getUser();
    }

    @Override
    public void initData() {
        // Builds the counter list; its counts come from meUser or user as they stand when this
        // runs.
        setData();
    }

    /**
     * Appends three rows to myMessages without clearing it; PostUser is the path that clears and
     * rebuilds them. A missing user shows "0" for all three counts.
     */
    private void setData() {
        //获取数据
        //如果是自己界面，就直接获取
        if(personalActivity==null){
            if(!(meUser==null)){
                nums[0]=meUser.getReciveLove()+"";
                nums[1]=meUser.getReciveHelpful()+"";
                nums[2]=meUser.getReciveLiveThrough()+"";
            }else{
                // With no user yet, each counter shows "0" until a refresh brings real values.
                nums[0]="0";
                nums[1]="0";
                nums[2]="0";
            }
            // Row i takes icon[i], texts[i] and nums[i], so the three arrays must keep the same
            // length and order.
            for (int i = 0; i < texts.length; i++) {
                MyMessage myMessage = new MyMessage();
                myMessage.setIcon(icon[i]);
                myMessage.setText(texts[i]);
                if(!(meUser==null)){
                    nums[0]=meUser.getReciveLove()+"";
                    nums[1]=meUser.getReciveHelpful()+"";
                    nums[2]=meUser.getReciveLiveThrough()+"";
                }else{
                    nums[0]="0";
                    nums[1]="0";
                    nums[2]="0";
                }

                myMessage.setNum(nums[i]);
                myMessages.add(myMessage);
            }
        }else{
            // Another user's page: counts come from user, with the same "0" defaults when it is
            // null.
            if(!(user==null)){
                nums[0]=user.getReciveLove()+"";
                nums[1]=user.getReciveHelpful()+"";
                nums[2]=user.getReciveLiveThrough()+"";
            }else{
                nums[0]="0";
                nums[1]="0";
                nums[2]="0";
            }
            for (int i = 0; i < texts.length; i++) {
                MyMessage myMessage = new MyMessage();
                myMessage.setIcon(icon[i]);
                myMessage.setText(texts[i]);
                if(!(user==null)){
                    nums[0]=user.getReciveLove()+"";
                    nums[1]=user.getReciveHelpful()+"";
                    nums[2]=user.getReciveLiveThrough()+"";
                }else{
                    nums[0]="0";
                    nums[1]="0";
                    nums[2]="0";
                }
                myMessage.setNum(nums[i]);
                myMessages.add(myMessage);
            }
        }
        // A vertical list with dividers; nested scrolling is off so it moves with the page rather
        // than scrolling on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcMyView.setLayoutManager(layoutManager);
        rcMyView.setNestedScrollingEnabled(false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcMyView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        rcMyView.setItemAnimator(new DefaultItemAnimator());
        // Each row binds icon, label and count from its MyMessage and opens a detail screen on
        // click.
        adapter = new MyCommonAdapter<MyMessage>(getActivity(), myMessages, R.layout.fragment_intro_item) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, final MyMessage data) {
                holder.setImageResource(R.id.iv_intro_icon, data.getIcon());
                holder.setText(R.id.tv_intro_name, data.getText());
                holder.setText(R.id.tv_intro_num, data.getNum());
                RelativeLayout rlView = holder.getView(R.id.rl_view);
                TextView view = holder.getView(R.id.tv_intro_name);
                rlView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user is picked at click time, so a row opens the latest object set
                        // by a refresh, not the one present at bind time.
                        User u;
                        if(!(personalActivity==null)){
                           u=user;
                        }else{
                           u=meUser;
                        }
                        // The target screen is chosen by comparing the row's label with the
                        // entries of texts; each target gets the chosen user as the serializable
                        // extra "user".
                        if (data.getText().equals("收到的抱抱")) {
                            Intent intent=new Intent(getActivity(), LoveActivity.class);
                            Bundle b=new Bundle();
                            b.putSerializable("user",u);
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                        if (data.getText().equals("收到的有帮助")) {
                            Intent intent=new Intent(getActivity(), HelpActivity.class);
                            Bundle b=new Bundle();
                            b.putSerializable("user",u);
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                        if (data.getText().equals("收到的经历")) {
                            Intent intent=new Intent(getActivity(), ExperienceActivity.class);
                            Bundle b=new Bundle();
                            b.putSerializable("user",u);
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        rcMyView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves personalActivity null, which puts the whole fragment in own-page
        // mode.
        if (context instanceof PersonalActivity) {
            personalActivity = (PersonalActivity) context;
        }
    }


    /**
     * 修改人生故事和智慧
     * */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent.UpdateStoryEvent event) {
        //直接在界面上修改 (only on the own page: another user's page keeps their texts)
        if (personalActivity != null && personalActivity.type.equals("1")) {
            // On another user's page with type "1", story and slogan edits are ignored.
            return;
        }
        // A Type of "1" updates the slogan text; any other value, including an unknown one,
        // updates the story text.
        if(event.Type.equals("1")){
            tv_life_text.setText(event.content);
        }else{
            tv_story_text.setText(""+event.content);
        }
    }

    //初始化共同群组列表
    private void initRcData() {
        // This layout manager refuses vertical scrolling, so the list lays out every row and the
        // page around it does the scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rcChatView.setNestedScrollingEnabled(false);
        rcChatView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A list built again (setUser) keeps its one divider.
        if (rcChatView.getItemDecorationCount() == 0)
            rcChatView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        rcChatView.setItemAnimator(new DefaultItemAnimator());
        // Bound to groups, the shared-group list filled by getUser and refilled by PostUser.
        sharedGroupAdapter = new MyCommonAdapter<User.GroupLists>(getActivity(), groups, R.layout.activity_chat_item) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, final User.GroupLists data) {
                holder.setText(R.id.tv_chat_name, ""+data.name);
                holder.setOnClickListener(R.id.rl_group_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the clicked entry into a Group field by field for
                        // FindHomeActivity.
                        Group group=new Group();
                        group.set__typeName__(""+data.__typeName__);
                        group.setGroups(data.Groups);
                        group.setType(data.type);
                        // sid is held as a string; a value that is not a valid integer makes
                        // parseInt throw NumberFormatException on click.
                        group.setSid(Integer.parseInt(data.sid));
                        group.setName(data.name);
                        group.setDescription(data.description);
                        group.setManager(data.manager);
                        // The image path gets the IMAGES_GETPOSTIMAGE prefix only when present; an
                        // empty path leaves the Group's image unset.
                        if(!TextUtils.isEmpty(data.image))group.setImage(httpUrls.IMAGES_GETPOSTIMAGE+data.image);
                        group.setMember(data.member);
                        group.setOnline(data.online);
                        group.setMemeber( data.isMemeber);
                        group.setJgId(data.jgId);
                        // The built Group travels to FindHomeActivity as the serializable extra
                        // "group".
                        Intent intent=new Intent(getActivity(), FindHomeActivity.class);
                        Bundle b=new Bundle();
                        b.putSerializable("group",group);
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                });
            }

        };
        rcChatView.setAdapter(sharedGroupAdapter);
    }

    //初始化群组列表
    public void initDapter() {
        // Same setup as initRcData, but for rcMyGroup and userGroups; called from getUser, and
        // from PostUser when groups first appear.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rcMyGroup.setNestedScrollingEnabled(false);

        rcMyGroup.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Guards against a second divider when initDapter runs again.
        if (rcMyGroup.getItemDecorationCount() == 0)
            rcMyGroup.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        rcMyGroup.setItemAnimator(new DefaultItemAnimator());
        // Every call builds a new adapter over the same userGroups list.
        userGroupAdapter = new MyCommonAdapter<User.GroupLists>(getActivity(), userGroups, R.layout.activity_chat_item) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, final User.GroupLists data) {
                holder.setText(R.id.tv_chat_name, ""+data.name);
                holder.setOnClickListener(R.id.rl_group_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 根据sid在已缓存的群组中查找
                        if( XCWApplication.getInstance().groupss.size()>0){
                            for(Group group:XCWApplication.getInstance().groupss){
                                if(group.getSid()==Integer.parseInt(data.sid)){
                                    // Started through mContext, the context held by
                                    // MyCommonAdapter, rather than through getActivity.
                                    Intent intent=new Intent(mContext, FindHomeActivity.class);
                                    Bundle b=new Bundle();
                                    b.putSerializable("group", group);
                                    intent.putExtras(b);
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    }
                });
            }

        };
        rcMyGroup.setAdapter(userGroupAdapter);
    }

    /**
     * The event is sticky and handled on the main thread. It triggers the same reload as
     * pull-to-refresh, which asks for nothing while no user is shown.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final MessageEvent.RefreshFindPageEvent event) {
        //刷新界面
        if(!(personalActivity==null)){
            PostUser(user);
        }else{
            PostUser(meUser);
        }
    }

}
