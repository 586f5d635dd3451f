/*
 * Shows a user profile fetched from the server. Depending on the intent's "type" extra, it wires
 * the header's action text either to open a chat with that user or to edit the current user's
 * nickname. initView reads the extras and sets placeholder header state, then postUser requests
 * the profile by id. Its success callback fills in the name, join date and avatar, swaps in the
 * back arrow and attaches the pager adapter. The downloaded User stays in a field that the contact
 * click reads later.
 */
package net.valmevik.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.adapter.homeadapter.MyAdapter;
import net.valmevik.app.adapter.recycler.MyCommonAdapter;
import net.valmevik.app.bean.User;
import net.valmevik.app.event.MessageEvent;
import net.valmevik.app.event.UiEvent;
import net.valmevik.app.fragment.MyFragment;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.view.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile screen for either another user (intent extra "type" equal to "1") or the current user.
 * Both extras, "targetId" and "type", are read in initHeader.
 */
public class PersonalActivity extends BaseActivity {
    @BindView(R.id.rb_my_contact)
    RadioButton rb_my_contact;
    @BindView(R.id.rb_my_contribution)
    RadioButton rb_my_contribution;
    @BindView(R.id.rb_my_introc)
    RadioButton rb_my_introc;
    @BindView(R.id.vp_my_view)
    NoScrollViewPager viewPager;
    @BindView(R.id.iv_app_right)
    ImageView ivAppRight;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.tv_my_time)
    TextView tvMyTime;
    @BindView(R.id.iv_app_left)
    ImageView ivAppLeft;
    @BindView(R.id.ci_my_photo)
    CircleImageView circleImageView;
    @BindView(R.id.tv_my_exit)
    TextView tvMyExit;
    @BindView(R.id.tv_app_right)
    TextView tv_app_right;

    public List<User.GroupLists> groups = new ArrayList<>();
    public MyCommonAdapter<User.GroupLists> adapter;
    public String userId;
    public String type;
    /**
     * Profile set by postUser's success callback; null until that request succeeds, which is why
     * the contact click checks it before each use.
     */
    public User user;
    public User meUser;

    @Override
    public int getContentView() {
        return R.layout.activity_personal;
    }

    /**
     * initHeader must run first because it reads userId from the intent, and postUser builds its
     * request URL from userId.
     */
    @Override
    public void initView() {
        initHeader();
        postUser();
    }

    private void postUser() {
        loading();
        // Each request carries the base parameters from httpUrls, and the user id goes into the
        // path: an id of 42 requests USERSMESSAGE + "42.js".
        Map<String, String> params = httpUrls.getBaseParam();
        HttpHelper.obtain().get(httpUrls.USERSMESSAGE + userId + ".js", params,
                new HttpCallback() {
                    @Override
                    public void onSuccessResult(String result) {
                        // Both the success and the failure callback clear the loading indicator
                        // first, so it is dismissed whatever the response.
                        loadingComplete();
                        Gson gson = new Gson();
                        // Gson maps the whole response body onto User, and the name, date and
                        // avatar are filled only when that yields a non-null object.
                        user = gson.fromJson(result, User.class);
                        if (user != null) {
                            tvMyName.setText("" + user.getName());
                            if (!TextUtils.isEmpty(user.getLastTime())) {
                                // lastTime arrives as a string of digits; Long.valueOf parses it
                                // before it is formatted with the "yyyy-MM-dd" pattern and the
                                // suffix is appended.
                                String stringTime = MyFragment.timeStamp2Date
                                        (Long.valueOf(user.getLastTime()), "yyyy-MM-dd");
                                tvMyTime.setText(stringTime + "加入");
                            }

                            // With no image URL, the avatar falls back to the bundled app icon,
                            // the same placeholder initHeader sets.
                            if (TextUtils.isEmpty(user.imageUrl)) {
                                Glide.with
                                        (PersonalActivity.this).load
                                        (R.mipmap.appicon).into(circleImageView);
                            } else {
                                Glide.with
                                        (PersonalActivity.this).load
                                        (user
                                                .imageUrl).into
                                        (circleImageView);
                            }
                        }
                        // These steps run whether or not a user was parsed. They replace the icon
                        // set in initHeader with the back arrow and make it visible, so the left
                        // button appears only after a successful response.
                        ivAppLeft.setImageResource(R.drawable.black_back);
                        ivAppLeft.setVisibility(View.VISIBLE);
                        MyAdapter myAdaper = new MyAdapter(PersonalActivity.this);
                        // The tab clicks use pages 0 to 2, and a limit of 3 keeps every page in
                        // that range alive once created.
                        viewPager.setOffscreenPageLimit(3);
                        viewPager.setAdapter(myAdaper);
                    }

                    @Override
                    public void onFailedResult(String result) {
                        loadingComplete();
                    }
                });
    }

    @OnClick(R.id.iv_app_left)
    public void finishActivity() {
        finish();
    }

    @Override
    public void initData() {
    }

    /**
     * Tabs map to pager positions: rb_my_introc to 0, rb_my_contribution to 1, rb_my_contact to 2.
     */
    @OnClick(R.id.rb_my_introc)
    public void showInTrocPage() {
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.rb_my_contribution)
    public void showContributionPage() {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.rb_my_contact)
    public void showContactPage() {
        viewPager.setCurrentItem(2);
    }

    private void initHeader() {
        Glide.with(this).load(R.mipmap.appicon).into(circleImageView);
        ivAppLeft.setVisibility(View.GONE);
        // Both extras are read once and kept in fields; postUser then uses userId to build its
        // request path.
        userId = getIntent().getStringExtra("targetId");
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {  //查看别人的资料
            tvMyExit.setText("联系");
            tvMyExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // addFriend runs asynchronously and is not awaited, so the chat screen opens
                    // at once whatever the friend request's outcome. If the profile has not loaded
                    // yet, no friend request is sent and the chat intent carries only the empty
                    // app key.
                    if (user != null) {
                        addFriend(user);
                    }
                    Intent intent = new Intent(PersonalActivity.this, ChatActivity.class);
                    if (user != null) {
                        intent.putExtra("targetId", "" + user.getSid());
                        intent.putExtra("conv_title", "" + user.getName());
                    }
                    intent.putExtra("targetAppKey", "");
                    startActivity(intent);

                }
            });

        } else {                        //查看自己的资料
            tvMyExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonalActivity.this,
                            MyNickNameActivity.class);
                    intent.putExtra("exitname", "" + tvMyName.getText().toString());
                    // Request code 1 identifies this launch when the nickname screen returns, and
                    // the name currently displayed is passed under "exitname".
                    startActivityForResult(intent, 1);
                }
            });
        }
        // The first tab starts checked, matching the pager's initial position 0.
        rb_my_introc.setChecked(true);
        ivAppLeft.setImageResource(R.drawable.yaoqing);
        tv_app_right.setVisibility(View.GONE);
        ivAppRight.setVisibility(View.VISIBLE);
    }

    /**
     * Posts to FRIENDS_ADD followed by the user's sid. On success it posts a sticky RefreshFriend
     * event, so a subscriber that registers later still receives it. On failure the server's
     * message is shown in a toast.
     */
    private void addFriend(User user) {
        Map<String, String> params = httpUrls.getBaseParam();
        HttpHelper.obtain().Post(httpUrls.FRIENDS_ADD + user.getSid(), params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                EventBus.getDefault().postSticky(new UiEvent.RefreshFriend());
            }

            @Override
            public void onFailedResult(String result) {
                Toast.makeText(PersonalActivity.this, "" + result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Because the subscription is sticky, the last UpdateUserEvent already posted is also
     * delivered on registration, and it replaces the displayed name on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent.UpdateUserEvent event) {
        tvMyName.setText("" + event.name);
    }

    @OnClick(R.id.iv_app_right)
    public void showSetingPage() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }
}
