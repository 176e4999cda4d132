/*
 * Reads a login result from the intent extras, sends its code, state and errcode to the presenter,
 * and handles the JSON reply that comes back through the IContract.IView callbacks. initView
 * starts the request. onSuccess parses the body with Gson, and when the reply says the account is
 * not bound, it opens BindWXActivity with the openid and closes this screen. onDestroy clears the
 * login values kept in SpUtils.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldevik.activity.R;
import com.aldevik.activity.bean.LoginWxBean;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.SpUtils;
import com.aldevik.activity.wxapi.WXEntryActivity;
import com.google.gson.Gson;

public class WeiXinNextActivity extends BaseOtherActivity implements IContract.IView, View.OnClickListener {

    private String code;
    private String state;
    private int errcode;
    private WXEntryActivity wxEntryActivity;
    private int num = 1;
    private PresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixin_next);


    }

    @Override
    void initView() {

        Intent intent2 = getIntent();
        code = intent2.getStringExtra("code");
        state = intent2.getStringExtra("state");
        // errcode falls back to 0 when the extra is absent, while code and state are then null and
        // are passed on unchanged.
        errcode = intent2.getIntExtra("errcode",0);

        presenter = new PresenterImpl(this);

        // num is set to 1 at its declaration and nothing in this class changes it, so the request
        // is sent each time initView runs.
        if (num == 1) {
            presenter.LoginWeixin(errcode,code,state);
        }


    }

    @Override
    void initData() {

    }

    @Override
    void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Resets the stored login keys to an empty string and 0 whenever the screen is destroyed,
        // whether or not the login succeeded.
        SpUtils.getInstance(this).setString("code_wx_log", "");
        SpUtils.getInstance(this).setString("state_wx_log", "");
        SpUtils.getInstance(this).setInt("errcode_wx_log", 0);
    }

    @Override
    public void onSuccess(String body) {
        LoginWxBean loginWxBean = new Gson().fromJson(body, LoginWxBean.class);
        loginWxBean.getCode();
        loginWxBean.getInfo();
        loginWxBean.getStatus();
        String msg = loginWxBean.getParam().getMsg();
        String openid = loginWxBean.getParam().getOpenid();
        loginWxBean.getParam().getToken();
        // Only this message is acted on; any other reply, and any error, leave the user on this
        // screen.
        if (msg.equals("没有绑定微信")) {
            Intent intent = new Intent(this, BindWXActivity.class);
            intent.putExtra("openid",openid);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onError(String info) {

    }
}
