/*
 * Requests the red envelope exchange with the stored token as soon as the dialog is created, then
 * shows the result: the amount on success, or the server's message in a toast otherwise. Results
 * arrive through IContractMore.IView, with this dialog given to the presenter as its view. Both
 * buttons leave by starting another activity and finishing the host activity.
 */
package com.aldevik.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.SetwordActivity;
import com.aldevik.activity.bean.SuccessmoneyBean;
import com.aldevik.activity.presenter.PresenterImplMore;
import com.aldevik.activity.units.IContractMore;
import com.google.gson.Gson;

/**
 * 红包领取结果对话框
 */

public class Receivearedenvelope extends Dialog implements View.OnClickListener, IContractMore.IView {
    private TextView text_success_money;
    private Activity context;
    private IContractMore.IPresenter iPresenter;
    private String tokens;
    private TextView receivenvel_no_tx, receivenvel_true_tx;

    public Receivearedenvelope(Activity context,String tokens) {
        super(context, R.style.LocatonDialogStyle);
        this.context = context;
        this.tokens = tokens;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_receivenvel_money);
        text_success_money = (TextView) findViewById(R.id.text_success_money_moer);
        receivenvel_no_tx = (TextView) findViewById(R.id.receivenvel_no_tx);
        receivenvel_true_tx = (TextView) findViewById(R.id.receivenvel_true_tx);
        receivenvel_no_tx.setOnClickListener(this);
        receivenvel_true_tx.setOnClickListener(this);
        initLayoutParams();
        initdate();
    }

    private void initdate() {
        iPresenter = new PresenterImplMore(this);
        // Runs from onCreate, so the request goes out before the user touches anything, and
        // onSuccessM may fire while the dialog is showing.
        iPresenter.Exchangeredenvelopes(tokens);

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
            case R.id.receivenvel_no_tx:
                this.dismiss();
                Intent intent =  new Intent(context, SetwordActivity.class);
                context.startActivity(intent);
                // The host activity is finished after starting the next one, so going back does
                // not return to it.
                context.finish();
                break;
            case R.id.receivenvel_true_tx:
               Intent intens =  new Intent(context, MainActivity.class);
                intens.putExtra("info","bill");
                context.startActivityForResult(intens,2);
                context.finish();
                break;
        }
    }
    @Override
    public void onErrorM(String msg) {

    }

    @Override
    public void onSuccessM(String result) {
        // The raw result is parsed with Gson; getStatus must be non-null, or the equals call
        // throws.
        SuccessmoneyBean successmoneyBean = new Gson().fromJson(result,SuccessmoneyBean.class);
        if(successmoneyBean.getStatus().equals("y")){
            // For example, a money value of 8.8 is shown as ¥8.8; the value is used exactly as the
            // bean returns it.
            text_success_money.setText("¥"+successmoneyBean.getParam().getMoney());
        }else{
            Toast.makeText(context,successmoneyBean.getParam().getMsg(),Toast.LENGTH_SHORT).show();
        }
    }
}
