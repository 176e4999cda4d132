/*
 * Shown when an account's membership has expired. It prints the expiry date from the viptime extra
 * and offers renewal or signing out. initData copies the store id and user id from the launching
 * Intent, and the renewal button forwards them to FeeActivity only when both are non-zero. The
 * switch button clears the saved token, signs the analytics profile off and calls Util.Alilogig
 * before closing the screen.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.activity.R;
import com.aldevik.activity.units.Util;
import com.umeng.analytics.MobclickAgent;

public class Membership extends BaseOtherActivity implements View.OnClickListener {
    private Button btn_renewal, btn_switch;
    /**
     * Both are read from the Intent with 0 as the default, so 0 means the extra was absent.
     */
    private int mendian_id, user_id;
    private TextView text_membership_time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.membership);
    }

    @Override
    void initView() {
        btn_renewal = findViewById(R.id.Immediately_renewal);/*立即续费*/
        btn_switch = findViewById(R.id.Switch_account);/*切换账号*/
        text_membership_time = findViewById(R.id.text_membership_time);
    }

    @Override
    void initData() {
        Intent intent = getIntent();
        mendian_id = intent.getIntExtra("mendian_id", 0);
        user_id = intent.getIntExtra("user_id", 0);
        String viptime = intent.getStringExtra("viptime");
        text_membership_time.setText("          系统每年收取系统使用费360元，您的账号已于" + viptime + "过期！");
    }

    @Override
    void setListener() {
        btn_renewal.setOnClickListener(this);
        btn_switch.setOnClickListener(this);
        btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onProfileSignOff();/*友盟退出账号*/
                SharedPreferences sp = getSharedPreferences("zhiduoduo_app", 0);
                // The token is overwritten with an empty string in the same zhiduoduo_app
                // preferences that other screens read it from.
                sp.edit().putString("token", "").apply();
                Util.Alilogig(Membership.this);
                finish();
            }
        });
        btn_renewal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*续期界面*/
                // If either id is still 0, the user is asked to refresh instead of FeeActivity
                // being opened. Otherwise both ids go to FeeActivity, which is started for a
                // result with request code 59.
                if (mendian_id == 0 || user_id == 0) {
                    Toast.makeText(Membership.this, "刷新界面以继续", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Membership.this, FeeActivity.class);
                    intent.putExtra("mendian_id", mendian_id);
                    intent.putExtra("user_id", user_id);
                    startActivityForResult(intent, 59);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
