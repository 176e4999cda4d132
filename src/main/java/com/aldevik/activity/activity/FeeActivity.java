/*
 * Pays a yearly fee for the shop and user ids passed as the "mendian_id" and "user_id" extras.
 * Tapping pay disables the button and asks FeePresenter for an order; feeOrderSuccess shows the
 * total and hands the order string to the Alipay PayTask on a worker thread. The SDK result
 * returns to the main thread through mHandler, which re-enables the button and, on the success
 * status, swaps the pay panel for the success panel. That panel's back button closes the screen
 * with result code 59 and "info" set to "mine".
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.contract.FeeContract;
import com.aldevik.activity.presenter.FeePresenter;

import java.util.Map;

public class FeeActivity extends BaseOtherActivity implements FeeContract.View, View.OnClickListener {

    private View mImgBack, mBtnPay;
    private RelativeLayout mLlSuccess;
    private Button mBtnBack;
    private LinearLayout mLlFeePay;
    private TextView mTextPrice;

    private FeePresenter presenter;
    /**
     * Both default to 0 when the extra is missing and are sent as decimal strings.
     */
    private int mendian_id,user_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee);
    }

    @Override
    void initView() {
        mImgBack = findViewById(R.id.ll_fee_back);
        mLlFeePay = findViewById(R.id.ll_fee_pay);
        mBtnBack = findViewById(R.id.btn_fee_back);
        mLlSuccess = findViewById(R.id.rl_fee_success);
        mBtnPay = findViewById(R.id.btn_fee_pay);
        mTextPrice = findViewById(R.id.tv_fee_price);
    }

    @Override
    void initData() {
       mendian_id = getIntent().getIntExtra("mendian_id",0);
       user_id = getIntent().getIntExtra("user_id",0);

        presenter = new FeePresenter(this);
    }

    @Override
    void setListener() {
        mImgBack.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);
    }

    @Override
    public void feeOrderSuccess(ResultBean data) {

        mTextPrice.setText("￥" + data.getParam().getTotal() + "/年");

        // Every "amp;" is removed, so "&amp;" in the order string becomes "&" before it reaches
        // payV2.
        final String info = data.getParam().getResult().replace("amp;", "");

        // An empty order string starts no payment, and the pay button, disabled on click, then
        // stays disabled.
        if (!TextUtils.isEmpty(info)) {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // payV2 blocks until the payment flow ends, so it runs off the main thread;
                    // its result map travels back through mHandler.
                    PayTask alipay = new PayTask(FeeActivity.this);
                    Map<String, String> result = alipay.payV2(info, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fee_back:
                finish();
                break;
            case R.id.btn_fee_back:
                Intent intent = new Intent();
                intent.putExtra("info", "mine");
                setResult(59, intent);
                finish();
                break;
            case R.id.btn_fee_pay:
                // Stays disabled until mHandler handles the payment result, so repeated taps
                // cannot request more orders meanwhile.
                mBtnPay.setEnabled(false);
                presenter.feeOrder(String.valueOf(mendian_id),String.valueOf(user_id),"1");
                break;
        }
    }

    /**
     * 支付宝支付业务
     */
    private static final int SDK_PAY_FLAG = 61;

    /**
     * Created on the main thread with the no-argument constructor, so handleMessage runs on the
     * main looper and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultStatus = result.get("resultStatus");
                    mBtnPay.setEnabled(true);
                    // Only status "9000" shows the success panel; any other status, or none, keeps
                    // the pay panel and shows a toast.
                    if(TextUtils.equals(resultStatus, "9000")){
                        mLlFeePay.setVisibility(View.GONE);
                        mLlSuccess.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void feeOrderFail(String data) {

    }

}
