/*
 * Builds an image auto-reply rule. Images are picked one per gallery pass, capped at three, and
 * each is uploaded as soon as it is picked; commitImgSuccess collects the returned file names in
 * list. Saving sends the question text, the mohu flag and String.valueOf(list) to
 * ModifysPresenter, and onSuccessT closes the page on status "y". Two presenters share the page,
 * OtherDetailPresenter for uploads and ModifysPresenter for the save, so the detail callbacks it
 * must implement do nothing.
 */
package com.aldevik.activity.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.GridImageAdapter;
import com.aldevik.activity.bean.OtherTaskDetailBean;
import com.aldevik.activity.bean.RecordTaskBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.contract.IContractModifys;
import com.aldevik.activity.contract.OtherDetailContract;
import com.aldevik.activity.presenter.ModifysPresenter;
import com.aldevik.activity.presenter.OtherDetailPresenter;
import com.aldevik.activity.units.Util;
import com.aldevik.activity.view.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 新增一条图片回复的自动回复规则（从 ModifyAddActivity 的"图片"页签进入，extra "add_edit_wen" 带来问题）。
 * 每选一张图即上传（category "autoanswer"），保存时把已传好的文件名按 ["a", "b"] 形式交给 ModifysPresenter，id 为 0
 */
public class AddModifyActivity extends BaseOtherActivity implements View.OnClickListener, IContractModifys.IView, OtherDetailContract.View {
    private LinearLayout ll_add_image_back;
    private EditText et_add_image_wen;
    private Switch switch_add_image_mohu;
    private RecyclerView recycler_add_image;
    private Button btn_add_image_save;
    private GridImageAdapter adapter;
    /**
     * Picked media given to the adapter in initView; its size also caps picks at three and numbers
     * each upload.
     */
    private final List<LocalMedia> selectList = new ArrayList<>();
    /** 已上传图片的文件名，各自带双引号 */
    private final List<String> list = new ArrayList<>();
    private OtherDetailPresenter presenter;
    private IContractModifys.IPresenter iPresenter;
    private String token;
    /**
     * 1 while the switch is on, 0 otherwise; starts at 0 and is sent as-is on save.
     */
    private int mohu = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_image_modify);
    }

    @Override
    void initView() {
        ll_add_image_back = findViewById(R.id.ll_add_image_back);
        et_add_image_wen = findViewById(R.id.et_add_image_wen);
        switch_add_image_mohu = findViewById(R.id.switch_add_image_mohu);
        recycler_add_image = findViewById(R.id.recycler_add_image);
        btn_add_image_save = findViewById(R.id.btn_add_image_save);
        recycler_add_image.setLayoutManager(new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        adapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // Storage permission is requested on each add tap; requestEach emits one result
                // for the single permission asked.
                new RxPermissions(AddModifyActivity.this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                if (permission.granted) {
                                    // Image-only gallery limited to one pick per pass; the result
                                    // arrives in onActivityResult under CHOOSE_REQUEST.
                                    PictureSelector.create(AddModifyActivity.this).openGallery(PictureMimeType.ofImage())
                                            .maxSelectNum(1).selectionMode(PictureConfig.MULTIPLE).forResult(PictureConfig.CHOOSE_REQUEST);
                                } else {
                                    Toast.makeText(AddModifyActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
        adapter.setList(selectList);
        // Matches the three-image cap enforced in onActivityResult.
        adapter.setSelectMax(3);
        recycler_add_image.setAdapter(adapter);
    }

    @Override
    void initData() {
        token = Util.getToken(this);
        presenter = new OtherDetailPresenter(this);
        iPresenter = new ModifysPresenter(this);
        // Prefills the question from the extra.
        et_add_image_wen.setText(getIntent().getStringExtra("add_edit_wen"));
    }

    @Override
    void setListener() {
        ll_add_image_back.setOnClickListener(this);
        btn_add_image_save.setOnClickListener(this);
        switch_add_image_mohu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mohu = isChecked ? 1 : 0;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_image_back:
                finish();
                break;
            case R.id.btn_add_image_save:
                String wen = et_add_image_wen.getText().toString().trim();
                // Sends id 0 and the uploaded names via List.toString: stored "a.jpg" and "b.jpg"
                // (quotes included) become ["a.jpg", "b.jpg"], and no uploads give [].
                iPresenter.ModifysAnsult(token, 0, wen, "null", String.valueOf(list), mohu, "MSG_IMAGE");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks (not RESULT_OK) change nothing.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                // A pass can return several items; only those that fit under three are kept and
                // uploaded.
                if (selectList.size() < 3) {
                    selectList.add(media);
                    // The position passed is the new count, so the first picked image is 1 and the
                    // third is 3.
                    presenter.commitImg("autoanswer", Util.imageToBase64(media.getPath()), selectList.size());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void commitImgSuccess(String result, int position) {
        try {
            // The name sits under param.filename; a missing key gives an empty string via
            // optString.
            String filename = new JSONObject(result).getJSONObject("param").optString("filename");
            if ("".equals(filename)) {
                Toast.makeText(this, "图片上传失败，请重新上传", Toast.LENGTH_SHORT).show();
            } else {
                // Stored wrapped in double quotes so list.toString reads as a JSON-style array of
                // strings.
                list.add("\"" + filename + "\"");
            }
        } catch (JSONException e) {
            // A reply without a param object lands here too, since getJSONObject throws when it is
            // absent.
            Toast.makeText(this, "图片上传失败，请重新上传", Toast.LENGTH_SHORT).show();
        }
    }

    /** 保存结果：status "y" 关闭本页，否则提示 info */
    @Override
    public void onSuccessT(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // The server's info is shown on success and failure alike.
            Toast.makeText(this, object.optString("info"), Toast.LENGTH_SHORT).show();
            if ("y".equals(object.optString("status"))) {
                finish();
            }
        } catch (JSONException e) {
            // Non-JSON replies show a fixed failure message and keep the page open.
            onErrorT("保存失败");
        }
    }

    @Override
    public void onErrorT(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getDataFail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getTaskDetailSuccess(OtherTaskDetailBean otherTaskDetailBean) {
    }

    @Override
    public void getRecordDetailSuccess(RecordTaskBean recordTaskBean) {
    }

    @Override
    public void commitSuccess(ResultBean resultBean) {
    }
}
