/*
 * Runs the verification-code request. getPhoneYzmNet shows a YzmDialog for an image code, and its
 * confirm button sends either a phone code request (mSort 3, using the number set through
 * setMobile) or a finance code request (mSort 4). YZMRequestCallBack handles the reply; on state 1
 * it closes the dialog and starts TimeCount, which keeps btnSend unclickable with a seconds label
 * for 60 seconds and then restores it. The dialog, the loading dialog and the button are shared
 * between these pieces as fields.
 */
package com.aldevik.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.aldevik.activity.R;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.dialog.YzmDialog;
import com.aldevik.manager.RequestManager;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.DisplayUtil;

import org.json.JSONObject;

//点击获取验证码进行的操作
public class GetPhoneYzmFromNet {
    private Context context;

    private GetYzmAndSet mGetyzm;
    private TimeCount timeCount;
    /**
     * Fixed at construction; values other than 3 and 4 send no request.
     */
    private int mSort;
    private EditText mEtAuth;
    /**
     * Read at send time for mSort 3, so setMobile must be called before the user confirms.
     */
    private String mobile;
    private Button btnSend;

    private LoadingDialog mLoadingDialog;
    private YzmDialog dialog;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public GetPhoneYzmFromNet(Context context, int sort, EditText mEtAuth, Button btnSend) {
        super();
        this.context = context;
        this.mSort = sort;
        this.mEtAuth = mEtAuth;
        this.btnSend = btnSend;
        // 60000 ms in 1000 ms ticks: the label counts down from roughly 60 to 1 seconds, then
        // onFinish resets it.
        timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        mGetyzm = new GetYzmAndSet(context, mEtAuth);

        mLoadingDialog = new LoadingDialog(context);
    }

    public void getPhoneYzmNet(final int type, final String imei) {
        // Kept in a field so the callback can dismiss it on success; each call builds a new
        // dialog.
        dialog = new YzmDialog(context, imei);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialog.setLeftBtn(0, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightBtn(0, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String picYzm = dialog.setEtContent().trim();
                // Blank input only shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(picYzm))
                    Toast.makeText(context, "请输入图片验证码", Toast.LENGTH_SHORT).show();
                else {
                    mLoadingDialog.show();
                    switch (mSort) {
                        case 3:
                            // 发送手机验证码
                            RequestManager.getInstance(context).sendCode(type
                                    , getMobile(), imei, picYzm, new YZMRequestCallBack());
                            break;
                        case 4:
                            // 发送财务验证码
                            RequestManager.getInstance(context).sendFinanceCode(type
                                    , imei, picYzm, new YZMRequestCallBack());
                            break;

                    }
                }

            }
        });


    }


    class YZMRequestCallBack implements RequestCallBack<JSONObject> {

        @Override
        public void onResult(JSONObject data) {
            Toast.makeText(context, data.optString("msg"), Toast.LENGTH_SHORT).show();
            mLoadingDialog.dismiss();
            switch (data.optInt("state")) {
                case 1:
                    dialog.dismiss();
                    // The countdown sets btnSend unclickable on each tick, so this check stops a
                    // second success from restarting a countdown that is already running.
                    if (btnSend.isClickable()) {
                        timeCount.start();
                    }
                    break;
                default:
                    Toast.makeText(context, data.optString("msg"), Toast.LENGTH_SHORT).show();
                    // On failure the button is made clickable so the user can request again, and
                    // the captcha dialog stays open.
                    btnSend.setClickable(true);
                    break;
            }
        }

        @Override
        public void onError() {
            // Unlike success, this leaves the captcha dialog open.
            mLoadingDialog.dismiss();
            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onReLogin() {
            mLoadingDialog.dismiss();
            ReLogin.reLogin(context);
        }

    }


    class TimeCount extends CountDownTimer {
        long time;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            time = 0;
            btnSend.setText("获取验证码");
            btnSend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // For 45300 ms left this gives 45, and the label reads "45秒后重发".
            time = millisUntilFinished / 1000;
            btnSend.setClickable(false);
            btnSend.setText(time + "秒后重发");

            btnSend.setBackgroundResource(R.drawable.activity_worker_detail_btnselected);
            // Background and 4 dp padding are reapplied on every tick; onFinish restores the text
            // and clickability but not the background.
            int pad = DisplayUtil.dip2px(4, context.getResources().getDisplayMetrics().density);
            btnSend.setPadding(pad, pad, pad, pad);
        }
    }

}
