/*
 * Drives a phone-number-and-SMS-code login screen. The layout inflated in inflatView is searched
 * in initView, while initData builds the presenter, a popup holding an image captcha, and a
 * 60-second resend countdown. setListener wires those popup buttons too, so it needs initData to
 * have run first. Every click goes through one onClick switch: requesting a code first passes an
 * image-verification dialog, and logging in hands phone, code and a stored device token to the
 * presenter. The LoginContract.View callbacks at the end persist the user type and token on
 * success, or show the message in the tip view on failure.
 */
package com.aldevik.activity.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.aldevik.activity.BaseFragment;
import com.aldevik.activity.CheckApp;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.WelInfoActivity;
import com.aldevik.activity.app;
import com.aldevik.activity.activity.RegisterActivity;
import com.aldevik.activity.bean.LoginBean;
import com.aldevik.activity.contract.LoginContract;
import com.aldevik.activity.dialog.ImageyzDialog;
import com.aldevik.activity.presenter.LoginPresenter;
import com.aldevik.activity.units.Util;

import org.greenrobot.eventbus.EventBus;

public class PhoneLoginFragment extends BaseFragment implements View.OnClickListener, LoginContract.View {
    public static final String TAG = PhoneLoginFragment.class.getSimpleName();
    private EditText mEtPhone;
    private TextView mTextSend;
    private EditText mEtCode;
    private Button mBtnLogin;
    private TextView mTextNoLogin;
    /**
     * Kept after inflation so initView can find views in it and isregister can use it as the
     * anchor for showing the popup.
     */
    private View inflateView;
    private LoginPresenter presenter;


    /**
     * Captcha popup and its views, created once in initData and reused. isregister shows it, and
     * the cancel button or getCodeSuccess dismisses it.
     */
    private PopupWindow popupWindow;
    private EditText mPopupEtCode;
    private ImageView mPopupImg;
    private Button mPopupBtnCancel;
    private Button mPopupBtnSure;
    private TextView mTextRegister;
    private CheckBox mCheckBox;
    private TextView mTextProtocol;

    /**
     * One timer shared by the dialog path and the popup path, so both drive the same resend label
     * on mTextSend.
     */
    private CountDownTimer countDownTimer;
    private TextView mTextTip;
    private TextView mtextPrortocol_yonghu;

    @Override
    public View inflatView(LayoutInflater inflater, ViewGroup container) {

        inflateView = inflater.inflate(R.layout.phone_login_fragment_layout, container, false);
        return inflateView;
    }

    @Override
    public void initView() {
        mEtPhone = inflateView.findViewById(R.id.et_phone_username);
        mTextSend = inflateView.findViewById(R.id.tv_phone_send);
        mEtCode = inflateView.findViewById(R.id.et_phone_pwd);
        mBtnLogin = inflateView.findViewById(R.id.btn_phone_phone);
        mTextNoLogin = inflateView.findViewById(R.id.tv_phone_pause);
        mTextRegister = inflateView.findViewById(R.id.tv_phone_register);
        mCheckBox = inflateView.findViewById(R.id.cb_wel);
        mTextTip = inflateView.findViewById(R.id.tv_login_phone_tip);
        mtextPrortocol_yonghu=inflateView.findViewById(R.id.tv_wel_protocol_yonghu);
        mTextProtocol = inflateView.findViewById(R.id.tv_wel_protocol);
    }

