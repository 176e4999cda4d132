/*
 * Presents an account-and-password form and links that account to an external login. It sends the
 * credentials with the "openid" extra of the launching intent through PresenterImpl.BindZHIFUBAO.
 * It uses the activity_bind_zfb layout and its ids. BaseOtherActivity runs the view, data and
 * listener hooks when the layout is set, so everything is wired before the first tap. A pending
 * request keeps the bind button disabled. A matching success message saves the token and moves to
 * MainActivity; every other result re-enables the button.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.BindBean;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.Util;
import com.google.gson.Gson;

public class BindWXActivity extends BaseOtherActivity implements View.OnClickListener, IContract.IView {

    private Button btn_bind;

    private TextView tv_normal_pause_bind;
    private TextView tv_normal_forget_bind;
    private TextView tv_normal_register_bind;
    private EditText et_acc;
    private EditText et_pwd;

    private LinearLayout ll_getlongtime_back;
    private PresenterImpl bindZFBPresenter;
    /**
     * Taken from the launching intent's "openid" extra. It is null when absent and is forwarded
     * unchanged.
     */
    private String openid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the layout triggers the three base class hooks; no other setup happens in
        // onCreate.
        setContentView(R.layout.activity_bind_zfb);

    }

    void initView(){
        btn_bind = findViewById(R.id.btn_normal_normal_bind);

        tv_normal_pause_bind = findViewById(R.id.tv_normal_pause_bind);
        et_acc = findViewById(R.id.et_normal_username_bind);
        et_pwd = findViewById(R.id.et_normal_pwd_bind);
        ll_getlongtime_back = findViewById(R.id.ll_zfb_back);
        tv_normal_forget_bind = findViewById(R.id.tv_normal_forget_bind);
        tv_normal_register_bind = findViewById(R.id.tv_normal_register_bind);

    }

    void initData(){

        Intent intent = getIntent();
        openid = intent.getStringExtra("openid");
        bindZFBPresenter = new PresenterImpl(this);

    }

    void setListener(){

        btn_bind.setOnClickListener(this);
        ll_getlongtime_back.setOnClickListener(this);
        tv_normal_forget_bind.setOnClickListener(this);
        tv_normal_pause_bind.setOnClickListener(this);
        tv_normal_register_bind.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Shared by the navigation cases, which each set their own target class.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.btn_normal_normal_bind:
                // Blocks repeated taps while the request runs. It is re-enabled in onError and in
                // the non-matching branch of onSuccess.
                btn_bind.setEnabled(false);
                String account = et_acc.getText().toString().trim();
                String password = et_pwd.getText().toString().trim();
                // The trimmed account and password go to the presenter with openid; the reply
                // arrives in onSuccess or onError.
                bindZFBPresenter.BindZHIFUBAO(account,password,openid);

                break;

            case R.id.ll_zfb_back:
                finish();
                break;

            case R.id.tv_normal_forget_bind:

                intent.setClass(context, InfoActivity.class);
                // The password page is opened by passing this asset path to InfoActivity as "url".
                intent.putExtra("url","/android_asset/getPassword.html");
                startActivity(intent);
                break;

            case R.id.tv_normal_pause_bind:

                intent.setClass(context, MainActivity.class);
                startActivity(intent);
                // MainActivity replaces this screen, so Back will not show the form again.
                finish();
                break;

            case R.id.tv_normal_register_bind:
                intent.setClass(context, RegisterActivity.class);
                startActivity(intent);
                break;

        }

    }

    @Override
    public void onSuccess(String s) {

        Gson gson = new Gson();
        // The reply counts as success only when param's message equals the fixed text. The token
        // from param is then saved with Util.saveToken and MainActivity opens. Otherwise the
        // top-level info is shown.
        BindBean bindBean = gson.fromJson(s, BindBean.class);
        String msg = bindBean.getParam().getMsg();
        String token = bindBean.getParam().getToken();
        String info = bindBean.getInfo();
        if (msg.equals("绑定成功")){
            Toast.makeText(this,"绑定成功",Toast.LENGTH_LONG).show();
            Util.saveToken(this,token);
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }else {
            Toast.makeText(this,info,Toast.LENGTH_SHORT).show();
            btn_bind.setEnabled(true);
        }

    }

    @Override
    public void onError(String s) {
        // The error text is shown directly, and the button is enabled so the user can retry.
        Toast.makeText(this,s,Toast.LENGTH_SHORT).show();
        btn_bind.setEnabled(true);
    }
}
