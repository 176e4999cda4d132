/*
 * Shows the user's store page: a header with name, phone, address and two images, plus a pageable
 * list of job postings with pull-to-refresh and load-more. MinePagePresenter.getData(token, page,
 * isNextPage) reports to getDataSuccess or getDataFail. getDataSuccess stores the share fields,
 * fills the header, and then appends to or replaces the adapter data. getDataFail rolls back a
 * failed page. cancelSuccess and featSuccess update single rows by position. Sharing runs from
 * getShareImgSuccess through Util.downloadImg to sendFilePath, which offers a reusable dialog of
 * four share targets.
 */
package com.aldevik.activity.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.adatper.MinePageAdapter;
import com.aldevik.activity.bean.FeatBean;
import com.aldevik.activity.bean.MinePageBean;
import com.aldevik.activity.bean.MineShareBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.contract.GetFilePath;
import com.aldevik.activity.contract.MinePageContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.MinePagePresenter;
import com.aldevik.activity.presenter.PresenterImplMore;
import com.aldevik.activity.units.IContractMore;
import com.aldevik.activity.units.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 类功能: 我的页内容
 */

public class MinePageActivity extends BaseOtherActivity implements MinePageContract.View
        , View.OnClickListener, OnRefreshLoadMoreListener, GetFilePath, IContractMore.IView {

    private View mLlBack;
    private SmartRefreshLayout mSmartView;
    private ImageView mImg;
    private ImageView mImgIcon;
    private TextView mTextTitle;
    private TextView mTextAddress;
    private TextView mTextTel;
    private RecyclerView mRecycler;
    private View mTextInfo;
    private View mTextPoster;
    private View mTextShare;
    private MinePagePresenter presenter;
    private LoadingDialog loadingDialog;
    private MinePageAdapter adapter;
    /**
     * The last page requested. onLoadMore increments it before the call, and getDataFail undoes
     * that increment when a load-more fails.
     */
    private int pageNo = 1;
    /**
     * Header views are filled only while this is true.
     */
    private boolean isFirst = true;
    private String token;
    private String url;
    private String usertype;
    private String name;
    private AlertDialog alertDialog;
    /**
     * The latest downloaded image path. The share dialog's listener reads this field at click
     * time, so a reused dialog shares the newest file.
     */
    private String sharePath;
    /**
     * mendianid, mendianuserid and truename are refreshed from share_info by every getDataSuccess
     * and are used by the share button.
     */
    private int mendianid;
    private int mendianuserid;
    private String truename;
    private int isfirst = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_page);
    }

    @Override
    void initView() {
        mLlBack = findViewById(R.id.ll_page_back);
        mSmartView = findViewById(R.id.srl_page);
        mImg = findViewById(R.id.img_mine_page);
        mImgIcon = findViewById(R.id.img_page_icon);
        mTextTitle = findViewById(R.id.tv_page_title);
        mTextAddress = findViewById(R.id.tv_page_address);
        mTextTel = findViewById(R.id.tv_page_tel);
        mRecycler = findViewById(R.id.rv_page);
        mTextInfo = findViewById(R.id.tv_page_info);
        mTextPoster = findViewById(R.id.tv_page_poster);
        mTextShare = findViewById(R.id.tv_page_share);
        loadingDialog = new LoadingDialog(this);
        // The dialog stays up until the first getDataSuccess or getDataFail dismisses it.
        loadingDialog.show();

        mRecycler.setNestedScrollingEnabled(false);
    }

    private IContractMore.IPresenter iPresenter;
    @Override
    void initData() {
        iPresenter = new PresenterImplMore(this);
        presenter = new MinePagePresenter(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter starts with null data and shares the presenter and loading dialog with this
        // activity.
        adapter = new MinePageAdapter(null, presenter, loadingDialog);
        mRecycler.setAdapter(adapter);
        /**获取Token**/
        token = Util.getToken(this);
        /* 获取企业信息*/
        presenter.getData(token, pageNo, false);
    }

    @Override
    void setListener() {
        mLlBack.setOnClickListener(this);
        mSmartView.setOnRefreshLoadMoreListener(this);
        mTextInfo.setOnClickListener(this);
        mTextPoster.setOnClickListener(this);
        mTextShare.setOnClickListener(this);
    }

    @Override
    public void getDataSuccess(MinePageBean minePageBean, boolean isNextPage) {
        // Share and type fields are taken from every page, not only the first, so they follow the
        // latest reply.
        usertype = minePageBean.getParam().getMendian_info().getUsertype();
        mendianid = minePageBean.getParam().getShare_info().getMendianid();
        mendianuserid = minePageBean.getParam().getShare_info().getUserid();
        name = minePageBean.getParam().getMendian_info().getName();
        truename = minePageBean.getParam().getShare_info().getTruename();
        if (isFirst) {
            mTextTitle.setText(minePageBean.getParam().getMendian_info().getName());
            mTextTel.setText("电话:" + minePageBean.getParam().getMendian_info().getMobile());
            mTextAddress.setText("地址:" + minePageBean.getParam().getMendian_info().getRegion());
            // Glide refuses to start a load for a destroyed activity, so a reply that arrives
            // after destruction skips the images.
            if (!isDestroyed()) {
                Glide.with(this).load(minePageBean.getParam().getMendian_info().getPichead_url()).into(mImgIcon);
                Glide.with(this).load(minePageBean.getParam().getMendian_info().getLogo_url()).into(mImg);
            }
        }
        // A load-more reply is appended, while a first-page or refresh reply replaces the rows.
        // Each path stops only the spinner that is running.
        if (isNextPage) {
            adapter.addData(minePageBean.getParam().getZhaopin_items());
            if (mSmartView.isLoading()) {
                mSmartView.finishLoadMore();
            }
        } else {
            adapter.replaceData(minePageBean.getParam().getZhaopin_items());
            if (mSmartView.isRefreshing()) {
                mSmartView.finishRefresh();
            }
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getDataFail(String toast) {
        Util.loginAgain(toast,this);
        if (mSmartView.isLoading()) {
            // Undoes the ++pageNo of onLoadMore. A failed request for page 3 sets pageNo back to
            // 2, so the next pull asks for page 3 again.
            pageNo--;
            mSmartView.finishLoadMore(false);
        }
        if (mSmartView.isRefreshing()) {
            mSmartView.finishRefresh(false);
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void cancelSuccess(ResultBean resultBean, int position) {
        // Removes the row at position and redraws the whole list. position must still match the
        // adapter's data when the reply arrives.
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
        loadingDialog.dismiss();
    }

    @Override
    public void featSuccess(FeatBean featBean, int position) {
        // The featured flag is set from the server's zhutui value rather than toggled locally.
        adapter.getData().get(position).setIszhutui(featBean.getParam().getZhutui());
        adapter.notifyDataSetChanged();
        loadingDialog.dismiss();
    }

    @Override
    public void getShareImgSuccess(MineShareBean mineShareBean) {

        url = mineShareBean.getParam().getUrl();

        // This activity is passed as both arguments; it implements GetFilePath, whose sendFilePath
        // shows the share choices.
        Util.downloadImg(url, this, this);


    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        // Counts rows with iszhutui 1 across the loaded pages, and only the poster button uses the
        // count. For example, flags 1, 0, 1 give 2 and the poster screen opens, while all zeros
        // show a toast instead.
        int a = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getIszhutui() == 1) {
                a++;
            }
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_page_back:
                finish();
                break;
            case R.id.tv_page_info:
                // usertype is null until the first getDataSuccess, so the info button does nothing
                // before data loads. "1" picks storeModify.html, and any other value picks
                // storeModify2.html.
                if (usertype != null) {
                    intent.setClass(this, InfoActivity.class);
                    if (usertype.equals("1")) {
                        intent.putExtra("url", "/android_asset/main/storeModify.html");
                    } else {
                        intent.putExtra("url", "/android_asset/main/storeModify2.html");
                    }
                    startActivity(intent);
                }
                break;
            case R.id.tv_page_poster:
                if(a != 0){
                    Intent intent1 = new Intent();
                    intent1.setClass(this, ShareDetailActivity.class);
                    startActivity(intent1);
                }else{
                    Toast.makeText(context, "您还没有设置主推岗位,不能生成朋友圈海报", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_page_share:
                // The share call uses the store id, user id and name from the most recent
                // getDataSuccess.
                isfirst =1;
                Util.ShareWeiChatZhiduoduo(mendianid,mendianuserid,truename+"招工网店",this, Util.getApi(getApplicationContext()));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The pre-increment asks for the next page. From pageNo 1 the request is for page 2, and
        // isNextPage true makes the reply append.
        presenter.getData(token, ++pageNo, true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh restarts at page 1 with isNextPage false, so the reply replaces all rows.
        pageNo = 1;
        presenter.getData(token, pageNo, false);
    }

    @Override
    public void sendFilePath(String path) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        sharePath = path;
        // The dialog is built once and reused. Its listener reads the sharePath field when clicked
        // instead of capturing the path.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this)
                    .setItems(new CharSequence[]{"QQ分享", "QQ空间分享", "微信分享", "分享至朋友圈"}, (dialog, which) -> {
                        // Indexes follow the item array. 0 and 1 use qqShareImg with false and
                        // true, and 2 and 3 use wxShareImp with false for chat and true for
                        // moments.
                        if (which == 0) {
                            Util.qqShareImg(this, sharePath, false);
                        } else if (which == 1) {
                            Util.qqShareImg(this, sharePath, true);
                        } else if (which == 2) {
                            Util.wxShareImp(sharePath, Util.getApi(this), false);
                        } else if (which == 3) {
                            Util.wxShareImp(sharePath, Util.getApi(this), true);
                        }
                    }).create();
        }
        alertDialog.show();
    }

    @Override/*分享接口请求成功*/
    public void onSuccessM(String result) {

    }

    @Override
    public void onErrorM(String result) {

    }
}
