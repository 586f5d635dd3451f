/*
 * Runs the profile page: a header plus three tabbed pages. initView fills the header from the
 * application-wide user and sets up a three-page pager switched by three radio buttons. The avatar
 * and the edit text open the user editor for a result, and the share button posts a sticky share
 * request. A sticky UpdateUserEvent changes only the shown name. A sticky UserEvent reloads the
 * user from the server, stores it as the application-wide user and redraws the header through
 * getUser.
 */
package net.valmevik.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.activity.SettingActivity;
import net.valmevik.app.activity.UserActivity;
import net.valmevik.app.adapter.homeadapter.MyAdapter;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.User;
import net.valmevik.app.event.MessageEvent;
import net.valmevik.app.event.UmengEvent;
import net.valmevik.app.event.UserEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.view.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.vp_my_view)
    NoScrollViewPager viewPager;
    @BindView(R.id.rb_my_introc)
    RadioButton rb_my_introc;
    @BindView(R.id.rb_my_contribution)
    RadioButton rb_my_contribution;
    @BindView(R.id.rb_my_contact)
    RadioButton rb_my_contact;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.ci_my_photo)
    CircleImageView circleImageView;
    @BindView(R.id.iv_app_left)
    ImageView ivAppLeft;
    @BindView(R.id.tv_share1)
    TextView tvShare;
    @BindView(R.id.tv_my_time)
    TextView tvMyTime;
    /**
     * Refreshed from the application-wide user on every getUser call.
     */
    private User user;
    @BindView(R.id.tv_app_right)
    TextView tv_app_right;
    @BindView(R.id.iv_app_right)
    ImageView ivAppRight;
    @BindView(R.id.tv_my_exit)
    TextView tvMyExit;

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

    /**
     * The avatar and the 编辑 text both open UserActivity with request code 1, passing the name
     * currently shown.
     */
    @OnClick(R.id.ci_my_photo)
    public void setCiMyPhoto() {
        Intent intent = new Intent(getActivity(), UserActivity.class);
        intent.putExtra("exitname", "" + tvMyName.getText().toString());
        startActivityForResult(intent, 1);
    }

    public static MyFragment newInstance(String param1, String param2) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @OnClick(R.id.tv_share1)
    public void shareContent() {
        UmengEvent.UmengQequest umengQequest = new UmengEvent.UmengQequest();
        umengQequest.content = "心灵困惑实时互助交流社区，帮你少走弯路";
        umengQequest.sid = "http://app-home.example/";
        umengQequest.type = 5;
        // It is posted sticky; the screen that shares it takes it off, so it is shared once.
        EventBus.getDefault().postSticky(umengQequest);
    }

    @OnClick(R.id.iv_app_right)
    public void showSetingPage() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_my_exit)
    public void setting() {
        Intent intent = new Intent(getActivity(), UserActivity.class);
        intent.putExtra("exitname", "" + tvMyName.getText().toString());
        startActivityForResult(intent, 1);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView() {
        getUser();

        tvShare.setVisibility(View.VISIBLE);
        MyAdapter myAdapter = new MyAdapter(this);
        // With three pages, a limit of 3 keeps all of them alive, so switching tabs never rebuilds
        // a page.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(myAdapter);
        // Checking the first button matches the pager's starting page, index 0.
        rb_my_introc.setChecked(true);
        ivAppLeft.setImageResource(R.drawable.yaoqing);
        tv_app_right.setVisibility(View.GONE);
        ivAppRight.setVisibility(View.VISIBLE);
    }

    private void getUser() {
        // Read again on each call so that after onEvent(UserEvent) replaces the shared user, the
        // header shows the new data; a null user leaves the header fields as laid out.
        user = XCWApplication.getInstance().user;

        if (user != null) {
            tvMyName.setText("" + user.getName());

            if (!TextUtils.isEmpty(user.getLastTime())) {

                // lastTime is parsed as milliseconds since the epoch; for example "86400000"
                // formats as "1970-01-02" in a UTC default time zone, and non-numeric text throws
                // NumberFormatException.
                tvMyTime.setText(timeStamp2Date(Long.valueOf(user.getLastTime()), "yyyy-MM-dd") + "加入");
            }

            if (!TextUtils.isEmpty(user.imageUrl)) {
                Glide.with(getActivity()).load(user.imageUrl).into(circleImageView);
            } else {
                Glide.with(getActivity()).load(R.mipmap.appicon).into(circleImageView);
            }
        }

        ivAppLeft.setVisibility(View.GONE);
    }

    /**
     * A null or empty format falls back to a full date-time pattern; for example time 0 with null
     * format gives "1970-01-01 00:00:00" in UTC, because formatting uses the default time zone.
     */
    public static String timeStamp2Date(long time, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(time));
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.iv_app_right)
    public void exitApp() {
    }

    /**
     * Being sticky, a name change posted while this subscriber is not registered is applied once
     * it registers; the photo and join date are not touched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent.UpdateUserEvent event) {
        tvMyName.setText("" + event.name);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UserEvent event) {
        Map<String, String> params = httpUrls.getBaseParam();
        // The request uses the sid of the application-wide user, which the field may not hold yet.
        // On success the parsed user replaces the application-wide one and the header is redrawn.
        HttpHelper.obtain().get(httpUrls.USERSMESSAGE + XCWApplication.getInstance().user.getSid() + ".js", params, new HttpCallback() {
            @Override
            public void onSuccessResult(String s) {

                Gson gson = new Gson();
                // A JSON body of null yields a null user, and getUser then leaves the header
                // unchanged.
                XCWApplication.getInstance().user = gson.fromJson(s, User.class);
                getUser();
            }

            @Override
            public void onFailedResult(String s) {
                // A failure only ends the loading state; the header keeps its current data.
                loadingComplete();
            }
        });
    }

}
