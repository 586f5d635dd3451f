/*
 * Binds a feed of posts (GroupDetail) into a multi-type RecyclerView list and sends the actions
 * each row offers to the server. The constructor registers two layouts and a long-press delete.
 * convert fills only rows of view type 1, wiring the author, counters, comments, share, chat and
 * vote taps to activities, EventBus posts or HTTP calls. Deletes and vote changes follow one
 * pattern: show the wait dialog and POST, then on success change the shared list or the item in
 * place and call notifyDataSetChanged so convert redraws, or on failure toast the server text.
 * Sticky events posted after votes and friend adds tell other screens to refresh.
 */
package net.valmevik.app.adapter.homeadapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.activity.ChatActivity;
import net.valmevik.app.activity.FindHomeActivity;
import net.valmevik.app.activity.PersonalActivity;
import net.valmevik.app.activity.PhotoActivity;
import net.valmevik.app.activity.PostDetailsActivity;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.Group;
import net.valmevik.app.bean.GroupDetail;
import net.valmevik.app.bean.SubUser;
import net.valmevik.app.bean.User;
import net.valmevik.app.dialog.BaseDialog;
import net.valmevik.app.dialog.MessageDialog;
import net.valmevik.app.dialog.WaitDialog;
import net.valmevik.app.event.MessageEvent;
import net.valmevik.app.event.UiEvent;
import net.valmevik.app.event.UmengEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.utils.TimeUtils;
import net.valmevik.app.view.CommentListView;
import net.valmevik.app.view.DrawableCenterTextView;
import net.valmevik.app.view.SubUserView;
import net.valmevik.app.view.UIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The multi-item base adapter reads each row's view type from GroupDetail. Type 1 uses
 * fragment_contribution_item and type 2 uses fragment_contribution_item2, but convert only binds
 * type 1.
 */
public class GroupAdapter extends BaseMultiItemQuickAdapter<GroupDetail, BaseViewHolder> {
    private boolean isFirst = true;
    /**
     * This is the same list handed to the base adapter, so removing a post from it in deleteTieZi
     * changes what the adapter shows once notifyDataSetChanged runs.
     */
    public List data;
    /**
     * Activity used for the dialogs, Glide requests and resources, and for every startActivity
     * call made from a row.
     */
    public FragmentActivity mContext;
    /**
     * Holds the wait dialog last created by loading(); loadingComplete dismisses whatever this
     * field holds.
     */
    public BaseDialog dialog;
    /**
     * Screen width in pixels, read once at construction. addSubView sizes its tiles from it, so a
     * later rotation does not change the tile size.
     */
    private int widthPixels;
    /**
     * Set by the owner screen. The author of a post sees the delete button on that post only when
     * this is 3.
     */
    public int type;
    /**
     * Optional. When it is null, share taps fall back to posting the sticky Umeng request.
     */
    public OnClicenItemShare onClicenItemShare;

