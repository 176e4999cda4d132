/*
 * Runs the login screen. It passes the typed username and password, plus a device token read from
 * shared preferences, to a LoginPresenter, and it can also start WeChat or Alipay authorization,
 * each only while the agreement checkbox is ticked. The presenter answers through loginSuccess,
 * which saves the token and opens the main screen, or loginFail, which shows the error. Alipay
 * authorization runs on a worker thread and hands its result map to mHandler, which opens a result
 * screen on success and finishes the host activity either way. Other links open the registration,
 * password recovery, join application and policy pages.
 */
package com.aldevik.activity.fragments;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.aldevik.activity.BaseFragment;
import com.aldevik.activity.CheckApp;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.WelInfoActivity;
import com.aldevik.activity.activity.ApplyToJoinActivity;
import com.aldevik.activity.activity.RegisterActivity;
import com.aldevik.activity.activity.ZhiFuBaoActivity;
import com.aldevik.activity.app;
import com.aldevik.activity.bean.LoginBean;
import com.aldevik.activity.contract.LoginContract;
import com.aldevik.activity.presenter.LoginPresenter;
import com.aldevik.activity.units.AuthResult;
import com.aldevik.activity.units.DataUtils;
import com.aldevik.activity.units.OrderInfoUtil2_0;
import com.aldevik.activity.units.Util;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面
 */
public class NormalLoginFragment extends BaseFragment implements View.OnClickListener, LoginContract.View {
    public static final String TAG = NormalLoginFragment.class.getSimpleName();
    /**
     * Created in initData; a login click calls it, so initData must run before the user can press
     * the login button.
     */
    private LoginPresenter presenter;
    private EditText mEtUserName, mEtPwd;
    private TextView mTextForget, mTextNoLogin, mTextRegister, mTextTip,tv_apply_to_join;
    private TextView mTextProtocol;
    private TextView mtextPrortocol_yonghu;
    private Button mBtnLogin;
    private CheckBox mCheckBox;
    private String username;
    private String sex;
    private DialogFragment progressDialog;
    /**
     * Root view kept by inflatView; every lookup in initView searches it.
     */
    private View inflateView;
    private ImageView dengluweixin;
    private IWXAPI WXapi;
    private RelativeLayout alipay_login, Wechat_login;
    private ImageView login_zfb;
    private TextView txt;
    /**
     * Message code that marks an Alipay authorization result; handleMessage ignores every other
     * code.
     */
    private static final int SDK_AUTH_FLAG = 2;
    private static String SIGN = "";
    /**
     * Set in initData from DataUtils.getCurrentDate(); the Alipay branch treats an empty value as
     * missing configuration.
     */
    private String TARGET_ID;

