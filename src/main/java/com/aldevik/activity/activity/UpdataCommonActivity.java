/*
 * Edits one saved common phrase. The caller passes the phrase id and its current text in the
 * Intent, and that text is put into the content field. The confirm button sends the token, id,
 * title and content through IPresenterUpdataCall and closes the screen. The reply callbacks
 * onSuccessU and onErrorU are empty, so the outcome of the request has no effect on this screen.
 */
package com.aldevik.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.activity.contract.IContractUpdateC;
import com.aldevik.activity.presenter.IPresenterUpdataCall;

public class UpdataCommonActivity extends BaseOtherActivity implements View.OnClickListener, IContractUpdateC.IView {


    private LinearLayout ll_class_xiugai_back;
    private Button btn_xiugai_next;
    private TextView edit_text_title_xiugai;
    private EditText edit_text_nei_common;
    private String token;
    private IContractUpdateC.IPresenter iPresenterUpdataC;
    /**
     * Phrase id from the "id" extra; it becomes 0 when the caller did not supply one.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_call);
    }

    @Override
    void initView() {

        btn_xiugai_next = findViewById(R.id.btn_xiugai_next_call);
        ll_class_xiugai_back = findViewById(R.id.ll_class_xiugai_back_call);
        edit_text_title_xiugai = findViewById(R.id.edit_text_title_xiugai_call);
        edit_text_nei_common = findViewById(R.id.edit_text_nei_common_call);

    }

    @Override
    public void onSuccessU(String data) {
    }

    @Override
    public void onErrorU(String msg) {

    }
    @Override
    void initData() {
        SharedPreferences shared = getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
        token = shared.getString("token", "");
        //修改常用语
        iPresenterUpdataC = new IPresenterUpdataCall(this);

        Intent intent = getIntent();
        id = intent.getIntExtra("id",0);
        String mes = intent.getStringExtra("message");

        // Only the content field is prefilled from the Intent; the title field starts with the
        // layout's own text.
        edit_text_nei_common.setText(mes);


    }

    @Override
    void setListener() {
        ll_class_xiugai_back.setOnClickListener(this);
        btn_xiugai_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_class_xiugai_back_call:
                finish();
                break;
            case R.id.btn_xiugai_next_call:
                // Both values are trimmed, so leading and trailing spaces never reach the update
                // request.
                String s = edit_text_title_xiugai.getText().toString().trim();
                String s1 = edit_text_nei_common.getText().toString().trim();
                iPresenterUpdataC.UpdataCommonCall(token,id,s,s1);
                // The screen closes right after the request starts, without waiting for onSuccessU
                // or onErrorU.
                finish();
                break;

        }
    }
}
