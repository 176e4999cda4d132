/*
 * Lets the user report a result for the task whose id arrives in the "id" extra. It loads the
 * task's title, update time, price, unit and description through OtherDetailPresenter, lets the
 * user pick start and end times, type a total and remarks, and attach up to three gallery images.
 * Each picked image is converted to Base64 and uploaded at once, and the file name in the reply is
 * kept in imgUrls under the box it came from. The commit button sends the form plus the
 * comma-joined file names, and a successful reply closes the screen; presenter replies arrive
 * through the OtherDetailContract.View callbacks, which also hide the loading dialog.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.OtherTaskDetailBean;
import com.aldevik.activity.bean.RecordTaskBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.contract.OtherDetailContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.OtherDetailPresenter;
import com.aldevik.activity.units.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONException;
import org.json.JSONObject;

public class CommitResultActivity extends BaseOtherActivity implements View.OnClickListener, OtherDetailContract.View {
    private LinearLayout mLlBack;
    private TextView mTextTitle, mTextUpdate, mTextUnit, mTextIntrocude, mTextCycle, mTextCycleEnd, mTextCommit;
    private EditText mEtTotal, mEtRemarks;

    /**
     * Last picked image URI, set in onActivityResult and read by commitImgSuccess to draw the box,
     * so it must still hold that box's image when the upload reply arrives; a later pick replaces
     * it.
     */
    private Uri uri;
    private ImageView mImg1, mImg2, mImg3;

    /**
     * Task id from the "id" extra, 0 when absent; it is used for the detail request, the commit
     * and the detail screen.
     */
    private int id;
    private OtherDetailPresenter presenter;

    private LoadingDialog loadingDialog;

    private View mTextDetail;

    /** The uploaded file name of each image box, null while the box has none. */
    private final String[] imgUrls = new String[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_result);
    }

    @Override
    void initView() {
        mLlBack = findViewById(R.id.ll_commit_result_back);
        mTextTitle = findViewById(R.id.tv_commit_result_title);
        mTextUpdate = findViewById(R.id.tv_commit_result_update);
        mTextUnit = findViewById(R.id.tv_commit_result_unit);
        mTextIntrocude = findViewById(R.id.tv_commit_result_introduce);
        mTextCycle = findViewById(R.id.et_commit_result_cycle);
        mTextCycleEnd = findViewById(R.id.et_commit_result_cycle_end);
        mEtTotal = findViewById(R.id.et_commit_result_total);
        mEtRemarks = findViewById(R.id.et_commit_result_remarks);
        mImg1 = findViewById(R.id.img_commit_result_img1);
        mImg2 = findViewById(R.id.img_commit_result_img2);
        mImg3 = findViewById(R.id.img_commit_result_img3);
        mTextCommit = findViewById(R.id.tv_commit_result_commit);

        mTextDetail = findViewById(R.id.tv_commit_result_tag);

        loadingDialog = new LoadingDialog(this);
    }

    @Override
    void initData() {
        id = getIntent().getIntExtra("id", 0);

        presenter = new OtherDetailPresenter(this);

        presenter.getTaskDetail(Util.getToken(this), id);
    }

    @Override
    void setListener() {
        mLlBack.setOnClickListener(this);
        mImg1.setOnClickListener(this);
        mImg2.setOnClickListener(this);
        mImg3.setOnClickListener(this);
        mTextCommit.setOnClickListener(this);
        mTextCycle.setOnClickListener(this);
        mTextCycleEnd.setOnClickListener(this);
        mTextDetail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_commit_result_back:
                finish();
                break;
            case R.id.img_commit_result_img1:
                Intent i1 = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i1, RESULT_LOAD_IMAGE_ONE);
                break;
            case R.id.img_commit_result_img2:
                Intent i2 = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i2, RESULT_LOAD_IMAGE_TWO);
                break;
            case R.id.img_commit_result_img3:
                Intent i3 = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i3, RESULT_LOAD_IMAGE_THREE);
                break;
            case R.id.tv_commit_result_commit:
                // The time fields hold the picker text, including the three leading spaces
                // setdatetime adds, and are sent as they are.
                String cycle = mTextCycle.getText().toString();
                String cycleEnd = mTextCycleEnd.getText().toString();
                String total = mEtTotal.getText().toString();
                String remarks = mEtRemarks.getText().toString();

                // Shown before the request; commitSuccess and getDataFail dismiss it.
                loadingDialog.show();

                // Each box's latest upload, in box order, joined with commas.
                List<String> names = new ArrayList<>();
                // Empty boxes are skipped, e.g. boxes holding "a", nothing, "c" give the parameter
                // "a,c"; with no uploads the parameter is the empty string.
                for (String name : imgUrls) {
                    if (name != null) {
                        names.add(name);
                    }
                }
                presenter.getCommitResult(Util.getToken(this), id, cycle, cycleEnd, total, remarks, TextUtils.join(",", names));
                break;
            case R.id.et_commit_result_cycle:
                //选择开始时间
                setdatetime("2100-1-1 23:59", mTextCycle);
                break;
            case R.id.et_commit_result_cycle_end:
                //选择结束时间
                setdatetime("2100-1-1 23:59", mTextCycleEnd);
                break;
            case R.id.tv_commit_result_tag:
                Intent intent1 = new Intent(this, OtherTaskDetailActivity.class);
                intent1.putExtra("id", id);
                // Request code 19 matches none of the image codes, so onActivityResult starts no
                // upload for it.
                startActivityForResult(intent1, 19);
                break;
            default:
                break;
        }

    }


    /**
     * Request codes for the three image boxes; onActivityResult maps 56, 57 and 58 to upload types
     * 1, 2 and 3.
     */
    private static final int RESULT_LOAD_IMAGE_ONE = 56;
    private static final int RESULT_LOAD_IMAGE_TWO = 57;
    private static final int RESULT_LOAD_IMAGE_THREE = 58;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or results without data leave the boxes and imgUrls untouched.
        if (resultCode == RESULT_OK && null != data) {
            uri = data.getData();
            if (uri != null) {
                String path = Util.getRealPathFromUri(this, uri);
                if (requestCode == RESULT_LOAD_IMAGE_ONE) {
                    String base64 = Util.imageToBase64(path);
                    // The third argument is the box number that commitImgSuccess later receives as
                    // type, choosing both the imgUrls slot and the ImageView.
                    presenter.commitImg("task", base64, 1);
                } else if (requestCode == RESULT_LOAD_IMAGE_TWO) {
                    String base64 = Util.imageToBase64(path);
                    presenter.commitImg("task", base64, 2);
                } else if (requestCode == RESULT_LOAD_IMAGE_THREE) {
                    String base64 = Util.imageToBase64(path);
                    presenter.commitImg("task", base64, 3);
                }
            }
        }
    }

    @Override
    public void getTaskDetailSuccess(OtherTaskDetailBean data) {
        OtherTaskDetailBean.ParamBean bean = data.getParam();
        mTextTitle.setText(bean.getTitle());
        // The update time gets a fixed suffix, and price and unit are concatenated with no
        // separator.
        mTextUpdate.setText(bean.getUpdate_time() + "更新");
        mTextUnit.setText(bean.getPrice() + bean.getUnit());
        mTextIntrocude.setText(bean.getExpectdes());

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getRecordDetailSuccess(RecordTaskBean data) {

    }

    @Override
    public void commitSuccess(ResultBean data) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();

        finish();
    }

    /**
     * Expects {"param":{"filename":...}}. A missing "param" throws and is only logged. A missing
     * or empty filename gives "" from optString, shows a toast and leaves the slot's name and
     * image unchanged.
     */
    @Override
    public void commitImgSuccess(String json, int type) {
        try {
            JSONObject object = new JSONObject(json);
            JSONObject param = object.getJSONObject("param");
            String fileName = param.optString("filename");

            if ("".equals(fileName)) {
                Toast.makeText(context, "图片上传失败，请重新上传", Toast.LENGTH_SHORT).show();
                return;
            }

            // The slot keeps its own upload: a new pick for the same slot replaces its name.
            imgUrls[type - 1] = fileName;
            if (type == 1) {
                // The box is drawn from the local uri of the latest pick, not from the uploaded
                // file name.
                Glide.with(this).load(uri).into(mImg1);
            } else if (type == 2) {
                Glide.with(this).load(uri).into(mImg2);
            } else {
                Glide.with(this).load(uri).into(mImg3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getDataFail(String data) {
        Util.loginAgain(data, this);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 提交时间
     *
     * @param enddate 结束日期
     */
    private void setdatetime(String enddate, final TextView textView) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        // Calendar months are 0-based, hence the + 1 above; no field is zero-padded, so minute 5
        // appears as ":5".
        String data = (year - 5) + "-" + month + "-" + day + " " + hour + ":" + minute;
        TimeSelector selector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                textView.setText("   " + time);
            }
        }, data, enddate);
        selector.show();
    }
}