    @Override
    public void initData() {
        presenter = new LoginPresenter(this);
        // Inflated with a null parent because a PopupWindow has no parent view; the popup's size
        // comes from the WRAP_CONTENT values passed to the constructor.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.regist_popup_layout, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with focusable lets the popup receive keyboard input and
        // be closed by the back key or an outside touch.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setFocusable(true);
        // Resize mode lets the captcha field stay above the soft keyboard while it is open.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupEtCode = popupView.findViewById(R.id.et_popup_code);
        mPopupImg = popupView.findViewById(R.id.img_popup);
        mPopupBtnCancel = popupView.findViewById(R.id.btn_popup_cancel);
        mPopupBtnSure = popupView.findViewById(R.id.btn_popup_sure);


        // Runs on every dismissal, whatever caused it. It restores the 0.6 dim that isregister
        // applies and clears the typed captcha, so the next showing starts empty.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
                mPopupEtCode.setText("");
            }
        });

        // 60 000 ms in total with a tick every 1000 ms. Integer division floors the seconds: with
        // 59 400 ms left the label shows 59.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTextSend.setText(millisUntilFinished / 1000 + "(s)后重发");
            }

            @Override
            public void onFinish() {
                // Re-enables the send label and restores its normal text and background once the
                // full minute has run out.
                mTextSend.setEnabled(true);
                mTextSend.setText("获取验证码");
                mTextSend.setBackgroundResource(R.drawable.filter_into_bk);
            }
        };
    }

    @Override
    public void setListener() {
        mTextSend.setOnClickListener(this);
        mTextNoLogin.setOnClickListener(this);
        mTextRegister.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mPopupBtnCancel.setOnClickListener(this);
        mPopupBtnSure.setOnClickListener(this);
        mPopupImg.setOnClickListener(this);
        // Both protocol links open WelInfoActivity with an asset page under the "url" extra, then
        // call CheckApp.agree with the launching activity's extras.
        mTextProtocol.setOnClickListener(view -> {
            Intent intent = new Intent(activity, WelInfoActivity.class);
            intent.putExtra("url", "/android_asset/privacycol.html");
            activity.startActivity(intent);
            CheckApp.getApp().agree(activity, false, activity.getIntent().getExtras(), false);
        });
        mtextPrortocol_yonghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, WelInfoActivity.class);
                intent.putExtra("url", "/android_asset/main/protocol.html");
                activity.startActivity(intent);
                CheckApp.getApp().agree(activity, false, activity.getIntent().getExtras(), false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Shared by the two navigation cases only; the other cases leave it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_phone_send:
                String phone = mEtPhone.getText().toString().trim();
                // The trimmed phone must be exactly 11 characters. Only the length is checked: a
                // blank entry or 10 digits gets the toast, while any 11 characters pass.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    ImageyzDialog imageyzDialog = new ImageyzDialog(activity, phone);
                    imageyzDialog.show();
                    imageyzDialog.setOnSelectClickListener(new ImageyzDialog.OnSelectListener() {
                        @Override
                        public void onCancel() {
                            imageyzDialog.dismiss();
                        }

                        @Override
                        public void onAgree() {
                            imageyzDialog.dismiss();
                            countDownTimer.start();
                            mTextSend.setEnabled(false);
                            mTextSend.setBackgroundResource(R.drawable.no_send_regist_bk);
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }


                break;

            case R.id.tv_phone_pause:
                // Skips login and goes straight to the main screen; finish removes the login
                // screen so back does not return to it.
                intent.setClass(activity, MainActivity.class);
                startActivity(intent);
                activity.finish();
                break;

            case R.id.tv_phone_register:
                intent.setClass(activity, RegisterActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_phone_phone:
                // Login is sent only when the agreement checkbox is ticked. Phone and code are
                // passed as typed, without trimming or checks, along with the "deviceToken" value
                // from shared preferences.
                if (mCheckBox.isChecked()) {
                    String mobile = mEtPhone.getText().toString();
                    String code = mEtCode.getText().toString();
                    presenter.loginOfPhone(mobile, code, Util.getStringSharePreData(activity, "deviceToken"));
                } else {
                    Toast.makeText(getActivity(), "请同意用户协议以继续", Toast.LENGTH_SHORT).show();
                }

                break;


            // Dismissing also fires the dismiss listener, which undims the window; the countdown
            // is cancelled so the send label becomes usable at once.
            case R.id.btn_popup_cancel:
                popupWindow.dismiss();
                countDownTimer.cancel();
                mTextSend.setEnabled(true);
                break;

            case R.id.btn_popup_sure: {
                String code = mPopupEtCode.getText().toString();
                // A blank or whitespace-only captcha only shows a toast. Otherwise the countdown
                // starts and an SMS is requested with the captcha, the trimmed phone and the
                // "smobilelogin" type. The popup stays open until getCodeSuccess closes it.
                if (!TextUtils.isEmpty(code.trim())) {
                    countDownTimer.start();
                    mTextSend.setEnabled(false);
                    mTextSend.setBackgroundResource(R.drawable.no_send_regist_bk);
                    presenter.getCode(code, mEtPhone.getText().toString().trim(), "smobilelogin", activity);
                } else {
                    Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
                }

                break;
            }

            case R.id.img_popup:
                String phones = mEtPhone.getText().toString().trim();
                // The random rnd value makes each URL different, so Glide's URL-keyed cache never
                // returns the old captcha. Tapping the image therefore loads a fresh one.
                String url = app.BASE_URL + "api/common/captcha" + "?mobile=" + phones + "&rnd=" + String.valueOf(Math.random());
                Glide.with(activity).load(url).into(mPopupImg);
                break;
        }
    }

    @Override
    public void loginSuccess(LoginBean loginBean) {
        // The response can arrive after the fragment has been detached. This guard keeps activity,
        // preferences and navigation from being used in that case.
        if (isAdded()) {
            // The isjiesuan value is stored under "userType", and the token is saved, before
            // navigation, so the main screen can read both.
            Util.getSharePreferences(activity).edit().putInt("userType", loginBean.getParam().getIsjiesuan()).apply();
            Util.saveToken(activity, loginBean.getParam().getToken());
            startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
            //发布消息，表示本次登录成功
            EventBus.getDefault().post("login");
        }
    }

    @Override
    public void loginFail(String message) {
        // Shows the server message in the tip view, which stays visible until the screen is left.
        mTextTip.setVisibility(View.VISIBLE);
        mTextTip.setText(message);
    }

    @Override
    public void getCodeSuccess() {
        // Only dismisses; the dismiss listener then undims the window and clears the captcha
        // field.
        popupWindow.dismiss();
    }

    @Override
    public void isregister() {
        String phone = mEtPhone.getText().toString();
        String url = app.BASE_URL + "api/common/captcha" + "?mobile=" + phone + "&rnd=" + String.valueOf(Math.random());
        Glide.with(activity).load(url).into(mPopupImg);
        popupWindow.showAtLocation(inflateView, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.6f;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void noRegister(String message) {
        // Uses the same tip view as loginFail, so a later message replaces this one.
        mTextTip.setVisibility(View.VISIBLE);
        mTextTip.setText(message);
    }
}
