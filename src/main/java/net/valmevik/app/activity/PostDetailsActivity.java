/*
 * Shows one post and its comments, loaded by the "sid" intent extra, and lets the user vote,
 * comment, chat, share or delete it. initView sets up pull-to-refresh and the list, then post()
 * fetches the post as JSON. On success it stores the result in mGroupDetail, getData fills the
 * header views, and the shared commentses list behind the adapter is refilled. The vote, comment,
 * delete and friend actions send HTTP requests through HttpHelper and change local state only in
 * the success callbacks, then post sticky EventBus events for other screens. Sharing goes out as a
 * sticky event that onEvent takes back in, and a storage permission check runs before the share
 * dialog opens.
 */
package net.valmevik.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.valmevik.app.R;
import net.valmevik.app.adapter.homeadapter.CommentsAdapter;
import net.valmevik.app.adapter.homeadapter.RecycleViewDivider;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.Group;
import net.valmevik.app.bean.GroupDetail;
import net.valmevik.app.bean.User;
import net.valmevik.app.dialog.MessageDialog;
import net.valmevik.app.dialog.ShareDialog;
import net.valmevik.app.event.UiEvent;
import net.valmevik.app.event.UmengEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.umeng.Platform;
import net.valmevik.app.umeng.UmengShare;
import net.valmevik.app.utils.TimeUtils;
import net.valmevik.app.view.CommentListView;
import net.valmevik.app.view.DrawableCenterTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every header action except the back arrow reads mGroupDetail, so those handlers rely on post()
 * having succeeded at least once.
 */
