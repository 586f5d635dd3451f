/*
 * Renders a list of GroupDetail.Comments as feed rows and handles every action a row offers.
 * convert fills only item type 1: avatar, name, title, text, image, time, three reaction counters,
 * a nested reply list, and listeners that open a profile, chat, post details or share. Deleting,
 * befriending and voting each send a Post through HttpHelper built on httpUrls.getBaseParam.
 * Deleting and voting wrap the request in loading() and loadingComplete(), which share the dialog
 * field. Successful deletes and votes change the item or the data list in place and call
 * notifyDataSetChanged, so the next convert pass shows the new state.
 */
package net.valmevik.app.adapter.homeadapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.activity.ChatActivity;
import net.valmevik.app.activity.PersonalActivity;
import net.valmevik.app.activity.PostDetailsActivity;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.GroupDetail;
import net.valmevik.app.dialog.BaseDialog;
import net.valmevik.app.dialog.MessageDialog;
import net.valmevik.app.dialog.WaitDialog;
import net.valmevik.app.event.UiEvent;
import net.valmevik.app.event.UmengEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.utils.TimeUtils;
import net.valmevik.app.view.CommentListView;
import net.valmevik.app.view.DrawableCenterTextView;
import net.valmevik.app.view.UIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Each item reports its own type through the library's multi-item contract. Only types 1 and 2 are
 * registered with layouts, and convert has a case for 1 alone, so a type 2 row is inflated but
 * left unbound.
 */
public class CommentsAdapter extends BaseMultiItemQuickAdapter<GroupDetail.Comments, BaseViewHolder> {
    /**
     * Only the most recent wait dialog from loading() is kept here; loadingComplete dismisses
     * whatever this refers to when a callback arrives.
     */
    public BaseDialog dialog;
    public FragmentActivity mContext;
    /**
     * Kept alongside the adapter's own list: the long-press handler indexes into it, and
     * deleteTieZi removes from it before notifyDataSetChanged.
     */
    public List data;

