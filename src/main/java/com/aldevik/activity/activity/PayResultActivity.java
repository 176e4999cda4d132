/*
 * Closing screen after a payment, sending the user to MainActivity. The back key and resultClick
 * both go through intoMain, which starts MainActivity and finishes this screen. The button
 * registered in setListener starts MainActivity but leaves this screen open.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;

public class PayResultActivity extends BaseOtherActivity implements View.OnClickListener {

    private Button btn_result_into;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
    }

    @Override
    void initView() {
        btn_result_into = (Button)findViewById(R.id.btn_result_into);

    }

    @Override
    void initData() {

    }

    @Override
    void setListener() {
        btn_result_into.setOnClickListener(this);
    }


    /**
     * Public with a View parameter, giving the same result as the back key.
     */
    public void resultClick(View view){
        intoMain();
    }


    private void intoMain(){
        // Finishing right after starting MainActivity takes this screen out of the back stack.
        Intent intent = new Intent(PayResultActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The method returns true for every key code, so all keys are reported as handled; only
        // back triggers navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intoMain();
            finish();
        }
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the result button is checked, since it is the only view given this listener.
        if(v.getId()==R.id.btn_result_into){
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
        }
    }
}
