/*
 * Collects a name, phone number and company name, plus an area picked in City2Activity, and
 * submits them as a join application through PresenterImpl. onCreate finds the views, creates the
 * presenter with this activity as its view, and attaches click handling. The presenter answers
 * through onSuccess or onError. The area picker reports back through onActivityResult under
 * request code 59, which fills the area label and cityId before the submit tap reads them. A
 * success status shows a long toast and closes the screen three seconds later.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.activity.BaseActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.ApplyToJoinBean;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.units.IContract;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

public class ApplyToJoinActivity extends BaseActivity implements IContract.IView, View.OnClickListener {


    private LinearLayout ll_register_back_next;
    private String truename;
    private String mobile;
    private String companyname;
    private EditText et_register_name_sy;
    private EditText et_register_phone_sy;
    private TextView tv_apply_to_join_city;
    /**
     * Area id returned by the picker under "area_id". It stays 0 until a pick succeeds, so
     * submitting before picking sends "0".
     */
    private int cityId;
    private IContract.IPresenter iPresenter;
    private EditText et_register_city_sy;
    private TextView text_the;
    private Button btn_register_register_apply;

    /**
     * Order matters: initView assigns the view fields that setListener dereferences, and initData
     * creates the presenter the submit tap calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_tojoin);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        tv_apply_to_join_city = findViewById(R.id.tv_apply_to_join_city);
        et_register_name_sy = findViewById(R.id.et_register_name_sy);
        et_register_phone_sy = findViewById(R.id.et_register_phone_sy);
        et_register_city_sy = findViewById(R.id.et_register_city_sy);
        text_the = findViewById(R.id.text_the);
        btn_register_register_apply = findViewById(R.id.btn_register_register_apply);
        ll_register_back_next = findViewById(R.id.ll_register_back_next);
    }

    private void initData() {
        iPresenter = new PresenterImpl(this);
    }

    private void setListener() {

        tv_apply_to_join_city.setOnClickListener(this);
        btn_register_register_apply.setOnClickListener(this);
        ll_register_back_next.setOnClickListener(this);
        text_the.setOnClickListener(this);

    }

    /**
     * Gson turns the response body into an ApplyToJoinBean. Only the exact status "y" counts as
     * success; any other value shows the bean's info text as a short toast.
     */
    @Override
    public void onSuccess(String s) {
        Gson gson = new Gson();
        ApplyToJoinBean applyToJoinBean = gson.fromJson(s, ApplyToJoinBean.class);
        String status = applyToJoinBean.getStatus();
        if(status.equals("y")){
            Toast.makeText(this,"提交成功，稍后工作人员将与您取得联系",Toast.LENGTH_LONG).show();
            // The task calls finish after 3000 ms, so the long toast is seen before the screen
            // closes. The Timer is local and is not kept.
            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    finish();

                }
            };
            Timer timer = new Timer();
            timer.schedule(task, 3000);
        }else {
            String info = applyToJoinBean.getInfo();
            Toast.makeText(this,info,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String s) {
        Toast.makeText(this,s,Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_apply_to_join_city:
                Intent intent1 = new Intent(this, City2Activity.class);
                // Request code 59 must match the check in onActivityResult, or the picked area is
                // ignored.
                startActivityForResult(intent1,59);
                break;
            case R.id.ll_register_back:
                finish();
                break;
            case R.id.btn_register_register_apply:
                // The three fields are read at tap time and sent untrimmed.
                truename = et_register_name_sy.getText().toString();
                mobile = et_register_phone_sy.getText().toString();
                companyname = et_register_city_sy.getText().toString();
                // cityId is appended to an empty string to send it as text, e.g. 0 becomes "0".
                // The last argument is the fixed tag "android".
                iPresenter.Apply_To_Join(truename, mobile, cityId + "", companyname, "android");
                break;
            case R.id.ll_register_back_next:
                finish();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent android) {
        super.onActivityResult(requestCode, resultCode, android);
        // Both the request code and RESULT_OK must match, so a cancelled pick leaves the label and
        // cityId unchanged.
        if(requestCode== 59 && resultCode == RESULT_OK){

            String fname = android.getStringExtra("fname");
            String sname = android.getStringExtra("sname");
            String aname = android.getStringExtra("aname");

            // The label joins the three name extras with single spaces. A missing extra shows as
            // "null" through string concatenation.
            tv_apply_to_join_city.setText(fname + " " + sname + " " + aname);
            // Falls back to 0 when the result carries no area_id extra.
            cityId = android.getIntExtra("area_id", 0);
            Log.e("TAG", "所获取的城市ID: "+ cityId);
        }
    }
}
