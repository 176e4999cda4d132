/*
 * Shows a list of evaluations under four filter tabs (all, good, medium and negative, sent as
 * grade 0, 5, 4 and 2) and lets each item be switched on or off. initData reads the saved token
 * and asks PresenterImpl for the grade-0 list. Each tab click clears the shared list, stores its
 * grade in the grade field, requests again and restyles the tabs so only the chosen one is
 * highlighted. onSuccess parses the JSON reply with Gson, refills the list the adapter already
 * holds, writes the four counts into the tab labels and shows or hides the empty-state image. An
 * item click sends the flipped state through UpdayaOnlinevPresenter, and onSuccessi then reloads
 * with the stored grade so the row shows the new state.
 */
package com.aldevik.activity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.MedalVisibleAdapter;
import com.aldevik.activity.adatper.OnLinevaluationAdapter;
import com.aldevik.activity.bean.OnlinevaluationBean;
import com.aldevik.activity.contract.IContractOnlinev;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.presenter.UpdayaOnlinevPresenter;
import com.aldevik.activity.units.IContract;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OnlinevaluationActivity extends BaseOtherActivity implements View.OnClickListener, IContract.IView, IContractOnlinev.IView {
    private RelativeLayout relativelayout_three;
    private RelativeLayout relativelayout_two;
    private RelativeLayout relativelayout_one;
    private View relativelayout_all;
    private LinearLayout ll_dvaluation_back;
    private RecyclerView recycler_pingjia_all;
    /**
     * Loads evaluation lists; its replies arrive in onSuccess and onError.
     */
    private IContract.IPresenter iPresenter;
    private String token;
    //全部评价
    private TextView all_text_pingjia;
    //差评
    private TextView three_text_pingjia;
    //中评
    private TextView two_text_pingjia;
    //好评
    private TextView one_text_pingjia;
    //无数据图
    private ImageView tv_bill_empty_task;
    /**
     * The adapter is built on this same instance, so it must be cleared and refilled in place and
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<OnlinevaluationBean.ParamBean.ListBean> list = new ArrayList<>();
    private OnLinevaluationAdapter onLinevaluationAdapter;
    /**
     * Sends the on/off change for one item; its replies arrive in onSuccessi and onErrori.
     */
    private IContractOnlinev.IPresenter oniPresenter;
    //当前筛选
    private int grade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlinevaluation);
    }

    @Override
    void initView() {
        relativelayout_all = findViewById(R.id.relativelayout_all);
        //无数据时展现
        tv_bill_empty_task = findViewById(R.id.tv_bill_empty_task_p);
        relativelayout_three = findViewById(R.id.relativelayout_three);
        relativelayout_two = findViewById(R.id.relativelayout_two);
        relativelayout_one = findViewById(R.id.relativelayout_one);
        all_text_pingjia = findViewById(R.id.all_text_pingjia);
        three_text_pingjia = findViewById(R.id.three_text_pingjia);
        two_text_pingjia = findViewById(R.id.two_text_pingjia);
        one_text_pingjia = findViewById(R.id.one_text_pingjia);
        ll_dvaluation_back = findViewById(R.id.ll_dvaluation_back);
        recycler_pingjia_all = findViewById(R.id.recycler_pingjia_all);
        // The adapter gets the field list itself, which is why later clear/addAll calls followed
        // by notifyDataSetChanged are enough to redraw.
        OnLinevaluationAdapter onLinevaluationAdapter = new OnLinevaluationAdapter(OnlinevaluationActivity.this, list);
        recycler_pingjia_all.setAdapter(onLinevaluationAdapter);
        this.onLinevaluationAdapter = onLinevaluationAdapter;
    }

    @Override
    void initData() {
        // Falls back to an empty token when none was saved; the empty value is still sent with
        // every request.
        token = this.getSharedPreferences("zhiduoduo_app", 0).getString("token", "");
        //初始化
        iPresenter = new PresenterImpl(this);
        // The first load always uses grade 0, matching the all tab that starts out selected.
        iPresenter.OnLinevaluation(token, 0, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OnlinevaluationActivity.this);
        recycler_pingjia_all.setLayoutManager(linearLayoutManager);
        oniPresenter = new UpdayaOnlinevPresenter(this);
        // The click maps state 1 to a request for 0 and any other state to a request for 1, so an
        // item with state 2, for example, is switched to 1.
        onLinevaluationAdapter.commonCountryLicket(new MedalVisibleAdapter.OnItemClick() {
            @Override
            public void setOnItemClick(View view, int position) {
                //得到当前Id
                int id = list.get(position).getId();
                //判断当前状态
                if (list.get(position).getState() == 1) {
                    //是开启状态改为关闭
                    oniPresenter.Robotautoanswer(token, id, 0);
                } else {
                    //改为开启
                    oniPresenter.Robotautoanswer(token, id, 1);
                }
            }
        });
    }

    @Override
    void setListener() {
        ll_dvaluation_back.setOnClickListener(this);
        relativelayout_all.setOnClickListener(this);
        relativelayout_three.setOnClickListener(this);
        relativelayout_two.setOnClickListener(this);
        relativelayout_one.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each filter case clears the list and redraws before it requests, so items from the
        // previous filter are not shown while the new reply is pending.
        switch (view.getId()) {
            case R.id.ll_dvaluation_back:
                OnlinevaluationActivity.this.finish();
                break;
            case R.id.relativelayout_all://全部评价
                //清空当前数据
                list.clear();
                onLinevaluationAdapter.notifyDataSetChanged();
                //初始化
                grade = 0;
                // grade is stored before the request so that a later onSuccessi reloads under the
                // same filter.
                iPresenter.OnLinevaluation(token, 0, grade);
                // 0XFFFFFFFF is opaque white and 0XFF000000 opaque black; the selected tab gets
                // white text on the select_onlinevalution_true background, and the other three go
                // back to black on the plain background.
                all_text_pingjia.setTextColor(0XFFFFFFFF);
                one_text_pingjia.setTextColor(0XFF000000);
                two_text_pingjia.setTextColor(0XFF000000);
                three_text_pingjia.setTextColor(0XFF000000);
                relativelayout_all.setBackgroundResource(R.drawable.select_onlinevalution_true);
                relativelayout_one.setBackgroundResource(R.drawable.select_onlinevalution);
                relativelayout_two.setBackgroundResource(R.drawable.select_onlinevalution);
                relativelayout_three.setBackgroundResource(R.drawable.select_onlinevalution);
                break;
            case R.id.relativelayout_one://好评
                //清空当前数据
                list.clear();
                onLinevaluationAdapter.notifyDataSetChanged();
                // Good reviews are requested with grade 5.
                grade = 5;
                iPresenter.OnLinevaluation(token, 0, grade);
                all_text_pingjia.setTextColor(0XFF000000);
                one_text_pingjia.setTextColor(0XFFFFFFFF);
                two_text_pingjia.setTextColor(0XFF000000);
                three_text_pingjia.setTextColor(0XFF000000);
                relativelayout_all.setBackgroundResource(R.drawable.select_onlinevalution);
                relativelayout_one.setBackgroundResource(R.drawable.select_onlinevalution_true);
                relativelayout_two.setBackgroundResource(R.drawable.select_onlinevalution);
                relativelayout_three.setBackgroundResource(R.drawable.select_onlinevalution);
                break;
            case R.id.relativelayout_two://中评
                list.clear();
                onLinevaluationAdapter.notifyDataSetChanged();
                // Medium reviews are requested with grade 4.
                grade = 4;
                iPresenter.OnLinevaluation(token, 0, grade);
                all_text_pingjia.setTextColor(0XFF000000);
                one_text_pingjia.setTextColor(0XFF000000);
                two_text_pingjia.setTextColor(0XFFFFFFFF);
                three_text_pingjia.setTextColor(0XFF000000);
                relativelayout_all.setBackgroundResource(R.drawable.select_onlinevalution);
                relativelayout_one.setBackgroundResource(R.drawable.select_onlinevalution);
                relativelayout_two.setBackgroundResource(R.drawable.select_onlinevalution_true);
                relativelayout_three.setBackgroundResource(R.drawable.select_onlinevalution);
                break;
            case R.id.relativelayout_three://差评
                list.clear();
                onLinevaluationAdapter.notifyDataSetChanged();
                // Negative reviews are requested with grade 2.
                grade = 2;
                iPresenter.OnLinevaluation(token, 0, grade);
                all_text_pingjia.setTextColor(0XFF000000);
                one_text_pingjia.setTextColor(0XFF000000);
                two_text_pingjia.setTextColor(0XFF000000);
                three_text_pingjia.setTextColor(0XFFFFFFFF);
                relativelayout_all.setBackgroundResource(R.drawable.select_onlinevalution);
                relativelayout_one.setBackgroundResource(R.drawable.select_onlinevalution);
                relativelayout_two.setBackgroundResource(R.drawable.select_onlinevalution);
                relativelayout_three.setBackgroundResource(R.drawable.select_onlinevalution_true);
                break;
        }
    }

    @Override
    public void onSuccess(String result) {
        // Expects the reply to contain param, its list and evaluate; each is dereferenced without
        // a null check.
        OnlinevaluationBean onlinevaluationBean = new Gson().fromJson(result, OnlinevaluationBean.class);
        //添加集合中
        list.clear();
        if (onlinevaluationBean.getParam().getList().size() != 0) {
            List<OnlinevaluationBean.ParamBean.ListBean> alist = onlinevaluationBean.getParam().getList();
            list.addAll(alist);
        }
        // The counts come from the same reply whatever the filter, so every tab label is refreshed
        // on each load, for example "好评  12" after the number 12.
        int all = onlinevaluationBean.getParam().getEvaluate().getAll();
        int goodEvaluate = onlinevaluationBean.getParam().getEvaluate().getGoodEvaluate();
        int mediumEvaluate = onlinevaluationBean.getParam().getEvaluate().getMediumEvaluate();
        int negativeEvaluate = onlinevaluationBean.getParam().getEvaluate().getNegativeEvaluate();
        all_text_pingjia.setText("全部  " + all);
        one_text_pingjia.setText("好评  " + goodEvaluate);
        two_text_pingjia.setText("中评  " + mediumEvaluate);
        three_text_pingjia.setText("差评  " + negativeEvaluate);
        // The empty-state image is shown only when the reply left the list with no items.
        if (list.size() > 0) {

            tv_bill_empty_task.setVisibility(View.GONE);
        } else {
            tv_bill_empty_task.setVisibility(View.VISIBLE);
        }
        onLinevaluationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onSuccessi(String result) {
        // After a toggle the list is emptied and fetched again with the current grade instead of
        // being changed locally.
        list.clear();
        onLinevaluationAdapter.notifyDataSetChanged();
        iPresenter.OnLinevaluation(token, 0, grade);
    }

    @Override
    public void onErrori(String message) {

    }

}
