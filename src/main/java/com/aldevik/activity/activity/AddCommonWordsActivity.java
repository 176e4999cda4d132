/*
 * Screen for adding a common phrase: onClick checks the content, save sends it with the token read
 * in initData, and onSuccess closes the page only on status "y". save, initData and the protected
 * fields are the hooks AddCommonActivity overrides to edit instead.
 */
package com.aldevik.activity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldevik.activity.R;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增一条常用语：标题和内容交给 PresenterImpl.AddCommonwords，保存成功后关闭，
 * 回到常用语列表时由列表页 onRestart 重新拉取
 */
public class AddCommonWordsActivity extends BaseOtherActivity implements View.OnClickListener, IContract.IView {
    protected LinearLayout ll_add_common_back;
    protected EditText et_add_common_title, et_add_common_content;
    protected Button btn_add_common_save;
    /**
     * Read once in initData and reused for every save.
     */
    protected String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_common);
    }

    @Override
    void initView() {
        ll_add_common_back = findViewById(R.id.ll_add_common_back);
        et_add_common_title = findViewById(R.id.et_add_common_title);
        et_add_common_content = findViewById(R.id.et_add_common_content);
        btn_add_common_save = findViewById(R.id.btn_add_common_save);
    }

    @Override
    void initData() {
        token = Util.getToken(this);
    }

    @Override
    void setListener() {
        ll_add_common_back.setOnClickListener(this);
        btn_add_common_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_common_back:
                // Back leaves without saving anything typed.
                finish();
                break;
            case R.id.btn_add_common_save:
                String content = et_add_common_content.getText().toString().trim();
                // Only content is required; an empty title after trim is still sent.
                if (content.isEmpty()) {
                    Toast.makeText(this, "请输入常用语内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                save(et_add_common_title.getText().toString().trim(), content);
                break;
        }
    }

    /**
     * Package-private hook so a subclass can redirect the request while keeping validation and
     * result handling.
     */
    void save(String title, String content) {
        new PresenterImpl(this).AddCommonwords(token, title, content);
    }

    /** 服务端回 status "y" 即保存成功；否则提示 info，停在本页 */
    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // The server's info message is shown whether or not saving succeeded.
            Toast.makeText(this, object.optString("info"), Toast.LENGTH_SHORT).show();
            if ("y".equals(object.optString("status"))) {
                finish();
            }
        } catch (JSONException e) {
            // Non-JSON replies are reported as a failed save, and the page stays open.
            onError("保存失败");
        }
    }

    @Override
    public void onError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }
}
