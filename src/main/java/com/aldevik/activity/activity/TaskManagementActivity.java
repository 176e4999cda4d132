/*
 * Shows the user's shop page: a header with name, phone, address and two images, above a paged
 * list that SmartRefreshLayout refreshes and extends. MinePagePresenter fetches pages into
 * getDataSuccess, which stores the shop ids and type for the buttons, replaces or appends the list
 * data, toggles the empty view and closes the loading dialog. getDataFail rolls back the page
 * number. The adapter holds the same presenter and loading dialog, and cancelSuccess and
 * featSuccess update its rows by position. The poster button needs at least one featured row, and
 * a downloaded share image arrives in sendFilePath, which opens a cached share chooser.
 */
package com.aldevik.activity.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class TaskManagementActivity extends BaseOtherActivity implements MinePageContract.View, View.OnClickListener, OnRefreshLoadMoreListener, GetFilePath, IContractMore.IView {
    /**
     * Page last requested; onLoadMore raises it before asking, and getDataFail lowers it again
     * when a load-more fails.
     */
    private int pageNo = 1;
    private String url;
    private boolean isFirst = true;
  private ImageView mImg;
  private ImageView mImgIcon;
  private View mLlBack;
  private MinePagePresenter presenter;
  private ImageView tv_bill_empty_task;
  private SmartRefreshLayout mSmartView;
  private RecyclerView mRecycler;
  private MinePageAdapter adapter;
  private TextView mTextTitle;
  private TextView mTextAddress;
  private TextView mTextTel;
  private View mTextInfo;
  private View mTextPoster;
  private View mTextShare;
  /**
   * Built on the first sendFilePath call and reused afterwards.
   */
  private AlertDialog alertDialog;
  private LoadingDialog loadingDialog;
  private String token;
  /**
   * Shop and owner ids from the last successful load; they stay 0 until then and are what the
   * share button sends.
   */
  private int mendianid = 0;
  private int mendianuserid = 0;
  /**
   * Store type from the server: "1" picks the first edit page, any other value the second, and
   * null makes the info button do nothing.
   */
  private String usertype;
    private String name;
    private String truename;
    private IContractMore.IPresenter iPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_management);
    }

  @Override
  void initView() {
      //arrow
    mLlBack = findViewById(R.id.ll_page_back);
      //smart
    mSmartView = findViewById(R.id.srl_page);
      //tv
    tv_bill_empty_task=findViewById(R.id.tv_bill_empty_task);
      //店铺logo
    mImg = findViewById(R.id.img_mine_page);
      //店铺头像
    mImgIcon = findViewById(R.id.img_page_icon);
      //店铺名-标题
    mTextTitle = findViewById(R.id.tv_page_title);
      //店铺地址
    mTextAddress = findViewById(R.id.tv_page_address);
      //店铺联系方式
    mTextTel = findViewById(R.id.tv_page_tel);
      //recy
    mRecycler = findViewById(R.id.rv_page);
      //店铺信息
    mTextInfo = findViewById(R.id.tv_page_info);
      //海报
    mTextPoster = findViewById(R.id.tv_page_poster);
      //分享
    mTextShare = findViewById(R.id.tv_page_share);
    loadingDialog = new LoadingDialog(this);
    // Stays visible until a data load, a row action result or a download callback dismisses it.
    loadingDialog.show();
      //禁止rv滑动，跟随nesconv滑动
      mRecycler.setNestedScrollingEnabled(false);

  }

  @Override
  void initData() {
      //联网
      iPresenter=new PresenterImplMore(this);
      //presenter初始化
    presenter = new MinePagePresenter(this);
    mRecycler.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
    // Starts with null data and holds the same presenter and loading dialog as this activity;
    // cancelSuccess and featSuccess act on positions in its data.
    adapter = new MinePageAdapter(null,presenter,loadingDialog);
    mRecycler.setAdapter(adapter);
    token = Util.getToken(this);
    // Asks for the first page as a non-load-more request, so getDataSuccess replaces the list.
    presenter.getData(token,pageNo,false);

  }



  @Override
  void setListener() {
      //arrow
    mLlBack.setOnClickListener(this);
      //smart
    mSmartView.setOnRefreshLoadMoreListener(this);
      //店铺信息
    mTextInfo.setOnClickListener(this);
      //海报
    mTextPoster.setOnClickListener(this);
      //分享
    mTextShare.setOnClickListener(this);
  }

  @Override
  public void getDataSuccess(MinePageBean minePageBean, boolean isLoadMore) {
    // These values are refreshed on every successful page, load-more included, and feed the info
    // and share buttons.
    usertype = minePageBean.getParam().getMendian_info().getUsertype();
      mendianid = minePageBean.getParam().getShare_info().getMendianid();
      mendianuserid = minePageBean.getParam().getShare_info().getUserid();
      Log.i("mendianid","" + mendianid + mendianid);
        name = minePageBean.getParam().getMendian_info().getName();
        truename = minePageBean.getParam().getShare_info().getTruename();
        Log.e("TAG", "getDataSuccess: " + usertype );
    if (isFirst) {
      mTextTitle.setText(minePageBean.getParam().getMendian_info().getName());
      mTextTel.setText("电话:" + minePageBean.getParam().getMendian_info().getMobile());
      mTextAddress.setText("地址:" + minePageBean.getParam().getMendian_info().getRegion());
      Glide.with(this).load(minePageBean.getParam().getMendian_info().getPichead_url()).into(mImgIcon);
      Glide.with(this).load(minePageBean.getParam().getMendian_info().getLogo_url()).into(mImg);
    }

    // Load-more appends the page's rows, while a first load or refresh replaces them, so after a
    // pull-to-refresh the list holds only page 1.
    if (isLoadMore){
        //将集合添加到适配器中
      adapter.addData(minePageBean.getParam().getZhaopin_items());
      //如果正在加载，关闭加载
      if (mSmartView.isLoading()){
        mSmartView.finishLoadMore();
      }
    }else {
        //替换适配器
        adapter.replaceData(minePageBean.getParam().getZhaopin_items());
      if (mSmartView.isRefreshing()){
          //关闭刷新
        mSmartView.finishRefresh();
      }
     }
    //如果当前适配器的集合有数据就隐藏空布局，否则显示空布局
    if (adapter.getData().size() > 0){
        //有数据不显示
      tv_bill_empty_task.setVisibility(View.GONE);
    }else {
        //没有就显示
      tv_bill_empty_task.setVisibility(View.VISIBLE);
    }
    if (loadingDialog.isShowing()){
        //如果在显示，就不显示
      loadingDialog.dismiss();
    }
  }

  @Override
  public void getDataFail(String e) {
      //当前token重新登录
    Util.loginAgain(e,TaskManagementActivity.this);
    if (mSmartView.isLoading()){
      // Example: loading page 3 fails, pageNo drops back to 2, so the next load-more asks for page
      // 3 again instead of skipping it.
      pageNo--;
      // Passing false tells the refresh layout that the load failed.
      mSmartView.finishLoadMore(false);
    }
    if (mSmartView.isRefreshing()){
      mSmartView.finishRefresh(false);
    }
      //隐藏加载框
    if (loadingDialog.isShowing()){
      loadingDialog.dismiss();
    }
  }

  @Override
  public void cancelSuccess(ResultBean resultBean, int position) {
    // position must index the adapter's current data, and the whole list is redrawn afterwards.
    adapter.getData().remove(position);
    adapter.notifyDataSetChanged();
    loadingDialog.dismiss();
  }

  @Override
  public void featSuccess(FeatBean featBean, int position) {
    // Writes the server's featured flag onto the row, which changes the featured count the poster
    // button checks.
    adapter.getData().get(position).setIszhutui(featBean.getParam().getZhutui());
    adapter.notifyDataSetChanged();
    loadingDialog.dismiss();
  }

  @Override
  public void getShareImgSuccess(MineShareBean shareBean) {
    // The returned image is downloaded, and its local path is expected in sendFilePath, which then
    // opens the share chooser.
    url = shareBean.getParam().getUrl();
    Util.downloadImg(url,this,this);
  }

  @Override
  public void onClick(View v) {
    //数量
      int size = 0;
      //遍历当前集合
    for (int i = 0; i < adapter.getData().size(); i++) {
        //统计主推岗位
      if (adapter.getData().get(i).getIszhutui() == 1){
          //累加
        size ++;
      }
    }
    Intent intent = new Intent();
    switch (v.getId()){
        //arrow
      case R.id.ll_page_back:
        finish();
        break;
        //店铺信息
      case R.id.tv_page_info:
        // Does nothing until a successful load has filled usertype.
        if (usertype!=null){
          intent.setClass(TaskManagementActivity.this,InfoActivity.class);
          if (usertype.equals("1")){

            intent.putExtra("url","/android_asset/main/storeModify.html");
          }else {
            intent.putExtra("url","/android_asset/main/storeModify2.html");

          }
          startActivity(intent);
        }
        break;
        //海报
      case R.id.tv_page_poster:
        if (size != 0){
          intent = new Intent();
          intent.setClass(TaskManagementActivity.this,ShareDetailActivity.class);
          startActivity(intent);
        }else {
          Toast.makeText(context,"您还没有设置主推岗位,不能生成朋友圈海报",Toast.LENGTH_SHORT).show();
        }
        break;
        //分享
      case R.id.tv_page_share:
          //请求接口，发起分享
          iPresenter.querywordcard(token,3);
          // Uses the ids from the last successful load (0 before one) and a title built from
          // truename; a null truename concatenates to the text "null" before the suffix.
          Util.ShareWeiChatZhiduoduo(mendianid, mendianuserid,truename + "招工网店",TaskManagementActivity.this,Util.getApi(getApplicationContext()));
              break;

    }
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    //调取下一页数据
    pageNo++;
    //请求数据
    presenter.getData(token,pageNo,true);
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    //重新加载第一页数据
    pageNo = 1;
    //请求数据
    presenter.getData(token,pageNo,false);
  }

  @Override
  public void sendFilePath(String filePath) {
      //图片下载完成，隐藏加载框
    if (loadingDialog.isShowing()){
      loadingDialog.dismiss();
    }
    // Built only once; later calls reuse this dialog, so its items keep using the filePath
    // captured by the first call.
    if (alertDialog == null){

      alertDialog = new AlertDialog.Builder(TaskManagementActivity.this)
              .setItems(new CharSequence[]{"QQ分享", "QQ空间分享", "微信分享", "分享至朋友圈"}, (dialog, which) -> {
                  if (which == 0) {
                      Util.qqShareImg(TaskManagementActivity.this, filePath, false);
                  } else if (which == 1) {
                      Util.qqShareImg(TaskManagementActivity.this, filePath, true);
                  } else if (which == 2) {
                      Util.wxShareImp(filePath, Util.getApi(TaskManagementActivity.this), false);
                  } else if (which == 3) {
                      Util.wxShareImp(filePath, Util.getApi(TaskManagementActivity.this), true);
                  }
              }).create();

    }
    alertDialog.show();

  }

    @Override
    public void onSuccessM(String t) {
        Gson gson=new Gson();
    }

    @Override
    public void onErrorM(String t) {

    }
}
