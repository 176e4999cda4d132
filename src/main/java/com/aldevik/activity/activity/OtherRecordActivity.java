/*
 * Shows the detail of one submitted task record, whose id arrives as the "id" intent extra.
 * initView shows a loading dialog, finds the views and, when the id is present, asks
 * OtherDetailPresenter for the record using the stored token. getRecordDetailSuccess fills the
 * text fields, colours the review status, lays the images out in rows and dismisses the dialog.
 * getDataFail dismisses the dialog and passes the message to Util.loginAgain. The record's
 * different_id is kept so that tapping the tag view can open OtherTaskDetailActivity for the
 * related task.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.OtherTaskDetailBean;
import com.aldevik.activity.bean.RecordTaskBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.contract.OtherDetailContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.OtherDetailPresenter;
import com.aldevik.activity.units.Util;

import java.util.List;

public class OtherRecordActivity extends BaseOtherActivity implements OtherDetailContract.View, View.OnClickListener {

    private LinearLayout mLlBack;
    private TextView mTextPrice;
    private TextView mTextStatus;
    private TextView mTextRelated;
    private TextView mTextUnit;
    private TextView mTextIntroduce;
    private TextView mTextCycle;
    private TextView mTextCount;
    private TextView mTextRemarks;
    private TextView mTextCommit;
    private LinearLayout mLlImgOne;
    private LinearLayout mLlImgTwo;
    private LinearLayout mLlImgThree;
    /**
     * Record id read from the intent; -1 means the extra was not supplied.
     */
    private int id;
    private OtherDetailPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Set only in getRecordDetailSuccess; until then it holds 0, and the tag click passes that
     * value on.
     */
    private int different_id;
    private View mTextTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_record);
    }

    @Override
    void initView() {
        // Shown before the request is sent and dismissed at the end of
        // getRecordDetailSuccess or in getDataFail.
        loadingDialog = new LoadingDialog(OtherRecordActivity.this);
        loadingDialog.show();
        mLlBack = (LinearLayout) findViewById(R.id.ll_deliver_back);
        mTextPrice = (TextView) findViewById(R.id.tv_deliver_result_price);
        mTextStatus = (TextView) findViewById(R.id.tv_deliver_result_status);
        mTextRelated = (TextView) findViewById(R.id.tv_deliver_result_related);
        mTextUnit = (TextView) findViewById(R.id.tv_deliver_result_unit);
        mTextIntroduce = (TextView) findViewById(R.id.tv_deliver_result_introduce);
        mTextCycle = (TextView) findViewById(R.id.tv_deliver_result_cycle);
        mTextCount = (TextView) findViewById(R.id.tv_deliver_result_count);
        mTextRemarks = (TextView) findViewById(R.id.tv_deliver_result_remarks);
        mTextCommit = (TextView) findViewById(R.id.tv_deliver_result_commit);
        mLlImgOne = (LinearLayout) findViewById(R.id.ll_deliver_result_img1);
        mLlImgTwo = (LinearLayout) findViewById(R.id.ll_deliver_result_img2);
        mLlImgThree = (LinearLayout) findViewById(R.id.ll_deliver_result_img3);
        mTextTag = findViewById(R.id.tv_commit_result_tag);
        presenter = new OtherDetailPresenter(this);

        Intent intent = getIntent();
        id = intent.getIntExtra("id", -1);
        // Without an id no request is sent, so none of the presenter callbacks runs.
        if (id != -1) {
            presenter.getRecordDetail(Util.getToken(this), id);
        }

    }

    @Override
    void initData() {

    }

    @Override
    void setListener() {
        mLlBack.setOnClickListener(this);
        mTextTag.setOnClickListener(this);

    }

    @Override
    public void getRecordDetailSuccess(RecordTaskBean recordTaskBean) {
        RecordTaskBean.ParamBean paramBean = recordTaskBean.getParam();
        // The price is shown as the string the bean returns, with no formatting.
        mTextPrice.setText(paramBean.getDifferent_price());

        // Status 0 is in review, 1 passed and 2 failed, each with its own colour; any other value
        // leaves the status text and colour as the layout set them.
        if (paramBean.getStatus() == 0) {
            mTextStatus.setText("审核中");
            mTextStatus.setTextColor(getResources().getColor(R.color.text_usual_color));
        } else if (paramBean.getStatus() == 1) {
            mTextStatus.setText("审核通过");
            mTextStatus.setTextColor(getResources().getColor(R.color.green));
        } else if (paramBean.getStatus() == 2) {
            mTextStatus.setText("审核失败");
            mTextStatus.setTextColor(getResources().getColor(R.color.money_color));
        }

        mTextRelated.setText(paramBean.getDifferent_title());
        mTextUnit.setText(paramBean.getDifferent_unit());
        mTextIntroduce.setText(paramBean.getV4_expectprice());
        String starttime = paramBean.getV4_taskstarttime();
        String endTime = paramBean.getV4_taskendtime();
        // The cycle is written only when both ends are present and is joined as start--end; if
        // either is null the field keeps its layout text.
        if (endTime != null && starttime != null) {
            mTextCycle.setText(starttime + "--" + endTime);
        }
        // Wrapped in String.valueOf because TextView.setText(int) would read the number as a
        // string resource id.
        mTextCount.setText(String.valueOf(paramBean.getV4_finishnum()));
        mTextRemarks.setText(paramBean.getContent());
        mTextCommit.setText(paramBean.getAdd_time());

        // Images are laid out in rows of three
        List<RecordTaskBean.ParamBean.ImgBean> imgBeans = paramBean.getImg();
        // From 4 to 6 images, row one gets 3 and row two the rest; for example, 5 gives 3 + 2.
        // From 7 up, rows one and two get 3 each and row three the rest; for example, 9 gives 3, 3,
        // 3. Any other size puts every image in row one at the taller 60dp height. Expects getImg
        // to be non-null.
        int size = imgBeans.size();
        if (size > 3 && size < 7) {
            mLlImgOne.setVisibility(View.VISIBLE);
            mLlImgTwo.setVisibility(View.VISIBLE);
            for (int i = 0; i < 3; i++) {
                ImageView imageView = new ImageView(OtherRecordActivity.this);
                // Width 0 with weight 1 makes the images in a row share its width equally; the 45
                // is passed through Util.dip2px to get the height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Util.dip2px(OtherRecordActivity.this, 45), 1);
                imageView.setLayoutParams(params);
                Glide.with(OtherRecordActivity.this).load(imgBeans.get(i).getUrl()).into(imageView);
                mLlImgOne.addView(imageView);
            }
            // Row two takes indices 3 onward, so for 5 images it loads indices 3 and 4.
            for (int i = 0; i < size - 3; i++) {
                ImageView imageView = new ImageView(OtherRecordActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Util.dip2px(OtherRecordActivity.this, 45), 1);
                imageView.setLayoutParams(params);
                Glide.with(OtherRecordActivity.this).load(imgBeans.get(i + 3).getUrl()).into(imageView);
                mLlImgTwo.addView(imageView);
            }
        } else if (size >= 7) {
            mLlImgOne.setVisibility(View.VISIBLE);
            mLlImgTwo.setVisibility(View.VISIBLE);
            mLlImgThree.setVisibility(View.VISIBLE);
            for (int i = 0; i < 3; i++) {
                ImageView imageView = new ImageView(OtherRecordActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Util.dip2px(OtherRecordActivity.this, 45), 1);
                imageView.setLayoutParams(params);
                Glide.with(OtherRecordActivity.this).load(imgBeans.get(i).getUrl()).into(imageView);
                mLlImgOne.addView(imageView);
            }
            for (int i = 0; i < 3; i++) {
                ImageView imageView = new ImageView(OtherRecordActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Util.dip2px(OtherRecordActivity.this, 45), 1);
                imageView.setLayoutParams(params);
                Glide.with(OtherRecordActivity.this).load(imgBeans.get(i + 3).getUrl()).into(imageView);
                mLlImgTwo.addView(imageView);
            }
            // Row three takes everything from index 6, so 8 images put indices 6 and 7 there, and
            // 10 images put four in that row.
            for (int i = 0; i < size - 6; i++) {
                ImageView imageView = new ImageView(OtherRecordActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Util.dip2px(OtherRecordActivity.this, 45), 1);
                imageView.setLayoutParams(params);
                Glide.with(OtherRecordActivity.this).load(imgBeans.get(i + 6).getUrl()).into(imageView);
                mLlImgThree.addView(imageView);
            }
        } else {
            // With 0 images row one is still made visible but gets no children.
            mLlImgOne.setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(OtherRecordActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Util.dip2px(OtherRecordActivity.this, 60), 1);
                imageView.setLayoutParams(params);
                Glide.with(OtherRecordActivity.this).load(imgBeans.get(i).getUrl()).into(imageView);
                mLlImgOne.addView(imageView);
            }
        }

        // Stored before the dialog closes, so the tag click opens the related task only after this
        // reply has arrived.
        different_id = recordTaskBean.getParam().getDifferent_id();

        loadingDialog.dismiss();
    }

    @Override
    public void commitSuccess(ResultBean resultBean) {

    }

    @Override
    public void commitImgSuccess(String url, int index) {

    }

    @Override
    public void getTaskDetailSuccess(OtherTaskDetailBean otherTaskDetailBean) {

    }

    @Override
    public void getDataFail(String message) {
        // The dialog is closed before Util.loginAgain so that it does not stay on screen whatever
        // that call does with the message.
        loadingDialog.dismiss();
        Util.loginAgain(message, OtherRecordActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_deliver_back:
                finish();
                break;
            case R.id.tv_commit_result_tag:
                // The related task's id goes out under the same "id" key that this activity reads
                // from its own intent.
                Intent intent = new Intent(OtherRecordActivity.this, OtherTaskDetailActivity.class);
                intent.putExtra("id", different_id);
                startActivity(intent);
                break;
        }
    }
}
