/*
 * Shows one task's details fetched through OtherDetailPresenter, and lets the user go back, dial a
 * support number or open CommitResultActivity. initView builds the views, shows a loading dialog
 * and sets up the WebView, and initData reads the "id" extra and sends the request. The contract
 * callback getTaskDetailSuccess fills the texts and WebView and hides the dialog, while
 * getDataFail hides it and hands the message to Util.loginAgain. The id and tel fields are filled
 * during loading and read later by onClick, so the result and dial actions use whatever has
 * arrived by then.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.activity.R;
import com.aldevik.activity.bean.OtherTaskDetailBean;
import com.aldevik.activity.bean.RecordTaskBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.contract.OtherDetailContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.OtherDetailPresenter;
import com.aldevik.activity.units.Util;

/**
 * 其他
 */
public class OtherTaskDetailActivity extends BaseOtherActivity implements OtherDetailContract.View, View.OnClickListener {
    /**
     * Created in initData with this activity as its view, so its callbacks land in the contract
     * methods below.
     */
    private OtherDetailPresenter presenter;
    /**
     * Task id from the intent, 0 when the extra is absent; it is sent with the request and
     * forwarded to CommitResultActivity.
     */
    private int id;
    /**
     * Support number, assigned only in getTaskDetailSuccess and null until that runs.
     */
    private String tel;
    /**
     * Shown in initView and dismissed only by getTaskDetailSuccess or getDataFail, so one of them
     * must arrive to hide it.
     */
    private LoadingDialog loadingDialog;
    private WebSettings webSettings;

    private LinearLayout mLlBack;
    private TextView mTextResult;
    private TextView mTextTitle;
    private ImageView mImgStatus;
    private TextView mTextTag;
    private TextView mTextUpdate;
    private TextView mTextDescription;
    private TextView mTextUnit;
    private TextView mTextIntroduce;
    private WebView mWebDetail;
    private TextView mTextTel;
    private TextView mTextRecord;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_record_detail);
    }

    @Override
    void initView() {
        // Shown before initData sends the request, so it covers the whole wait.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        mLlBack = (LinearLayout)findViewById(R.id.ll_other_record_back);
        mTextTitle = (TextView)findViewById(R.id.tv_other_record_detail_title);
        mTextTag = (TextView)findViewById(R.id.tv_other_record_detail_tag);
        mTextUpdate = (TextView)findViewById(R.id.tv_other_record_detail_update);
        mImgStatus = (ImageView)findViewById(R.id.img_other_record_detail_status);
        mTextDescription = (TextView)findViewById(R.id.tv_other_record_detail_description);
        mTextUnit = (TextView)findViewById(R.id.tv_other_record_detail_unit);
        mTextIntroduce = (TextView)findViewById(R.id.tv_other_record_detail_introduce);
        mWebDetail = (WebView)findViewById(R.id.tv_other_record_detail_detail);
        mTextTel = (TextView)findViewById(R.id.tv_other_record_detail_tel);
        mTextRecord = (TextView)findViewById(R.id.tv_other_record_detail_commit);
        mTextResult = (TextView) findViewById(R.id.tv_other_record_detail_result);
        webSettings = mWebDetail.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setDomStorageEnabled(true);//DOMstorage
        webSettings.setSupportMultipleWindows(true);
        mWebDetail.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置WebView不使用缓存
        webSettings.setJavaScriptEnabled(true);//可用JS
        //设置可访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // onPageFinished runs once the HTML passed to loadDataWithBaseURL has rendered, so the
        // image script finds the img tags in place.
        mWebDetail.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                imgReset();//重置webview中img标签的图片大小

            }
        });
    }

    @Override
    void initData() {
        id = getIntent().getIntExtra("id", 0);
        Log.e("TAG", "initData: "+id);
        presenter = new OtherDetailPresenter(this);
        // The token comes from Util.getToken; the answer returns through getTaskDetailSuccess or
        // getDataFail.
        presenter.getTaskDetail(Util.getToken(this), id);//请求任务详情
    }

    @Override
    void setListener() {
        // These views are assigned in initView, which must have run before this.
        mLlBack.setOnClickListener(this);
        mTextTel.setOnClickListener(this);
        mTextRecord.setOnClickListener(this);
        mTextResult.setOnClickListener(this);
    }


    @Override
    public void getDataFail(String msg) {
        // The isShowing check keeps a dialog that is already closed from being dismissed again.
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        Util.loginAgain(msg, this);
    }

    @Override
    public void getTaskDetailSuccess(OtherTaskDetailBean bean) {
        OtherTaskDetailBean.ParamBean paramBean = bean.getParam();
        mTextTitle.setText(paramBean.getTitle());
        // The word 更新 ("updated") is appended directly to the server's update time.
        mTextUpdate.setText(paramBean.getUpdate_time() + "更新");
        mTextTag.setText(paramBean.getType());
        mTextDescription.setText(paramBean.getDescription());
        // Price and unit are joined with no separator, e.g. price "5" and unit "元/次" show as
        // "5元/次".
        mTextUnit.setText(paramBean.getPrice() + paramBean.getUnit());
        mTextIntroduce.setText(paramBean.getExpectdes());
        // The HTML is loaded as-is, with the charset given as the separate encoding argument.
        mWebDetail.loadDataWithBaseURL(null, paramBean.getContent_html(), "text/html", "utf-8", null);
        tel = paramBean.getKefumobile();
        Log.e("TAG", "电话: "+tel);
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * Part of OtherDetailContract.View; this screen takes no action on this or the next two
     * callbacks.
     */
    @Override
    public void getRecordDetailSuccess(RecordTaskBean bean) {

    }

    @Override
    public void commitSuccess(ResultBean bean) {

    }

    @Override
    public void commitImgSuccess(String fileName, int position) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_other_record_back:
                finish();
                break;
            case R.id.tv_other_record_detail_commit:
                // Hands RESULT_OK with an empty Intent back to whichever activity started this one
                // for a result.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.tv_other_record_detail_result:
                // The extras are copied from the displayed text, not from the bean, so before
                // loading finishes they carry the layout's initial text.
                startActivity(new Intent(this, CommitResultActivity.class)
                        .putExtra("id", id)
                        .putExtra("unit", mTextUnit.getText().toString())
                        .putExtra("introduce", mTextIntroduce.getText().toString())
                        .putExtra("title", mTextTitle.getText().toString())
                        .putExtra("tag", mTextTag.getText().toString())
                        .putExtra("update", mTextUpdate.getText().toString()));
                break;
            case R.id.tv_other_record_detail_tel:
                // An empty number shows a toast; any other value opens the dialer prefilled, and
                // ACTION_DIAL leaves placing the call to the user.
                if ("".equals(tel)){
                    Toast.makeText(context, "未获取到电话号码", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    // 网页自适应加载
    private void imgReset() {
        // Runs in the page through a javascript: URL, which works because JavaScript is enabled in
        // initView; every img gets max width 100% and auto height, so wide images shrink to the
        // view width and keep their aspect ratio.
        mWebDetail.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }
}
