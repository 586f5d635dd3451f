/*
 * Lists the Receivevote entries for the user passed in the intent extra "user", fetched from
 * VOTETOMe + sid + ".js" with type 2. The title shows that user's name, and the right-hand action
 * is hidden. The empty-state link posts a sticky ShowHomeEvent, opens MainActivity and closes this
 * screen. SectionAdapter binds each entry's avatar, name, time, collapsible content, optional
 * title and picture. Tapping an avatar opens PersonalActivity; the chat button opens ChatActivity
 * and is hidden on entries by the signed-in user.
 */
package net.valmevik.app.fragment;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.activity.BaseActivity;
import net.valmevik.app.activity.ChatActivity;
import net.valmevik.app.activity.MainActivity;
import net.valmevik.app.activity.PersonalActivity;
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

public class ExperienceActivity extends BaseActivity {


    @BindView(R.id.iv_app_left)
    ImageView ivAppLeft;

    @BindView(R.id.tv_app_title)
    TextView tvAppTitle; //标题

    @BindView(R.id.tv_app_right)
    TextView tvAppRight;

    @BindView(R.id.rc_love_view)
    RecyclerView rcLoveView;


    @BindView(R.id.tv_show_homepage)
    TextView tvShowHomePage;


    private User user;
    public User.GroupLists group;

    private List<Love> loves = new ArrayList<>();
    /**
     * The adapter is built on this list, and getVoteToMe appends to it in place.
     */
    private List<Receivevote> receivevotes = new ArrayList<>();

    public SectionAdapter adapter;


    @Override
    public int getContentView() {
        return R.layout.activity_experience2;
    }

    @OnClick(R.id.iv_app_left)
    public void finishActivity() {

        finish();
    }


    @Override
    public void initView() {
        String txt = "还没有相关记录,和成员交流互动越多贡献越多,去首页看看";


        SpannableString spannableString = new SpannableString(txt);
        // The link covers only the last four characters of txt, from txt.length() - 4 to its end.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Log.i("ACJKACADVADV", "0");
                // The event is posted sticky so that a subscriber which registers after
                // MainActivity starts still receives it.
                EventBus.getDefault().postSticky(new MessageEvent.ShowHomeEvent());
                Intent intent = new Intent(ExperienceActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing here removes this screen, so going back from MainActivity does not
                // return to it.
                finish();

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }
        }, txt.length() - 4, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvShowHomePage.setText(spannableString);
        tvShowHomePage.setMovementMethod(LinkMovementMethod.getInstance());

