/*
 * Handles phone-number sign-up in two steps: getting an SMS code, gated by an image captcha in a
 * popup, and then submitting the registration. Tapping send starts a 60-second countdown and asks
 * presenter for a code. noRegiter then shows the captcha popup with a dimmed window, and the
 * popup's confirm button asks for the code again with the captcha. The register button passes the
 * phone, the SMS code, both names and cityId, picked in City2Activity, to iPresenter. Success
 * saves the token and moves on to CertificationActivity. The countdown timer and the popup are
 * shared by the click handler and the presenter callbacks.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.aldevik.activity.BaseActivity;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.app;
import com.aldevik.activity.bean.OrderBean;
import com.aldevik.activity.bean.RegistBean;
import com.aldevik.activity.bean.RegisterFirstBean;
import com.aldevik.activity.contract.RegisterContract;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.presenter.RegisterPresenter;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.Util;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, RegisterContract.View, IContract.IView {

    private View mImgBack;
    private EditText mEtTel;
    private TextView mTextSend;
    private EditText mEtSend;
    private CheckBox mCheckBox;
    private TextView mTextProtocol;
    private Button mBtnRehister;
    private TextView mTextLogin;
    private TextView mTextTip;
    private RegisterPresenter presenter;
    private PopupWindow popupWindow;
    private EditText mPopupEtCode;
    private ImageView mPopupImg;
    private Button mPopupBtnCancel;
    private Button mPopupBtnSure;
    private View mLlRoot;
    /**
     * A single 60-second timer reused for every send. Its onFinish, and the popup's cancel button,
     * restore the send label that onClick checks for.
     */
    private CountDownTimer countDownTimer;
    private IContract.IPresenter iPresenter;
    private Fragment showFragment;
    private EditText et_certification_nickname_regist;
    private EditText et_certification_name_regist;
    private TextView tv_certification_local_regist;
    /**
     * The area id returned by the city picker. It stays 0 until a city is chosen and is sent as-is
     * on registration.
     */
    private int cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        mImgBack = findViewById(R.id.ll_register_back);
        mEtTel = (EditText) findViewById(R.id.et_register_tel);
        mTextSend = (TextView) findViewById(R.id.tv_register_send);
        mEtSend = (EditText) findViewById(R.id.et_register_code);
        mCheckBox = (CheckBox) findViewById(R.id.cb_register);
        et_certification_nickname_regist = (EditText) findViewById(R.id.et_certification_nickname_regist);
        et_certification_name_regist = (EditText) findViewById(R.id.et_certification_name_regist);
        tv_certification_local_regist = (TextView) findViewById(R.id.tv_certification_local_regist);
        mTextProtocol = (TextView) findViewById(R.id.tv_register_protocol);
        mBtnRehister = (Button) findViewById(R.id.btn_register_register);
        mTextLogin = (TextView) findViewById(R.id.tv_register_login);
        mLlRoot = findViewById(R.id.ll_register_root);
        mTextTip = (TextView) findViewById(R.id.tv_register_tip);
    }

    private void initData() {
        // presenter is used only for requesting verification codes. iPresenter sends the final
        // registration.
        iPresenter = new PresenterImpl(this);
        presenter = new RegisterPresenter(this);
        View popupView = LayoutInflater.from(this).inflate(R.layout.regist_popup_layout, null);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The int -1 is ARGB 0xFFFFFFFF, an opaque white background for the captcha popup.
        ColorDrawable dw = new ColorDrawable(-1);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupEtCode = (EditText) popupView.findViewById(R.id.et_popup_code);
        mPopupImg = (ImageView) popupView.findViewById(R.id.img_popup);
        mPopupBtnCancel = (Button) popupView.findViewById(R.id.btn_popup_cancel);
        mPopupBtnSure = (Button) popupView.findViewById(R.id.btn_popup_sure);
        // Runs however the popup closes (cancel, outside tap or getCodeSuccess). It undoes the 0.6
        // window dimming set in noRegiter and clears the typed captcha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                mPopupEtCode.setText("");
            }
        });
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds, e.g. 42750 ms left shows 42 followed by
                // the resend suffix.
                mTextSend.setText((millisUntilFinished / 1000) + "(s)后重发");
            }

            @Override
            public void onFinish() {
                mTextSend.setEnabled(true);
                mTextSend.setText("获取验证码");
                mTextSend.setBackgroundResource(R.drawable.filter_into_bk);
            }
        };
    }

    private void setListener() {
        tv_certification_local_regist.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mTextSend.setOnClickListener(this);
        mTextLogin.setOnClickListener(this);
        mTextProtocol.setOnClickListener(this);
        mBtnRehister.setOnClickListener(this);
        mPopupBtnCancel.setOnClickListener(this);
        mPopupBtnSure.setOnClickListener(this);
        mPopupImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancelling the captcha also stops the countdown and restores the send label, so a
            // new code can be requested at once.
            case R.id.btn_popup_cancel:
                popupWindow.dismiss();
                countDownTimer.cancel();
                mTextSend.setEnabled(true);
                mTextSend.setText("获取验证码");
                mTextSend.setBackgroundResource(R.drawable.filter_into_bk);
                break;
            case R.id.btn_popup_sure:
                String codeImg = mPopupEtCode.getText().toString();
                // The check ignores surrounding spaces, but the untrimmed text is what gets sent.
                if (TextUtils.isEmpty(codeImg.trim())) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.getCode(codeImg, mEtTel.getText().toString().trim(), "mregister");
                break;
            case R.id.ll_register_back:
                finish();
                break;
            case R.id.tv_certification_local_regist:
                Intent intent2 = new Intent(this, City2Activity.class);
                // Request code 59 must match the check in onActivityResult.
                startActivityForResult(intent2, 59);
                break;
            case R.id.tv_register_send:
                String text = mTextSend.getText().toString();
                if (TextUtils.isEmpty(mEtTel.getText().toString().trim())) {
                    mTextTip.setVisibility(View.VISIBLE);
                    mTextTip.setText("请输入手机号码");
                    return;
                }
                // Sends only while the label shows the idle text set in onFinish and cancel.
                // During the countdown the label holds the seconds text, so taps do nothing.
                if ("获取验证码".equals(text)) {
                    countDownTimer.start();
                    mTextSend.setEnabled(false);
                    mTextSend.setBackgroundResource(R.drawable.no_send_regist_bk);
                    // The first request carries an empty captcha. The captcha is filled in later
                    // through the popup's confirm button.
                    presenter.getCode("", mEtTel.getText().toString().trim(), "mregister");
                }
                break;
            case R.id.tv_register_login:
                EventBus.getDefault().post("login");
                Util.Alilogig(this);
                finish();
                break;
            case R.id.tv_register_protocol:
                Intent intent = new Intent(this, InfoActivity.class);
                intent.putExtra("url", "/android_asset/main/protocol_reg.html");
                startActivity(intent);
                break;
            case R.id.btn_register_register:
                String tel = mEtTel.getText().toString();
                String code = mEtSend.getText().toString();
                String nickName = et_certification_nickname_regist.getText().toString();
                String name = et_certification_name_regist.getText().toString();
                // Only the agreement checkbox is checked here. The phone, code and names are sent
                // untrimmed, and cityId is 0 when no city was picked.
                if (mCheckBox.isChecked()) {
                    iPresenter.RegisterPhone(tel, code, 1, "android", nickName, name, cityId);
                } else {
                    mTextTip.setVisibility(View.VISIBLE);
                    mTextTip.setText("请阅读并同意条款");
                }
                break;
            case R.id.img_popup:
                String posttel = mEtTel.getText().toString().trim();
                // The random rnd parameter makes each captcha URL different, so Glide fetches a
                // fresh image instead of reusing a cached one.
                Glide.with(this).load(app.BASE_URL + "api/common/captcha?mobile=" + posttel + "&rnd=" + String.valueOf(Math.random())).into(mPopupImg);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns three name parts joined with spaces for display. A missing "area_id"
        // falls back to 0.
        if (requestCode == 59 && resultCode == RESULT_OK) {
            String fname = data.getStringExtra("fname");
            String sname = data.getStringExtra("sname");
            String aname = data.getStringExtra("aname");
            tv_certification_local_regist.setText(fname + " " + sname + " " + aname);
            cityId = data.getIntExtra("area_id", 0);
            Log.e("TAG", "所获取的城市ID: " + cityId);
        }
    }

    /**
     * Closes the captcha popup if it is showing, which also triggers the dismiss listener's reset.
     */
    @Override
    public void getCodeSuccess() {
        Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void registerSuccess(RegisterFirstBean bean) {
        Util.saveToken(this, bean.getParam().getToken());
        Intent intent = new Intent(this, CertificationActivity.class);
        intent.putExtra("mendianid", bean.getParam().getMendianid());
        intent.putExtra("mendianuserid", bean.getParam().getMendianuserid());
        startActivity(intent);
        finish();
    }

    @Override
    public void registerFail(String message) {
        mTextTip.setVisibility(View.VISIBLE);
        mTextTip.setText(message);
    }

    @Override
    public void isRegister() {
        Toast.makeText(context, "抱歉，您的手机号已注册", Toast.LENGTH_SHORT).show();
    }


    /**
     * Starts the countdown and disables send again, loads a new captcha for the typed number and
     * shows the popup centred over the root view with the window dimmed to 0.6.
     */
    @Override
    public void noRegiter() {
        String posttel = mEtTel.getText().toString();
        mTextSend.setEnabled(false);
        countDownTimer.start();
        mTextSend.setBackgroundResource(R.drawable.no_send_regist_bk);
        // 利用Glide加载网络图片
        Glide.with(this).load(app.BASE_URL + "api/common/captcha?mobile=" + posttel + "&rnd=" + String.valueOf(Math.random())).into(mPopupImg);
        popupWindow.showAtLocation(mLlRoot, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
    }

    /**
     * Parses the JSON response with Gson. Status "n" shows the server's info text; any other
     * status is treated as success, exactly as in registerSuccess.
     */
    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        RegistBean bean = gson.fromJson(result, RegistBean.class);
        if (bean.getStatus().equals("n")) {
            Toast.makeText(context, bean.getInfo().trim(), Toast.LENGTH_LONG).show();
        } else {
            Util.saveToken(this, bean.getParam().getToken());
            Intent intent = new Intent(this, CertificationActivity.class);
            intent.putExtra("mendianid", bean.getParam().getMendianid());
            intent.putExtra("mendianuserid", bean.getParam().getMendianuserid());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onError(String result) {
    }

    @Override
    public void supplementSuccess(OrderBean result) {

    }

    @Override
    public void supplementFail(String message) {

    }
}