    @Override
    public View inflatView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        inflateView = inflater.inflate(R.layout.normal_login_fragment_layout, container, false);
        return  inflateView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null!=progressDialog){
            progressDialog.dismiss();
            progressDialog=null;
        }
    }

    /**
     * Dereferences inflateView, so inflatView must have run first or the first lookup throws
     * NullPointerException.
     */
    @Override
    public void initView() {
        //支付宝登录
        alipay_login = inflateView.findViewById(R.id.Alipay_login);
        //微信登录
        Wechat_login = inflateView.findViewById(R.id.Wechat_login);

        mEtUserName = (EditText) inflateView.findViewById(R.id.et_normal_username);
        mEtPwd = (EditText) inflateView.findViewById(R.id.et_normal_pwd);
        mTextForget = (TextView) inflateView.findViewById(R.id.tv_normal_forget);
        mBtnLogin = (Button) inflateView.findViewById(R.id.btn_normal_normal);
        mTextNoLogin = (TextView) inflateView.findViewById(R.id.tv_normal_pause);
        mTextRegister = (TextView) inflateView.findViewById(R.id.tv_normal_register);
        mTextTip = (TextView) inflateView.findViewById(R.id.tv_login_tip);
        tv_apply_to_join = inflateView.findViewById(R.id.tv_apply_to_join);
        mCheckBox = (CheckBox) inflateView.findViewById(R.id.cb_wel);
        mtextPrortocol_yonghu = inflateView.findViewById(R.id.tv_wel_protocol_yonghu);
        mTextProtocol = (TextView) inflateView.findViewById(R.id.tv_wel_protocol);
    }

    @Override
    public void initData() {
        TARGET_ID = DataUtils.getCurrentDate();
        // The presenter gets this fragment as its view, so its results come back through
        // loginSuccess and loginFail.
        presenter = new LoginPresenter(this);
    }

    @Override
    public void setListener() {
        mBtnLogin.setOnClickListener(this);
        mTextForget.setOnClickListener(this);
        mTextNoLogin.setOnClickListener(this);
        mTextRegister.setOnClickListener(this);
        Wechat_login.setOnClickListener(this);
        alipay_login.setOnClickListener(this);
        tv_apply_to_join.setOnClickListener(this);
        // Privacy link: opens WelInfoActivity on a local asset page, then calls agree with the
        // host intent's extras.
        mTextProtocol.setOnClickListener(v -> {
            // 隐私政策
            Intent intent = new Intent(activity, WelInfoActivity.class);
            intent.putExtra("url", "/android_asset/privacycol.html");
            activity.startActivity(intent);
            CheckApp.getApp().agree(activity, false, activity.getIntent().getExtras(),false);
        });

        mtextPrortocol_yonghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //用户协议
                Intent intent = new Intent(activity, WelInfoActivity.class);
                intent.putExtra("url", "/android_asset/main/protocol.html");
                activity.startActivity(intent);

                CheckApp.getApp().agree(activity, false, activity.getIntent().getExtras(),false);
            }
        });


    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by the branches that call setClass; the join and policy branches
        // build their own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_normal_normal:
                if (mCheckBox.isChecked()) {
                    // Disabled so repeated taps cannot send a second request while one is pending;
                    // only loginFail enables it again, because success finishes the activity.
                    mBtnLogin.setEnabled(false);
                    String username = mEtUserName.getText().toString().trim();
                    String pwd = mEtPwd.getText().toString().trim();
                    // Input is trimmed first, so surrounding spaces never reach the presenter.
                    presenter.login(username, pwd, Util.getStringSharePreData(activity,"deviceToken"));
                } else {
                    Toast.makeText(getActivity(), "请同意用户协议以继续", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_normal_register:
                intent.setClass(activity, RegisterActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_normal_forget:
                intent.setClass(activity, InfoActivity.class);
                intent.putExtra("url", "/android_asset/getPassword.html");
                startActivity(intent);
                break;
            case R.id.tv_normal_pause:
                intent.setClass(activity, MainActivity.class);
                startActivity(intent);
                // Finishing the host means Back from MainActivity does not return to the login
                // screen.
                activity.finish();
                break;

            case R.id.Wechat_login:
                if (mCheckBox.isChecked()) {
                    // Without the WeChat client the request could not be handled, so onClick
                    // returns here after the toast.
                    if (!app.mWxApi.isWXAppInstalled()) {
                        Toast.makeText(getActivity(), "您还未安装微信客户端", Toast.LENGTH_LONG).show();
                        return;
                    }
                    final SendAuth.Req req = new SendAuth.Req();
                    // Requests user-info scope; the state string is echoed back in WeChat's
                    // response.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_activity";
                    app.mWxApi.sendReq(req);
                } else {
                    Toast.makeText(getActivity(), "请同意用户协议以继续", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_apply_to_join:
                startActivity(new Intent(activity, ApplyToJoinActivity.class));
                break;
            //支付宝登录
            case R.id.Alipay_login:
                if (mCheckBox.isChecked()) {
                    //缺少参数时提示配置
                    if (TextUtils.isEmpty("ALIPAY_PID_PLACEHOLDER") || TextUtils.isEmpty("ALIPAY_APP_ID_PLACEHOLDER") || TextUtils.isEmpty(TARGET_ID)) {
                        authV2(v);
                        Toast.makeText(getActivity(), "缺少相关信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 完整的符合支付宝参数规范的订单信息
                    final String authInfo = OrderInfoUtil2_0.buildOrderParam(OrderInfoUtil2_0.buildAuthInfoMap("ALIPAY_PID_PLACEHOLDER", "ALIPAY_APP_ID_PLACEHOLDER", TARGET_ID, true)) + "&" + SIGN;

                    // AuthTask.authV2 blocks until the user finishes in Alipay, so it runs on a
                    // new thread instead of the UI thread.
                    Runnable authRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造AuthTask 对象
                            AuthTask authTask = new AuthTask(getActivity());
                            // 调用授权接口，获取授权结果
                            Map<String, String> result = authTask.authV2(authInfo, true);

                            Message msg = new Message();
                            msg.what = SDK_AUTH_FLAG;
                            msg.obj = result;
                            // The result goes through mHandler because the follow-up starts an
                            // activity and shows toasts, which belong on the main thread.
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();

                } else {
                    Toast.makeText(getActivity(), "请同意用户协议以继续", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }


    @Override
    public void loginSuccess(LoginBean bean) {
        // Guards against a presenter callback arriving after the fragment is detached, when
        // activity may no longer be usable; nothing is saved or started then.
        if (isAdded()) {
            // Stores the isjiesuan value as the int preference "userType" and saves the token
            // before MainActivity starts, so both are already in place when it opens.
            Util.getSharePreferences(activity).edit().putInt("userType",bean.getParam().getIsjiesuan()).apply();
            Util.saveToken(activity, bean.getParam().getToken());
            startActivity(new Intent(activity, MainActivity.class));
            // Broadcasts the string "login" on the default EventBus so any subscriber can react
            // before this activity closes.
            EventBus.getDefault().post("login");
            activity.finish();
        }
    }

    @Override
    public void noRegister(String message) {

    }

    @Override
    public void isregister() {
    }

    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void loginFail(String s) {
        // Re-enables the button disabled in onClick and shows the presenter's message in the tip
        // view.
        mBtnLogin.setEnabled(true);
        mTextTip.setVisibility(View.VISIBLE);
        mTextTip.setText(s);
    }

    /**
     * 缺少支付宝配置时弹出提示
     */
    public void authV2(View v) {
        if (TextUtils.isEmpty("ALIPAY_PID_PLACEHOLDER") || TextUtils.isEmpty("ALIPAY_APP_ID_PLACEHOLDER") || TextUtils.isEmpty(TARGET_ID)) {
            new AlertDialog.Builder(getActivity()).setTitle("警告").setMessage("需要配置PARTNER |" + "APP_ID| RSA_PRIVATE| TARGET_ID")
                    .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {
                        }
                    }).show();
            return;
        }
    }

    //用于我们接收Handler发送的消息
    private  Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
             switch (msg.what) {
                 case SDK_AUTH_FLAG:
                     @SuppressWarnings("unchecked")
                     AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);

                     String resultStatus = authResult.getResultStatus();
                     // 判断resultStatus 为“9000”且result_code
                     // 为“200”则代表授权成功
                     if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                         // On success ZhiFuBaoActivity receives the raw result string as the
                         // "result" extra.
                         Intent intent = new Intent(getActivity(), ZhiFuBaoActivity.class);
                         intent.putExtra("result", authResult.getResult());
                         Log.i("zfbtag", "" + authResult.getResult());
                         startActivity(intent);
                         authResult.getAuthCode();
                     } else {
                         // 其他状态值则为授权失败
                         Toast.makeText(app.mContext, "授权失败", Toast.LENGTH_SHORT).show();
                     }
                     // Reached after both success and failure, so the host activity closes even
                     // when authorization is refused.
                     NormalLoginFragment.this.activity.finish();
                     break;
                 default:
                     break;
             }
         }
     };


}
