/*
 * Splash screen shown for three seconds with a skip label that counts down. If the "firstLogin"
 * preference is true it first fetches the user type with the stored token and saves the response's
 * "param" as "userType". When the countdown ends or skip is tapped it opens WelcomeActivity or
 * MainActivity by the same preference and finishes itself, while the back key is swallowed.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.units.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView mTextJump;

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        Util.NavigationBarStatusBar(this, true);
        initView();
        initData();
        setListener();
    }

    void initView() {
        mTextJump = findViewById(R.id.tv_first_jump);
    }

    void initData() {
        // A missing "firstLogin" counts as false here, so no request is made, but onFinish reads
        // it with default true and opens the welcome screen.
        boolean login = Util.getSharePreferences(this).getBoolean("firstLogin", false);
        if (login) {
            RxHttpUtils
                    .createApi(RequestInterface.class)
                    .authority(Util.getToken(FirstActivity.this))
                    .compose(Transformer.<String>switchSchedulers())
                    .subscribe(new CommonObserver<String>() {
                        @Override
                        protected void onSuccess(String data) {
                            try {
                                SharedPreferences preferences = Util.getSharePreferences(FirstActivity.this);
                                JSONObject object = new JSONObject(data);
                                // optInt gives 0 when "param" is absent or not numeric; invalid
                                // JSON is ignored and leaves any earlier "userType" in place.
                                int type = object.optInt("param");
                                preferences.edit().putInt("userType", type).apply();
                            } catch (JSONException e) {
                            }
                        }

                        @Override
                        protected void onError(String errorMsg) {

                        }
                    });
        }

        // Ticks about every second for three seconds; integer division makes the label show whole
        // seconds left, e.g. 2400 ms left shows 2.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTextJump.setText("跳过(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                if (Util.getSharePreferences(FirstActivity.this).getBoolean("firstLogin", true)) {
                    Intent i = new Intent(FirstActivity.this, WelcomeActivity.class);
                    startActivity(i);
                    FirstActivity.this.finish();
                } else {
                    Intent intent = new Intent(FirstActivity.this, MainActivity.class);
                    startActivity(intent);
                    FirstActivity.this.finish();
                }
            }
        };
        countDownTimer.start();
    }

    void setListener() {
        mTextJump.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // onFinish is called directly to navigate at once, and cancel then stops the timer so it
        // does not call onFinish a second time.
        countDownTimer.onFinish();
        countDownTimer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming back keeps the splash open until it navigates on its own.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