public class PostDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_app_left)
    ImageView ivAppLeft;
    @BindView(R.id.tv_app_title)
    TextView tv_app_title;
    @BindView(R.id.tv_detail_send)
    TextView tv_detail_send;
    /**
     * Request code passed to ActivityCompat.requestPermissions in requestPermissions.
     * onRequestPermissionsResult handles only this code itself and hands any other code to super.
     */
    public static final int PERMISSION_REQUEST_STOREAGE = 222;
    @BindView(R.id.rc_post)
    RecyclerView rcPost;
    /**
     * Built once in setSectionAdapter over commentses. Each later change to that list is followed
     * by notifyDataSetChanged on this adapter.
     */
    public CommentsAdapter adapter;
    @BindView(R.id.view_content)
    View viewContent;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_contri_title)
    TextView tvContriTitle;
    @BindView(R.id.ci_contri_photo)
    CircleImageView circleImageView;
    @BindView(R.id.tv_contri_name)
    TextView tvContriName;
    @BindView(R.id.tv_group_content)
    TextView tvGroupContent;
    @BindView(R.id.tv_more_text)
    TextView tvMoreText;
    @BindView(R.id.commentlist)
    CommentListView commentListView;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    @BindView(R.id.iv_private)
    ImageView iv_private;//隐藏标志
    @BindView(R.id.tv_update_time)
    TextView tvUpDateTime;//发表时间
    @BindView(R.id.dt_contri_item_heart1)
    DrawableCenterTextView dtContriItemHeart1;
    @BindView(R.id.dt_contri_item_help1)
    DrawableCenterTextView dtContriItemHelp1;
    @BindView(R.id.dt_contri_item_jingli1)
    DrawableCenterTextView dtContriItemJingli1;

    @BindView(R.id.tv_reply)
    TextView tvReply;//回复数量
    @BindView(R.id.iv_pic)
    ImageView ivPic;//帖子图片
    @BindView(R.id.tv_chat)
    TextView tvChat;//聊天
    @BindView(R.id.ed_detail)
    EditText edDetail;
    @BindView(R.id.li_ed_detail)
    LinearLayout liEDetail;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_select_reply)
    TextView tv_select_reply;//选择回复：
    @BindView(R.id.li_sub_content)
    View liSubContent;

    /**
     * Stays null until the first successful load in post(), and is replaced on every refresh.
     * tvShare, the vote handlers and addComments read it without a null check, while setHeaadPic
     * checks it first.
     */
    private GroupDetail mGroupDetail;
    /**
     * Backing list for the comment rows. It is cleared and refilled in place instead of being
     * reassigned, so the adapter built in setSectionAdapter keeps seeing the current contents.
     */
    private List<GroupDetail.Comments> commentses = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_post_details;
    }

    /**
     * Assigned only inside openKeyBoard's delayed task. closeKeyBoard checks it and does nothing
     * while it is still null.
     */
    InputMethodManager imm;
    public String msid, mcontent;

    /**
     * Builds a share request of type 2 from the loaded post's content and sid and posts it as a
     * sticky event. onEvent below subscribes to this event type, checks the type and opens the
     * share flow.
     */
    @OnClick(R.id.tv_share)
    public void tvShare() {
        UmengEvent.UmengQequest umengQequest = new UmengEvent.UmengQequest();
        umengQequest.content = mGroupDetail.content;
        umengQequest.sid = mGroupDetail.sid;
        umengQequest.type = 2;
        EventBus.getDefault().postSticky(umengQequest);
    }

    /**
     * Opens the author's profile, passing the author's sid as "targetId". "type" is "0" when the
     * logged-in user wrote the post and "1" otherwise. The null check stops a tap that comes
     * before the first load from reaching getUser().
     */
    @OnClick(R.id.ci_contri_photo)
    public void setHeaadPic() {

        if (mGroupDetail != null) {
            Intent intent = new Intent();
            intent.putExtra("targetId", "" + mGroupDetail.getUser().getSid());
            if (XCWApplication.getInstance().user.getSid().equals(mGroupDetail.getUser().getSid())) {
                intent.putExtra("type", 0 + "");
            } else {
                intent.putExtra("type", 1 + "");
            }
            intent.setClass(this, PersonalActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The steps run in a fixed order. sid must be read before post() builds its URL from it, and
     * the adapter must exist before post()'s callback calls notifyDataSetChanged on it.
     */
    @Override
    public void initView() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        // Adds 15 dp of top padding to the refresh header. PtrLocalDisplay converts dp to pixels
        // for the current screen density.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After a delete, sid is set to "", so a pull only ends the refresh animation and
                // does not request a post that no longer exists.
                if (!TextUtils.isEmpty(sid)) {
                    post();
                } else {
                    ptr.refreshComplete();
                }
            }
        });
        sid = getIntent().getStringExtra("sid");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is turned off so the list scrolls with its surrounding layout and not
        // on its own.
        rcPost.setNestedScrollingEnabled(false);
        rcPost.setLayoutManager(manager);
        // "#fff2f2f2" is ARGB with a full alpha byte, so the divider is an opaque light grey.
        rcPost.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 60, Color.parseColor("#fff2f2f2")));
        setSectionAdapter();
        // Nothing else in this class touches these three views, so they stay hidden for the life
        // of the screen.
        tv_select_reply.setVisibility(View.GONE);
        liSubContent.setVisibility(View.GONE);
        iv_private.setVisibility(View.GONE);
        post();
        setTitleBar();
    }

    /**
     * post() and addComments refill commentses and then call notifyDataSetChanged on this adapter,
     * so list updates depend on this method running first. The child-click listener does nothing
     * here.
     */
    private void setSectionAdapter() {
        adapter = new CommentsAdapter(commentses, this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        rcPost.setAdapter(adapter);
    }

    /**
     * Fills the header from a freshly parsed post. A null post hides both the content block and
     * the comment input row instead.
     */
    private void getData(GroupDetail groupDetail) {
        if (groupDetail != null) {
            viewContent.setVisibility(View.VISIBLE);
            liEDetail.setVisibility(View.VISIBLE);
            // Marks every comment as item type 1, the only type SectionAdapter.convert fills.
            // post() calls this before copying the comments into commentses, so the rows already
            // carry the type when the adapter binds them.
            for (GroupDetail.Comments comments : groupDetail.comments) {
                comments.setItemType(1);
            }

            TextView tv_group_name = findViewById(R.id.tv_group_name);
            if (!TextUtils.isEmpty(groupDetail.groups_name)) {
                tv_group_name.setVisibility(View.VISIBLE);
                tv_group_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Searches the groups cached in the application for one with the post's
                        // group name and opens it. If several match, each one starts its own
                        // FindHomeActivity. If none match, or the cache is empty, the tap does
                        // nothing.
                        if (XCWApplication.getInstance().groupss.size() > 0) {
                            for (Group group : XCWApplication.getInstance().groupss) {
                                if (group.getName().equals(groupDetail.groups_name)) {
                                    Intent intent = new Intent(PostDetailsActivity.this, FindHomeActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("group", group);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        }

                    }
                });
                tv_group_name.setText("" + groupDetail.groups_name);
            } else {
                tv_group_name.setVisibility(View.GONE);
            }

            // This view is hidden on every load, and the comments are shown in rcPost instead.
            commentListView.setVisibility(View.GONE);
            // The author's title line is shown only when a user is attached to the post and the
            // title is non-empty. Both missing cases hide it.
            if (groupDetail.getUser() != null) {
                if (!TextUtils.isEmpty(groupDetail.getUser().getTitle())) {
                    tvContriTitle.setVisibility(View.VISIBLE);
                    tvContriTitle.setText(groupDetail.getUser().getTitle());
                } else {
                    tvContriTitle.setVisibility(View.GONE);
                }
            } else {
                tvContriTitle.setVisibility(View.GONE);
            }
            // The author's image URL goes to Glide with the app icon as placeholder and error
            // image. A missing user or an empty URL loads the app icon directly, so the avatar
            // never stays blank.
            if (groupDetail.getUser() != null) {
                if (!TextUtils.isEmpty(groupDetail.getUser().imageUrl)) {
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.appicon).error(R.mipmap.appicon);
                    Glide.with(PostDetailsActivity.this).load(groupDetail.getUser().imageUrl).apply(options).into(circleImageView);
                } else {
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.appicon).error(R.mipmap.appicon);
                    Glide.with(PostDetailsActivity.this).load(R.mipmap.appicon).apply(options).into(circleImageView);
                }
            } else {
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.appicon).error(R.mipmap.appicon);
                Glide.with(PostDetailsActivity.this).load(R.mipmap.appicon).apply(options).into(circleImageView);
            }

            if (groupDetail.getUser() != null) {
                tvContriName.setText("" + groupDetail.getUser().getName());
            }
            tvGroupContent.setText("" + groupDetail.content);

            // Vote counts arrive as decimal strings and are parsed here. A count of zero shows
            // only the label with a trailing space, so "0" gives "抱抱 " and "5" gives "抱抱 5". The
            // same rule applies to all three counters.
            if (Integer.parseInt(groupDetail.love) == 0) {
                dtContriItemHeart1.setText("抱抱 ");
            } else {
                dtContriItemHeart1.setText("抱抱 " + groupDetail.love);
            }
            if (Integer.parseInt(groupDetail.helpful) == 0) {
                dtContriItemHelp1.setText("有道理 ");
            } else {
                dtContriItemHelp1.setText("有道理 " + groupDetail.helpful);
            }
            if (Integer.parseInt(groupDetail.liveThrough) == 0) {
                dtContriItemJingli1.setText("经历过 ");
            } else {
                dtContriItemJingli1.setText("经历过 " + groupDetail.liveThrough);
            }
            // Local aliases of the three vote views, used below to set their icons.
            final DrawableCenterTextView heartTextView = dtContriItemHeart1;
            final DrawableCenterTextView helpTextView = dtContriItemHelp1;
            final DrawableCenterTextView jingliTextView = dtContriItemJingli1;

            // The post image is shown only when an image URL is present. The click listener is
            // still attached either way and opens PhotoActivity with the whole post.
            if (TextUtils.isEmpty(groupDetail.imageUrl)) {
                ivPic.setVisibility(View.GONE);
            } else {
                ivPic.setVisibility(View.VISIBLE);
                Glide.with(PostDetailsActivity.this).load(groupDetail.imageUrl).into(ivPic);
            }
            ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PostDetailsActivity.this, PhotoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", groupDetail);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // A vote flag of 0 gets the outline icon and any other value gets the filled one.
            // setCompoundDrawables draws a drawable only within bounds already set, so each icon
            // gets bounds first: 40×40 px for the heart and 50×50 px for the other two.
            Drawable drawable;
            if (groupDetail.voteLove == 0) {
                drawable = getResources().getDrawable(R.drawable.heart_1);
                drawable.setBounds(0, 0, 40, 40);
                heartTextView.setCompoundDrawables(drawable, null, null, null);

            } else {
                drawable = getResources().getDrawable(R.drawable.heat_2);
                drawable.setBounds(0, 0, 40, 40);
                heartTextView.setCompoundDrawables(drawable, null, null, null);
            }
            if (groupDetail.voteHelpful == 0) {
                drawable = getResources().getDrawable(R.drawable.light3);
                drawable.setBounds(0, 0, 50, 50);
                helpTextView.setCompoundDrawables(drawable, null, null, null);

            } else {
                drawable = getResources().getDrawable(R.drawable.light3f);
                drawable.setBounds(0, 0, 50, 50);
                helpTextView.setCompoundDrawables(drawable, null, null, null);
            }
            if (groupDetail.voteLiveThrough == 0) {
                drawable = getResources().getDrawable(R.drawable.experienced3);
                drawable.setBounds(0, 0, 50, 50);
                jingliTextView.setCompoundDrawables(drawable, null, null, null);
            } else {
                drawable = getResources().getDrawable(R.drawable.experienced3f);
                drawable.setBounds(0, 0, 50, 50);
                jingliTextView.setCompoundDrawables(drawable, null, null, null);
            }

            // updateTime is parsed as a long and passed to TimeUtils.getTimeString for display.
            tvUpDateTime.setText(TimeUtils.getTimeString(Long.valueOf(groupDetail.updateTime)));
            // The reply count is the size of the comments list in this load. For example, three
            // comments show "回复 3".
            tvReply.setText("回复 " + groupDetail.comments.size());

            // The chat button is hidden on the user's own post and shown otherwise. With no
            // logged-in user its visibility is left as it was.
            if (XCWApplication.getInstance().user != null) {
                if (XCWApplication.getInstance().user.getSid().equals(groupDetail.getUser().getSid())) {
                    tvChat.setVisibility(View.GONE);
                } else {
                    tvChat.setVisibility(View.VISIBLE);
                }

            }

            // addFriend runs asynchronously and the chat screen opens right away without waiting
            // for it. The intent carries the post, the author's sid as the chat target and the
            // author's name as the conversation title.
            tvChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addFriend(mGroupDetail);
                    Intent intent = new Intent(PostDetailsActivity.this, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("GroupDetail", groupDetail);
                    intent.putExtras(bundle);
                    intent.putExtra("targetId", "" + groupDetail.getUser().getSid());
                    intent.putExtra("targetAppKey", "");
                    intent.putExtra("conv_title", "" + groupDetail.getUser().getName());
                    startActivity(intent);
                }
            });
            // Runs after the content view is laid out, and always hides the "more" link for the
            // header content.
            tvGroupContent.post(new Runnable() {
                @Override
                public void run() {
                    tvMoreText.setVisibility(View.GONE);

                }
            });
            // Only the author of the post gets the delete confirmation on a long press. Returning
            // true consumes the long press for everyone, so no other long-click handling follows.
            viewContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (XCWApplication.getInstance().user.getSid().equals(groupDetail.getUser().getSid())) {
                        new MessageDialog.Builder(PostDetailsActivity.this)
                                .setTitle("")
                                .setMessage("确定删除吗")
                                .setConfirm("删除")
                                .setCancel("取消")
                                .setListener(new MessageDialog.OnListener() {

                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        deleteTieZi(groupDetail);
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {

                                    }
                                })
                                .show();

                    }
                    return true;
                }
            });
        }else{
            viewContent.setVisibility(View.GONE);
            liEDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a friend request for the post's author to FRIENDS_ADD plus the author's sid. On
     * success a sticky RefreshFriend event tells other screens to reload friends. On failure the
     * server's message is shown as a toast.
     */
    private void addFriend(final GroupDetail item) {
        Map<String, String> params = httpUrls.getBaseParam();
        String url = httpUrls.FRIENDS_ADD + item.getUser().getSid();
        HttpHelper.obtain().Post(url, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String data) {

                EventBus.getDefault().postSticky(new UiEvent.RefreshFriend());
            }

            @Override
            public void onFailedResult(String data) {
                Toast.makeText(PostDetailsActivity.this, "" + data, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes the post on the server and clears this screen only after the server confirms.
     */
    public void deleteTieZi(final GroupDetail groupDetail) {
        loading();
        Map<String, String> params = httpUrls.getBaseParam();
        HttpHelper.obtain().Post(httpUrls.DELETETIEZI + groupDetail.sid, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String data) {
                loadingComplete();
                // Hides the header and input row, empties the comment list and sets sid to "" so
                // that pull-to-refresh stops reloading. The sticky UiRefresh of type 0 carries the
                // deleted post to subscribers elsewhere.
                viewContent.setVisibility(View.GONE);
                liEDetail.setVisibility(View.GONE);
                commentses.clear();
                sid = "";
                adapter.notifyDataSetChanged();
                UiEvent.UiRefresh uiRefresh = new UiEvent.UiRefresh();
                uiRefresh.type = 0;
                uiRefresh.groupDetail = groupDetail;
                EventBus.getDefault().postSticky(uiRefresh);

            }

            @Override
            public void onFailedResult(String data) {
                loadingComplete();
                Toast.makeText(PostDetailsActivity.this, data, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the post by requesting POSTSTIEZI followed by sid and ".js". For example, sid "42"
     * requests the path ending in "42.js". Both callbacks end the loading indicator and the
     * pull-to-refresh animation.
     */
    private void post() {
        loading();
        Map<String, String> params = httpUrls.getBaseParam();


        HttpHelper.obtain().get(httpUrls.POSTSTIEZI + sid + ".js", params, new HttpCallback() {
            @Override
            public void onSuccessResult(String data) {
                loadingComplete();
                if (ptr != null) {
                    ptr.refreshComplete();
                }
                // The old comments are cleared before parsing, so a refresh that returns nothing
                // leaves an empty list and not stale rows.
                commentses.clear();
                Gson gson = new Gson();
                // Gson returns null for empty input, and that case hides the content block like a
                // missing post. The local variable shadows the field, so the field is assigned
                // explicitly just below.
                GroupDetail mGroupDetail = gson.fromJson(data, GroupDetail.class);
                if (mGroupDetail == null) {
                    viewContent.setVisibility(View.GONE);
                    liEDetail.setVisibility(View.GONE);
                    return;
                } else {
                    PostDetailsActivity.this.mGroupDetail = mGroupDetail;
                    // getData runs before addAll so the comments get item type 1 before they enter
                    // the adapter's list. The focus and cursor handling in openKeyBoard runs last,
                    // after the views are filled.
                    getData(mGroupDetail);
                    commentses.addAll(mGroupDetail.comments);
                    adapter.notifyDataSetChanged();
                    openKeyBoard(edDetail);
                }
            }

            @Override
            public void onFailedResult(String data) {
                loadingComplete();
                if (ptr != null) {
                    ptr.refreshComplete();
                }
                Toast.makeText(PostDetailsActivity.this, "" + data, Toast.LENGTH_SHORT).show();
                Log.i("SKNCKASCASC", data + "-");
            }
        });
    }

    /**
     * Toggles the heart vote. Flag 0 sends an add with vote type 0, and any other value sends a
     * cancel. Vote types 1 and 2 below stand for the helpful and lived-through counters in the
     * same way.
     */
    @OnClick(R.id.dt_contri_item_heart1)
    public void overHeart() {
        if (mGroupDetail.voteLove == 0) {
            overPraiseIt(0, mGroupDetail, dtContriItemHeart1);
        } else {
            cancelPraiseIt(0, mGroupDetail, dtContriItemHeart1);
        }
    }

    @OnClick(R.id.dt_contri_item_help1)
    public void overHelp() {
        if (mGroupDetail.voteHelpful == 0) {
            overPraiseIt(1, mGroupDetail, dtContriItemHelp1);
        } else {
            cancelPraiseIt(1, mGroupDetail, dtContriItemHelp1);
        }
    }

    @OnClick(R.id.dt_contri_item_jingli1)
    public void overJingLi() {
        if (mGroupDetail.voteLiveThrough == 0) {
            overPraiseIt(2, mGroupDetail, dtContriItemJingli1);
        } else {
            cancelPraiseIt(2, mGroupDetail, dtContriItemJingli1);
        }
    }

    private void setTitleBar() {
        tv_app_title.setText("详情");
    }

    @Override
    public void initData() {

    }


    /**
     * The back arrow and the system back key behave the same way: they hide the keyboard and then
     * finish.
     */
    @OnClick(R.id.iv_app_left)
    public void setLeft() {
        closeKeyBoard();
        finish();
    }

    /**
     * finish() is called directly instead of super.onBackPressed(), after hiding the keyboard.
     */
    @Override
    public void onBackPressed() {
        closeKeyBoard();
        finish();
    }

    /**
     * The text is trimmed before the empty check. A message of only spaces, such as "   ", becomes
     * "" and shows the prompt toast instead of being sent.
     */
    @OnClick(R.id.tv_detail_send)
    public void addComment() {
        String content;
        content = edDetail.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            addComments(content);
        } else {
            Toast.makeText(this, "请添加内容", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Posts the comment text to ADDCOMMENTS plus the post's sid, with the base params and a
     * "content" entry.
     */
    private void addComments(String content) {
        loading();
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("content", content);
        HttpHelper.obtain().Post(httpUrls.ADDCOMMENTS + mGroupDetail.sid, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String data) {
                loadingComplete();
                // The input is cleared and its hint reset as soon as the server accepts, even
                // before the reply is parsed.
                edDetail.setText("");
                edDetail.setHint("有什么话想对TA说...");
                Gson gson = new Gson();
                GroupDetail.Comments comments = gson.fromJson(data, GroupDetail.Comments.class);
                // With no logged-in user the response is ignored: the list is not updated and no
                // success toast appears.
                if (XCWApplication.getInstance().user != null) {
                    comments.setUser(XCWApplication.getInstance().user);
                    comments.setItemType(1);
                    commentses.clear();
                    // The new comment goes in at index 0 of the post's own list, and commentses is
                    // then rebuilt from that list, so the newest comment is shown first. The
                    // sticky UiRefresh of type 1 carries both the new comment and the updated
                    // post.
                    mGroupDetail.comments.add(0, comments);

                    commentses.addAll(mGroupDetail.comments);
                    adapter.notifyDataSetChanged();

                    UiEvent.UiRefresh uiRefresh = new UiEvent.UiRefresh();
                    uiRefresh.type = 1;
                    uiRefresh.comments = comments;
                    uiRefresh.groupDetail = mGroupDetail;
                    EventBus.getDefault().postSticky(uiRefresh);
                    Toast.makeText(PostDetailsActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailedResult(String data) {
                loadingComplete();
                Toast.makeText(PostDetailsActivity.this, data, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Removes a vote on either a post (GroupDetail) or a comment (Comments). The id is sent as
     * "postId" and the counter index as "voteType". Local counts change only after the server
     * confirms.
     */
    private void cancelPraiseIt(final int voteType, Object object, final DrawableCenterTextView counterView) {
        loading();
        Map<String, String> params = httpUrls.getBaseParam();

        if (object instanceof GroupDetail) {
            final GroupDetail groupDetail = (GroupDetail) object;
            params.put("postId", "" + groupDetail.sid);
            params.put("voteType", "" + voteType);
            HttpHelper.obtain().Post(httpUrls.CANCELTHUMB, params, new HttpCallback() {
                @Override
                public void onSuccessResult(String data) {
                    loadingComplete();
                    // Each case decrements the string count, clears the flag and restores the
                    // outline icon. For example, love "3" becomes "2" and shows "抱抱 2", while "1"
                    // becomes "0" and shows the bare label. A voteType outside 0 to 2 changes
                    // nothing here.
                    switch (voteType) {
                        case 0:
                            int love = Integer.parseInt(groupDetail.love);
                            love--;
                            groupDetail.love = love + "";
                            groupDetail.voteLove = 0;
                            Drawable drawable = PostDetailsActivity.this.getResources().getDrawable(R.drawable.heart_1);
                            drawable.setBounds(0, 0, 40, 40);
                            counterView.setCompoundDrawables(drawable, null, null, null);
                            if (Integer.parseInt(groupDetail.love) == 0) {
                                counterView.setText("抱抱 ");
                            } else {
                                counterView.setText("抱抱 " + groupDetail.love);
                            }

                            break;
                        case 1:
                            int helpful = Integer.parseInt(groupDetail.helpful);
                            helpful--;
                            groupDetail.helpful = helpful + "";
                            groupDetail.voteHelpful = 0;
                            Drawable helpfulDrawable = PostDetailsActivity.this.getResources().getDrawable(R.drawable.light3);
                            helpfulDrawable.setBounds(0, 0, 50, 50);
                            counterView.setCompoundDrawables(helpfulDrawable, null, null, null);
                            if (Integer.parseInt(groupDetail.helpful) == 0) {
                                counterView.setText("有道理 ");
                            } else {
                                counterView.setText("有道理 " + groupDetail.helpful);
                            }
                            break;
                        case 2:
                            int liveThrough = Integer.parseInt(groupDetail.liveThrough);
                            liveThrough--;
                            groupDetail.liveThrough = liveThrough + "";
                            groupDetail.voteLiveThrough = 0;

                            Drawable liveThroughDrawable = PostDetailsActivity.this.getResources().getDrawable(R.drawable.experienced3);
                            liveThroughDrawable.setBounds(0, 0, 50, 50);
                            counterView.setCompoundDrawables(liveThroughDrawable, null, null, null);
                            if (Integer.parseInt(groupDetail.liveThrough) == 0) {
                                counterView.setText("经历过 ");
                            } else {
                                counterView.setText("经历过 " + groupDetail.liveThrough);
                            }
                            break;
                    }
                }

                @Override
                public void onFailedResult(String data) {
                    loadingComplete();
                    Toast.makeText(PostDetailsActivity.this, data, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (object instanceof GroupDetail.Comments) {
            final GroupDetail.Comments comments = (GroupDetail.Comments) object;
            params.put("postId", "" + comments.sid);
            params.put("voteType", "" + voteType);
            HttpHelper.obtain().Post(httpUrls.CANCELTHUMB, params, new HttpCallback() {
                @Override
                public void onSuccessResult(String data) {
                    loadingComplete();
                    // For comments only the count, the flag and the icon change. The row's text is
                    // refreshed by notifying sectionAdapter, not by setting the view's text here.
                    switch (voteType) {
                        case 0:
                            int love = Integer.parseInt(comments.love);
                            love--;
                            comments.love = love + "";
                            comments.voteLove = 0;
                            sectionAdapter.notifyDataSetChanged();
                            Drawable drawable = PostDetailsActivity.this.getResources().getDrawable(R.drawable.heart_1);
                            drawable.setBounds(0, 0, 40, 40);
                            counterView.setCompoundDrawables(drawable, null, null, null);
                            break;
                        case 1:
                            int helpful = Integer.parseInt(comments.helpful);
                            helpful--;
                            comments.helpful = helpful + "";
                            comments.voteHelpful = 0;
                            sectionAdapter.notifyDataSetChanged();
                            Drawable helpfulDrawable = PostDetailsActivity.this.getResources().getDrawable(R.drawable.light3);
                            helpfulDrawable.setBounds(0, 0, 50, 50);
                            counterView.setCompoundDrawables(helpfulDrawable, null, null, null);
                            break;
                        case 2:
                            int liveThrough = Integer.parseInt(comments.liveThrough);
                            liveThrough--;
                            comments.liveThrough = liveThrough + "";
                            comments.voteLiveThrough = 0;
                            sectionAdapter.notifyDataSetChanged();
                            Drawable liveThroughDrawable = PostDetailsActivity.this.getResources().getDrawable(R.drawable.experienced3);
                            liveThroughDrawable.setBounds(0, 0, 50, 50);
                            counterView.setCompoundDrawables(liveThroughDrawable, null, null, null);
                            break;
                        default:
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }

                @Override
                public void onFailedResult(String data) {
                    loadingComplete();
                    Toast.makeText(PostDetailsActivity.this, data, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Adds a vote on a post or a comment by posting to ADDTHUMB with the same "postId" and
     * "voteType" params as cancelPraiseIt. It works as the mirror of that method.
     */
    private void overPraiseIt(final int voteType, Object object, final DrawableCenterTextView counterView) {
        loading();
        Map<String, String> params = httpUrls.getBaseParam();
        if (object instanceof GroupDetail) {
            final GroupDetail groupDetail = (GroupDetail) object;
            params.put("postId", "" + groupDetail.sid);
            params.put("voteType", "" + voteType);
            HttpHelper.obtain().Post(httpUrls.ADDTHUMB, params, new HttpCallback() {
                @Override
                public void onSuccessResult(String data) {
                    loadingComplete();
                    // Each case increments the count, sets the flag to 1 and shows the filled
                    // icon. For example, helpful "0" becomes "1" and shows "有道理 1".
                    switch (voteType) {
                        case 0:
                            int love = Integer.parseInt(groupDetail.love);
                            love++;
                            groupDetail.love = love + "";
                            groupDetail.voteLove = 1;

                            Drawable drawable = PostDetailsActivity.this.getResources().getDrawable(R.drawable.heat_2);
                            drawable.setBounds(0, 0, 40, 40);
                            counterView.setCompoundDrawables(drawable, null, null, null);
                            if (Integer.parseInt(groupDetail.love) == 0) {
                                counterView.setText("抱抱 ");
                            } else {
                                counterView.setText("抱抱 " + groupDetail.love);
                            }
                            break;
                        case 1:
                            int helpful = Integer.parseInt(groupDetail.helpful);
                            helpful++;
                            groupDetail.helpful = helpful + "";
                            groupDetail.voteHelpful = 1;
                            Drawable helpfulDrawable = PostDetailsActivity.this.getResources().getDrawable(R.drawable.light3f);
                            helpfulDrawable.setBounds(0, 0, 50, 50);
                            counterView.setCompoundDrawables(helpfulDrawable, null, null, null);
                            if (Integer.parseInt(groupDetail.helpful) == 0) {
                                counterView.setText("有道理 ");
                            } else {
                                counterView.setText("有道理 " + groupDetail.helpful);
                            }
                            break;
                        case 2:
                            int liveThrough = Integer.parseInt(groupDetail.liveThrough);
                            liveThrough++;
                            groupDetail.liveThrough = liveThrough + "";
                            groupDetail.voteLiveThrough = 1;
                            Drawable liveThroughDrawable = PostDetailsActivity.this.getResources().getDrawable(R.drawable.experienced3f);
                            liveThroughDrawable.setBounds(0, 0, 50, 50);
                            counterView.setCompoundDrawables(liveThroughDrawable, null, null, null);
                            if (Integer.parseInt(groupDetail.liveThrough) == 0) {
                                counterView.setText("经历过 ");
                            } else {
                                counterView.setText("经历过 " + groupDetail.liveThrough);
                            }
                            break;
                    }
                }

                @Override
                public void onFailedResult(String data) {
                    loadingComplete();
                    Toast.makeText(PostDetailsActivity.this, data, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (object instanceof GroupDetail.Comments) {
            final GroupDetail.Comments comments = (GroupDetail.Comments) object;
            params.put("postId", "" + comments.sid);
            params.put("voteType", "" + voteType);
            HttpHelper.obtain().Post(httpUrls.ADDTHUMB, params, new HttpCallback() {
                @Override
                public void onSuccessResult(String data) {
                    loadingComplete();
                    // As in cancelPraiseIt, a comment's counts change on the model object and the
                    // row is refreshed through sectionAdapter. Only the icon is set directly on
                    // the tapped view.
                    switch (voteType) {
                        case 0:
                            int love = Integer.parseInt(comments.love);
                            love++;
                            comments.love = love + "";
                            comments.voteLove = 1;
                            sectionAdapter.notifyDataSetChanged();
                            Drawable drawable = PostDetailsActivity.this.getResources().getDrawable(R.drawable.heat_2);
                            drawable.setBounds(0, 0, 40, 40);
                            counterView.setCompoundDrawables(drawable, null, null, null);
                            break;
                        case 1:
                            int helpful = Integer.parseInt(comments.helpful);
                            helpful++;
                            comments.helpful = helpful + "";
                            comments.voteHelpful = 1;
                            sectionAdapter.notifyDataSetChanged();
                            Drawable helpfulDrawable = PostDetailsActivity.this.getResources().getDrawable(R.drawable.light3f);
                            helpfulDrawable.setBounds(0, 0, 50, 50);
                            counterView.setCompoundDrawables(helpfulDrawable, null, null, null);
                            break;
                        case 2:
                            int liveThrough = Integer.parseInt(comments.liveThrough);
                            liveThrough++;
                            comments.liveThrough = liveThrough + "";
                            comments.voteLiveThrough = 1;
                            sectionAdapter.notifyDataSetChanged();
                            Drawable liveThroughDrawable = PostDetailsActivity.this.getResources().getDrawable(R.drawable.experienced3f);
                            liveThroughDrawable.setBounds(0, 0, 50, 50);
                            counterView.setCompoundDrawables(liveThroughDrawable, null, null, null);
                            break;
                        default:
                            sectionAdapter.notifyDataSetChanged();
                            break;
                    }
                }

                @Override
                public void onFailedResult(String data) {
                    loadingComplete();
                    Toast.makeText(PostDetailsActivity.this, data, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Hides the keyboard using the comment field's window token. This does nothing until
     * openKeyBoard's delayed task has obtained imm.
     */
    public void closeKeyBoard() {
        if (imm != null) {
            imm.hideSoftInputFromWindow(edDetail.getWindowToken(), 0);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The comment branches of overPraiseIt and cancelPraiseIt call notifyDataSetChanged on this
     * field after changing a comment's counts.
     */
    private SectionAdapter sectionAdapter;

    /**
     * The post id taken from the "sid" intent extra and appended to the load URL. It is set to ""
     * after a successful delete, and the refresh handler checks for that.
     */
    public String sid;

    //弹起键盘

    public void openKeyBoard(final EditText mEditText) {
        // The field is made focusable in both modes before requestFocus, because a view that is
        // not focusable cannot take focus.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // Fires once after 200 ms on the Timer's own background thread, which stops its timer and
        // hands the work to the UI thread. It is the only place imm is set. Nothing here shows the
        // soft keyboard: the method focuses the field and the task moves the cursor to the end.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imm = (InputMethodManager) PostDetailsActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                        mEditText.setSelection(mEditText.getText().length()); // set the cursor to end
                    }
                });
            }
        }, 200);
    }

    /**
     * A multi-type adapter that maps types 1 and 2 to the same row layout. convert fills only type
     * 1, so type 2 rows are inflated but left as the layout defines them.
     */
    class SectionAdapter extends BaseMultiItemQuickAdapter<GroupDetail.Comments, BaseViewHolder> {

        public SectionAdapter(List data) {
            super(data);
            addItemType(1, R.layout.activity_postdetail_item);
            addItemType(2, R.layout.activity_postdetail_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, final GroupDetail.Comments item) {
            switch (helper.getItemViewType()) {
                case 1:


                    // The author and content come straight from the comment. The heart text is the
                    // raw love count with no label, unlike the help and lived-through texts set
                    // below.
                    helper.setText(R.id.tv_contri_name, item.author);
                    helper.setText(R.id.tv_group_content, item.content);
                    helper.setText(R.id.dt_contri_item_heart1, item.love);
                    final DrawableCenterTextView heartTextView = helper.getView(R.id.dt_contri_item_heart1);
                    final DrawableCenterTextView helpTextView = helper.getView(R.id.dt_contri_item_help1);
                    final DrawableCenterTextView jingliTextView = helper.getView(R.id.dt_contri_item_jingli1);
                    if (TextUtils.isEmpty(item.imageName)) {
                        ivPic.setVisibility(View.GONE);
                    } else {
                        ivPic.setVisibility(View.VISIBLE);
                        Glide.with(PostDetailsActivity.this).load(R.mipmap.appicon).into(ivPic);
                    }

                    // These labels always show the count, including zero: "有道理 0" here, where the
                    // header would show "有道理 ".
                    helper.setText(R.id.dt_contri_item_help1, "有道理 " + item.helpful);
                    helper.setText(R.id.dt_contri_item_jingli1, "经历过 " + item.liveThrough);
                    helper.setText(R.id.tv_post_update, "" + TimeUtils.setStringTime(item.updateTime));
                    helper.setText(R.id.tv_reply, "回复 " + item.commentCount);

                    // Each vote button toggles on the comment's own flag, as the header buttons
                    // do. The row's view is passed along so the callback can set its icon.
                    helper.setOnClickListener(R.id.dt_contri_item_heart1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.voteLove == 0) {
                                overPraiseIt(0, item, heartTextView);
                            } else {
                                cancelPraiseIt(0, item, heartTextView);
                            }
                        }
                    });
                    helper.setOnClickListener(R.id.dt_contri_item_help1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.voteHelpful == 0) {
                                overPraiseIt(1, item, helpTextView);
                            } else {
                                cancelPraiseIt(1, item, helpTextView);
                            }

                        }
                    });
                    helper.setOnClickListener(R.id.dt_contri_item_jingli1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.voteLiveThrough == 0) {
                                overPraiseIt(2, item, jingliTextView);
                            } else {
                                cancelPraiseIt(2, item, jingliTextView);
                            }
                        }
                    });
                    final TextView tvMoreText = helper.getView(R.id.tv_more_text);
                    final TextView tvGroupContent = helper.getView(R.id.tv_group_content);
                    // Runs after the row is laid out, when getLineCount is known. Content of three
                    // or more lines shows the "more" link, and shorter content hides it.
                    tvGroupContent.post(new Runnable() {
                        @Override
                        public void run() {
                            if (tvGroupContent.getLineCount() >= 3) {
                                tvMoreText.setVisibility(View.VISIBLE);
                            } else {
                                tvMoreText.setVisibility(View.GONE);
                            }
                        }
                    });


                    // Opens the reply screen with this comment passed as a serializable under the
                    // key "groupdetail".
                    helper.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PostDetailsActivity.this, ReplyActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("groupdetail", item);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    });


                    // Builds a minimal GroupDetail whose user carries only the comment author's
                    // name. Here the chat target and the conversation title are both the author's
                    // name, not a sid.
                    helper.setOnClickListener(R.id.tv_chat, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PostDetailsActivity.this, ChatActivity.class);

                            GroupDetail groupDetail = new GroupDetail(1);
                            User user = new User();
                            user.setName(""+item.author);
                            groupDetail.setUser(user);
                            groupDetail.setName(item.author);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("GroupDetail", groupDetail);
                            intent.putExtras(bundle);
                            intent.putExtra("targetId", "" + item.author);
                            intent.putExtra("targetAppKey", "");
                            intent.putExtra("conv_title", ""+ item.author);
                            startActivity(intent);
                        }
                    });

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles the sticky share request that tvShare posts; types 1 and 2 both lead to a share. sid
     * and content are kept in fields because the permission result arrives in a separate callback.
     * The request is taken once, so details opened later don't share it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UmengEvent.UmengQequest event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event.type == 1 || event.type == 2) {
            msid = event.sid;
            mcontent = event.content;
            requestPermissions(event.content, event.sid);
        }
    }

    /**
     * On API 23 (M) and later, runtime storage permission is checked. If it is missing, write and
     * read access are requested together and the share continues in onRequestPermissionsResult.
     * Otherwise, and always below API 23 where such permissions come with the install, the share
     * dialog opens at once. Any exception is printed and the share is dropped.
     */
    private void requestPermissions(String msgContent, String msid) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkSelfPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_STOREAGE);
                } else {
                    qqShare(SHARE_MEDIA.QQ, msgContent, msid);
                }
            } else {
                qqShare(SHARE_MEDIA.QQ, msgContent, msid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the share dialog with the post content as description, a share URL ending in the
     * post's sid and the app icon as logo. Each result shows a toast through
     * UMSLEnvelopeBuild.mContext.
     */
    private void qqShare(SHARE_MEDIA shareMedia, String msgContent, String msid) {
        new ShareDialog.Builder(this)
                .setShareTitle("小刺猬App")
                .setShareDescription(msgContent)
                .setShareUrl("http://app.example/Posts/share/" + msid)
                .setShareLogo(R.mipmap.appicon)
                .setListener(new UmengShare.OnShareListener() {

                    @Override
                    public void onSucceed(Platform platform) {
                        Toast.makeText(UMSLEnvelopeBuild.mContext, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Platform platform, Throwable t) {
                        Toast.makeText(UMSLEnvelopeBuild.mContext, "分享出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        Toast.makeText(UMSLEnvelopeBuild.mContext, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull
            String[] permissions, @NonNull
                                                   int[] grantResults) {
        // Only this class's own request code is handled here. The share opens when the first
        // result, the write permission, is granted. A denial shows nothing, and the early return
        // keeps this code from reaching super.
        if (requestCode == PERMISSION_REQUEST_STOREAGE) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    qqShare(SHARE_MEDIA.QQ, mcontent, msid);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Request codes other than this class's own are passed to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
