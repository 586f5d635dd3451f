/*
 * Login screen whose phone field, code button, error text and agreement text are bound from
 * activity_login. initView calls windowSoft and gives the code button's click handling to a
 * LoginController built with this activity. The two agreement links open WebViewActivity, passing
 * an int "type" of 0 or 1. initData does nothing.
 */
package net.valmevik.app.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.valmevik.app.R;
import net.valmevik.app.controller.LoginController;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity {


    @BindView(R.id.ed_login_phone)
    public EditText edLoginPhone;
    @BindView(R.id.butn_login_code)
    public Button butnLoginCode;
    @BindView(R.id.tv_str3)
    public TextView tvPhoneError;
    @BindView(R.id.tv_login_agree)
    TextView tvLoginAgree;

    private LoginController mLoginController;


    @Override
    public int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        windowSoft();
        // butnLoginCode must already be bound here, or setting its listener throws
        // NullPointerException.
        mLoginController = new LoginController(LoginActivity.this);
        butnLoginCode.setOnClickListener(mLoginController);
    }


    /**
     * 打开网页页面, type 0
     */
    @OnClick(R.id.tv_login_agree2)
    public void showAgreement() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // "type" is put as an int, so the receiving screen has to read it as an int.
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    /**
     * 打开网页页面, type 1
     */
    @OnClick(R.id.tv_login_agree3)
    public void showPrivacy() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }


    @Override
    public void initData() {

    }

}
