/*
 * Edits one text for the current user, with the keyboard opened on entry: a life story when the
 * intent type is "0" and a slogan otherwise. Saving hides the keyboard, checks the text, posts the
 * user's profile fields plus the text to the update endpoint, then reloads the user from the
 * server. The reloaded user replaces the copy in the application and in preferences. A sticky
 * UpdateStoryEvent then carries the text and type, and the screen closes.
 */
package net.valmevik.app.activity;

import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.valmevik.app.R;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.User;
import net.valmevik.app.event.MessageEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.utils.SharedPreferences;

import org.greenrobot.eventbus.EventBus;

public class StoryActivity extends BaseActivity {

    @BindView(R.id.iv_app_left)
    ImageView ivAppLeft;
    @BindView(R.id.tv_app_title)
    TextView tvAppTitle;
    @BindView(R.id.tv_app_right)
    TextView tvAppRight;
    @BindView(R.id.ed_story)
    EditText edStory;

    InputMethodManager imm;
    /**
     * Value from the intent. "0" picks the story title and the story parameter, anything else the
     * slogan ones; it is also copied into the event.
     */
    String type;
    /**
     * Taken from the application on every resume and replaced by the reloaded user after a save.
     */
    User user;
    /**
     * The trimmed text of the last submit, kept so the event posted after the reload can carry it.
     */
    public String content = "";

    @Override
    public int getContentView() {
        return R.layout.activity_story;
    }

    @Override
    protected void onResume() {
        super.onResume();
        user = XCWApplication.getInstance().user;

    }

    /**
     * Focus is requested at once, and the keyboard is shown 200 ms later: the Timer's thread stops
     * its timer and hands the work to the UI thread. imm is set only when that task runs, so
     * closeKeyBoard() before then does nothing.
     */
    public void openKeyBoard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, 0);
                        //设置光标的位置
                        editText.setSelection(editText.getText().length());
                    }
                });
            }

        }, 200);
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            // An empty or missing type leaves the title unchanged.
            if (type.equals("0")) {
                tvAppTitle.setText("人生故事");
            } else {
                tvAppTitle.setText("生活智慧");
            }

        }
        tvAppRight.setText("保存");
        openKeyBoard(edStory);
    }

    public void closeKeyBoard() {
        if (imm != null) {
            imm.hideSoftInputFromWindow(edStory.getWindowToken(), 0);
        }
    }

    @Override
    public void initData() {

    }


    /**
     * Bound to the title bar's 保存: hides the keyboard and submits.
     */
    @OnClick(R.id.tv_app_right)
    public void edStory() {
        closeKeyBoard();
        postStoryUser();
    }


    /**
     * 添加描述
     */
    private void postStoryUser() {
        // Rejects blank text and text whose untrimmed length is 1000 or more. For example, 999
        // characters pass, while 995 letters followed by 5 spaces fail even though only 995 would
        // be sent.
        if (TextUtils.isEmpty(edStory.getText().toString().trim()) || edStory.getText().toString().length() >= 1000) {
            Toast.makeText(this, "请输入正确的格式和文字长度", Toast.LENGTH_SHORT).show();
            return;
        }
        content = edStory.getText().toString().trim();
        Map<String, String> params = httpUrls.getBaseParam();
        // The "" + prefix turns a null value into the text "null"; those fields are left out, so
        // the server keeps what it has rather than storing "null".
        params.put("sid", "" + user.getSid());
        params.put("name", "" + user.getName());
        params.put("age", "" + user.getAge());
        params.put("headImage", "" + user.getHeadImage());
        params.put("introduction", "" + user.getIntroduction());
        params.put("sex", "" + user.getSex());
        params.values().removeAll(Collections.singleton("null"));
        // The text is added after the filter, so a user who types null still has it sent.
        if (type.equals("0")) {
            //人生故事
            params.put("story", "" + content);
        } else {
            //生活智慧
            params.put("slogan", "" + content);
        }
        // On success the saved profile is read back; on failure the server text is toasted and the
        // screen stays open.
        HttpHelper.obtain().Post(httpUrls.UPDATE_USERS, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                //成功保存数据
                PostUser();
            }

            @Override
            public void onFailedResult(String result) {
                Toast.makeText(StoryActivity.this, "" + result, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @OnClick(R.id.iv_app_left)
    public void finishActivity() {
        // The left icon closes the screen the same way, without saving.
        closeKeyBoard();
        finish();
    }

    /**
     * 保存数据至本地 用户数据
     */
    private void PostUser() {
        Map<String, String> params = httpUrls.getBaseParam();
        // The path is the base URL plus the sid plus ".js". The parsed body replaces the user
        // field.
        HttpHelper.obtain().get(httpUrls.USERSMESSAGE + user.getSid() + ".js", params, new HttpCallback() {
            @Override
            public void onSuccessResult(String user) {
                Gson gson = new Gson();
                StoryActivity.this.user = gson.fromJson(user, User.class);
                XCWApplication.getInstance().user = StoryActivity.this.user;
                SharedPreferences.getInstance();
                SharedPreferences.saveObject(StoryActivity.this, "user", StoryActivity.this.user);
                MessageEvent.UpdateStoryEvent storyEvent = new MessageEvent.UpdateStoryEvent();
                storyEvent.content = content;
                storyEvent.Type = type;
                // Posted sticky, so a subscriber that registers after this screen closes still
                // receives the last update.
                EventBus.getDefault().postSticky(storyEvent);
                Toast.makeText(StoryActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailedResult(String result) {
                loadingComplete();
                Toast.makeText(StoryActivity.this, "" + result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back hides the keyboard and closes without saving.
        closeKeyBoard();
        finish();
    }
}
