/*
 * Shows a user's received vote records in a pull-to-refresh list. initView reads the "user" extra
 * and builds the empty-state link and the adapter, and initData then relies on that user being
 * set. initData and every pull-down call getVoteToMe, which fetches a JSON array, refills the
 * receivevotes list in place and toggles the empty-state text. SectionAdapter binds each
 * Receivevote into one row layout, loading images with Glide, and opens PersonalActivity or
 * ChatActivity on taps. Views are injected by the companion binding class, which nulls them on
 * unbind, so the network callbacks check for null before touching them.
 */
package net.valmevik.app.activity;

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

public class LoveActivity extends BaseActivity {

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

    private List<Love> loves = new ArrayList<>();
    /**
     * Set only from the "user" Serializable extra; when it is absent, no request is ever made and
     * the title is left unset.
     */
    private User user;
    /**
     * The same list instance is handed to SectionAdapter as its data, so getVoteToMe must clear
     * and refill it rather than assign a new list, or the adapter would keep showing the old one.
     */
    private List<Receivevote> receivevotes = new ArrayList<>();
    public SectionAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_love;
    }

    @Override
    public void initView() {
        initPtrLayout();

        // The link span is computed from the end of this text, so editing it changes which
        // characters act as the link.
        String txt = "还没有相关记录,和成员交流互动越多贡献越多,去首页看看";
        SpannableString spannableString = new SpannableString(txt);

        // The last four characters act as a link back to the home page
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // Posting sticky keeps the event available to a subscriber that registers after
                // MainActivity starts; finishing afterwards means Back does not return to this
                // screen.
                EventBus.getDefault().postSticky(new MessageEvent.ShowHomeEvent());
                Intent intent = new Intent(LoveActivity.this, MainActivity.class);
                startActivity(intent);
                LoveActivity.this.finish();
            }

        }, txt.length() - 4, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvShowHomePage.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan is drawn red and underlined but never
        // receives taps.
        tvShowHomePage.setMovementMethod(LinkMovementMethod.getInstance());
        // getExtras() is null when the activity is started with no extras, so user then stays
        // null.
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
        // String concatenation turns a null name into the text "null" instead of throwing.
        if (user != null)
            tvAppTitle.setText("" + user.getName());

        tvAppRight.setText("联系");
        // The right-hand text is filled in but hidden, so the contact action never shows here.
        tvAppRight.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_app_left)
    public void finishActivity() {
        finish();
    }

    private void initPtrLayout() {

        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        // Pads the header by 15dp converted to pixels for the current display.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        ptr.setHeaderView(header);
        // Registering the header as a UI handler makes it receive pull and refresh state changes,
        // not just occupy the header slot.
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reruns the same request as the first load; without a user there
                // is nothing to load.
                if (user != null)
                    getVoteToMe();
                else
                    frame.refreshComplete();
            }
        });
    }

    @Override
    public void initData() {
        // Without a user no loading indicator is shown, because there would be no request to end
        // it.
        if (user != null) {
            loading();
            getVoteToMe();
        }
    }

    private void getVoteToMe() {
        // Starts from the shared base parameters and adds type "0" to them.
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("type", "0");
        // The URL is the endpoint constant followed by the user's sid and ".js", so a sid is
        // required before this call.
        HttpHelper.obtain().get(httpUrls.VOTETOMe + user.getSid() + ".js",
                params, new HttpCallback() {
                    @Override
                    public void onSuccessResult(String response) {
                        Log.i("SAKCLSAKDVCDAVA", "" + response);
                        // Clearing first makes each refresh replace the rows instead of appending
                        // to them.
                        receivevotes.clear();
                        // Both the loading indicator and the pull-down header are ended before
                        // parsing, so they stop even when the response holds no rows.
                        loadingComplete();
                        if (ptr != null)
                            ptr.refreshComplete();

                        Gson gson = new Gson();
                        // The response must be a top-level JSON array of Receivevote objects.
                        List<Receivevote> newVotes = gson.fromJson(response, new TypeToken<List<Receivevote>>() {
                        }.getType());
                        receivevotes.addAll(newVotes);

                        // Like ptr, the views below are nulled by unbind.
                        if (tvShowHomePage == null)
                            return;
                        // The home-page hint shows only when the fetch returned no rows, and it is
                        // hidden again as soon as a later refresh returns any.
                        if (receivevotes.size() == 0)
                            tvShowHomePage.setVisibility(View.VISIBLE);
                        else
                            tvShowHomePage.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailedResult(String result) {
                        // On failure the list keeps its previous contents, and the error text is
                        // shown in a short toast.
                        loadingComplete();
                        if (ptr != null)
                            ptr.refreshComplete();
                        Toast.makeText(LoveActivity.this, "" + result, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * One row layout, love_item, is registered for the TEXT type, and convert binds only that
     * type.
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

                    ImageView cvPhoto = helper.getView(R.id.ci_contri_photo);
                    // The avatar falls back to the app icon when the author or their image URL is
                    // missing; it is set on every bind because rows are recycled.
                    if (item.user != null) {
                        if (!TextUtils.isEmpty(item.user.imageUrl))
                            Glide.with(mContext).load(item.user.imageUrl).into(cvPhoto);
                        else
                            Glide.with(mContext).load(R.mipmap.appicon).into(cvPhoto);
                    } else
                        Glide.with(mContext).load(R.mipmap.appicon).into(cvPhoto);
                    helper.setOnClickListener(R.id.ci_contri_photo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("targetId", "" + item.user_sid);
                            // Compares the signed-in user's sid with the author's: equal opens the
                            // profile with type "0", otherwise with type "1".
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
                    if (item.user != null)
                        helper.setText(R.id.tv_contri_name, "" + item.user.getName());
                    else
                        helper.setText(R.id.tv_contri_name, "");

                    // updateTime is a string that is parsed as a long and formatted by TimeUtils;
                    // both an empty value and the literal text "null" show a blank time.
                    if (!TextUtils.isEmpty(item.updateTime)) {
                        if (item.updateTime.equals("null"))
                            helper.setText(R.id.tv_time, "");
                        else
                            helper.setText(R.id.tv_time, "" + TimeUtils.getTimeString(Long.valueOf(item.updateTime)));
                    } else
                        helper.setText(R.id.tv_time, "");

                    CollapsibleTextView collapsibleTextView = helper.getView(R.id.tv_content1);
                    // Concatenation shows "null" when content is null.
                    collapsibleTextView.setDesc("" + item.content, TextView.BufferType.NORMAL);

                    ImageView imageView = helper.getView(R.id.iv_love_item_pic);
                    TextView tv_contri_title = helper.getView(R.id.tv_contri_title);
                    // Visibility is set explicitly in every branch so a recycled row does not keep
                    // a title or picture left from an earlier item.
                    if (item.user != null) {
                        if (!TextUtils.isEmpty(item.user.getTitle())) {
                            tv_contri_title.setVisibility(View.VISIBLE);
                            tv_contri_title.setText("" + item.user.getTitle());
                        } else
                            tv_contri_title.setVisibility(View.GONE);
                    } else
                        tv_contri_title.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(item.imageUrl)) {
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.imageUrl).into(imageView);
                    } else
                        imageView.setVisibility(View.GONE);

                    // Rows written by the signed-in user hide the chat button, because it would
                    // start a chat with oneself.
                    if (XCWApplication.getInstance().user.getSid().equals(item.user_sid)) {
                        helper.setVisible(R.id.tv_chat, false);
                    } else {
                        helper.setVisible(R.id.tv_chat, true);
                    }
                    helper.setOnClickListener(R.id.tv_chat, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The chat intent carries an explicit null "GroupDetail", the author's
                            // sid as targetId, their name as conv_title when known, and an empty
                            // targetAppKey.
                            Intent intent = new Intent(mContext, ChatActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("GroupDetail", null);
                            intent.putExtras(bundle);
                            if (item != null) {
                                intent.putExtra("targetId", "" + item.user_sid);
                                if (item.user != null)
                                    intent.putExtra("conv_title", "" + item.user.getName());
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
