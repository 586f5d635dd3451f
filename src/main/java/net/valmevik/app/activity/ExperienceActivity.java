/*
 * Lists the entries fetched for the user passed in the "user" extra, with pull-to-refresh and an
 * empty-state link to the home page. initView reads the user and builds the refresh header, the
 * link text and the adapter. initData makes the first request when a user exists, and each pull
 * repeats it. getVoteToMe refills the receivevotes list that SectionAdapter was built on, then
 * notifies the adapter and shows or hides the empty hint. SectionAdapter binds each row's avatar,
 * name, title, time, text and picture, and opens the author's profile or a chat from the row.
 */
package net.valmevik.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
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
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.Love;
import net.valmevik.app.bean.Receivevote;
import net.valmevik.app.bean.User;
import net.valmevik.app.event.MessageEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;

public class ExperienceActivity extends BaseActivity {
    @BindView(R.id.iv_app_left)
    ImageView ivAppLeft;
    @BindView(R.id.tv_app_title)
    TextView tvAppTitle;
    @BindView(R.id.tv_app_right)
    TextView tvAppRight;
    @BindView(R.id.rc_love_view)
    RecyclerView rcLoveView;
    @BindView(R.id.tv_show_homepage)
    TextView tvShowHomePage;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    /**
     * The person whose entries are listed, read from the "user" extra. When no extras were passed
     * it stays null; then no request is made and the title is left unset.
     */
    private User user;
    private List<Love> loves = new ArrayList<>();
    /**
     * Built around receivevotes, the same list object the request fills, so the request changes it
     * in place and then notifies the adapter. Assigning a new list to receivevotes would leave the
     * adapter showing the old one.
     */
    public SectionAdapter adapter;
    private List<Receivevote> receivevotes = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_experience;
    }

    @Override
    public void initView() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        // A pull runs the same request as the first load, and that request clears the list before
        // filling it, so a refresh replaces the rows. Without a user there is nothing to load.
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (user != null) {
                    getVoteToMe();
                } else {
                    frame.refreshComplete();
                }
            }
        });
        // The last four characters of this message become a red, underlined clickable span.
        // LinkMovementMethod, set below, is what lets the span receive taps.
        String text = "还没有相关记录,和成员交流互动越多贡献越多,去首页看看";
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.i("ACJKACADVADV", "0");
                // Posted sticky so MainActivity still receives the request to show its home page
                // after it starts and registers; this activity then closes.
                EventBus.getDefault().postSticky(new MessageEvent.ShowHomeEvent());
                Intent intent = new Intent(ExperienceActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }
        }, text.length() - 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvShowHomePage.setText(spannableString);
        tvShowHomePage.setMovementMethod(LinkMovementMethod.getInstance());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Read before setHeadView, which uses it for the title.
            user = (User) bundle.getSerializable("user");
        }
        setHeadView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcLoveView.setLayoutManager(linearLayoutManager);
        adapter = new SectionAdapter(receivevotes);
        rcLoveView.setAdapter(adapter);
    }

    @OnClick(R.id.iv_app_left)
    public void finishActivity() {
        finish();
    }

    private void setHeadView() {
        if (user != null) {
            tvAppTitle.setText(user.getName() + "");
        }
        tvAppRight.setText("联系");
        // The contact label gets its text but is kept hidden.
        tvAppRight.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // The loading indicator is shown only for this first load; a pull refresh relies on the
        // pull header instead. Both paths end with loadingComplete in the request callback.
        if (user != null) {
            loading();
            getVoteToMe();
        }
    }

    /**
     * 通过userId获取点赞情况
     */
    private void getVoteToMe() {
        // Precondition: user is not null, which both callers check. The URL ends with the user's
        // sid plus ".js", and type=2 is added to the base parameters.
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("type", "2");
        HttpHelper.obtain().get(httpUrls.VOTETOMe + user.getSid() + ".js", params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                loadingComplete();
                Gson gson = new Gson();
                // The list is cleared before the reply is added, so the reply fully replaces the
                // rows. For example, 5 old rows and a 3-item reply leave 3 rows.
                receivevotes.clear();
                if (ptr != null) {
                    ptr.refreshComplete();
                }
                // The response body is read as a JSON array of Receivevote.
                List<Receivevote> newVotes = gson.fromJson(result, new TypeToken<List<Receivevote>>() {
                }.getType());
                receivevotes.addAll(newVotes);
                // Like ptr, the views below are nulled by unbind.
                if (tvShowHomePage == null) {
                    return;
                }
                // An empty reply shows the home-page link in place of rows. Any rows hide it
                // again.
                if (receivevotes.size() == 0) {
                    tvShowHomePage.setVisibility(View.VISIBLE);
                } else {
                    tvShowHomePage.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailedResult(String msg) {
                // On failure the current rows are kept. Because of the string concatenation, the
                // toast shows "null" when msg is null.
                loadingComplete();
                if (ptr != null) {
                    ptr.refreshComplete();
                }
                Toast.makeText(ExperienceActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Registers one row type, Receivevote.TEXT, with the love_item layout. convert binds only that
     * type, so a row of any other type would stay as inflated.
     */
    class SectionAdapter extends BaseMultiItemQuickAdapter<Receivevote, BaseViewHolder> {
        public SectionAdapter(List data) {
            super(data);
            addItemType(Receivevote.TEXT, R.layout.love_item);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Receivevote item) {

            switch (helper.getItemViewType()) {
                case Receivevote.TEXT:
                    // Each branch loads some image, so a recycled row never keeps the previous
                    // row's photo. The app icon is used when there is no user or the image URL is
                    // empty.
                    ImageView cvPhoto = helper.getView(R.id.ci_contri_photo);
                    if (item.user != null) {
                        if (!TextUtils.isEmpty(item.user.imageUrl)) {
                            Glide.with(mContext).load(item.user.imageUrl).into(cvPhoto);
                        } else {
                            Glide.with(mContext).load(R.mipmap.appicon).into(cvPhoto);
                        }
                    } else {
                        Glide.with(mContext).load(R.mipmap.appicon).into(cvPhoto);
                    }
                    // Tapping the photo opens PersonalActivity for the row's author. Type "0"
                    // marks the signed-in user's own entry and "1" anyone else's; this is decided
                    // by comparing the app user's sid with user_sid.
                    helper.setOnClickListener(R.id.ci_contri_photo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("targetId", item.user_sid + "");
                            if (XCWApplication.getInstance().user.getSid().equals(item.user_sid)) {
                                intent.putExtra("type", "0");
                                helper.setVisible(R.id.tv_chat, false);
                            } else {
                                intent.putExtra("type", "1");
                            }
                            intent.setClass(mContext, PersonalActivity.class);
                            mContext.startActivity(intent);
                        }
                    });

                    // The label gets its text but is hidden on every row.
                    helper.setText(R.id.tv_love_send, "经历过");
                    helper.setVisible(R.id.tv_love_send, false);
                    if (item.user != null) {
                        helper.setText(R.id.tv_contri_name, "" + item.user.getName());
                    } else {
                        helper.setText(R.id.tv_contri_name, "");
                    }
                    // An empty time, or the literal text "null", shows nothing. Any other value is
                    // parsed with Long.valueOf, which throws on non-numeric text, and is then
                    // formatted by TimeUtils.
                    if (!TextUtils.isEmpty(item.updateTime)) {
                        if (item.updateTime.equals("null")) {
                            helper.setText(R.id.tv_time, "");
                        } else {
                            helper.setText(R.id.tv_time, "" + TimeUtils.getTimeString(Long.valueOf(item.updateTime)));
                        }
                    } else {
                        helper.setText(R.id.tv_time, "");
                    }
                    // Concatenation turns a null content into the text "null".
                    helper.setText(R.id.tv_content, "" + item.content);
                    ImageView imageView = helper.getView(R.id.iv_love_item_pic);
                    TextView tv_contri_title = helper.getView(R.id.tv_contri_title);
                    // Both outcomes set visibility for the title, as they do for the picture
                    // below, so state left over from a recycled row is reset.
                    if (item.user != null) {
                        if (!TextUtils.isEmpty(item.user.getTitle())) {
                            tv_contri_title.setVisibility(View.VISIBLE);
                            tv_contri_title.setText("" + item.user.getTitle());
                        } else {
                            tv_contri_title.setVisibility(View.GONE);
                        }
                    } else {
                        tv_contri_title.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(item.imageUrl)) {
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.imageUrl).into(imageView);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                    // The chat button is hidden on the user's own entries and shown on everyone
                    // else's.
                    if (XCWApplication.getInstance().user.getSid().equals(item.user_sid)) {
                        helper.setVisible(R.id.tv_chat, false);
                    } else {
                        helper.setVisible(R.id.tv_chat, true);
                    }
                    helper.setOnClickListener(R.id.tv_chat, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens ChatActivity with a null GroupDetail, the author's sid as
                            // targetId, the author's name as the conversation title when a user is
                            // present, and an empty app key.
                            Intent intent = new Intent(mContext, ChatActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("GroupDetail", null);
                            intent.putExtras(bundle);
                            if (item != null) {
                                intent.putExtra("targetId", item.user_sid + "");
                                if (item.user != null) {
                                    intent.putExtra("conv_title", item.user.getName() + "");
                                }
                            }
                            intent.putExtra("targetAppKey", "");
                            mContext.startActivity(intent);
                        }
                    });
                    break;
            }
        }
    }

}
