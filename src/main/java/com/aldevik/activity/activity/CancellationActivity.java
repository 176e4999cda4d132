/*
 * Account-closing screen: it shows the phone number from the account data, sends a verification
 * code to it behind a 60-second resend lock, and submits the typed code to close the account.
 * initData wires three presenters to this activity and requests the account data, and
 * onSuccess(MineBean) fills the phone field. The send handler reads whatever that field holds when
 * it is tapped. When a parsed reply has status "y", the screen shows a notice and, two seconds
 * later, hands off through Util.Alilogig and closes.
 */
package com.aldevik.activity.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.activity.R;
import com.aldevik.activity.bean.CancellationBean;
import com.aldevik.activity.bean.MineBean;
import com.aldevik.activity.bean.OrderBean;
import com.aldevik.activity.bean.RegisterFirstBean;
import com.aldevik.activity.contract.MineContract;
import com.aldevik.activity.contract.RegisterContract;
import com.aldevik.activity.presenter.MinePresenter;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.presenter.RegisterPresenter;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.Util;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

public class CancellationActivity extends BaseOtherActivity implements View.OnClickListener, MineContract.View, RegisterContract.View, IContract.IView {
    private PresenterImpl Ipresenter;
    private EditText et_cancellation_code;

    private Button btn_cancellation_sure;
    private TextView tv_cancellation_phonecall;
    private String token;
    private RegisterPresenter loginpresenter;
    private MinePresenter presenter;
    private CountDownTimer countDownTimer;
    private TextView tv_cancellation_send;
    /**
     * Sent as the password argument of the closing request.
     */
    private String pwd = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation);
    }

    @Override
    void initView() {
        tv_cancellation_phonecall = findViewById(R.id.et_cancellation_phone_call);
        et_cancellation_code = findViewById(R.id.et_cancellation_code);
        tv_cancellation_send = findViewById(R.id.tv_cancellation_send);
        btn_cancellation_sure = findViewById(R.id.btn_cancellation_sure);
    }

    @Override
    void initData() {
        // All three presenters get this activity as their view, which is why it implements the
        // MineContract, RegisterContract and IContract view interfaces.
        Ipresenter = new PresenterImpl(this);
        presenter = new MinePresenter(this);
        loginpresenter = new RegisterPresenter(this);
        SharedPreferences pref = getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
        token = pref.getString("token", "");
        // The reply lands in onSuccess(MineBean), which puts the account's phone number into the
        // field that the send button reads.
        presenter.getMineData(token);
        // Sixty seconds with a tick each second; it is only built here and is started by the send
        // button.
        countDownTimer = new CountDownTimer((60 * 1000), 1000) {
            @Override

            //毫秒值
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 59999 ms left shows as "59(s)后重发" and
                // the last tick shows 0 or 1 depending on timing.
                tv_cancellation_send.setText(millisUntilFinished / 1000 + "(s)后重发");
            }

            @Override
            public void onFinish() {
                // The send control is enabled again only here, after the full minute, so the
                // countdown cannot be restarted while it runs.
                tv_cancellation_send.setEnabled(true);
                tv_cancellation_send.setText("获取验证码");
                tv_cancellation_send.setBackgroundResource(R.drawable.filter_into_bk);
            }
        };
    }

    @Override
    void setListener() {
        btn_cancellation_sure.setOnClickListener(this);
        tv_cancellation_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancellation_sure:
                // The code is sent as typed, with no length or empty check here.
                String code = et_cancellation_code.getText().toString();

                Ipresenter.Cancellation_zh(token, pwd, code);
                break;
            case R.id.tv_cancellation_send:
                // The timer is started and the control disabled before the request, so a second
                // tap during the minute does nothing.
                countDownTimer.start();
                tv_cancellation_send.setEnabled(false);
                tv_cancellation_send.setBackgroundResource(R.drawable.no_send_regist_bk);
                String phone = tv_cancellation_phonecall.getText().toString();
                // Requests a code for the displayed phone number with the purpose tag "logoff";
                // the first argument is left empty.
                loginpresenter.getCode("", phone, "logoff");
                break;
        }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onSuccess(MineBean mineBean) {
        // The user name is read as well, but only the phone number is shown.
        String mendianphone = mineBean.getParam().getMendianphone();
        String username = mineBean.getParam().getUsername();
        tv_cancellation_phonecall.setText(mendianphone);
    }

    @Override
    public void registerSuccess(RegisterFirstBean clsysregisterBean) {

    }

    @Override
    public void isRegister() {

    }

    @Override
    public void noRegiter() {

    }

    @Override
    public void registerFail(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void supplementSuccess(OrderBean aldevikOrderBean) {

    }

    @Override
    public void supplementFail(String json) {

    }

    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void onFail(String json) {

    }

    /**
     * Parses a JSON reply as a CancellationBean; status "y" counts as success, and any other value
     * shows the reply's info text.
     */
    @Override
    public void onSuccess(String json) {
        Gson gson = new Gson();
        CancellationBean cancellationBean = gson.fromJson(json, CancellationBean.class);
        if (cancellationBean.getStatus().equals("y")) {
            Toast.makeText(this, "注销成功", Toast.LENGTH_LONG).show();
            // The follow-up runs on the Timer's own background thread, not on the main thread, two
            // seconds after the success notice.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
//                            跳转
                    Util.Alilogig(CancellationActivity.this);
                    finish();

                }
            };
            Timer timer = new Timer();
            timer.schedule(timerTask, 2000);
        } else {
            // The empty-string prefix turns a null info into the text "null" rather than passing
            // null to the toast.
            Toast.makeText(this, "" + cancellationBean.getInfo(), Toast.LENGTH_SHORT).show();


        }

    }


}
