package com.aldevik.activity.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.aldevik.activity.R;

/**
 * 为求职者报名：选择企业（extra "id" 为求职者 userid）。企业列表尚未接入
 */
public class ChooseCompanyActivity extends BaseOtherActivity {

    private int workerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_company);
    }

    @Override
    void initView() {
        workerId = getIntent().getIntExtra("id", 0);
    }

    @Override
    void initData() {
        TextView title = findViewById(R.id.tv_choose_company_title);
        title.setText(getString(R.string.t1_choose_company, workerId));
    }

    @Override
    void setListener() {
        findViewById(R.id.ll_choose_company_back).setOnClickListener(v -> finish());
    }
}
