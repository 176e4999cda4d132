/*
 * Collects two text inputs and a switch, then either forwards the add_edit_modify_wen text to
 * AddModifyActivity or submits both texts through ModifysPresenter. initData reads the token from
 * the zhiduoduo_app preferences and builds the presenter that onClick later uses. The switch's
 * checked state is mirrored in mohu, so the submit call sends it as 1 or 0. Both the forward path
 * and the submit path finish this activity straight after.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.activity.contract.IContractModifys;
import com.aldevik.activity.presenter.ModifysPresenter;

public class ModifyAddActivity extends BaseOtherActivity implements IContractModifys.IView, View.OnClickListener {

    private EditText add_edit_modify_wen;
    private EditText add_edit_modify_text;
    private LinearLayout add_ll_page_back_modify;
    private LinearLayout add_modify_text_page;
    private TextView add_tv_modify_text_next;
    private TextView add_tv_modify_picture_next;
    private Switch add_modify_mohuchaxun;
    private Button add_btn_modify_next;
    private RelativeLayout add_tv_modify_text;
    private RelativeLayout add_tv_modify_picture;
    private IContractModifys.IPresenter iPresenter;
    private String token;
    /**
     * 1 while add_modify_mohuchaxun is checked, 0 otherwise; starts at 0, as for an unchecked
     * switch.
     */
    private int mohu = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_modify);
    }

    @Override
    void initView() {
        add_ll_page_back_modify = findViewById(R.id.add_ll_page_back_modify);
        add_modify_text_page = findViewById(R.id.add_modify_text_page);
        add_tv_modify_text_next = findViewById(R.id.add_tv_modify_text_next);
        add_tv_modify_picture_next = findViewById(R.id.add_tv_modify_picture_next);
        add_tv_modify_text = findViewById(R.id.add_tv_modify_text);
        add_tv_modify_picture = findViewById(R.id.add_tv_modify_picture);

        add_edit_modify_wen = findViewById(R.id.add_edit_modify_wen);
        add_edit_modify_text = findViewById(R.id.add_edit_modify_text);
        add_modify_mohuchaxun = findViewById(R.id.add_modify_mohuchaxun);
        add_btn_modify_next = findViewById(R.id.add_btn_modify_next);
        add_modify_mohuchaxun = findViewById(R.id.add_modify_mohuchaxun);

    }

    @Override
    void initData() {
        SharedPreferences sharedPreferences = getSharedPreferences("zhiduoduo_app", MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        iPresenter = new ModifysPresenter(this);
    }

    @Override
    void setListener() {
        add_ll_page_back_modify.setOnClickListener(this);
        add_tv_modify_text.setOnClickListener(this);
        add_tv_modify_picture.setOnClickListener(this);
        add_btn_modify_next.setOnClickListener(this);
        add_modify_mohuchaxun.setOnClickListener(this);
        // mohu follows checked-state changes only; its value is read when the submit button is
        // pressed.
        add_modify_mohuchaxun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mohu = 1;
                } else {
                    mohu = 0;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_ll_page_back_modify:
                finish();
                break;
            // The wen text is passed untrimmed, and this activity closes, so back from
            // AddModifyActivity does not return here.
            case R.id.add_tv_modify_picture:
                Intent intent = new Intent(this, AddModifyActivity.class);
                String wen = add_edit_modify_wen.getText().toString();
                intent.putExtra("add_edit_wen", wen);
                startActivity(intent);
                finish();
                break;
            case R.id.add_btn_modify_next:
                // Both fields are trimmed before sending. The arguments 0, "null" and "MSG_TEXT"
                // are the same on every submit, and mohu carries the switch state.
                String s = add_edit_modify_text.getText().toString().trim();
                String s1 = add_edit_modify_wen.getText().toString().trim();
                iPresenter.ModifysAnsult(token, 0, s1, s, "null",mohu, "MSG_TEXT");
                // The activity finishes without waiting for onSuccessT or onErrorT.
                finish();
                break;
        }

    }


    @Override
    public void onSuccessT(String str) {

    }

    @Override
    public void onErrorT(String error) {

    }
}
