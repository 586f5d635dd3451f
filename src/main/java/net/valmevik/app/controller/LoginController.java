/*
 * Handles the login screen's send-code button. It validates the phone number typed into
 * LoginActivity, hides or shows the error hint, and for a valid number requests an SMS code over
 * HTTP. Both a successful reply and a failure reply of exactly "false" open
 * SmsVerificationActivity with the number as the "phone" extra. Every failure reply is also shown
 * as a toast.
 */
package net.valmevik.app.controller;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.activity.LoginActivity;
import net.valmevik.app.activity.SmsVerificationActivity;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;

public class LoginController implements View.OnClickListener {


    /**
     * Activity whose views (edLoginPhone, tvPhoneError) this listener reads and changes, and from
     * which the next screen is started.
     */
    private LoginActivity mContext;

    public LoginController(LoginActivity context) {
        mContext = context;
    }

    @Override
    public void onClick(View v) {

        // Only the send-code button is handled; clicks from any other view fall through with no
        // effect.
        switch (v.getId()) {

            case R.id.butn_login_code:

                String phone = mContext.edLoginPhone.getText().toString();
                if (isMobile(phone)){

                    // INVISIBLE rather than GONE keeps the hint's space in the layout, so the form
                    // does not shift when it toggles.
                    mContext.tvPhoneError.setVisibility(View.INVISIBLE);
                    mContext.tvPhoneError.setTextColor(Color.parseColor("#ff525252"));

                    Map<String, String> params = httpUrls.getBaseParam();
                    // Builds a path such as SENDSMS + "/13912345678". phone must stay effectively
                    // final because the callback captures it.
                    HttpHelper.obtain().get(httpUrls.SENDSMS + "/" + phone, params,
                            new HttpCallback() {
                                @Override
                                public void onSuccessResult(String result) {
                                    // 获取验证码成功

                                    Intent intent = new Intent(mContext, SmsVerificationActivity.class);
                                    intent.putExtra("phone", phone);
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void onFailedResult(String result) {
                                    // A failure reply equal to "false" still moves on to
                                    // verification, and the toast below is shown for it too.
                                    if (result.equals("false")) {
                                        Intent intent = new Intent(mContext, SmsVerificationActivity.class);
                                        intent.putExtra("phone", phone);
                                        mContext.startActivity(intent);
                                    }
                                    Toast.makeText(mContext, "" + result, Toast.LENGTH_SHORT).show();
                                }
                            });



                }else {
                    // Invalid input sends no request; the hint turns visible and red until a valid
                    // number is submitted.
                    mContext.tvPhoneError.setVisibility(View.VISIBLE);
                    mContext.tvPhoneError.setTextColor(Color.RED);
                }

                break;

        }
    }



    //正则表达式，判断手机号格式
    public static boolean isMobile (String num) {
        // matches needs the whole string to fit: 11 digits, a leading 1, then one of 3, 4, 5, 7, 8
        // or 9, then nine more. For example, 13912345678 passes, 12912345678 fails on its second
        // digit, and 1391234567 fails on length.
        String regex = "[1][345789]\\d{9}";
        if(TextUtils.isEmpty(regex)) return false;
        else return num.matches(regex);
    }




}
