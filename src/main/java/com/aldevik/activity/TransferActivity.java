/*
 * Lets the user transfer part of a stored balance, and says it only works between the user's own
 * roles. onResume reads the balance as a string from the "sp_finance_transfer" preference and
 * shows it formatted. transferMoney checks the typed amount against it and calls
 * RequestManager.transfer behind a loading dialog. On state 1 it subtracts the amount locally,
 * writes the new balance back to the same preference, and shows a confirmation dialog whose button
 * closes the screen.
 */
package com.aldevik.activity;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Util;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.DisplayUtil;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import org.json.JSONObject;

/**
 * 转账
 *
 */
public class TransferActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvHint;
    private TextView mTvMoney;
    private TextView mTvMoneyMax;
    private EditText mEtMoney;
    private Button mBtnCancle;
    private Button mBtnTransfer;

    private LoadingDialog mLoadingDialog;

    private CustomDialog mConfirmDialog;// 转账成功对话框
    private Button mBtnConfirm;

    /**
     * Balance as a string from preferences; it is parsed with Double.valueOf wherever it is used
     * and reloaded on each onResume.
     */
    private String transferMoney;// 当前余额

    @Override
    protected int getContentView() {
        return R.layout.activity_transfer;
    }

    @Override
    protected void initViews() {
        mIvBack = (ImageView) findViewById(R.id.transfer_iv_back);
        mTvHint = (TextView) findViewById(R.id.transfer_tv_hint);
        mTvMoney = (TextView) findViewById(R.id.transfer_tv_balance);
        mTvMoneyMax = (TextView) findViewById(R.id.transfer_tv_moneymax);
        mEtMoney = (EditText) findViewById(R.id.transfer_et_money);
        mBtnCancle = (Button) findViewById(R.id.transfer_btn_cancle);
        mBtnTransfer = (Button) findViewById(R.id.transfer_btn_transfer);

        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
        mBtnTransfer.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        SpannableString mSp = new SpannableString("重要:转账功能目前只支持自己的送人方与招聘方角色互转！");
        // Colours characters 0 to 2, "重要:", red; the end index 3 is exclusive.
        mSp.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvHint.setText(mSp);

        // Built once and reused; its confirm button is routed to this activity's onClick like the
        // other buttons.
        mConfirmDialog = new CustomDialog(this);
        mConfirmDialog.setContentView(R.layout.dialog_transferconfirm);
        mBtnConfirm = (Button) mConfirmDialog.findViewById(R.id.dialog_transfer_btn_confirm);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read again on every resume, so a balance changed elsewhere shows up here.
        transferMoney = SharedPreferenceUtil.getSharedStringData(this, "sp_finance_transfer");
        mTvMoney.setText(Util.getMoneyFormat(Double.valueOf(transferMoney)));
        mTvMoneyMax.setText(Util.getMoneyFormat(Double.valueOf(transferMoney)) + "元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transfer_iv_back:
                finish();
                break;
            case R.id.transfer_btn_cancle:
                finish();
                break;
            case R.id.transfer_btn_transfer:
                transferMoney(mEtMoney.getText().toString().trim());
                break;
            case R.id.dialog_transfer_btn_confirm:
                mConfirmDialog.dismiss();
                finish();
                break;
        }
    }

    // 转账
    private void transferMoney(final String money) {
        // Checks run in order: empty or unparseable input, an amount above the balance, then an
        // amount not above zero. With a balance of "100", "150" is refused as too much, "-5"
        // passes the first two checks and is refused by the third, and "30" is sent.
        if (EmptyUtil.isEmpty(money) || !isNumber(money)) {
            Toast.makeText(TransferActivity.this, "请输入转账金额", Toast.LENGTH_SHORT).show();
        } else if (Double.valueOf(money) > Double.valueOf(transferMoney)) {
            Toast.makeText(TransferActivity.this, "余额不足", Toast.LENGTH_SHORT).show();
        } else if (Double.valueOf(money) <= 0) {
            Toast.makeText(TransferActivity.this, "转账金额必须大于零", Toast.LENGTH_SHORT).show();
        } else {
            mLoadingDialog.show();
            // The trimmed text is sent exactly as typed, not reformatted.
            RequestManager.getInstance(TransferActivity.this).transfer(money,
                    new RequestCallBack<JSONObject>() {
                        @Override
                        public void onResult(JSONObject response) {
                            mLoadingDialog.dismiss();
                            switch (response.optInt("state")) {
                                case 1:
                                    try {
                                        // The new balance is computed locally, not read from the
                                        // response; e.g. 100 − 30.5 gives 69.5, stored as "69.5"
                                        // so the next onResume shows it.
                                        double newbanlance = Double.valueOf(transferMoney) - Double.valueOf(money);
                                        mTvMoney.setText(Util.getMoneyFormat(newbanlance));
                                        mTvMoneyMax.setText(Util.getMoneyFormat(newbanlance) + "元");
                                        SharedPreferenceUtil.setSharedStringData(TransferActivity.this, "sp_finance_transfer", newbanlance + "");

                                        mConfirmDialog.show();
                                        WindowManager windowManager = getWindowManager();
                                        Display display = windowManager.getDefaultDisplay();
                                        WindowManager.LayoutParams lp = mConfirmDialog.getWindow().getAttributes();
                                        // Dialog width is the screen width minus 30 dp, converted
                                        // to pixels with mScreenDensity.
                                        lp.width = display.getWidth() - DisplayUtil.dip2px(30, mScreenDensity);
                                    } catch (Exception e) {
                                    }
                                    break;
                                default:
                                    Toast.makeText(TransferActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }

                        @Override
                        public void onReLogin() {
                            mLoadingDialog.dismiss();
                            ReLogin.reLogin(TransferActivity.this);
                        }

                        @Override
                        public void onError() {
                            mLoadingDialog.dismiss();
                            Toast.makeText(TransferActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Accepts anything Double.valueOf can parse, including exponent forms such as "1e2", which
     * counts as 100.
     */
    private static boolean isNumber(String s) {
        try {
            Double.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
