/*
 * Lets the user edit their display name, check it locally, and save it by resending the whole
 * cached profile. initView fills the field from the application's cached user and reads the
 * exitname extra. The finish button runs isNicknameValid, then post sends the update. On success,
 * PostUser reloads the profile and stores it in XCWApplication and SharedPreferences. It then
 * either publishes a sticky UpdateUserEvent and closes (exitname set) or moves on to
 * ChooseInterestActivity.
 */
package net.valmevik.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.User;
import net.valmevik.app.event.MessageEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.utils.SharedPreferences;

import org.greenrobot.eventbus.EventBus;

public class MyNickNameActivity extends BaseActivity {

    @BindView(R.id.tv_app_title)
    TextView tvAppTitle;
    @BindView(R.id.ed_nick_name)
    EditText edNickName;
    @BindView(R.id.tv_nick_filter)
    public TextView tvNickFilter;
    @BindView(R.id.butn_nick_finish)
    public Button butnNickFinish;
    @BindView(R.id.iv_app_left)
    ImageView iv_app_left;
    private User user;
    /**
     * Set only when validation fails: true for a bad length, false for bad characters.
     */
    public boolean isLengthInvalid;
    public String newName;
    /**
     * Non-empty only when the caller passed the exitname extra; it decides which way PostUser
     * leaves this screen.
     */
    public String exitname = null;

    /**
     * Accepts one or more CJK ideographs, ASCII letters, digits, underscores or hyphens, and
     * nothing else.
     */
    private String NICK_NAME_REG_EXP = "^[\u4e00-\u9fa5A-Za-z0-9_\\-]+$";

    @OnClick(R.id.iv_app_left)
    public void finishActivity() {
        finish();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_nick_name;
    }

    @Override
    public void initView() {
        tvAppTitle.setText("我的昵称");
        user = XCWApplication.getInstance().user;
        exitname = getIntent().getStringExtra("exitname");
        // The "" + prefix shows the text "null" in the field when the cached user has no name.
        edNickName.setText("" + user.getName());
    }

    @Override
    public void initData() {

    }

    /**
     * Every profile field is resent from the cached user, and only the name is taken from the
     * trimmed input. Fields the user has not set are left out rather than sent as "null".
     */
    private void post() {
        newName = edNickName.getText().toString().trim();
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("sid", "" + user.getSid());
        params.put("age", "" + user.getAge());
        params.put("headImage", "" + user.getHeadImage());
        params.put("introduction", "" + user.getIntroduction());
        params.put("sex", "" + user.getSex());
        params.put("slogan", "" + user.getSlogan());
        params.put("story", "" + user.getStory());
        params.put("birthday", "" + user.birthday);
        params.values().removeAll(Collections.singleton("null"));
        // The name is added after the cleanup, so it is sent even when the typed name is the text
        // "null".
        params.put("name", "" + newName);
        HttpHelper.obtain().Post(httpUrls.UPDATE_USERS, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                Gson gson = new Gson();
                // toJson wraps the body as a quoted JSON string, so the check below is a plain
                // substring search. A null body becomes "null" and falls through to PostUser.
                String json = gson.toJson(result);
                if (!TextUtils.isEmpty(json)) {
                    // The server reports a taken name inside a successful response. Only that
                    // message stops the flow; any other body counts as saved.
                    if (json.contains("名称已存在")) {
                        Toast.makeText(MyNickNameActivity.this, "名称已存在", Toast.LENGTH_SHORT).show();
                    } else {
                        PostUser();
                    }
                } else {
                    PostUser();
                }


            }

            @Override
            public void onFailedResult(String result) {
                Toast.makeText(MyNickNameActivity.this, result, Toast.LENGTH_SHORT).show();

            }
        });


    }

    @OnClick(R.id.butn_nick_finish)
    public void finishNickName() {

        if (isNicknameValid()) {
            // The hint text turns grey when the name is valid and red when it is not.
            tvNickFilter.setTextColor(Color.parseColor("#ffa0a0a0"));
            // 提交到服务器
            post();

        } else {
            tvNickFilter.setTextColor(Color.parseColor("#ffed1010"));
            Toast.makeText(this, "请填写合法的昵称", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Trims before measuring, so surrounding spaces don't count. " ab " has length 2 and passes,
     * "a" fails the length check, and "ab!" passes the length check but fails the pattern.
     */
    public boolean isNicknameValid() {
        boolean isValid = false;
        String nickname = edNickName.getText().toString().trim();
        if (nickname.length() >= 2 && nickname.length() <= 8) {
            if (!nickname.matches(NICK_NAME_REG_EXP)) {
                // 只能是汉字,英文数字,下划线
                isLengthInvalid = false;
            } else {
                // 通过正则表达式合法的字符
                isValid = true;
            }
        } else {
            // 只能是2-8个字符
            isLengthInvalid = true;
        }
        return isValid;
    }

    /**
     * Reloads the saved profile so that the in-memory cache and the stored copy match what the
     * server now holds.
     */
    private void PostUser() {
        Map<String, String> params = httpUrls.getBaseParam();
        HttpHelper.obtain().get(httpUrls.USERSMESSAGE + user.getSid() + ".js", params, new HttpCallback() {
            @Override
            public void onSuccessResult(String json) {
                Gson gson = new Gson();
                user = gson.fromJson(json, User.class);
                XCWApplication.getInstance().user = user;
                SharedPreferences.getInstance();
                SharedPreferences.saveObject(MyNickNameActivity.this, "user", user);
                // With exitname set, the new name goes out as a sticky event, which EventBus keeps
                // for subscribers that register later.
                if (!TextUtils.isEmpty(exitname)) {
                    MessageEvent.UpdateUserEvent updateUserEvent = new MessageEvent.UpdateUserEvent();
                    updateUserEvent.name = newName;
                    EventBus.getDefault().postSticky(updateUserEvent);
                    finish();
                } else {
                    Intent intent = new Intent(MyNickNameActivity.this, ChooseInterestActivity.class);
                    intent.putExtra("find", 3);
                    startActivity(intent);
                    finish();
                }
                finish();
            }

            @Override
            public void onFailedResult(String result) {
                // Only the loading indicator is dismissed; the screen stays open.
                loadingComplete();
            }
        });
    }

}
