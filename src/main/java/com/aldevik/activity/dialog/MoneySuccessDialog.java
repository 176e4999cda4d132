/*
 * Shows a centred dialog whose text, when tapped, closes it and opens Receivearedenvelope with the
 * same activity and token. The claim request itself is made there, not here.
 */
package com.aldevik.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.aldevik.activity.R;

/**
 *
 * 账单红包
 */

public class MoneySuccessDialog extends Dialog implements View.OnClickListener {
    private TextView text_success_money;
    private Activity context;
    private String tokens;

    public MoneySuccessDialog(Activity context,String tokens) {
        super(context, R.style.LocatonDialogStyle);
        this.context = context;
        this.tokens = tokens;
    }

    /**
     * The title feature is removed before content is set, and the click listener is attached only
     * after the view is found.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_money_success);
        text_success_money = (TextView) findViewById(R.id.text_success_money);
        text_success_money.setOnClickListener(this);
        initLayoutParams();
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
            case R.id.text_success_money://领取红包
                // Dismissed first so the two dialogs are not both on screen.
                this.dismiss();//关闭当前视图
                Receivearedenvelope form = new Receivearedenvelope(context,tokens);
                form.show();
                break;

        }

    }


}
