/*
 * Shows one class set chosen by the "id" extra: a header with its name, category, update time and
 * description, and a paged list of its lessons loaded through ClassPresenter.getClassDetailData.
 * Each request carries pageNo, id, the sort key order and the viewed filter isView. The presenter
 * answers in getClassDetailSuccess, which fills the header and replaces the list for page 1, or
 * appends for load-more. Three tabs change isView and a popup of three sort options changes order;
 * each restarts from page 1 and shows the loading dialog until the answer arrives. Tapping a
 * lesson opens PlayerActivity with its id, and coming back to this screen reloads page 1.
 */
package com.aldevik.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.aldevik.activity.R;
import com.aldevik.activity.adatper.ClassDetailAdapter;
import com.aldevik.activity.adatper.FilterPopupAdapter;
import com.aldevik.activity.bean.BillResultBean;
import com.aldevik.activity.bean.ClassDetailBean;
import com.aldevik.activity.bean.ClassSetBean;
import com.aldevik.activity.bean.HomeFilterUsualBean;
import com.aldevik.activity.bean.PlayerBean;
import com.aldevik.activity.contract.ClassContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.ClassPresenter;
import com.aldevik.activity.units.Util;
import com.hymane.expandtextview.ExpandTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailActivity extends BaseOtherActivity implements ClassContract.View, View.OnClickListener, OnRefreshLoadMoreListener {
    private TextView mTextName, mTextSort, mTextTitle, mTextType, mTextTime, mTextAll, mTextNot, mTextDone;
    private View mImgBack, mImgEmpty;
    private ClassDetailAdapter adapter;
    private ClassPresenter presenter;
    private RecyclerView mRecycler, mRecyclerDefault;
    private SmartRefreshLayout mRefresh;
    private ImageView mImg, mImgTop;
    /**
     * 1-based index of the last requested page. It is shared by all request paths and stepped back
     * when a later page comes back empty.
     */
    private int pageNo = 1;
    /**
     * Class set id from the launching intent, or 0 if the extra is missing.
     */
    private int id;
    private String token;
    private ExpandTextView mTextContent;
    private LoadingDialog loadingDialog;
    private String desc;
    /**
     * Sort key sent to the presenter: 0, 1 or 2, taken from the key of the chosen popup entry.
     */
    private int order = 0;
    private List<HomeFilterUsualBean> defaultList;
    private PopupWindow popupDefault;
    private View popupDefaultView;
    private FilterPopupAdapter adapterDefault;
    private RelativeLayout relative_shipin_class,relative_yuyin_class;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
    }

    @Override
    void initView() {
        mTextName = findViewById(R.id.tv_class_detail_title);
        mImgBack = findViewById(R.id.ll_class_detail_back);
        mTextTitle = findViewById(R.id.tv_class_title);
        relative_yuyin_class = findViewById(R.id.relative_yuyin_class);
        relative_shipin_class = findViewById(R.id.relative_shipin_class);
        mTextType = findViewById(R.id.tv_class_type);
        mTextTime = findViewById(R.id.tv_class_time);
        mTextAll = findViewById(R.id.tv_class_all);
        mTextNot = findViewById(R.id.tv_class_not);
        mTextDone = findViewById(R.id.tv_class_done);
        mTextSort = findViewById(R.id.tv_class_detail_fragment_sort);
        mRecycler = findViewById(R.id.srl_class_detail_rv);
        mRefresh = findViewById(R.id.srl_class_detail);
        mImg = findViewById(R.id.player_class_play);
        mImgEmpty = findViewById(R.id.img_class_detail_empty);
        mTextContent = findViewById(R.id.tv_class_detail_content);
        loadingDialog = new LoadingDialog(this);
        // Shown at once for the first load; getClassDetailSuccess dismisses it.
        loadingDialog.show();
        initPopup();
    }

    /**
     * Builds the full-screen, focusable sort popup and its three options. It must run before
     * setListener, which attaches the option click handler to adapterDefault.
     */
    private void initPopup() {
        popupDefaultView = LayoutInflater.from(this).inflate(R.layout.filter_single_layout, null);
        popupDefault = new PopupWindow(popupDefaultView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupDefault.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.shadow_bk)));
        View cancel = popupDefaultView.findViewById(R.id.view_filter_cancel);
        // Closing the popup from the cancel view is delegated to Util.cancelView.
        Util.cancelView(cancel, popupDefault);
        mRecyclerDefault = popupDefaultView.findViewById(R.id.rv_filter);
        mRecyclerDefault.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        defaultList = new ArrayList<>();
        // Each option's key is its index as a string, so parseInt in the click handler turns the
        // default, read-count and like-count options into order 0, 1 and 2. Entry 0 starts checked
        // to match order's initial value of 0.
        for (int i = 0; i < 3; i++) {
            HomeFilterUsualBean bean = new HomeFilterUsualBean();
            if (i == 0) {
                bean.setChecked(true);
                bean.setName("默认排序");
                bean.setKey(String.valueOf(i));
            } else if (i == 1) {
                bean.setChecked(false);
                bean.setName("阅读量排序");
                bean.setKey(String.valueOf(i));
            } else {
                bean.setChecked(false);
                bean.setName("点赞量排序");
                bean.setKey(String.valueOf(i));
            }
            defaultList.add(bean);
        }

        adapterDefault = new FilterPopupAdapter(defaultList);
        mRecyclerDefault.setAdapter(adapterDefault);


    }

    @Override
    void initData() {
        presenter = new ClassPresenter(this);
        id = getIntent().getIntExtra("id", 0);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts empty; page 1 arrives with isLoadMore false and replaces this data.
        adapter = new ClassDetailAdapter(null);
        mRecycler.setAdapter(adapter);
        token = Util.getToken(this);
        // First request: page 1 with the default order 0 and isView -1.
        presenter.getClassDetailData(token, pageNo, id, order, isView, false);
        Log.i("tagisview",isView+"");
    }

    //-1是全部，0是未看，1是已看
    private int isView = -1;
    private boolean isExpand = true;

    /**
     * Uses adapter and adapterDefault, so it must run after initData and initView have created
     * them.
     */
    @Override
    void setListener() {
        mImgBack.setOnClickListener(this);
        mTextAll.setOnClickListener(this);
        mTextNot.setOnClickListener(this);
        mTextDone.setOnClickListener(this);
        mTextSort.setOnClickListener(this);
        mRefresh.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The tapped lesson's own id goes to PlayerActivity, not this screen's id field,
                // which this local shadows.
                int id = ((ClassDetailBean.ParamBean.DataBean) adapter.getData().get(position)).getId();
                Intent intent = new Intent(ClassDetailActivity.this, PlayerActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });



        adapterDefault.setOnItemClickListener((adapter, view, position) -> {
            List<HomeFilterUsualBean> data = adapter.getData();
            // Single choice: every option is unchecked, then the tapped one is checked and the
            // list is redrawn.
            for (int i = 0; i < data.size(); i++) {
                ((HomeFilterUsualBean) data.get(i)).setChecked(false);
            }
            ((HomeFilterUsualBean) data.get(position)).setChecked(true);
            adapter.notifyDataSetChanged();
            mTextSort.setText(((HomeFilterUsualBean) data.get(position)).getName());
            // For example, tapping the like-count option (key "2") sets order to 2. Paging
            // restarts at 1 and the current isView is kept.
            order = Integer.parseInt(((HomeFilterUsualBean) data.get(position)).getKey());
            pageNo = 1;
            presenter.getClassDetailData(token, pageNo, id, order, isView, false);
            popupDefault.dismiss();
            loadingDialog.show();
        });


        // Only the whole-set onChanged callback is overridden, so the empty image follows
        // full-change notifications only.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (adapter.getData().size() == 0) {
                    mImgEmpty.setVisibility(View.VISIBLE);
                } else {
                    mImgEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void getClassSetSuccess(ClassSetBean classSetBean, boolean isLoadMore) {

    }

    @Override
    public void getClassSetFail(String msg) {
        Util.loginAgain(msg, this);
    }

    @Override
    public void getClassDetailSuccess(ClassDetailBean classDetailBean, boolean isLoadMore) {
        // A further page is appended and the header is left as it is.
        if (isLoadMore) {
            adapter.addData(classDetailBean.getParam().getData());
            if (mRefresh.isLoading()) {
                mRefresh.finishLoadMore();
            }
        } else {
            mTextTitle.setText(classDetailBean.getParam().getName());
            mTextName.setText(classDetailBean.getParam().getName());
            mTextTime.setText(classDetailBean.getParam().getUpdatetime() + "更新");
            // The category label picks the panel: the voice-course label shows the voice panel and
            // hides the video one, and any other category shows the video panel.
            if(classDetailBean.getParam().getClasscatename().equals("语音课程")){
                relative_yuyin_class.setVisibility(View.VISIBLE);
                relative_shipin_class.setVisibility(View.GONE);
            }else{
                relative_yuyin_class.setVisibility(View.GONE);
                relative_shipin_class.setVisibility(View.VISIBLE);
            }
            mTextType.setText(classDetailBean.getParam().getClasscatename());
            desc = classDetailBean.getParam().getDesc();
            mTextContent.setContent(desc);
            adapter.replaceData(classDetailBean.getParam().getData());
            if (mRefresh.isRefreshing()) {
                mRefresh.finishRefresh();
            }
        }

        // Runs for both paths, so the cover image comes from the first item of whichever page just
        // arrived.
        List<ClassDetailBean.ParamBean.DataBean> data = classDetailBean.getParam().getData();
        // Skipped once the activity is finishing or destroyed, because Glide refuses to start a
        // load for a destroyed activity.
        if (!isDestroy((Activity) context)) {
            if (data.size() > 0) {
                Glide.with(this).load(data.get(0).getShow_img_all()).into(mImg);
            } else {
                // An empty page steps pageNo back so the next load-more asks for it again. For
                // example, an empty page 3 leaves pageNo at 2; page 1 is never lowered.
                if (pageNo != 1) {
                    pageNo--;
                }
            }
        }
        // Closes the dialog shown by initView, the sort popup or the filter tabs.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getPlayerSuccess(PlayerBean playerBean) {

    }

    @Override
    public void likeSuccess(BillResultBean s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_class_detail_back:
                finish();
                break;
            case R.id.tv_class_detail_fragment_sort:
                Util.showAsDropDown(popupDefault, v, 0, 0);
                break;
            case R.id.tv_class_all:
                changeTextStatus(0);
                // changeParam resets pageNo to 1, order to 0 and the sort popup to its default
                // entry. It also sets isView to 0, so each tab's own isView value must be assigned
                // after this call.
                changeParam();
                loadingDialog.show();
                isView = -1;
                presenter.getClassDetailData(token, pageNo, id, order, -1, false);
                break;
            case R.id.tv_class_not:
                changeTextStatus(1);
                changeParam();
                loadingDialog.show();
                isView = 0;
                presenter.getClassDetailData(token, pageNo, id, order, 0, false);
                break;
            case R.id.tv_class_done:
                changeTextStatus(2);
                changeParam();
                loadingDialog.show();
                isView = 1;
                presenter.getClassDetailData(token, pageNo, id, order, 1, false);
                break;
            default:
        }
    }

    /**
     * Shared by the three filter tabs: a new filter restarts from page 1 with the default sort.
     * The popup's checked entry and the mTextSort label are kept in step with order.
     */
    private void changeParam() {
        pageNo = 1;
        order = 0;
        isView = 0;
        for (int i = 0; i < defaultList.size(); i++) {
            defaultList.get(i).setChecked(i == 0);
        }
        adapterDefault.notifyDataSetChanged();
        mTextSort.setText(defaultList.get(0).getName());
    }

    /**
     * Highlights tab i (0 for all, 1 for not viewed, any other value for viewed) with white bold
     * text and its selected background. The other two tabs get money_color text and their
     * unselected backgrounds.
     */
    private void changeTextStatus(int i) {
        if (i == 0) {
            mTextAll.setTextColor(getResources().getColor(R.color.white));
            mTextNot.setTextColor(getResources().getColor(R.color.money_color));
            mTextDone.setTextColor(getResources().getColor(R.color.money_color));
            mTextAll.setBackgroundResource(R.drawable.recruitment_pond_bk);
            mTextNot.setBackgroundResource(R.drawable.recruitment_all_false_bk);
            mTextDone.setBackgroundResource(R.drawable.recruitment_mine_false_bk);
            mTextAll.setTypeface(Typeface.DEFAULT_BOLD);
            mTextNot.setTypeface(Typeface.DEFAULT);
            mTextDone.setTypeface(Typeface.DEFAULT);
        } else if (i == 1) {
            mTextAll.setTextColor(getResources().getColor(R.color.money_color));
            mTextNot.setTextColor(getResources().getColor(R.color.white));
            mTextDone.setTextColor(getResources().getColor(R.color.money_color));
            mTextAll.setBackgroundResource(R.drawable.recruitment_pond_false_bk);
            mTextNot.setBackgroundResource(R.drawable.rectuitment_all_true_bk);
            mTextDone.setBackgroundResource(R.drawable.recruitment_mine_false_bk);
            mTextAll.setTypeface(Typeface.DEFAULT);
            mTextNot.setTypeface(Typeface.DEFAULT_BOLD);
            mTextDone.setTypeface(Typeface.DEFAULT);
        } else {
            mTextAll.setTextColor(getResources().getColor(R.color.money_color));
            mTextNot.setTextColor(getResources().getColor(R.color.money_color));
            mTextDone.setTextColor(getResources().getColor(R.color.white));
            mTextAll.setBackgroundResource(R.drawable.recruitment_pond_false_bk);
            mTextNot.setBackgroundResource(R.drawable.recruitment_all_false_bk);
            mTextDone.setBackgroundResource(R.drawable.recruitment_mine_bk);
            mTextAll.setTypeface(Typeface.DEFAULT);
            mTextNot.setTypeface(Typeface.DEFAULT);
            mTextDone.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Coming back after being stopped, for example from PlayerActivity, reloads page 1 with the
     * current order and isView, replacing both the header and the list.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        pageNo = 1;
        presenter.getClassDetailData(token, pageNo, id, order, isView, false);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances before the request; getClassDetailSuccess steps it back if that page is empty.
        pageNo++;
        presenter.getClassDetailData(token, pageNo, id, order, isView, true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNo = 1;
        presenter.getClassDetailData(token, pageNo, id, order, isView, false);
    }

    /**
     * True when there is no activity, when it is finishing, or when it has been destroyed on API
     * 17 and above. isDestroyed is only called on versions that have it.
     */
    public static boolean isDestroy(Activity mActivity) {
        return mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed());
    }

}
