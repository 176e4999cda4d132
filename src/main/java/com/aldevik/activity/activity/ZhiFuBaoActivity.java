/*
 * Completes the LoginZHIFUBAO request: it sends the intent's "result" extra through PresenterImpl
 * and routes on the reply. If the reply's msg says the account is not bound, it opens BindActivity
 * with the openid; otherwise it saves the token and opens MainActivity. This screen finishes in
 * every case, and a failed request also goes to MainActivity.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.LoginZFBBean;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.Util;
import com.google.gson.Gson;

public class ZhiFuBaoActivity extends BaseOtherActivity implements IContract.IView {

    private String result;
    private TextView textView;
    private PresenterImpl loginZFBPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acvity_zfb);
    }

    @Override
    void initView() {

        Intent intent = getIntent();
        result = intent.getStringExtra("result");
        loginZFBPresenter = new PresenterImpl(this);
        // Sent as soon as the views are set up; the reply arrives in onSuccess or onError.
        loginZFBPresenter.LoginZHIFUBAO(result);
    }

    @Override
    void initData() {

    }

    @Override
    void setListener() {

    }

    @Override
    public void onSuccess(String s) {
        Gson gson = new Gson();
        LoginZFBBean loginZFBBean = gson.fromJson(s, LoginZFBBean.class);
        loginZFBBean.getCode();
        loginZFBBean.getInfo();
        loginZFBBean.getStatus();
        String msg = loginZFBBean.getParam().getMsg();
        String param = loginZFBBean.getParam().getOpenid();

        String token = loginZFBBean.getParam().getToken();
        // Only this exact msg text leads to BindActivity with the openid; any other msg is treated
        // as a bound account, and its token is saved through Util.saveToken.
        if (msg.equals("没有绑定支付宝")) {
            Intent intent = new Intent(this, BindActivity.class);
            intent.putExtra("openid",param);
            startActivity(intent);
            finish();
        } else {
            Util.saveToken(this,token);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onError(String s) {
        // On failure the user still reaches MainActivity, and no token is saved here.
        Toast.makeText(this,"没有账号绑定",Toast.LENGTH_LONG).show();
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

}
