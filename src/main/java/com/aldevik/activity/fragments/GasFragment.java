/*
 * A home fragment with four tappable areas, each opening another screen, which on start asks a
 * bill presenter for info data with a token saved in shared preferences. initView finds views
 * inside the layout that inflatView stores, and setListener uses those views, so inflatView must
 * run before both. Presenter results come back through the BillContract.View callbacks: every
 * success callback is empty, and every failure passes its message and the activity to
 * Util.loginAgain.
 */
package com.aldevik.activity.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aldevik.activity.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.ClassActivity;
import com.aldevik.activity.activity.ClassDetailActivity;
import com.aldevik.activity.activity.PosterActivity;
import com.aldevik.activity.bean.BIllTaskBean;
import com.aldevik.activity.bean.BillInfoBean;
import com.aldevik.activity.bean.BillRecommendBean;
import com.aldevik.activity.bean.BillRecyclerBean;
import com.aldevik.activity.contract.BillContract;
import com.aldevik.activity.presenter.BillPresenter;
import com.aldevik.activity.units.Util;

public class GasFragment extends BaseFragment implements View.OnClickListener,BillContract.View{

    public static final String TAG = GasFragment.class.getSimpleName();
    private View inflateView;
    private View mImgNovice;
    private View mImgClass;
    private View mImgPaper;
    private RelativeLayout mImgRecommendation;
    private BillPresenter presenter;
    /**
     * Read in initData from the "zhiduoduo_app" preferences; an empty string when no token was
     * saved.
     */
    private  String token;

    @Override
    public View inflatView(LayoutInflater inflater, ViewGroup container) {
        // Passing false for attachToRoot lets the container supply layout parameters while the
        // caller adds the view.
        inflateView = inflater.inflate(R.layout.fragment_gas_layout,container,false);
        return inflateView;
    }

    @Override
    public void initView() {
        //view 初始化
        mImgNovice = inflateView.findViewById(R.id.rl_gas_grow);
        mImgClass = inflateView.findViewById(R.id.rl_gas_class);
        mImgPaper = inflateView.findViewById(R.id.rl_gas_poster);
        // The cast is needed only because the field is a RelativeLayout; a different view type at
        // this id throws ClassCastException.
        mImgRecommendation = (RelativeLayout) inflateView.findViewById(R.id.rl_recommendation_class);

    }

    @Override
    public void initData() {
        SharedPreferences preferences = activity.getSharedPreferences("zhiduoduo_app",Context.MODE_PRIVATE);
        // A missing token is still sent to the presenter as an empty string.
        token = preferences.getString("token","");
        // The presenter gets this fragment as its view, so its results arrive in the callbacks
        // below.
        presenter = new BillPresenter(this);
       presenter.getInfoData(token);

    }

    @Override
    public void setListener() {

        mImgNovice.setOnClickListener(this);
        mImgClass.setOnClickListener(this);
        mImgPaper.setOnClickListener(this);
        mImgRecommendation.setOnClickListener(this);
        // Only logs 200dp converted to pixels for this screen; nothing uses the value.
        Log.e(TAG, "setListener: "+ Util.dip2px(activity,200.0F) );

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.rl_gas_grow:
                // Both class areas open ClassActivity, and "param" tells them apart: 2 here, 1 for
                // rl_gas_class.
                intent.putExtra("param",2);
                intent.setClass(activity, ClassActivity.class);
                break;
            case R.id.rl_gas_class:
                intent.putExtra("param",1);
                intent.setClass(activity, ClassActivity.class);
                break;
            case R.id.rl_gas_poster:
                //海报
                intent.setClass(activity, PosterActivity.class);
                break;
            case R.id.rl_recommendation_class:
                //推荐课程详情
                intent.putExtra("id",11);
                intent.setClass(activity, ClassDetailActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    public void getInfoSuccess(BillInfoBean bean) {

    }

    @Override
    public void getInfoFail(String msg) {
        // The same handling is repeated for the recycler, task and recommend failures.
        Util.loginAgain(msg,activity);
    }

    @Override
    public void getRecyclerSuccess(BillRecyclerBean bean) {

    }

    @Override
    public void getRecyclerFail(String msg) {
        Util.loginAgain(msg,activity);
    }

    @Override
    public void getTaskSuccess(BIllTaskBean bean) {

    }

    @Override
    public void getTaskFail(String msg) {
        Util.loginAgain(msg,activity);
    }

    @Override
    public void getRecommendSuccess(BillRecommendBean bean) {

    }

    @Override
    public void getRecommendFail(String msg) {
        Util.loginAgain(msg,activity);
    }
}
