/*
 * Handles entry of an SMS code for the phone number passed in the intent, with a 60-second
 * countdown after which tapping the no-code label closes the screen. When the code view reports
 * complete input, it first asks the server whether the phone already exists, then posts the code
 * to the register-login endpoint. The first answer sets isLoginEd, and the second callback reads
 * it to pick the next screen. A successful login parses a User, logs into the JMessage client,
 * stores the user in preferences and the application, and opens either the main screen or the
 * avatar screen.
 */
package net.valmevik.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.valmevik.app.R;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.User;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.utils.SharedPreferences;
import net.valmevik.app.view.verification.VerificationCodeView;

/**
 * 验证码输入
 * 初始:1、判断码数，60秒重新获取
 * 2、判断输入码,为正确或错误
 */
public class SmsVerificationActivity extends BaseActivity
        implements VerificationCodeView.InputCompleteListener {
    @BindView(R.id.tv_sms_phone)
    TextView tvSmsPphone;
    @BindView(R.id.ed_sms_first)
    TextView edSmsFirst;
    @BindView(R.id.ed_sms_second)
    TextView edSmsSecond;
    @BindView(R.id.ed_sms_three)
    TextView edSmsThree;
    @BindView(R.id.ed_sms_four)
    TextView edSmsFour;
    @BindView(R.id.verific_codeview)
    VerificationCodeView verificationCodeView;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_no_code)
    TextView tvNoCode;
    @BindView(R.id.tv_input_correct)
    TextView tvInputCorrent;

    /**
     * Seconds left in the countdown. It starts at 60 and drops by one per tick on the UI thread;
     * nothing in this class resets it.
     */
    int num = 60;
    public Timer timer;
    public TimerTask timerTask;
    public String phone;
    private boolean isLoginEd;

    /**
     * Becomes true when the countdown reaches zero; until then resetCode ignores taps.
     */
    public boolean isReset;

    @OnClick(R.id.tv_no_code)
    public void resetCode() {
        if (isReset) {
            finish();
            isReset = !isReset;
        }
    }


    public void startTimer() {
        // A cancelled Timer cannot schedule again, which is why stopTime nulls it and a fresh one
        // is made here. A new task is built on every call.
        if (timer == null) {
            timer = new Timer();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so the count and the view updates are
                // moved to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: the first tick after one second makes num 59 and shows
                        // 59秒后重新获取验证码. The sixtieth tick makes it 0, leaves the label text as is,
                        // enables the tap and stops the timer.
                        num--;
                        if (num <= 0) {
                            if (tvNoCode != null) {
                                tvNoCode.setClickable(true);
                                SmsVerificationActivity.this.stopTime();
                                isReset = true;
                            }

                        } else {
                            if (tvNum != null) {
                                tvNum.setText(num + "秒后重新获取验证码");
                            }
                        }
                    }
                });
            }
        };
        // The first run comes after 1000 ms and then every 1000 ms, so the count falls by one per
        // second.
        timer.schedule(timerTask, 1000, 1000);
    }

    public void stopTime() {
        // Both are cancelled and nulled, so repeated calls do nothing and the next startTimer
        // builds a new Timer.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    @Override
    public int getContentView() {
        return R.layout.activity_sms_verification;
    }

    @Override
    public void initView() {
        // The phone extra is sent in both requests; the label is filled only when it is non-empty.
        phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            tvSmsPphone.setText("验证码已发送至 +86 " + phone);
        }
        Thread keyboardThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showKeyboard();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        keyboardThread.start();
    }

    @Override
    public void initData() {

        verificationCodeView.setInputCompleteListener(SmsVerificationActivity.this);
        startTimer();

    }

    /**
     * 从登陆界面跳转而至
     *
     * @param codeContent
     */
    private void comefromLoginActivity(final String codeContent) {
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("phone", phone);
        params.put("register", "true");
        params.put("code", codeContent);
        HttpHelper.obtain().Post(httpUrls.REGISTER_LOGIN, params, new HttpCallback() {
            @Override
            public void onSuccessResult(final String user) {
                // The loading indicator started in inputComplete ends here and in the failure
                // branch below.
                loadingComplete();
                Gson gson = new Gson();
                final User loginUser = gson.fromJson(user, User.class);
                // Saving the user and choosing the next screen both happen in the chat-login
                // callback, which runs the same steps whatever responseCode it gets.
                JMessageClient.login(loginUser.getSid(), loginUser.getClientPw(), new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                        SharedPreferences.getInstance();
                        SharedPreferences.saveObject(SmsVerificationActivity.this, "user", loginUser);
                        XCWApplication.getInstance().user = loginUser;
                        // A registered phone goes to the main screen and a new one to the avatar
                        // screen. finish removes this screen from the back stack either way.
                        if (isLoginEd) {
                            Intent intent = new Intent(SmsVerificationActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(SmsVerificationActivity.this, MyAvatarActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onFailedResult(String result) {
                //输入错误
                loadingComplete();
                // A rejected code shows the error label and empties the code view so a new code
                // can be typed, which fires inputComplete again.
                tvInputCorrent.setVisibility(View.VISIBLE);
                verificationCodeView.clearEditText();
            }
        });

    }

    /**
     * 输入完成
     */
    @Override
    public void inputComplete() {
        loading();
        // The code is read before the request, since the callbacks run later.
        final String editContent = verificationCodeView.getEditContent();
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("phone", phone);
        HttpHelper.obtain().get(httpUrls.EXIST_LOGIN, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                //返回true代表已经存在，false 代表不存在
                if (result.equals("true")) {
                    isLoginEd = true;
                } else {
                    isLoginEd = false;
                }
                comefromLoginActivity(editContent);
            }

            @Override
            public void onFailedResult(String result) {
                Log.i("SACSKLMVLKSDVSD", "" + result);
                // If the existence check fails, the phone is treated as new, login still proceeds
                // with the code, and the error text is also toasted.
                isLoginEd = false;
                comefromLoginActivity(editContent);
                Toast.makeText(SmsVerificationActivity.this, result, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 删除内容
     */
    @Override
    public void deleteContent(boolean isDelete) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here prevents ticks after the activity is gone.
        stopTime();
        closeKeyboard();
    }
}