        // With no extras the user stays null: setHeadView leaves the title as it is, and initData
        // skips the request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            user = (User) bundle.getSerializable("user");

        }
        setHeadView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ExperienceActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcLoveView.setLayoutManager(linearLayoutManager);
        adapter = new SectionAdapter(receivevotes);
        rcLoveView.setAdapter(adapter);

    }


    private void setHeadView() {

        if (user != null) {
            tvAppTitle.setText(user.getName() + "");
        }
        tvAppRight.setText("联系");
        // The right-hand text is filled in but then hidden, so it takes no space.
        tvAppRight.setVisibility(View.GONE);

    }


    @Override
    public void initData() {

        // loading() starts the indicator; both callbacks of getVoteToMe call loadingComplete to
        // end it.
        if (user != null) {

            loading();
            getVoteToMe();
        }
    }


    private void getVoteToMe() {
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("type", "2");
        HttpHelper.obtain().get(httpUrls.VOTETOMe + user.getSid() + ".js", params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {

                loadingComplete();
                Gson gson = new Gson();
                List<Receivevote> newVotes = gson.fromJson(result, new TypeToken<List<Receivevote>>() {
                }.getType());

                // Parsed entries are appended; nothing clears receivevotes first, so any earlier
                // entries stay.
                receivevotes.addAll(newVotes);
                // The text is null once the screen is closed and unbound.
                if (tvShowHomePage != null && receivevotes.size() == 0) {

                    tvShowHomePage.setVisibility(View.VISIBLE);
                } else if (tvShowHomePage != null) {
                    tvShowHomePage.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailedResult(String result) {

                loadingComplete();
                // A failure shows the raw result string as a toast; the list and the empty-state
                // text keep their previous state.
                Toast.makeText(ExperienceActivity.this, result + "", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Registers a single view type, Receivevote.TEXT, with the love_item layout; convert binds
     * only that type.
     */
    class SectionAdapter extends BaseMultiItemQuickAdapter<Receivevote, BaseViewHolder> {

        public SectionAdapter(List data) {
            super(data);
            addItemType(Receivevote.TEXT, R.layout.love_item);


        }

        @Override
        protected void convert(BaseViewHolder helper, Receivevote item) {


            // Any item whose view type is not TEXT matches no case and is left unbound.
            switch (helper.getItemViewType()) {
                case Receivevote.TEXT:
                    ImageView cvPhoto = helper.getView(R.id.ci_contri_photo);
                    // The app icon is used whenever the entry has no user or the user's imageUrl
                    // is empty.
                    if (item.user != null) {
                        if (!TextUtils.isEmpty(item.user.imageUrl)) {
                            Glide.with(mContext).load(item.user.imageUrl).into(cvPhoto);
                        } else {
                            Glide.with(mContext).load(R.mipmap.appicon).into(cvPhoto);
                        }

                    } else {
                        Glide.with(mContext).load(R.mipmap.appicon).into(cvPhoto);
                    }
                    helper.setOnClickListener(R.id.ci_contri_photo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent();
                            intent.putExtra("targetId", "" + item.user_sid);
                            // The item's user_sid is compared with the signed-in user's sid: "0"
                            // is sent when they match and "1" when they differ, so
                            // PersonalActivity can tell its own profile from others.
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
                    helper.setText(R.id.tv_love_send, "经历过");
                    if(item.user != null) {
                        helper.setText(R.id.tv_contri_name, item.user.getName() + "");
                    }else {
                        helper.setText(R.id.tv_contri_name, "");
                    }

                    // An empty updateTime or the literal string "null" leaves the time blank; any
                    // other value goes through Long.valueOf, which throws NumberFormatException if
                    // the value is not numeric.
                    if (!TextUtils.isEmpty(item.updateTime)) {
                        if (item.updateTime.equals("null")) {
                            helper.setText(R.id.tv_time, "");
                        } else {
                            helper.setText(R.id.tv_time, TimeUtils.getTimeString(Long.valueOf(item.updateTime)) + "");
                        }
                    } else {
                        helper.setText(R.id.tv_time, "");
                    }


                    CollapsibleTextView collapsibleTextView = helper.getView(R.id.tv_content1);
                    // Concatenating with "" turns a null content into the text "null" rather than
                    // passing null.
                    collapsibleTextView.setDesc(item.content + "", TextView.BufferType.NORMAL);
                    ImageView imageView = helper.getView(R.id.iv_love_item_pic);
                    TextView tv_contri_title = helper.getView(R.id.tv_contri_title);
                    if(item.user != null) {
                        if (!TextUtils.isEmpty(item.user.getTitle())) {
                            tv_contri_title.setVisibility(View.VISIBLE);
                            tv_contri_title.setText(item.user.getTitle() + "");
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

                    // Both branches set visibility because recycled rows keep the state of the
                    // entry they showed before.
                    if (XCWApplication.getInstance().user.getSid().equals(item.user_sid)) {
                        helper.setVisible(R.id.tv_chat, false);
                    } else {
                        helper.setVisible(R.id.tv_chat, true);
                    }
                    helper.setOnClickListener(R.id.tv_chat, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ChatActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("GroupDetail", null);
                            intent.putExtras(bundle);
                            // The target id is always sent; conv_title is added only when the
                            // entry carries a user, and targetAppKey is sent empty.
                            if (item != null) {
                                intent.putExtra("targetId", item.user_sid + "");
                                if(item.user != null)
                                intent.putExtra("conv_title", item.user.getName() + "");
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