    /**
     * The list must hold GroupDetail objects, because the long-press handler and convert cast its
     * elements to that type.
     */
    public GroupAdapter(final List data, final FragmentActivity context) {
        super(data);
        this.data = data;
        this.mContext = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        widthPixels = metrics.widthPixels;
        addItemType(1, R.layout.fragment_contribution_item);
        addItemType(2, R.layout.fragment_contribution_item2);
        // Long press deletes only the viewer's own posts. The dialog opens when a user is logged
        // in, the post has an author and their sids match; otherwise nothing shows. Returning true
        // in every case consumes the press, so no click follows it.
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final GroupDetail groupDetail = (GroupDetail) data.get(position);
                if (XCWApplication.getInstance().user != null && groupDetail.getUser() != null
                        && XCWApplication.getInstance().user.getSid().equals(groupDetail.getUser().getSid())) {
                    new MessageDialog.Builder(mContext)
                            .setTitle("")
                            .setMessage("确定删除吗")
                            // 确定按钮文本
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
    }

    /**
     * Deletes the given post on the server by appending its sid to the delete URL. The POST
     * carries only the base parameters.
     */
    public void deleteTieZi(final GroupDetail groupDetail) {
        loading();
        Map<String, String> params = httpUrls.getBaseParam();
        HttpHelper.obtain().Post(httpUrls.DELETETIEZI + groupDetail.sid, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                loadingComplete();
                // On success the post is removed from the shared list by object identity and the
                // whole list is redrawn. On failure the list is left untouched.
                data.remove(groupDetail);
                notifyDataSetChanged();
            }

            @Override
            public void onFailedResult(String result) {
                loadingComplete();
                Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills one row. Only view type 1 is handled, so a type 2 row keeps its layout's default
     * content. Views are recycled between rows, so most steps below set both the shown and the
     * hidden state of a view.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(final BaseViewHolder helper, final GroupDetail item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Only the first post in the list can carry the strip of sub users. The strip
                // shows on the row whose sid matches that first post and is hidden on every other
                // row. For example, if data.get(0) has sid "a" and two sub users, the row for "a"
                // shows two tiles and the row for "b" hides the strip. The strip is also hidden
                // when the first post has no sub users.
                GroupDetail groupDetail = (GroupDetail) data.get(0);
                View view_content = helper.getView(R.id.li_sub_content);
                if (groupDetail.subUser != null && groupDetail.subUser.size() != 0) {
                    LinearLayout linearLayout = helper.getView(R.id.li_sub_image);
                    if (groupDetail.sid.equals(item.sid)) {
                        addSubView(linearLayout, groupDetail);
                        view_content.setVisibility(View.VISIBLE);
                    } else {
                        view_content.setVisibility(View.GONE);
                    }
                } else {
                    view_content.setVisibility(View.GONE);
                }
                final CircleImageView imageView = helper.getView(R.id.ci_contri_photo);
                User user = item.getUser();
                if (user != null) {
                    // With no avatar URL, the app icon itself is loaded. With a URL, that URL is
                    // loaded, and the app icon shows while it loads and if it fails.
                    if (TextUtils.isEmpty(user.imageUrl)) {//为空，使用应用图标
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.mipmap.appicon)//加载成功之前占位图
                                .error(R.mipmap.appicon);//加载错误之后的错误图。
                        Glide.with(mContext)
                                .load(R.mipmap.appicon)
                                .apply(options)
                                .into(imageView);
                    } else {
                        String url = (String) imageView.getTag();
                        if (url != null && !url.equals(user.imageUrl)) {
                            RequestOptions options = new RequestOptions();
                            options.placeholder(R.mipmap.appicon)//加载成功之前占位图
                                    .error(R.mipmap.appicon);//加载错误之后的错误图。
                            Glide.with(mContext)
                                    .load(user.imageUrl)
                                    .apply(options)
                                    .into(imageView);
                        } else {
                            RequestOptions options = new RequestOptions();
                            options.placeholder(R.mipmap.appicon)//加载成功之前占位图
                                    .error(R.mipmap.appicon);//加载错误之后的错误图。
                            Glide.with(mContext)
                                    .load(user.imageUrl)
                                    .apply(options)
                                    .into(imageView);
                        }
                    }
                    // Records which avatar URL this view was last bound to, under the image_id tag
                    // key.
                    imageView.setTag(R.id.image_id, user.imageUrl);
                }
                // Opens the author's profile with the author's sid as targetId. The type extra is
                // "0" for the viewer's own profile and "1" for anyone else's, and in the own case
                // this row's chat/delete button is also hidden.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("targetId", "" + item.getUser().getSid());
                        if (XCWApplication.getInstance().user != null && XCWApplication.getInstance().user.getSid().equals(item.getUser().getSid())) {
                            intent.putExtra("type", "0");
                            helper.setVisible(R.id.tv_chat, false);
                        } else {
                            intent.putExtra("type", "1");
                        }
                        intent.setClass(mContext, PersonalActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                ImageView iv_private = helper.getView(R.id.iv_private);
                TextView tvContriTitle = helper.getView(R.id.tv_contri_title);
                // The privacy icon shows only when privilege is exactly "1"; null, empty or any
                // other value hides it.
                if (!TextUtils.isEmpty(item.privilege)) {
                    if (item.privilege.equals("1")) {
                        // The icon is anchored right of the title when the title is visible, and
                        // right of the name otherwise. The title's visibility is read here, before
                        // this item's title is set further down, so it is the state left by the
                        // view's previous bind.
                        if (tvContriTitle.getVisibility() == View.VISIBLE) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_private.getLayoutParams();
                            params.addRule(RelativeLayout.RIGHT_OF, R.id.tv_contri_title);
                            iv_private.setLayoutParams(params);
                        } else {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_private.getLayoutParams();
                            params.addRule(RelativeLayout.RIGHT_OF, R.id.tv_contri_name);
                            iv_private.setLayoutParams(params);
                        }
                        iv_private.setVisibility(View.VISIBLE);
                    } else {
                        iv_private.setVisibility(View.GONE);
                    }
                } else {
                    iv_private.setVisibility(View.GONE);
                }
                // The name is set only when the post has an author; otherwise the text from the
                // view's previous bind stays.
                if (item.getUser() != null) {
                    helper.setText(R.id.tv_contri_name, "" + item.getUser().getName());
                }
                helper.setText(R.id.tv_group_content, item.content);
                // The three counters are numeric strings, and parseInt throws on anything else, so
                // each must hold digits. A zero count shows the label with a trailing space and no
                // number, while "3" shows the label followed by 3.
                if (Integer.parseInt(item.love) == 0) {
                    helper.setText(R.id.dt_contri_item_heart1, "抱抱 ");
                } else {
                    helper.setText(R.id.dt_contri_item_heart1, "抱抱 " + item.love);
                }
                if (Integer.parseInt(item.helpful) == 0) {
                    helper.setText(R.id.dt_contri_item_help1, "有道理 ");
                } else {
                    helper.setText(R.id.dt_contri_item_help1, "有道理 " + item.helpful);
                }
                if (Integer.parseInt(item.liveThrough) == 0) {
                    helper.setText(R.id.dt_contri_item_jingli1, "经历过 ");
                } else {
                    helper.setText(R.id.dt_contri_item_jingli1, "经历过 " + item.liveThrough);
                }

                // updateTime must parse as a long before TimeUtils formats it; a non-numeric value
                // throws.
                helper.setText(R.id.tv_update_time, "" + TimeUtils.getTimeString(Long.valueOf(item.updateTime)));
                ImageView iv_pic = helper.getView(R.id.iv_pic);
                // The literal string "null" is treated the same as an empty URL, so the picture
                // view is hidden in both cases.
                if (!TextUtils.isEmpty(item.imageUrl) && !item.imageUrl.equals("null")) {
                    iv_pic.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(item.imageUrl).into(iv_pic);
                } else {
                    iv_pic.setVisibility(View.GONE);
                }
                // Tapping the picture opens PhotoActivity with the whole post serialized under
                // "data".
                iv_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, PhotoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", item);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                // The share listener is optional: a tap goes to it when set, else the sticky Umeng
                // request is posted with type 0, so one share dialog opens per tap.
                helper.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClicenItemShare != null) {
                            onClicenItemShare.LoadValue(item.content, item.sid);
                        } else {
                            UmengEvent.UmengQequest qequest = new UmengEvent.UmengQequest();
                            qequest.content = item.content;
                            qequest.sid = item.sid;
                            qequest.type = 0;
                            EventBus.getDefault().postSticky(qequest);
                        }
                    }
                });
                // The title shows only when the post has an author and that author has a non-empty
                // title.
                if (item.getUser() != null) {
                    if (!TextUtils.isEmpty(item.getUser().getTitle())) {
                        helper.setVisible(R.id.tv_contri_title, true);
                        helper.setText(R.id.tv_contri_title, "" + item.getUser().getTitle());
                    } else {
                        helper.setVisible(R.id.tv_contri_title, false);
                    }
                } else {
                    helper.setVisible(R.id.tv_contri_title, false);
                }
                // The group label shows only when the post names a group.
                TextView textView = helper.getView(R.id.tv_group_name);
                if (!TextUtils.isEmpty(item.groups_name)) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the label looks the name up in the app-wide group list and
                            // opens FindHomeActivity for every group whose name matches. With no
                            // match, or an empty list, nothing opens.
                            if (XCWApplication.getInstance().groupss.size() > 0) {
                                for (Group g : XCWApplication.getInstance().groupss) {
                                    if (g.getName().equals(item.groups_name)) {
                                        Intent intent = new Intent(mContext, FindHomeActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("group", g);
                                        intent.putExtras(bundle);
                                        mContext.startActivity(intent);
                                    }
                                }
                            }
                        }
                    });
                    helper.setText(R.id.tv_group_name, "" + item.groups_name);
                } else {
                    textView.setVisibility(View.GONE);
                }
                // With no logged-in user, the chat button keeps its text, listener and visibility
                // from the view's previous bind.
                if (XCWApplication.getInstance().user != null) {
                    // On the viewer's own post the button becomes a delete button behind a confirm
                    // dialog, shown only when type is 3. On anyone else's post it becomes a chat
                    // button and is always shown.
                    if (item.getUser() != null && XCWApplication.getInstance().user.getSid().equals(item.getUser().getSid())) {
                        helper.setText(R.id.tv_chat, "删除");
                        helper.setOnClickListener(R.id.tv_chat, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new MessageDialog.Builder(mContext)
                                        .setTitle("")
                                        .setMessage("确定删除吗")
                                        // 确定按钮文本
                                        .setConfirm("删除")
                                        .setCancel("取消")
                                        .setListener(new MessageDialog.OnListener() {

                                            @Override
                                            public void onConfirm(Dialog dialog) {
                                                deleteTieZi(item);
                                            }

                                            @Override
                                            public void onCancel(Dialog dialog) {
                                            }
                                        })
                                        .show();
                            }
                        });
                        if (type == 3) {
                            helper.setVisible(R.id.tv_chat, true);
                        } else {
                            helper.setVisible(R.id.tv_chat, false);
                        }
                    } else {
                        helper.setText(R.id.tv_chat, "聊天");
                        helper.setOnClickListener(R.id.tv_chat, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The friend request is sent without waiting for its result, and
                                // ChatActivity opens at once in either case.
                                addFriend(item);
                                // ChatActivity receives the whole post. When the post has an
                                // author, it also gets that author's sid and name as the
                                // conversation target and title. targetAppKey is always empty.
                                Intent intent = new Intent(mContext, ChatActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("GroupDetail", item);
                                intent.putExtras(bundle);
                                if (item.getUser() != null) {
                                    intent.putExtra("targetId", "" + item.getUser().getSid());
                                    intent.putExtra("conv_title", "" + item.getUser().getName());
                                }
                                intent.putExtra("targetAppKey", "");
                                mContext.startActivity(intent);
                            }
                        });
                        helper.setVisible(R.id.tv_chat, true);
                    }
                }
                TextView tv_select_reply = helper.getView(R.id.tv_select_reply);
                // The "view all replies" link appears only when there are more than three
                // comments, with the full count in its text; five comments give a link showing 5.
                // comments must be non-null here, because size() is called on it directly.
                if (item.comments.size() > 3) {
                    tv_select_reply.setVisibility(View.VISIBLE);
                    tv_select_reply.setText("查看" + item.comments.size() + "条回复");
                    tv_select_reply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, PostDetailsActivity.class);
                            intent.putExtra("sid", "" + item.sid);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    tv_select_reply.setVisibility(View.GONE);
                }
                // Tapping any content-related part opens PostDetailsActivity with the post's sid:
                // this link, the reply count, the comment list, each comment, and the replies link
                // above.
                final TextView tvMoreText = helper.getView(R.id.tv_more_text);
                final TextView tvGroupContent = helper.getView(R.id.tv_group_content);
                tvMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, PostDetailsActivity.class);
                        intent.putExtra("sid", "" + item.sid);
                        mContext.startActivity(intent);
                    }
                });
                // Content is capped at six lines. Its line count is only known after layout, so
                // the check runs in a posted Runnable. Three or more laid-out lines show the
                // "more" link, and fewer lines hide it.
                tvGroupContent.setMaxLines(6);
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
                // The reply count text is set only when comments is non-null; otherwise the text
                // from the previous bind remains.
                if (item.comments != null) {
                    helper.setText(R.id.tv_reply, "回复 " + item.comments.size());
                }
                helper.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, PostDetailsActivity.class);
                        intent.putExtra("sid", "" + item.sid);
                        mContext.startActivity(intent);
                    }
                });
                final CommentListView commentListView = helper.getView(R.id.commentlist);
                helper.setOnClickListener(R.id.commentlist, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, PostDetailsActivity.class);
                        intent.putExtra("sid", "" + item.sid);
                        mContext.startActivity(intent);
                    }
                });
                // With comments, the list is shown and the bottom border hidden; with none, it is
                // the reverse. The list receives the comments in both cases.
                View view_border = helper.getView(R.id.view_border);
                if (item.comments.size() > 0) {
                    commentListView.setVisibility(View.VISIBLE);
                    view_border.setVisibility(View.GONE);
                } else {
                    commentListView.setVisibility(View.GONE);
                    view_border.setVisibility(View.VISIBLE);
                }
                commentListView.setDatas(item.comments);
                commentListView.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(mContext, PostDetailsActivity.class);
                        intent.putExtra("sid", "" + item.sid);
                        mContext.startActivity(intent);
                    }
                });
                // The icons reflect this viewer's vote flags: 0 gives the outline icon and any
                // other value gives the filled one. The heart is drawn at 40 by 40 pixels and the
                // other two at 50 by 50.
                final DrawableCenterTextView heartTextView = helper.getView(R.id.dt_contri_item_heart1);
                final DrawableCenterTextView helpTextView = helper.getView(R.id.dt_contri_item_help1);
                final DrawableCenterTextView jingliTextView = helper.getView(R.id.dt_contri_item_jingli1);
                Drawable drawable;
                if (item.voteLove == 0) {
                    drawable = mContext.getResources().getDrawable(R.drawable.heart_1);
                    drawable.setBounds(0, 0, 40, 40);
                    heartTextView.setCompoundDrawables(drawable, null, null, null);
                } else {
                    drawable = mContext.getResources().getDrawable(R.drawable.heat_2);
                    drawable.setBounds(0, 0, 40, 40);
                    heartTextView.setCompoundDrawables(drawable, null, null, null);
                }
                if (item.voteHelpful == 0) {
                    drawable = mContext.getResources().getDrawable(R.drawable.light3);
                    drawable.setBounds(0, 0, 50, 50);
                    helpTextView.setCompoundDrawables(drawable, null, null, null);
                } else {
                    drawable = mContext.getResources().getDrawable(R.drawable.light3f);
                    drawable.setBounds(0, 0, 50, 50);
                    helpTextView.setCompoundDrawables(drawable, null, null, null);
                }
                if (item.voteLiveThrough == 0) {
                    drawable = mContext.getResources().getDrawable(R.drawable.experienced3);
                    drawable.setBounds(0, 0, 50, 50);
                    jingliTextView.setCompoundDrawables(drawable, null, null, null);
                } else {
                    drawable = mContext.getResources().getDrawable(R.drawable.experienced3f);
                    drawable.setBounds(0, 0, 50, 50);
                    jingliTextView.setCompoundDrawables(drawable, null, null, null);
                }
                // Each counter toggles its own vote. voteType 0 is love, 1 is helpful and 2 is
                // liveThrough, and the item's current flag decides whether to add or cancel. The
                // flag changes only in the success callback, so a tap made before the reply
                // arrives still sees the old flag.
                helper.setOnClickListener(R.id.dt_contri_item_heart1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.voteLove == 0) {
                            overPraiseIt(0, item, heartTextView);
                        } else {
                            cancelPraiseIt(0, item, heartTextView);
                        }
                    }
                });
                helper.setOnClickListener(R.id.dt_contri_item_help1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.voteHelpful == 0) {
                            overPraiseIt(1, item, helpTextView);
                        } else {
                            cancelPraiseIt(1, item, helpTextView);
                        }
                    }
                });
                helper.setOnClickListener(R.id.dt_contri_item_jingli1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.voteLiveThrough == 0) {
                            overPraiseIt(2, item, jingliTextView);
                        } else {
                            cancelPraiseIt(2, item, jingliTextView);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Fills the sub-user strip with one SubUserView tile per sub user, in list order.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void addSubView(LinearLayout linearLayout, GroupDetail item) {
        // Tile size comes from the screen width read in the constructor, using integer division
        // throughout. If dp2px(8) returns 24 and the width is 1080, then itemW = (1080 - 72) / 3 =
        // 336, space = 336 / 8 = 42, tileWidth = 378, and each tile is 378 by 504.
        int itemW = (widthPixels - UIUtils.dp2px(8, mContext) * (3));
        itemW = itemW / 3;
        int space = itemW / 2 / 2 / 2;
        int tileWidth = itemW + space;
        if (item.subUser != null) {
            // Existing tiles are removed first, so rebinding the same row does not stack a second
            // set of tiles.
            linearLayout.removeAllViews();
            // At most six sub users are shown, each with title, photo, name and slogan.
            if (item.subUser.size() > 6) {
                for (int i = 0; i < 6; i++) {
                    final SubUser subUser = item.subUser.get(i);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tileWidth, tileWidth * 4 / 3);
                    // Each tile gets an 8dp margin on its left, top and bottom and none on its
                    // right, so tiles sit 8dp apart along the row.
                    lp.setMargins(UIUtils.dp2px(8, mContext), UIUtils.dp2px(8, mContext), 0, UIUtils.dp2px(8, mContext));
                    SubUserView subUserView = new SubUserView(mContext);
                    // showChat receives both the sub user and the parent post.
                    subUserView.showChat(subUser, item);
                    subUserView.setTitle(subUser.title);
                    subUserView.setPhoto(subUser.imageUrl);
                    subUserView.setName("" + subUser.name);
                    subUserView.setDes(subUser.slogan);
                    subUserView.setBackgroundColor(Color.rgb(255, 255, 255));
                    subUserView.setLayoutParams(lp);
                    linearLayout.addView(subUserView);
                }
            } else {
                for (int i = 0; i < item.subUser.size(); i++) {
                    final SubUser subUser = item.subUser.get(i);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tileWidth, tileWidth * 4 / 3);
                    lp.setMargins(UIUtils.dp2px(8, mContext), UIUtils.dp2px(8, mContext), 0, UIUtils.dp2px(8, mContext));
                    SubUserView subUserView = new SubUserView(mContext);
                    subUserView.showChat(subUser, item);
                    subUserView.setTitle(subUser.title);
                    subUserView.setPhoto(subUser.imageUrl);
                    subUserView.setName("" + subUser.name);
                    subUserView.setDes(subUser.slogan);
                    subUserView.setBackgroundColor(Color.rgb(255, 255, 255));
                    subUserView.setLayoutParams(lp);
                    linearLayout.addView(subUserView);
                }
            }
        }
    }

    /**
     * Sends a friend request for the post's author, whose sid is appended to the URL, so the
     * author must be non-null. On success, a sticky RefreshFriend event lets a friend list refresh
     * when it next subscribes. On failure, the server text is toasted.
     */
    private void addFriend(GroupDetail item) {
        Map<String, String> params = httpUrls.getBaseParam();
        HttpHelper.obtain().Post(httpUrls.FRIENDS_ADD + item.getUser().getSid(), params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                EventBus.getDefault().postSticky(new UiEvent.RefreshFriend());
            }

            @Override
            public void onFailedResult(String result) {
                Toast.makeText(mContext, "" + result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getPic(ImageView iv_pic, GroupDetail item) {
        Map<String, String> params = httpUrls.getBaseParam();
        String url = httpUrls.IMAGESPOST + item.imageName;
        Glide.with(mContext).load(R.drawable.test).into(iv_pic);
        HttpHelper.obtain().get(url, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {

            }

            @Override
            public void onFailedResult(String result) {

            }
        });
    }

    /**
     * counterView is whichever counter view was tapped, for any vote type.
     * Local counts, flags and icons change only after the server reports success. On failure the
     * item is left as it was and the server text is toasted.
     */
    private void cancelPraiseIt(final int voteType, final GroupDetail item, final DrawableCenterTextView counterView) {
        loading();
        Map<String, String> params = httpUrls.getBaseParam();
        // The server identifies the vote by the post's sid and the type index (0 love, 1 helpful,
        // 2 liveThrough).
        params.put("postId", "" + item.sid);
        params.put("voteType", "" + voteType);
        HttpHelper.obtain().Post(httpUrls.CANCELTHUMB, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                loadingComplete();
                // The count is decremented locally rather than read again from the server. For
                // example, love "5" becomes "4" and voteLove goes to 0. The tapped view also gets
                // the outline icon directly, at its intrinsic size with 4px padding; a rebind from
                // notifyDataSetChanged sets the icon again through convert.
                switch (voteType) {
                    case 0:
                        int love = Integer.parseInt(item.love);
                        love--;
                        item.love = "" + (love);
                        item.voteLove = 0;
                        notifyDataSetChanged();

                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.heart_1);
                        counterView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        counterView.setCompoundDrawablePadding(4);
                        // A sticky RefreshFindPageEvent is posted after each successful change to
                        // vote types 0 to 2, so the find page can reload its counts. Any other
                        // voteType only redraws the list.
                        EventBus.getDefault().postSticky(new MessageEvent.RefreshFindPageEvent());
                        break;
                    case 1:
                        int helpful = Integer.parseInt(item.helpful);
                        helpful--;
                        item.helpful = "" + (helpful);
                        item.voteHelpful = 0;
                        notifyDataSetChanged();

                        Drawable light = mContext.getResources().getDrawable(R.drawable.light3);
                        counterView.setCompoundDrawablesWithIntrinsicBounds(light, null, null, null);
                        counterView.setCompoundDrawablePadding(4);
                        EventBus.getDefault().postSticky(new MessageEvent.RefreshFindPageEvent());
                        break;
                    case 2:
                        int liveThrough = Integer.parseInt(item.liveThrough);
                        liveThrough--;
                        item.liveThrough = "" + (liveThrough);
                        item.voteLiveThrough = 0;
                        notifyDataSetChanged();

                        Drawable experienced = mContext.getResources().getDrawable(R.drawable.experienced3);
                        counterView.setCompoundDrawablesWithIntrinsicBounds(experienced, null, null, null);
                        counterView.setCompoundDrawablePadding(4);
                        EventBus.getDefault().postSticky(new MessageEvent.RefreshFindPageEvent());
                        break;
                    default:
                        notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onFailedResult(String result) {
                // On failure, the count, the flag and the icon all stay as they were.
                loadingComplete();
                Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Mirror of cancelPraiseIt. It adds this viewer's vote of the given type. Only after the
     * server reports success does it increment the count, set the flag to 1, swap in the filled
     * icon and post the same sticky refresh event. Failure only dismisses the dialog and toasts.
     */
    private void overPraiseIt(final int voteType, final GroupDetail item, final DrawableCenterTextView counterView) {
        loading();
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("postId", "" + item.sid);
        params.put("voteType", "" + voteType);
        HttpHelper.obtain().Post(httpUrls.ADDTHUMB, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                loadingComplete();
                switch (voteType) {
                    case 0:
                        // For example, love "0" becomes "1" and voteLove becomes 1, so the next
                        // bind shows the label followed by 1 with the filled heart, and the next
                        // tap cancels the vote.
                        int love = Integer.parseInt(item.love);
                        love++;
                        item.love = "" + love;
                        item.voteLove = 1;
                        notifyDataSetChanged();

                        Drawable heat = mContext.getResources().getDrawable(R.drawable.heat_2);
                        counterView.setCompoundDrawablesWithIntrinsicBounds(heat, null, null, null);
                        counterView.setCompoundDrawablePadding(4);
                        EventBus.getDefault().postSticky(new MessageEvent.RefreshFindPageEvent());
                        break;
                    case 1:
                        int helpful = Integer.parseInt(item.helpful);
                        helpful++;
                        item.helpful = "" + helpful;
                        item.voteHelpful = 1;
                        notifyDataSetChanged();

                        Drawable light3f = mContext.getResources().getDrawable(R.drawable.light3f);
                        counterView.setCompoundDrawablesWithIntrinsicBounds(light3f, null, null, null);
                        counterView.setCompoundDrawablePadding(4);
                        EventBus.getDefault().postSticky(new MessageEvent.RefreshFindPageEvent());
                        break;
                    case 2:
                        int liveThrough = Integer.parseInt(item.liveThrough);
                        liveThrough++;
                        item.liveThrough = "" + liveThrough;
                        item.voteLiveThrough = 1;
                        notifyDataSetChanged();

                        Drawable experienced3f = mContext.getResources().getDrawable(R.drawable.experienced3f);
                        counterView.setCompoundDrawablesWithIntrinsicBounds(experienced3f, null, null, null);
                        counterView.setCompoundDrawablePadding(4);
                        EventBus.getDefault().postSticky(new MessageEvent.RefreshFindPageEvent());
                        break;
                    default:
                        notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onFailedResult(String result) {
                loadingComplete();
                Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a new wait dialog on each call and keeps only the latest one in the dialog field.
     * Every method here that calls this calls loadingComplete in both its success and failure
     * callbacks.
     */
    public void loading() {
        dialog = new WaitDialog.Builder(mContext)
                .setMessage("加载中...")
                .show();
    }

    /**
     * Does nothing before the first loading() call. Otherwise it dismisses the dialog held in the
     * field, which is the newest one if several requests overlap.
     */
    public void loadingComplete() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Callback the owner screen can set to handle share taps itself. It receives the tapped post's
     * content and sid.
     */
    public interface OnClicenItemShare {

        void LoadValue(String content, String sid);
    }

    /**
     * Passing null restores the default share behaviour, which posts the sticky Umeng request.
     */
    public void setOnClicenItemShare(OnClicenItemShare onClicenItemShare) {

        this.onClicenItemShare = onClicenItemShare;
    }
}
