/*
 * Shows one comment received through the launching intent's extras under the key "groupdetail",
 * lets the user add or take back three kinds of vote on it, and posts replies that are appended to
 * a list below it. initView fills the header from that extra, then builds the RecyclerView over
 * commentses, which starts empty and grows only when a reply post succeeds. Each vote click
 * handler reads the matching vote flag and calls overPraiseIt or cancelPraiseIt with the type code
 * 0, 1 or 2, which is also sent to the server. The comments field is shared by the header, the
 * click handlers and the reply request, whose URL ends with its sid.
 */
package net.valmevik.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.adapter.homeadapter.RecycleViewDivider;
import net.valmevik.app.bean.GroupDetail;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.view.DrawableCenterTextView;

/**
 * getContentView, initView and initData override BaseActivity hooks, and the inherited loading and
 * loadingComplete are paired around each request here: every success and failure callback calls
 * loadingComplete first.
 */
public class ReplyActivity extends BaseActivity {
    /**
     * ButterKnife fills these fields from the ids in activity_reply; the header views mirror one
     * comment's author, text and three vote counters.
     */
    @BindView(R.id.tv_app_title)
    TextView tv_app_title;
    @BindView(R.id.iv_app_left)
    ImageView ivAppLeft;
    @BindView(R.id.rl_reply)
    RelativeLayout rlReply;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_contri_name)
    TextView tvContriName;
    /**
     * The three counters map to vote type codes: heart is 0, help is 1 and the live-through
     * counter is 2, matching the switch cases in overPraiseIt and cancelPraiseIt.
     */
    @BindView(R.id.dt_contri_item_heart1)
    DrawableCenterTextView dtContriItemHeart1;
    @BindView(R.id.dt_contri_item_help1)
    DrawableCenterTextView dtContriItemHelp1;
    @BindView(R.id.dt_contri_item_jingli1)
    DrawableCenterTextView dtContriItemJingli1;
    @BindView(R.id.tv_group_content)
    TextView tvGroupContent;
    /**
     * Hidden or shown after layout by the post in getData, depending on the measured line count of
     * tvGroupContent.
     */
    @BindView(R.id.tv_more_text)
    TextView tvMoreText;
    @BindView(R.id.tv_contri_title)
    TextView tvContriTitle;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.rc_reply)
    RecyclerView rcReply;
    /**
     * Text typed here is sent by addComment when tv_detail_send is tapped, and is cleared only
     * after the server accepts it.
     */
    @BindView(R.id.ed_detail)
    EditText edDetail;
    @BindView(R.id.tv_detail_send)
    TextView tv_detail_send;
    /**
     * Created in initView; the reply and vote callbacks call notifyDataSetChanged on it, so it
     * must exist before any request can finish.
     */
    private SectionAdapter sectionAdapter;
    @BindView(R.id.tv_select_reply)
    TextView tv_select_reply;
    /**
     * Set only by getData from the intent extras and left null when the launching intent carries
     * no such extra; the vote handlers and addComments read its sid and vote flags.
     */
    private GroupDetail.Comments comments;

    @Override
    public int getContentView() {
        return R.layout.activity_reply;
    }

    @Override
    public void initView() {
        // This layout is shared with other screens, and these two views are hidden for the reply
        // screen.
        tv_select_reply.setVisibility(View.GONE);
        tvContriTitle.setVisibility(View.GONE);
        setTitlBar();
        // getData only fills the header views and the comments field; it does not touch the reply
        // list, so it can run before the adapter is built.
        getData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcReply.setLayoutManager(linearLayoutManager);
        // The divider is given vertical orientation, the value 60 and an opaque light-grey colour
        // parsed from the ARGB string.
        rcReply.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 60, Color.parseColor("#fff2f2f2")
        ));
        // The adapter holds commentses itself, so a later commentses.add followed by
        // notifyDataSetChanged is enough for a new reply to appear.
        sectionAdapter = new SectionAdapter(commentses);
        rcReply.setAdapter(sectionAdapter);

        sectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * Reads the same "groupdetail" key that SectionAdapter writes when a row's reply button opens
     * a new ReplyActivity, so a reply can be shown as the header of its own screen.
     */
    private void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            comments = (GroupDetail.Comments) bundle.getSerializable("groupdetail");
            if (comments != null) {
                tvContriName.setText("" + comments.author);
                tvGroupContent.setText("" + comments.content);
                // The heart counter keeps the bare number, while help and live-through are set
                // again just below with a label prefix; for example a helpful value of "5" ends up
                // as the label, a space and 5.
                dtContriItemHeart1.setText("" + comments.love);
                dtContriItemHelp1.setText("" + comments.helpful);
                dtContriItemJingli1.setText("" + comments.liveThrough);
                tvReply.setText("回复 " + comments.commentCount);
                dtContriItemHelp1.setText("有帮助 " + comments.helpful);
                dtContriItemJingli1.setText("经历过 " + comments.liveThrough);
                // Short local aliases for the three counters used by the icon selection below.
                DrawableCenterTextView heat = dtContriItemHeart1;
                DrawableCenterTextView helpful = dtContriItemHelp1;
                DrawableCenterTextView jingliguo = dtContriItemJingli1;
                // TextUtils.isEmpty is true for both null and "", so the image view is hidden when
                // the comment has no image name; otherwise it is shown and Glide loads the app
                // icon resource into it.
                if (TextUtils.isEmpty(comments.imageName)) {
                    ivPic.setVisibility(View.GONE);
                } else {
                    ivPic.setVisibility(View.VISIBLE);
                    Glide.with(this).load(R.mipmap.appicon).into(ivPic);
                }
                Drawable drawable;
                // A flag of 0 means the user has not cast this vote and gets the outline icon; any
                // non-zero value gets the filled icon. Padding 4 is in pixels between the drawable
                // and the text.
                if (comments.voteLove == 0) {
                    drawable = getResources().getDrawable(R.drawable.heart_1);
                    heat.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    heat.setCompoundDrawablePadding(4);
                } else {
                    drawable = getResources().getDrawable(R.drawable.heat_2);
                    heat.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    heat.setCompoundDrawablePadding(4);
                }
                // Same 0 versus non-zero rule as the heart, for the helpful flag.
                if (comments.voteHelpful == 0) {
                    drawable = getResources().getDrawable(R.drawable.helpful_1);
                    helpful.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    helpful.setCompoundDrawablePadding(4);
                } else {
                    drawable = getResources().getDrawable(R.drawable.helpful_2);
                    helpful.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    helpful.setCompoundDrawablePadding(4);
                }
                // Same rule again for the live-through flag.
                if (comments.voteLiveThrough == 0) {
                    drawable = getResources().getDrawable(R.drawable.jingliguo_1);
                    jingliguo.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    jingliguo.setCompoundDrawablePadding(4);
                } else {
                    drawable = getResources().getDrawable(R.drawable.jingliguo_2);
                    jingliguo.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    jingliguo.setCompoundDrawablePadding(4);
                }

                // Line count is only known after layout; show "more" for long content
                tvGroupContent.post(new Runnable() {
                    @Override
                    public void run() {
                        // Worked case: content that wraps to 2 lines hides the "more" view, while
                        // 3 or more lines shows it.
                        if (tvGroupContent.getLineCount() >= 3) {

                            tvMoreText.setVisibility(View.VISIBLE);

                        } else {
                            tvMoreText.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Toggles the heart vote: a flag of 0 adds a vote, anything else cancels it. The flag changes
     * only in the success callback, so the choice follows the last confirmed server state.
     */
    @OnClick(R.id.dt_contri_item_heart1)
    public void overHeart() {
        if (comments.voteLove == 0) {
            overPraiseIt(0, comments, dtContriItemHeart1);
        } else {
            cancelPraiseIt(0, comments, dtContriItemHeart1);
        }
    }

    /**
     * Toggle for the helpful vote, type code 1, using the same flag rule as overHeart.
     */
    @OnClick(R.id.dt_contri_item_help1)
    public void overHelp() {
        if (comments.voteHelpful == 0) {
            overPraiseIt(1, comments, dtContriItemHelp1);
        } else {
            cancelPraiseIt(1, comments, dtContriItemHelp1);
        }
    }

    /**
     * Toggle for the live-through vote, type code 2, using the same flag rule as overHeart.
     */
    @OnClick(R.id.dt_contri_item_jingli1)
    public void overJingLi() {
        if (comments.voteLiveThrough == 0) {
            overPraiseIt(2, comments, dtContriItemJingli1);
        } else {
            cancelPraiseIt(2, comments, dtContriItemJingli1);
        }
    }

    private void setTitlBar() {
        tv_app_title.setText("回复");
    }

    /**
     * No extra loading happens here; all setup runs in initView.
     */
    @Override
    public void initData() {
    }

    /**
     * The title bar's left arrow closes this screen.
     */
    @OnClick(R.id.iv_app_left)
    public void setLeft() {
        finish();
    }

    /**
     * Multi-type adapter for posted replies. Types 1 and 2 both use activity_postdetail_item, but
     * convert fills in data only for type 1, so a row of type 2 gets no data set here.
     */
    class SectionAdapter extends BaseMultiItemQuickAdapter<GroupDetail.Comments, BaseViewHolder> {

        public SectionAdapter(List<GroupDetail.Comments> data) {
            super(data);
            addItemType(1, R.layout.activity_postdetail_item);
            addItemType(2, R.layout.activity_postdetail_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, final GroupDetail.Comments item) {

            // The type comes from each item's setItemType value; addComments sets 1 on every reply
            // it appends.
            switch (helper.getItemViewType()) {
                case 1:
                    helper.setText(R.id.tv_contri_name, item.author);
                    helper.setText(R.id.tv_group_content, item.content);
                    // The counters are stored as strings, so they are shown as they are, without
                    // labels, unlike the header counters.
                    helper.setText(R.id.dt_contri_item_heart1, item.love);
                    helper.setText(R.id.dt_contri_item_help1, item.helpful);
                    helper.setText(R.id.dt_contri_item_jingli1, item.liveThrough);
                    // Tapping reply on a row opens another ReplyActivity with that row's item
                    // under "groupdetail"; item is final so the listener can capture it.
                    helper.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ReplyActivity.this, ReplyActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("groupdetail", item);
                            intent.putExtras(bundle);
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
     * Backing list shared with sectionAdapter. The field initializer runs when the activity is
     * constructed, so the list exists before initView hands it to the adapter.
     */
    private List<GroupDetail.Comments> commentses = new ArrayList<>();

    @OnClick(R.id.tv_detail_send)
    public void addComment() {
        // trim makes whitespace-only input count as empty: "   " becomes "" and shows the toast
        // instead of sending.
        String content = edDetail.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            addComments(content);
        } else {
            Toast.makeText(this, "请添加内容", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Posts the reply text with the base parameters to ADDCOMMENTS with comments.sid appended; for
     * sid 42 the URL is ADDCOMMENTS followed by 42. The success body is parsed as one Comments
     * object and appended to the list.
     */
    private void addComments(final String content) {
        loading();
        Map<String, String> baseParam = httpUrls.getBaseParam();
        baseParam.put("content", content);
        HttpHelper.obtain().Post(httpUrls.ADDCOMMENTS + comments.sid, baseParam, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                loadingComplete();
                // After a successful send, the input is cleared.
                edDetail.setText("");
                Gson gson = new Gson();
                // Gson maps the whole response body onto a single Comments object, so the server's
                // success result has to be that JSON object.
                GroupDetail.Comments mcomments = gson.fromJson(result, GroupDetail.Comments.class);
                // Set to 1 because convert binds data only for rows of type 1.
                mcomments.setItemType(1);
                commentses.add(mcomments);
                sectionAdapter.notifyDataSetChanged();
                Toast.makeText(ReplyActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailedResult(String result) {
                // On failure the server's message is shown as is and the typed text stays in the
                // input, so the user can send again.
                loadingComplete();
                Toast.makeText(ReplyActivity.this, result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends a vote of voteType (0 heart, 1 helpful, 2 live-through) to ADDTHUMB with the target's
     * sid as postId. object may be a GroupDetail post or a GroupDetail.Comments; for any other
     * type no request is sent. On success the string counter is parsed, raised by one and stored
     * back, and the vote flag is set to 1 so the next tap cancels.
     */
    private void overPraiseIt(final int voteType, final Object object, final DrawableCenterTextView counterView) {
        loading();
        Map<String, String> baseParam = httpUrls.getBaseParam();
        if (object instanceof GroupDetail) {
            final GroupDetail detail = (GroupDetail) object;
            baseParam.put("postId", "" + detail.sid);
            baseParam.put("voteType", "" + voteType);
            HttpHelper.obtain().Post(httpUrls.ADDTHUMB, baseParam, new HttpCallback() {
                @Override
                public void onSuccessResult(String result) {
                    loadingComplete();
                    switch (voteType) {
                        case 0:
                            // The counter must be a decimal string: Integer.parseInt throws
                            // NumberFormatException on null or non-numeric text. Worked case: love
                            // "7" becomes 8, is stored as "8" and shown on the view.
                            int love = Integer.parseInt(detail.love);
                            love += 1;
                            detail.love = "" + love;
                            detail.voteLove = 1;
                            // The filled icon replaces the outline one, matching the non-zero flag
                            // rule used in getData.
                            Drawable heart_2 = getResources().getDrawable(R.drawable.heat_2);
                            counterView.setCompoundDrawablesWithIntrinsicBounds(heart_2, null, null, null);
                            counterView.setCompoundDrawablePadding(4);
                            counterView.setText("" + detail.love);
                            break;
                        case 1:
                            int helpful = Integer.parseInt(detail.helpful);
                            helpful += 1;
                            detail.helpful = "" + helpful;
                            detail.voteHelpful = 1;
                            Drawable helpful2 = getResources().getDrawable(R.drawable.helpful_2);
                            counterView.setCompoundDrawablesWithIntrinsicBounds(helpful2, null, null, null);
                            counterView.setCompoundDrawablePadding(4);
                            counterView.setText("有帮助" + detail.helpful);
                            break;
                        case 2:
                            int jing = Integer.parseInt(detail.liveThrough);
                            jing += 1;
                            detail.liveThrough = "" + jing;
                            detail.voteLiveThrough = 1;
                            Drawable jingliguo_2 = getResources().getDrawable(R.drawable.jingliguo_2);
                            counterView.setCompoundDrawablesWithIntrinsicBounds(jingliguo_2, null, null, null);
                            counterView.setCompoundDrawablePadding(4);
                            counterView.setText("经历过" + detail.liveThrough);
                            break;
                    }
                }

                @Override
                public void onFailedResult(String result) {
                    loadingComplete();
                    Toast.makeText(ReplyActivity.this, result, Toast.LENGTH_SHORT).show();

                }
            });
        } else if (object instanceof GroupDetail.Comments) {
            // This local shadows the field; every call in this class passes the field itself, so
            // the counts and flags updated here are the header's own object.
            final GroupDetail.Comments comments = (GroupDetail.Comments) object;
            baseParam.put("postId", "" + comments.sid);
            baseParam.put("voteType", "" + voteType);
            HttpHelper.obtain().Post(httpUrls.ADDTHUMB, baseParam, new HttpCallback() {
                @Override
                public void onSuccessResult(String result) {
                    loadingComplete();
                    switch (voteType) {
                        case 0:
                            // For comments, the shared object is changed in place and the list is
                            // refreshed. The tapped view gets the new count and drawable here.
                            int love = Integer.parseInt(comments.love);
                            // Worked case: a love value of "12" becomes 13; the view shows "13"
                            // and the icon switches to the filled heart.
                            love += 1;
                            comments.love = "" + love;
                            comments.voteLove = 1;
                            counterView.setText("" + comments.love);
                            sectionAdapter.notifyDataSetChanged();
                            Drawable heart_2 = getResources().getDrawable(R.drawable.heat_2);
                            counterView.setCompoundDrawablesWithIntrinsicBounds(heart_2, null, null, null);
                            counterView.setCompoundDrawablePadding(4);
                            break;
                        case 1:
                            int helpful = Integer.parseInt(comments.helpful);
                            helpful += 1;
                            comments.helpful = "" + helpful;
                            comments.voteHelpful = 1;
                            // The helpful label is rebuilt with a space before the number, the
                            // same format getData uses for the header.
                            counterView.setText("有帮助 " + comments.helpful);
                            sectionAdapter.notifyDataSetChanged();
                            Drawable helpful2 = getResources().getDrawable(R.drawable.helpful_2);
                            counterView.setCompoundDrawablesWithIntrinsicBounds(helpful2, null, null, null);
                            counterView.setCompoundDrawablePadding(4);
                            break;
                        case 2:
                            int jing = Integer.parseInt(comments.liveThrough);
                            jing += 1;
                            comments.liveThrough = "" + jing;
                            comments.voteLiveThrough = 1;
                            counterView.setText("经历过 " + comments.liveThrough);
                            sectionAdapter.notifyDataSetChanged();
                            Drawable jingliguo_2 = getResources().getDrawable(R.drawable.jingliguo_2);
                            counterView.setCompoundDrawablesWithIntrinsicBounds(jingliguo_2, null, null, null);
                            counterView.setCompoundDrawablePadding(4);
                            break;
                        // An unknown vote type changes no counter and only refreshes the list.
                        default:
                            sectionAdapter.notifyDataSetChanged();
                            break;
                    }
                }

                // On failure counts and flags stay unchanged, so tapping again retries the same
                // add.
                @Override
                public void onFailedResult(String result) {
                    loadingComplete();
                    Toast.makeText(ReplyActivity.this, result, Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    /**
     * Mirror of overPraiseIt that posts to CANCELTHUMB with the same postId and voteType, lowers
     * the counter by one and sets the flag back to 0 so the next tap adds again. Objects of any
     * other type send no request.
     */
    private void cancelPraiseIt(final int voteType, final Object object, final DrawableCenterTextView counterView) {
        loading();
        Map<String, String> baseParam = httpUrls.getBaseParam();
        if (object instanceof GroupDetail) {
            final GroupDetail detail = (GroupDetail) object;
            baseParam.put("postId", "" + detail.sid);
            baseParam.put("voteType", "" + voteType);
            HttpHelper.obtain().Post(httpUrls.CANCELTHUMB, baseParam, new HttpCallback() {
                @Override
                public void onSuccessResult(String result) {
                    loadingComplete();
                    switch (voteType) {
                        case 0:
                            // Worked case: love "8" becomes 7, and the outline heart_1 icon
                            // returns.
                            int love = Integer.parseInt(detail.love);
                            love -= 1;
                            detail.love = "" + love;
                            detail.voteLove = 0;
                            Drawable heart_1 = getResources().getDrawable(R.drawable.heart_1);
                            counterView.setCompoundDrawablesWithIntrinsicBounds(heart_1, null, null, null);
                            counterView.setCompoundDrawablePadding(4);
                            counterView.setText("" + detail.love);
                            break;
                        case 1:
                            // Same parse-and-decrement step for helpful; for example "3" becomes
                            // "2" and the label is rebuilt.
                            int helpful = Integer.parseInt(detail.helpful);
                            helpful -= 1;
                            detail.helpful = "" + helpful;
                            detail.voteHelpful = 0;
                            Drawable helpful1 = getResources().getDrawable(R.drawable.helpful_1);
                            counterView.setCompoundDrawablesWithIntrinsicBounds(helpful1, null, null, null);
                            counterView.setCompoundDrawablePadding(4);
                            counterView.setText("有帮助" + detail.helpful);
                            break;
                        case 2:
                            int jing = Integer.parseInt(detail.liveThrough);
                            jing -= 1;
                            detail.liveThrough = "" + jing;
                            detail.voteLiveThrough = 0;
                            Drawable jingliguo_1 = getResources().getDrawable(R.drawable.jingliguo_1);
                            counterView.setCompoundDrawablesWithIntrinsicBounds(jingliguo_1, null, null, null);
                            counterView.setCompoundDrawablePadding(4);
                            counterView.setText("经历过" + detail.liveThrough);
                            break;
                    }
                }

                @Override
                public void onFailedResult(String result) {
                    loadingComplete();
                    Toast.makeText(ReplyActivity.this, result, Toast.LENGTH_SHORT).show();

                }
            });
        } else if (object instanceof GroupDetail.Comments) {
            // As in overPraiseIt, this shadows the field with the same object passed by the click
            // handlers.
            final GroupDetail.Comments comments = (GroupDetail.Comments) object;
            baseParam.put("postId", "" + comments.sid);
            baseParam.put("voteType", "" + voteType);
            HttpHelper.obtain().Post(httpUrls.CANCELTHUMB, baseParam, new HttpCallback() {
                @Override
                public void onSuccessResult(String result) {
                    loadingComplete();
                    switch (voteType) {
                        case 0:
                            // Worked case: love "13" becomes 12; the view text and outline icon
                            // are updated, and the list is refreshed.
                            int love = Integer.parseInt(comments.love);
                            love -= 1;
                            comments.love = "" + love;
                            comments.voteLove = 0;
                            counterView.setText("" + comments.love);
                            sectionAdapter.notifyDataSetChanged();
                            Drawable heart_1 = getResources().getDrawable(R.drawable.heart_1);
                            counterView.setCompoundDrawablesWithIntrinsicBounds(heart_1, null, null, null);
                            counterView.setCompoundDrawablePadding(4);
                            break;
                        case 1:
                            int helpful = Integer.parseInt(comments.helpful);
                            helpful -= 1;
                            comments.helpful = "" + helpful;
                            comments.voteHelpful = 0;
                            counterView.setText("有帮助 " + comments.helpful);
                            sectionAdapter.notifyDataSetChanged();
                            Drawable helpful1 = getResources().getDrawable(R.drawable.helpful_1);
                            counterView.setCompoundDrawablesWithIntrinsicBounds(helpful1, null, null, null);
                            counterView.setCompoundDrawablePadding(4);
                            break;
                        case 2:
                            int jing = Integer.parseInt(comments.liveThrough);
                            jing -= 1;
                            comments.liveThrough = "" + jing;
                            comments.voteLiveThrough = 0;
                            counterView.setText("经历过 " + comments.liveThrough);
                            sectionAdapter.notifyDataSetChanged();
                            Drawable jingliguo_1 = getResources().getDrawable(R.drawable.jingliguo_1);
                            counterView.setCompoundDrawablesWithIntrinsicBounds(jingliguo_1, null, null, null);
                            counterView.setCompoundDrawablePadding(4);
                            break;
                        // An unknown vote type leaves the counters as they are and only refreshes
                        // the list.
                        default:
                            sectionAdapter.notifyDataSetChanged();
                            break;
                    }
                }

                // On failure the flag keeps its non-zero value, so the next tap tries to cancel
                // again.
                @Override
                public void onFailedResult(String result) {
                    loadingComplete();
                    Toast.makeText(ReplyActivity.this, result, Toast.LENGTH_SHORT).show();

                }
            });
        }
    }
}
