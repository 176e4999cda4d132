/*
 * Shows how long the user's membership runs. initData requests the data with the stored token
 * through PresenterImpl, and onSuccess parses the reply with Gson into the valid time, the normal
 * renewal end and the time added by active chatting. The renew button opens FeeActivity with the
 * shop and user ids received as extras, and the chat link stores a preference and opens
 * MainActivity.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.GetLongTimeBean;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.SpUtils;
import com.google.gson.Gson;

public class GetLongTimeActivity extends BaseOtherActivity implements View.OnClickListener, IContract.IView {

    private TextView btn_money_time,get_longtime_text,text_getlongtime_zhengchang,text_getlongtime_message;
    private LinearLayout ll_getlongtime_back;

    private int mendian_id,user_id,mendianuserid;
    private String token;
    private IContract.IPresenter iPresenter;
    private TextView time_message_chat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getlongtime);

    }

    @Override
    void initView() {
        btn_money_time = findViewById(R.id.btn_money_time);
        get_longtime_text = findViewById(R.id.get_longtime_text);
        text_getlongtime_zhengchang = findViewById(R.id.text_getlongtime_zhengchang);
        text_getlongtime_message = findViewById(R.id.text_getlongtime_message);
        ll_getlongtime_back = findViewById(R.id.ll_getlongtime_back);
        time_message_chat=findViewById(R.id.time_message_chat);
    }

    @Override
    void initData() {
        mendianuserid = SpUtils.getInstance(this).getInt("mendianuserid",0);
        SharedPreferences zhiduoduo = getSharedPreferences("zhiduoduo_app", MODE_PRIVATE);
        // An empty string is used when no token is stored.
        token = zhiduoduo.getString("token","");
        iPresenter = new PresenterImpl(this);
        iPresenter.GetLongTime(token);
        Intent intent =getIntent();
        // Missing extras give 0, which the renew button treats as not ready.
        mendian_id = intent.getIntExtra("mendian_id",0);
        user_id = intent.getIntExtra("user_id",0);
    }

    @Override
    void setListener() {
        ll_getlongtime_back.setOnClickListener(this);
        btn_money_time.setOnClickListener(this);
        time_message_chat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_getlongtime_back:
                finish();
                break;
            case R.id.btn_money_time:
                // Either id being 0 only shows a toast asking to refresh instead of opening the
                // fee screen.
                if (mendian_id == 0 || user_id == 0){
                    Toast.makeText(this, "刷新界面以继续",  Toast.LENGTH_SHORT).show();
                } else{
                    Intent intent = new Intent(this,FeeActivity.class);
                    intent.putExtra("mendian_id",mendian_id);
                    intent.putExtra("user_id",user_id);
                    startActivityForResult(intent, 59);
                }
                // Runs in both branches, so this screen closes even when only the toast was shown.
                finish();
                break;
            case R.id.time_message_chat:
                Intent intent1=new Intent(this,MainActivity.class);
                SpUtils.getInstance(this).setInt("ischecked_item",1);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onSuccess(String data) {
        Gson gson = new Gson();
        GetLongTimeBean longTimeBean = gson.fromJson(data, GetLongTimeBean.class);
        String years = longTimeBean.getParam().getDays();
        String validtime = longTimeBean.getParam().getValidtime();
        String renewDuration = longTimeBean.getParam().getRenewDuration();
        get_longtime_text.setText(validtime);
        text_getlongtime_zhengchang.setText("正常续费时长至:   "+renewDuration);
        // A days value of "0" hides the chat bonus line; any other value is shown after its label.
        if (years.equals("0")){
            text_getlongtime_message.setVisibility(View.GONE);
        }else{
            text_getlongtime_message.setText("主动聊天增加时长:   "+years);
        }
    }

    @Override
    public void onError(String data) {

    }
}
