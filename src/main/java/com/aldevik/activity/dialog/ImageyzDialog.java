/*
 * Shows a picture captcha for a mobile number, takes the typed answer and asks LoginPresenter for
 * an SMS code. A success is passed to the caller through OnSelectListener.onAgree, while the close
 * and cancel buttons call onCancel. Glide loads the image from a URL built from the mobile number
 * and the current time, and tapping the image rebuilds that URL to fetch a fresh one.
 * setOnSelectClickListener has to be called before the user can click, because the listener is
 * used without a null check.
 */
package com.aldevik.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.aldevik.activity.R;
import com.aldevik.activity.app;
import com.aldevik.activity.bean.LoginBean;
import com.aldevik.activity.contract.LoginContract;
import com.aldevik.activity.presenter.LoginPresenter;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.units.IContract;

/**
 * 输入图片验证码
 */

public class ImageyzDialog extends Dialog implements View.OnClickListener, IContract.IView,LoginContract.View {
    private EditText et_phone_username;
    private ImageView image_yz,dialog_dimiss_yzm;
    private Button send_code_false, send_code_true;// 获取验证码按钮
    private Activity context;
    private IContract.IPresenter iPresenter;
    private LoginPresenter presenter;
    private long currentTimeMillis;
    private String mobile;
    private OnSelectListener mSelectListener;

    public ImageyzDialog(Activity context,String mobile) {
        super(context, R.style.LocatonDialogStyle);
        this.context = context;
        this.mobile = mobile;
    }

    /**
     * requestWindowFeature must run before setContentView, as Android rejects window features once
     * content is set; initData comes last because it attaches listeners to the views found here.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_yz_layout);
        initLayoutParams();
        et_phone_username = (EditText) findViewById(R.id.et_phone_username);
        image_yz = (ImageView) findViewById(R.id.image_yz);
        dialog_dimiss_yzm = (ImageView) findViewById(R.id.dialog_dimiss_yzm);
        send_code_true = (Button) findViewById(R.id.send_code_true);
        send_code_false = (Button) findViewById(R.id.send_code_false);
        initData();
    }

    @Override
    public void getCodeSuccess() {
      // Reached when the code request succeeds; the dialog does not dismiss itself, so the
      // listener decides what happens next.
      mSelectListener.onAgree();
    }


    @Override
    public void onError(String msg) {

    }

    //显示图形验证码

    public void initData(){
        // The timestamp goes in as the r parameter, so each load has a distinct URL and Glide,
        // which caches by URL, cannot serve the previous image.
        currentTimeMillis = System.currentTimeMillis();
        iPresenter = new PresenterImpl(this);
        presenter = new LoginPresenter(this);
        send_code_true.setOnClickListener(this);
        send_code_false.setOnClickListener(this);
        dialog_dimiss_yzm.setOnClickListener(this);
        image_yz.setOnClickListener(this);
        String captcha =app.BASE_URL + "api/common/captcha?mobile="+mobile+"&r="+currentTimeMillis;
        Glide.with(context).load(captcha).into(image_yz);
    }


    private void initLayoutParams() {
        WindowManager.LayoutParams manager = getWindow().getAttributes();
        manager.gravity = Gravity.CENTER;
        manager.alpha = (float) 1.0;// 设置透明度
        getWindow().setAttributes(manager);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_dimiss_yzm:
                mSelectListener.onCancel();
                break;
            case R.id.image_yz:
                //刷新图形验证码图片
                currentTimeMillis = System.currentTimeMillis();
                String captcha =app.BASE_URL + "api/common/captcha?mobile="+mobile+"&r="+currentTimeMillis;
                Glide.with(context).load(captcha).into(image_yz);
                break;
            case R.id.send_code_false:
                mSelectListener.onCancel();
                break;
            case R.id.send_code_true:
                // No check is made on the typed text, so an empty entry is still sent.
                String code=   et_phone_username.getText().toString();
                //获取手机验证码
                presenter.getCode(code,mobile,"smobilelogin_android",context);
                break;
        }
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void loginSuccess(LoginBean result) {

    }

    @Override
    public void loginFail(String msg) {

    }

    @Override
    public void noRegister(String msg) {

    }

    @Override
    public void isregister() {

    }

    public void setOnSelectClickListener(OnSelectListener listener){
       this.mSelectListener = listener;
    }
    public interface OnSelectListener {
        void onAgree();
        void onCancel();
    }

}
