/*
 * Edits an existing phrase with the add screen. initData keeps the parent's token setup, then
 * prefills from extras, and save sends the id through the update presenter. The U callbacks
 * forward to the parent's onSuccess and onError, so the same status check and toasts apply.
 */
package com.aldevik.activity.activity;

import android.content.Intent;

import com.aldevik.activity.contract.IContractUpdataCommon;
import com.aldevik.activity.presenter.IPresenterUpdataC;

/**
 * 修改一条常用语：extras "id"、"title"、"message" 预填表单，保存走 IPresenterUpdataC.UpdataCommon（带 id）
 */
public class AddCommonActivity extends AddCommonWordsActivity implements IContractUpdataCommon.IView {
    private int id;

    @Override
    void initData() {
        super.initData();
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        et_add_common_title.setText(intent.getStringExtra("title"));
        et_add_common_content.setText(intent.getStringExtra("message"));
    }

    @Override
    void save(String title, String content) {
        new IPresenterUpdataC(this).UpdataCommon(token, id, title, content);
    }

    @Override
    public void onSuccessU(String result) {
        onSuccess(result);
    }

    @Override
    public void onErrorU(String error) {
        onError(error);
    }
}
