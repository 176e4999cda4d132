/*
 * Shows the result of a withdrawal request. initData reads the stored token and the "param" Intent
 * extra and asks the presenter for the withdrawal-success details. The presenter calls back
 * onSuccess with a JSON string, which is parsed to fill in the expected time, the amount and the
 * bank card text. The back row only closes this screen, while the bottom button opens MainActivity
 * and then closes this one.
 */
package com.aldevik.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.MoneySuccessBean;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.units.IContract;
import com.google.gson.Gson;

public class MoneysucceeActivity extends BaseOtherActivity implements View.OnClickListener, IContract.IView {
    private LinearLayout ll_withdrawal_success_back;
    private TextView withdeawal_time_success;
    private TextView success_withdrawal_money;
    private TextView success_withdeawal_card;
    private TextView success_withdeawal_charge;
    private Button success_withdeawal_btn;
    /**
     * Built with this activity as its view, so the presenter reports back through onSuccess and
     * onError.
     */
    private IContract.IPresenter iPresenter;
    private String token;
    private int param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_success);
    }

    @Override
    void initView() {
        ll_withdrawal_success_back = (LinearLayout) findViewById(R.id.ll_withdrawal_success_back);
        withdeawal_time_success = (TextView) findViewById(R.id.withdeawal_time_success);
        success_withdrawal_money = (TextView) findViewById(R.id.success_withdrawal_money);
        success_withdeawal_card = (TextView) findViewById(R.id.success_withdeawal_card);
        success_withdeawal_charge = (TextView) findViewById(R.id.success_withdeawal_charge);
        success_withdeawal_btn = (Button) findViewById(R.id.success_withdeawal_btn);
    }

    @Override
    void initData() {
        // An empty string is used when no token is stored, and param falls back to 0 when the
        // extra is missing; both are sent to the request unchanged.
        SharedPreferences sharedPreferences = getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        param = getIntent().getIntExtra("param", 0);
        //申请提现成功接口
        iPresenter = new PresenterImpl(this);
        // The request starts only after the presenter exists; its result arrives later in
        // onSuccess.
        iPresenter.WithdarwalSuccess(token, param);
    }

    @Override
    void setListener() {
        ll_withdrawal_success_back.setOnClickListener(this);
        success_withdeawal_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_withdrawal_success_back:
                finish();
                break;
            case R.id.success_withdeawal_btn:
                startActivity(new Intent(MoneysucceeActivity.this, MainActivity.class));
                // Finishing after starting MainActivity takes this screen off the back stack, so
                // pressing back from the main screen does not return here.
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String jsonString) {
        //申请提现成功接口
        Gson gson = new Gson();
        // The whole response is parsed into the bean, and all three displayed values are read from
        // its getParam() object.
        MoneySuccessBean moneySuccessBean = gson.fromJson(jsonString, MoneySuccessBean.class);
        withdeawal_time_success.setText(moneySuccessBean.getParam().getExpectTime());
        success_withdrawal_money.setText(moneySuccessBean.getParam().getMoney());
        // Holder name and card sort are joined with no separator, e.g. "A" and "1234" show as
        // "A1234".
        success_withdeawal_card.setText(moneySuccessBean.getParam().getBankTruename() + moneySuccessBean.getParam().getBankCardSort());

    }

    @Override
    public void onError(String message) {

    }
}
