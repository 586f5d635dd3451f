/*
 * Shows a list of vote records for the user passed in the intent extras under "user", with
 * pull-to-refresh and an empty-state link back to the home screen. initView reads that user,
 * builds the refresh header, the clickable empty-state text and a SectionAdapter that wraps the
 * receivevotes list itself. initData and each pull call getVoteToMe, which refills that same list
 * in place from the server's JSON and then notifies the adapter. SectionAdapter draws each record
 * (avatar, name, time, text, title, optional picture, chat button) and opens the profile or chat
 * screens on tap. Without a user, the title stays unset, nothing is requested and a pull finishes
 * at once.
 */
package net.valmevik.app.activity;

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
import net.valmevik.app.view.text.CollapsibleTextView;

import org.greenrobot.eventbus.EventBus;

public class HelpActivity extends BaseActivity {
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
     * Read from the extras in initView; stays null when there are no extras or no "user" key.
     */
    private User user;
    private List<Love> loves = new ArrayList<>();
    /**
     * This exact list instance is handed to the adapter, so getVoteToMe must clear and refill it
     * rather than assign a new list, or the adapter would keep showing the old one.
     */
    private List<Receivevote> receivevotes = new ArrayList<>();
    public SectionAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_help;
    }

    @Override
    public void initView() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        // The 15dp top padding gives the header room above its text, and registering it as a UI
        // handler lets it follow the pull and refresh states.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        //下拉刷新时重新加载
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a user there is nothing to load.
                if (user != null) {
                    getVoteToMe();
                } else {
                    frame.refreshComplete();
                }
            }
        });
        final String str = "还没有相关记录," + "和成员交流互动越多贡献越多" + "," + "去首页看看";
        SpannableString spannableString = new SpannableString(str);
        // The span runs from str.length() - 4 to the end, so only the last four characters are
        // red, underlined and clickable; for a 30-character string that is indexes 26 to 30.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Log.i("ACJKACADVADV", "0");
                // A sticky event stays in EventBus after posting, so a subscriber that registers
                // later in MainActivity still receives it.
                EventBus.getDefault().postSticky(new MessageEvent.ShowHomeEvent());
                Intent intent = new Intent(HelpActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing here keeps this screen off the back stack once the user has gone to
                // the home screen.
                finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);    //设置文字颜色
                ds.setUnderlineText(true);      //设置下划线
            }
        }, str.length() - 4, str.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        tvShowHomePage.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, and
        // the link does nothing.
        tvShowHomePage.setMovementMethod(LinkMovementMethod.getInstance());
        // user stays null without extras: the title stays empty and nothing is loaded.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            user = (User) bundle.getSerializable("user");
        }
        setHeadView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcLoveView.setLayoutManager(linearLayoutManager);
        adapter = new SectionAdapter(receivevotes);
        rcLoveView.setAdapter(adapter);
    }

    private void setHeadView() {
        if (user != null) {
            // Only the title text depends on the user; the right-hand button is given text but
            // then hidden.
            tvAppTitle.setText("" + user.getName());
        }
        tvAppRight.setText("联系");
        tvAppRight.setVisibility(View.GONE);

    }

    @OnClick(R.id.iv_app_left)
    public void finishActivity() {
        finish();
    }

    @Override
    public void initData() {
        if (user != null) {
            // The loading indicator is shown only for this first load; a pull uses the refresh
            // header instead, and both callbacks close the indicator and the header.
            loading();
            getVoteToMe();
        }

    }

    /**
     * 加载给我 点赞
     */
    private void getVoteToMe() {
        // Base parameters plus type=1; the user's sid goes in the path, so sid "42" requests
        // VOTETOMe + "42.js".
        Map map = httpUrls.getBaseParam();
        map.put("type", "1");
        HttpHelper.obtain().get(httpUrls.VOTETOMe + user.getSid() + ".js", map, new HttpCallback<String>() {

            @Override
            public void onSuccessResult(String result) {
                Log.i("VBDFBDBFBF", "" + result);
                loadingComplete();
                Gson gson = new Gson();
                // The old records are dropped before the new ones are parsed, so the list holds
                // only the latest response.
                receivevotes.clear();
                if (ptr != null) {
                    ptr.refreshComplete();
                }
                List<Receivevote> newVotes = gson.fromJson(result, new TypeToken<List<Receivevote>>() {
                }.getType());
                receivevotes.addAll(newVotes);
                // Like ptr, the views below are nulled by unbind.
                if (tvShowHomePage == null) {
                    return;
                }
                // Zero records shows the home-page link instead of an empty list; any record hides
                // it again.
                if (receivevotes.size() == 0) {
                    tvShowHomePage.setVisibility(View.VISIBLE);
                } else {
                    tvShowHomePage.setVisibility(View.GONE);
                }
                // Runs after the list is refilled, so the RecyclerView redraws with the new
                // contents.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailedResult(String result) {
                loadingComplete();
                if (ptr != null) {
                    ptr.refreshComplete();
                }
                // On failure the list keeps its previous contents and only the returned message is
                // shown.
                Toast.makeText(HelpActivity.this, "" + result, Toast.LENGTH_SHORT).show();
            }


        });
    }

    /**
     * Maps only the Receivevote.TEXT view type to love_item; records of any other type hit the
     * default branch and get no data bound.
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
                    final ImageView cvPhoto = helper.getView(R.id.ci_contri_photo);
                    // The app icon is the fallback avatar both when the record has no user and
                    // when the user has an empty image URL.
                    if (item.user != null) {
                        if (!TextUtils.isEmpty(item.user.imageUrl)) {
                            Glide.with(mContext).load(item.user.imageUrl).into(cvPhoto);
                        } else {
                            Glide.with(mContext).load(R.mipmap.appicon).into(cvPhoto);
                        }
                    } else {
                        Glide.with(mContext).load(R.mipmap.appicon).into(cvPhoto);
                    }
                    // Opens PersonalActivity with type "0" when the record belongs to the
                    // signed-in user and "1" otherwise, comparing the application user's sid with
                    // user_sid.
                    helper.setOnClickListener(R.id.ci_contri_photo, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.putExtra("targetId", "" + item.user_sid);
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
                    helper.setText(R.id.tv_love_send, "觉得有帮助");
                    if (item.user != null) {
                        helper.setText(R.id.tv_contri_name, "" + item.user.getName());
                    } else {
                        helper.setText(R.id.tv_contri_name, "");
                    } if (!TextUtils.isEmpty(item.updateTime)) {
                        if (item.updateTime.equals("null")) {
                            helper.setText(R.id.tv_time, "");
                        } else {
                            helper.setText(R.id.tv_time, "" + TimeUtils.getTimeString(Long.valueOf(item.updateTime)));
                        }
                    } else {
                        helper.setText(R.id.tv_time, "");
                    }
                    final CollapsibleTextView tvDesc = helper.getView(R.id.tv_content1);
                    // String concatenation turns a null content into the text "null".
                    tvDesc.setDesc("" + item.content, TextView.BufferType.NORMAL);
                    final ImageView imageView = helper.getView(R.id.iv_love_item_pic);
                    final TextView tv_contri_title = helper.getView(R.id.tv_contri_title);
                    // The title line is shown only when the record's user has a non-empty title,
                    // and is hidden in both other cases.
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
                    // The picture view is hidden when there is no image URL, so the row collapses
                    // instead of keeping an empty image.
                    if (!TextUtils.isEmpty(item.imageUrl)) {
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.imageUrl).into(imageView);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                    // Visibility is set in both branches because view holders are reused; setting
                    // only one case would leave a recycled row with the previous item's state.
                    if (XCWApplication.getInstance().user.getSid().equals(item.user_sid)) {
                        helper.setVisible(R.id.tv_chat, false);
                    } else {
                        helper.setVisible(R.id.tv_chat, true);
                    }
                    // Opens ChatActivity with a null "GroupDetail", the record's user_sid as
                    // "targetId", the user's name as "conv_title" when the user is present, and an
                    // empty "targetAppKey".
                    helper.setOnClickListener(R.id.tv_chat, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ChatActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("GroupDetail", null);
                            intent.putExtras(bundle);
                            if (item != null) {
                                intent.putExtra("targetId", "" + item.user_sid);
                                if (item.user != null) {
                                    intent.putExtra("conv_title", "" + item.user.getName());
                                }
                            }
                            intent.putExtra("targetAppKey", "");
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }
}
