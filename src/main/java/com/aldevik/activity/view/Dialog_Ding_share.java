/*
 * Shows a reward card with an amount, a close icon and a claim area, and its behaviour depends on
 * types. With type 2 the card shows an extra hint text view, and claiming only closes the dialog.
 * With type 1, claiming opens MainActivity with the "bill" info extra and finishes the host
 * Activity. Any other types value hides the hint and claiming simply dismisses. onCreate sets the
 * window, binds the views, then hands off to initData.
 */
package com.aldevik.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;

public class Dialog_Ding_share extends Dialog implements View.OnClickListener{

    private TextView money_num,text_next;
    private ImageView money_lingqu_dismiss;
    /**
     * Stored as an Activity because the claim branch needs startActivityForResult and finish.
     */
    private Activity context;
    private RelativeLayout relative_lingqu;
    private String moneys;
    private int types;
    public Dialog_Ding_share(Activity context,String moneys,int types) {
        super(context, R.style.LocatonDialogStyle);
        this.context=context;
        this.moneys=moneys;
        this.types=types;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_card);//设置view
        initLayoutParams();
        money_lingqu_dismiss = (ImageView) findViewById(R.id.money_lingqu_dismiss);
        money_num = (TextView) findViewById(R.id.money_num);
        relative_lingqu=(RelativeLayout)findViewById(R.id.relative_lingqu);
        text_next=(TextView)findViewById(R.id.text_next_time);
        initData();

    }
    public void initData() {
        // A null amount leaves whatever text the layout defines.
        if (moneys!=null){

            money_num.setText(moneys);
        }

        // Only type 2 shows the next-time text view; every other value hides it with GONE, so it
        // takes no space.
        if (types==2){
            text_next.setVisibility(View.VISIBLE);
        }else{
            text_next.setVisibility(View.GONE);
        }
        money_lingqu_dismiss.setOnClickListener(this);
        relative_lingqu.setOnClickListener(this);
    }
    private void initLayoutParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //立即领取
            case R.id.relative_lingqu:
                if (types==1){
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("info", "bill");
                    // Request code 2 is passed with the intent, then the host Activity is finished
                    // right after launching.
                    context.startActivityForResult(intent, 2);
                    context.finish();
                }else {

                    dismiss();
                }

                break;

            case R.id.money_lingqu_dismiss:
                    dismiss();
                break;

        }

    }



}