    public CommentsAdapter(List data, FragmentActivity context) {
        super(data);
        this.data = data;
        mContext = context;
        addItemType(1, R.layout.fragment_contribution_item);
        addItemType(2, R.layout.fragment_contribution_item2);
        // Long-pressing a row offers deletion only when the signed-in user's sid equals the
        // comment author's sid.
        setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's comment is read from data by the adapter position the library passes
                // in.
                final GroupDetail.Comments groupDetail = (GroupDetail.Comments) data.get(position);
                // With no signed-in user, or a comment without one, nothing is offered.
                if (XCWApplication.getInstance().user != null && groupDetail.getUser() != null
                        && XCWApplication.getInstance().user.getSid().equals(groupDetail.getUser().getSid())) {
                    // Only confirming calls deleteTieZi; cancelling leaves the list untouched.
                    new MessageDialog.Builder(mContext).setTitle("").setMessage("确定删除吗").setConfirm("删除").setCancel("取消").setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(Dialog dialog) {
                            deleteTieZi(groupDetail);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    }).show();
                }
                // Returning true consumes the long press whether or not a dialog appeared.
                return true;
            }
        });
    }

    /**
     * Deletes one comment by sid: the URL is DELETETIEZI followed by the comment's sid, with only
     * the base parameters. On success the item leaves data, the list refreshes, and a sticky
     * UiRefresh of type 0 carries the removed comment to EventBus subscribers. On failure the
     * server message is toasted. The wait dialog closes on both paths.
     */
    public void deleteTieZi(final GroupDetail.Comments groupDetail) {
        loading();
        Map<String, String> param = httpUrls.getBaseParam();
        HttpHelper.obtain().Post(httpUrls.DELETETIEZI + groupDetail.sid, param, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                loadingComplete();
                // List.remove(Object) matches by equals; if the item is already gone, nothing is
                // removed, but the refresh and the event still happen.
                data.remove(groupDetail);
                notifyDataSetChanged();
                UiEvent.UiRefresh uiRefresh = new UiEvent.UiRefresh();
                uiRefresh.type = 0;
                uiRefresh.comments = groupDetail;
                // Sticky, so a subscriber that registers after this call still receives the latest
                // UiRefresh.
                EventBus.getDefault().postSticky(uiRefresh);
            }

            @Override
            public void onFailedResult(String errorMsg) {
                loadingComplete();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends a friend request to the comment's author and reports the outcome by toast, plus a
     * sticky RefreshFriend event on success. No wait dialog is shown. item.getUser() must be
     * non-null, because its sid is read without a check.
     */
    private void addFriend(GroupDetail.Comments item) {
        Map<String, String> param = httpUrls.getBaseParam();
        HttpHelper.obtain().Post(httpUrls.FRIENDS_ADD + "" + item.getUser().getSid(), param, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                EventBus.getDefault().postSticky(new UiEvent.RefreshFriend());
                Toast.makeText(mContext, "添加好友成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailedResult(String errorMsg) {
                Toast.makeText(mContext, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GroupDetail.Comments item) {
        // Only type 1 has a case; other types fall through with the inflated layout untouched.
        switch (helper.getItemViewType()) {
            case 1:
                final ImageView imageView = helper.getView(R.id.ci_contri_photo);
                // An avatar tap opens PersonalActivity with the author's sid as targetId. The type
                // extra is "0" when the author is the signed-in user and "1" otherwise. item.user
                // is dereferenced inside the click, so this path needs a non-null author.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("targetId", "" + item.user.getSid());
                        if (XCWApplication.getInstance().user != null && XCWApplication.getInstance().user.getSid().equals(item.user.getSid())) {
                            intent.putExtra("type", "0");
                            // Besides choosing the profile type, the own-profile branch also hides
                            // this row's chat button at tap time.
                            helper.setVisible(R.id.tv_chat, false);
                        } else {
                            intent.putExtra("type", "1");
                        }
                        intent.setClass(mContext, PersonalActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                // The app icon is shown whenever there is no author or no imageUrl. When there is
                // a URL, the same icon is the placeholder while loading and the fallback on error.
                if (item.getUser() != null) {
                    if (TextUtils.isEmpty(item.getUser().imageUrl)) {
                        RequestOptions options = new RequestOptions().placeholder(R.mipmap.appicon).error(R.mipmap.appicon);
                        Glide.with(mContext).load(R.mipmap.appicon).apply(options).into(imageView);
                    } else {
                        RequestOptions options = new RequestOptions().placeholder(R.mipmap.appicon).error(R.mipmap.appicon);
                        Glide.with(mContext).load(item.getUser().imageUrl).apply(options).into(imageView);
                    }
                } else {
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.appicon).error(R.mipmap.appicon);
                    Glide.with(mContext).load(R.mipmap.appicon).apply(options).into(imageView);
                }
                if (item.user != null) {
                    helper.setText(R.id.tv_contri_name, item.user.getName() + "");
                }
                helper.setText(R.id.tv_group_content, item.content);
                helper.getView(R.id.li_sub_content).setVisibility(View.GONE);
                ImageView ivPrivate = helper.getView(R.id.iv_private);
                ivPrivate.setVisibility(View.GONE);

                // The counters arrive as strings and are parsed here; Integer.parseInt throws
                // NumberFormatException on null or non-numeric text. Zero shows the bare label;
                // otherwise the count is appended, so love "5" gives "抱抱 5".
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
                // updateTime is a numeric string turned into a Long before TimeUtils formats it;
                // non-numeric text throws here as well.
                helper.setText(R.id.tv_update_time, "" + TimeUtils.getTimeString(Long.valueOf(item.updateTime)));
                ImageView ivPic = helper.getView(R.id.iv_pic);
                // The literal text "null" is treated like an empty name, so the image view is
                // hidden in both cases.
                if (TextUtils.isEmpty(item.imageName) || item.imageName.equals("null")) {
                    ivPic.setVisibility(View.GONE);
                } else {
                    ivPic.setVisibility(View.VISIBLE);
                    getPic(ivPic, item);
                }
                if (item.user != null) {
                    if (!TextUtils.isEmpty(item.user.getTitle())) {
                        helper.setVisible(R.id.tv_contri_title, true);
                        helper.setText(R.id.tv_contri_title, "" + item.user.getTitle());
                    } else {
                        helper.setVisible(R.id.tv_contri_title, false);
                    }
                } else {
                    helper.setVisible(R.id.tv_contri_title, false);
                }

                // A chat tap first fires addFriend, then opens ChatActivity at once without
                // waiting for that request's result. The comment is wrapped in a new GroupDetail
                // and passed as a Serializable extra; targetId and conv_title are added only when
                // the author is known.
                helper.setOnClickListener(R.id.tv_chat, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addFriend(item);
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        Bundle bundle = new Bundle();
                        GroupDetail data = new GroupDetail(0);
                        data.comments.add(item);
                        bundle.putSerializable("GroupDetail", data);
                        intent.putExtras(bundle);
                        if (item.user != null) {
                            intent.putExtra("targetId", "" + item.user.getSid());
                            intent.putExtra("conv_title", item.user.getName() + "");
                        }
                        intent.putExtra("targetAppKey", "");
                        mContext.startActivity(intent);
                    }
                });
                // This block runs on every bind, after the chat listener above has been set again.
                // A holder recycled from the user's own comment therefore gets the chat listener
                // and label back. For the user's own comment, the listener is swapped for a delete
                // confirmation and the button is hidden.
                if (XCWApplication.getInstance().user != null) {
                    // With no signed-in user this whole block is skipped, so tv_chat keeps the
                    // text and visibility its previous bind left.
                    if (item.user != null && XCWApplication.getInstance().user.getSid().equals(item.user.getSid())) {
                        helper.setText(R.id.tv_chat, "删除");
                        helper.setOnClickListener(R.id.tv_chat, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new MessageDialog.Builder(mContext).setTitle("").setMessage("确定删除吗").setConfirm("删除").setCancel("取消").setListener(new MessageDialog.OnListener() {

                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        deleteTieZi(item);
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {

                                    }
                                }).show();
                            }
                        });
                        // Deleting one's own comment stays reachable through the row long-press,
                        // which shows the same confirmation.
                        helper.setVisible(R.id.tv_chat, false);
                    } else {
                        helper.setText(R.id.tv_chat, "聊天");
                        helper.setVisible(R.id.tv_chat, true);
                    }
                }

                final TextView tvSelectReply = helper.getView(R.id.tv_select_reply);
                // The link to all replies appears only above three replies: 4 replies show
                // "查看4条回复", while 3 or fewer hide it.
                if (item.comments.size() > 3) {
                    tvSelectReply.setVisibility(View.VISIBLE);
                    tvSelectReply.setText("查看" + item.comments.size() + "条回复");
                    tvSelectReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PostDetailsActivity.class);
                            intent.putExtra("sid", item.sid + "");
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    tvSelectReply.setVisibility(View.GONE);
                }
                final TextView tvMoreText = helper.getView(R.id.tv_more_text);
                final TextView tvGroupContent = helper.getView(R.id.tv_group_content);

                // On every bind, fresh WRAP_CONTENT params with a 50dp left margin replace
                // whatever params the content view had.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = UIUtils.dp2px(50, mContext);
                tvGroupContent.setLayoutParams(layoutParams);

                // 给加载更多一个点击事件
                tvMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PostDetailsActivity.class);
                        intent.putExtra("sid", item.sid + "");
                        mContext.startActivity(intent);
                    }
                });
                // Capping the view at six lines before posting lets the Runnable read the line
                // count after layout. Three or more measured lines reveal tv_more_text; a two-line
                // comment hides it.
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
                // Shows the reply count, so 2 replies give "回复 2".
                if (item.comments != null) {
                    helper.setText(R.id.tv_reply, "回复 " + item.comments.size());
                }
                helper.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PostDetailsActivity.class);
                        intent.putExtra("sid", item.sid + "");
                        mContext.startActivity(intent);
                    }
                });

                // The nested reply list and the border view below share a 42dp left inset, set
                // again on every bind.
                final CommentListView commentListView = helper.getView(R.id.commentlist);
                commentListView.setPadding(UIUtils.dp2px(42, mContext), 0, 0, 0);
                helper.setOnClickListener(R.id.commentlist, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PostDetailsActivity.class);
                        intent.putExtra("sid", item.sid + "");
                        mContext.startActivity(intent);
                    }
                });
                final View view = helper.getView(R.id.view_border);
                view.setPadding(UIUtils.dp2px(42, mContext), 0, 0, 0);
                // Exactly one of the two shows: the nested list when there is at least one reply,
                // the border view when there are none.
                if (item.comments.size() > 0) {
                    commentListView.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                } else {
                    commentListView.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }
                commentListView.setDatas(item.comments);
                commentListView.setOnItemClickListener(new CommentListView.OnItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(mContext, PostDetailsActivity.class);
                        // A tapped nested reply opens details for that reply's own sid, not the
                        // parent comment's.
                        intent.putExtra("sid", item.comments.get(position).sid + "");
                        mContext.startActivity(intent);
                    }
                });

                final DrawableCenterTextView heartTextView = helper.getView(R.id.dt_contri_item_heart1);
                final DrawableCenterTextView helpTextView = helper.getView(R.id.dt_contri_item_help1);
                final DrawableCenterTextView jingliTextView = helper.getView(R.id.dt_contri_item_jingli1);
                Drawable drawable;
                // A vote flag of 0 means not yet voted and selects the outline icon; any other
                // value selects the filled one. Bounds are raw pixels: 40 by 40 for the heart, 50
                // by 50 for the other two.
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
                // Each counter toggles: an unvoted flag adds a vote, and any other value cancels
                // it. voteType 0, 1 and 2 stand for love, helpful and liveThrough in both request
                // methods.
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
                // Share makes no request. It posts a sticky UmengQequest of type 1 with the
                // comment's content and sid for whichever subscriber handles it.
                helper.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengEvent.UmengQequest request = new UmengEvent.UmengQequest();
                        request.content = item.content;
                        request.sid = item.sid;
                        request.type = 1;
                        EventBus.getDefault().postSticky(request);
                    }
                });
                break;
        }
    }

    /**
     * Shows the bundled R.drawable.test in the image view, then issues a GET for IMAGESPOST plus
     * imageName. Both of its callbacks are empty, so the view keeps the bundled drawable either
     * way.
     */
    private void getPic(ImageView ivPic, final GroupDetail.Comments item) {
        Map<String, String> param = httpUrls.getBaseParam();
        String url = httpUrls.IMAGESPOST + item.imageName;
        Glide.with(mContext).load(R.drawable.test).into(ivPic);
        HttpHelper.obtain().get(url, param, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
            }

            @Override
            public void onFailedResult(String errorMsg) {

            }
        });
    }


    /**
     * Posts postId and voteType to CANCELTHUMB. Local state changes only after the server
     * succeeds: the counter string is parsed and rewritten one lower ("3" becomes "2") and the
     * flag returns to 0. counterView is whichever of the three counter views was tapped.
     */
    private void cancelPraiseIt(final int voteType, final GroupDetail.Comments item, final DrawableCenterTextView counterView) {
        // The wait dialog opens before the request and is closed first in both callbacks.
        loading();
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("postId", item.sid + "");
        params.put("voteType", voteType + "");
        HttpHelper.obtain().Post(httpUrls.CANCELTHUMB, params, new HttpCallback() {

            @Override
            public void onSuccessResult(String result) {
                loadingComplete();
                Drawable drawable;
                // Each case lowers the matching counter, resets its flag and calls
                // notifyDataSetChanged so convert re-reads both. It then swaps counterView to the
                // outline icon at intrinsic size. Nothing stops the count below zero: "0" becomes
                // "-1".
                switch (voteType) {
                    case 0:
                        int love = Integer.parseInt(item.love);
                        love--;
                        item.love = love + "";
                        item.voteLove = 0;
                        notifyDataSetChanged();
                        drawable = mContext.getResources().getDrawable(R.drawable.heart_1);
                        counterView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        counterView.setCompoundDrawablePadding(4);
                        break;
                    case 1:
                        int helpful = Integer.parseInt(item.helpful);
                        helpful--;
                        item.helpful = helpful + "";
                        item.voteHelpful = 0;
                        notifyDataSetChanged();
                        drawable = mContext.getResources().getDrawable(R.drawable.light3);
                        counterView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        counterView.setCompoundDrawablePadding(4);
                        break;
                    case 2:
                        int liveThrough = Integer.parseInt(item.liveThrough);
                        liveThrough--;
                        item.liveThrough = liveThrough + "";
                        item.voteLiveThrough = 0;
                        notifyDataSetChanged();
                        drawable = mContext.getResources().getDrawable(R.drawable.experienced3);
                        counterView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        counterView.setCompoundDrawablePadding(4);
                        break;
                    // A voteType outside 0 to 2 changes no item state and only refreshes.
                    default:
                        notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onFailedResult(String errorMsg) {
                loadingComplete();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Mirrors cancelPraiseIt for adding a vote: posts postId and voteType to ADDTHUMB. Only after
     * success does it raise the matching counter by one and set its flag to 1, so helpful "3"
     * becomes "4" with voteHelpful 1. It then shows the filled icon on counterView. Failure toasts
     * the message and leaves the item unchanged.
     */
    private void overPraiseIt(final int voteType, final GroupDetail.Comments item, final DrawableCenterTextView counterView) {
        loading();
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("postId", item.sid + "");
        params.put("voteType", voteType + "");
        HttpHelper.obtain().Post(httpUrls.ADDTHUMB, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                loadingComplete();
                Drawable drawable;
                switch (voteType) {
                    case 0:
                        int love = Integer.parseInt(item.love);
                        love++;
                        item.love = love + "";
                        item.voteLove = 1;
                        notifyDataSetChanged();
                        drawable = mContext.getResources().getDrawable(R.drawable.heat_2);
                        counterView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        counterView.setCompoundDrawablePadding(4);
                        break;
                    case 1:
                        int helpful = Integer.parseInt(item.helpful);
                        helpful++;
                        item.helpful = helpful + "";
                        item.voteHelpful = 1;
                        notifyDataSetChanged();
                        drawable = mContext.getResources().getDrawable(R.drawable.light3f);
                        counterView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        counterView.setCompoundDrawablePadding(4);
                        break;
                    case 2:
                        int liveThrough = Integer.parseInt(item.liveThrough);
                        liveThrough++;
                        item.liveThrough = liveThrough + "";
                        item.voteLiveThrough = 1;
                        notifyDataSetChanged();
                        drawable = mContext.getResources().getDrawable(R.drawable.experienced3f);
                        counterView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        counterView.setCompoundDrawablePadding(4);
                        break;
                    default:
                        notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onFailedResult(String errorMsg) {
                loadingComplete();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds and shows a new WaitDialog on each call and stores it in dialog, replacing any
     * earlier reference.
     */
    public void loading() {
        dialog = new WaitDialog.Builder(mContext).setMessage("加载中...").show();
    }

    /**
     * The null check covers calls made before loading() has ever run.
     */
    public void loadingComplete() {
        if (dialog != null)
            dialog.dismiss();
    }
}
