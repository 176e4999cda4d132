/*
 * Shows whether the account is linked to WeChat and to Alipay, and lets the user link or unlink
 * each. initData reads the saved token from the "zhiduoduo_app" preferences and asks
 * PresenterImpl.GetBindState for the current state. onSuccess stores each status and styles the
 * labels. A row tap either starts that provider's authorization or, when already linked, asks for
 * confirmation and calls IPresenterUnBind.UnBindWZ; its onSuccessN restarts the screen to reload
 * state. WeChat results come back through SpUtils values read in onResume. Alipay results arrive
 * on mHandler from a background thread.
 */
package com.aldevik.activity.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.aldevik.activity.R;
import com.aldevik.activity.app;
import com.aldevik.activity.bean.BindsBean;
import com.aldevik.activity.contract.IContractUnBind;
import com.aldevik.activity.presenter.IPresenterUnBind;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.units.AuthResult;
import com.aldevik.activity.units.DataUtils;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.OrderInfoUtil2_0;
import com.aldevik.activity.units.SpUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class BindsActivity extends BaseOtherActivity implements View.OnClickListener, IContract.IView, IContractUnBind.IView {

    //绑定微信、支付宝
    private TextView zfb_bind_jc, weixin_bind_jc;//解除绑定
    private Button btn_weixin_bind, btn_zfb_bind;
    private LinearLayout add_ll_page_back_binds;
    /**
     * Set to 1 when a WeChat request is sent, so onResume forwards a stored code only after that
     * request. It is reset to 0 once the code is forwarded.
     */
    private int num = 0;
    private String token;
    private String code_wx_log;
    private String state_wx_log;
    private int errcode_wx_log;
    private IWXAPI WXapi;
    private IContract.IPresenter iPresenter;
    /**
     * 0 means not linked. It stays 0 until the state response arrives, and it picks the branch
     * onClick takes for the WeChat row.
     */
    private int status;//微信状态
    /**
     * Same rule for Alipay: 0 leads to authorization, any other value leads to the unbind dialog.
     */
    private int statusal;//支付宝状态
    private IContractUnBind.IPresenter iPresenters;

    /**
     * Tag of the message the Alipay auth thread posts, and the only case mHandler acts on.
     */
    private static final int SDK_AUTH_FLAG = 2;

    private static final String PID = "YOUR_ALIPAY_PID";
    private static final String APPID = "YOUR_ALIPAY_APP_ID";
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static String SIGN = "";
    /**
     * Set from DataUtils.getCurrentDate in initData and placed in the Alipay auth info map.
     */
    private String TARGET_ID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binds_zfb);
    }

    @Override
    void initView() {

        btn_weixin_bind = findViewById(R.id.btn_weixin_bind);
        btn_zfb_bind = findViewById(R.id.btn_zfb_bind);

        weixin_bind_jc = findViewById(R.id.weixin_bind_jc);
        zfb_bind_jc = findViewById(R.id.zfb_bind_jc);

        add_ll_page_back_binds = findViewById(R.id.add_ll_page_back_binds);
    }

    @Override
    void initData() {

        TARGET_ID = DataUtils.getCurrentDate( );

        SharedPreferences sp = getSharedPreferences("zhiduoduo_app", MODE_PRIVATE);
        // Empty when no token was saved. It is still sent to GetBindState and UnBindWZ.
        token = sp.getString("token", "");
        // Two presenters: iPresenters unbinds and reports through onSuccessN/onErrorN; iPresenter
        // queries state and reports through onSuccess/onError.
        iPresenters = new IPresenterUnBind(this);
        iPresenter = new PresenterImpl(this);
        // Sent from inside setContentView after initView, so the views exist when onSuccess
        // updates them.
        iPresenter.GetBindState(token);
    }

    @Override
    void setListener() {

        // Only the back area and the two row labels take taps; the two buttons just show the
        // state.
        add_ll_page_back_binds.setOnClickListener(this);
        weixin_bind_jc.setOnClickListener(this);
        zfb_bind_jc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.add_ll_page_back_binds:
                finish();
                break;

            case R.id.weixin_bind_jc:

                // Authorization starts only when status is 0 and the button does not already show
                // the linked text. Otherwise the unbind dialog appears.
                if (status == 0 && !btn_weixin_bind.getText().toString().equals("已绑定")) {

                    if (!app.mWxApi.isWXAppInstalled()) {

                        Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_LONG).show();
                    } else {

                        num = 1;
                        // A separate IWXAPI is created and registered here, but the request below
                        // is sent through app.mWxApi.
                        WXapi = WXAPIFactory.createWXAPI(BindsActivity.this, WX_APP_ID, true);
                        // 将该app注册到微信
                        WXapi.registerApp(WX_APP_ID);


                        SendAuth.Req req = new SendAuth.Req();
                        //授权读取用户信息
                        req.scope = "snsapi_userinfo";

                        //自定义信息
                        req.state = "wechat_sdk_activity";

                        // No result comes back here. onResume picks up the code and state once
                        // they appear in SpUtils.
                        app.mWxApi.sendReq(req);

                    }

                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(BindsActivity.this);
                    builder.setTitle("解除绑定");
                    builder.setMessage("您确定要解除微信吗？");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // "wx" selects WeChat for unbinding; the Alipay branch passes "ali".
                            // Success restarts the screen through onSuccessN.
                            iPresenters.UnBindWZ(token, "wx");

                        }
                    });
                    builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();

                }

                break;

            case R.id.zfb_bind_jc:

                if (statusal == 0) {

                    //支付宝登录绑定
                    if( (TextUtils.isEmpty(PID) || TextUtils.isEmpty(APPID) || TextUtils.isEmpty(TARGET_ID))) {

                        // If any of PID, APPID or TARGET_ID is empty, authV2 shows its warning
                        // dialog and the toast follows. The return then ends the tap without
                        // starting authorization.
                        authV2(v);
                        Toast.makeText(this, "缺少相关信息", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Builds the auth parameters from PID, APPID and TARGET_ID, flattens them into
                    // a query string, and appends SIGN after an ampersand.
                    Map<String, String> authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap(PID, APPID, TARGET_ID, true);

                    String orderParam = OrderInfoUtil2_0.buildOrderParam(authInfoMap);

                    final String authInfo = orderParam + "&" + SIGN;
                    Runnable authRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造AuthTask 对象
                            AuthTask authTask = new AuthTask(BindsActivity.this);
                            // 调用授权接口，获取授权结果
                            Map<String, String> result = authTask.authV2(authInfo, true);

                            // The result map travels as msg.obj with what set to SDK_AUTH_FLAG, so
                            // mHandler can hand it back on the main thread.
                            Message msg = new Message();
                            msg.what = SDK_AUTH_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();

                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(BindsActivity.this);
                    builder.setTitle("解除绑定");
                    builder.setMessage("您确定要解除支付宝吗？");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            iPresenters.UnBindWZ(token, "ali");
                        }
                    });
                    builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();

                }

                break;
        }
    }

    /**
     * Checks only that PID, APPID and TARGET_ID are non-empty and shows a warning dialog if one is
     * missing. It starts no authorization and does not use view.
     */
    public void authV2(View view) {



        if( (TextUtils.isEmpty(PID) || TextUtils.isEmpty(APPID) || TextUtils.isEmpty(TARGET_ID))) {

            new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置PARTNER |APP_ID| RSA_PRIVATE| TARGET_ID")
                    .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {
                        }
                    }).show();
            return;
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")

                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // resultStatus 为“9000”且 result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(),
                            "200")) {

                        // On success the SDK's result string goes to ZhiFuBaoActivity under
                        // "result". Any other status or code shows a failure toast.
                        String result = authResult.getResult();
                        Intent intent = new Intent(BindsActivity.this,ZhiFuBaoActivity.class);
                        intent.putExtra("result",result);
                        Log.i("zfbtag", "" + result);
                        startActivity(intent);
                        authResult.getAuthCode();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(BindsActivity.this, "授权失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Runs each time the screen resumes, including on return from WeChat. The code, state and
        // errcode are re-read from SpUtils each time.
        code_wx_log = SpUtils.getInstance(this).getString("code_wx_log", "");
        state_wx_log = SpUtils.getInstance(this).getString("state_wx_log", "");
        errcode_wx_log = SpUtils.getInstance(this).getInt("errcode_wx_log", 0);

        // Needs num == 1 and a non-empty code and state. For example, a return with an empty code
        // leaves num at 1, so a later resume can still forward it.
        if (num == 1 && !code_wx_log.equals("") && !state_wx_log.equals("")) {

            Intent intent = new Intent(BindsActivity.this, WeiXinNextActivity.class);
            intent.putExtra("code", code_wx_log);
            intent.putExtra("state", state_wx_log);
            intent.putExtra("errcode", errcode_wx_log);
            startActivity(intent);
            // Reset so the same stored code is not forwarded again on the next resume.
            num = 0;

        }
    }

    @Override
    public void onSuccess(String s) {
        Gson gson = new Gson();
        // Parses the state response. Each provider's status sets both the label styling and the
        // branch onClick will take.
        BindsBean bindsBean = gson.fromJson(s, BindsBean.class);

        //微信
        String nickname = bindsBean.getParam().getWeixin().getNickname();
        status = bindsBean.getParam().getWeixin().getStatus();

        // A non-zero status gets green styling and shows the nickname on the row; 0 gets red
        // styling and a prompt to bind.
        if (status != 0) {

            btn_weixin_bind.setBackgroundColor(Color.rgb(232, 250, 236)); //浅绿
            btn_weixin_bind.setTextColor(Color.rgb(6, 144, 65)); //深绿
            btn_weixin_bind.setText("已绑定");
            weixin_bind_jc.setText(nickname + "    >");

        } else {

            btn_weixin_bind.setBackgroundColor(Color.rgb(250, 232, 232));//浅红
            btn_weixin_bind.setTextColor(Color.rgb(230, 0, 18));//深红
            btn_weixin_bind.setText("未绑定");
            weixin_bind_jc.setText("点击绑定" + "    >");

        }

        //支付宝
        String nicknames = bindsBean.getParam().getAlipay().getNickname();
        statusal = bindsBean.getParam().getAlipay().getStatus();
        // Same styling rule applied to the Alipay row from statusal.
        if (statusal != 0) {

            btn_zfb_bind.setBackgroundColor(Color.rgb(232, 250, 236));
            btn_zfb_bind.setTextColor(Color.rgb(6, 144, 65));
            btn_zfb_bind.setText("已绑定");
            zfb_bind_jc.setText(nicknames + "    >");
        } else {

            btn_zfb_bind.setText("未绑定");
            btn_zfb_bind.setBackgroundColor(Color.rgb(250, 232, 232));
            btn_zfb_bind.setTextColor(Color.rgb(230, 0, 18));
            zfb_bind_jc.setText("点击绑定" + "    >");

        }
    }

    @Override
    public void onSuccessN(String s) {

        // Any successful unbind restarts the activity, so initData fetches fresh state.
        refresh();
    }

    /**
     * Finishes this instance and starts a new one instead of re-querying in place. The state
     * request then runs again through setContentView.
     */
    private void refresh() {
        finish();
        startActivity(new Intent(BindsActivity.this,BindsActivity.class));

    }

    /**
     * State query errors are ignored, so the rows keep whatever they showed before.
     */
    @Override
    public void onError(String s) {

    }

    /**
     * Unbind errors are ignored and the screen is not refreshed.
     */
    @Override
    public void onErrorN(String s) {

    }


}
