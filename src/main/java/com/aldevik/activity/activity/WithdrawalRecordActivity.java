/*
 * Lists the user's withdrawal records for one month together with that month's total, with paging,
 * pull-to-refresh and a year-month picker. Two presenters share one list:
 * PresenterImpl.GetWithdrawal replaces it through onSuccess, and
 * PresenterImplMore.GetWithdrawalMore appends pages through onSuccessM, with page stepped back in
 * onSuccessM or onErrorM when a further page is empty or fails. page and monthtime are the shared
 * state: the first load and the picker reset page to 1, load-more increments it, and refresh
 * clears the list and starts again at page 1. After every change the empty image and the
 * RecyclerView swap visibility depending on whether the list is empty.
 */
package com.aldevik.activity.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.aldevik.activity.R;
import com.aldevik.activity.adatper.WithdrawalAdapter;
import com.aldevik.activity.bean.WithdrawalBean;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.presenter.PresenterImplMore;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.IContractMore;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WithdrawalRecordActivity extends BaseOtherActivity implements IContract.IView ,View.OnClickListener, IContractMore.IView {
    private LinearLayout ll_withdrawal_back;
    private TextView withdrawal_month,withdrawal_money;
    private RecyclerView withdrawal_money_recycler;
    private String token;
    private PresenterImpl presenter;
    private WithdrawalAdapter withdrawalAdapter;
    /**
     * Backing list handed to WithdrawalAdapter; it is cleared and refilled in place and never
     * replaced, so the adapter keeps the same reference, and notifyDataSetChanged must follow
     * every change.
     */
    private List<WithdrawalBean.ParamDTO.DataDTO> list=new ArrayList<>();
    /**
     * page is the 1-based page number, sent as a string; months holds Calendar's 0-based month.
     */
    private int page=1,year,months;
    /**
     * monthtime is the year-month string sent with the first load, picker loads and load-more;
     * time keeps the picker's last choice.
     */
    private String time,monthtime;
    private TimePickerView pvTime;
    private ImageView img_worker_empty_withdrawal;
    private RelativeLayout month_select_wallet_record;
    private IContractMore.IPresenter iPresenter;
    private SmartRefreshLayout srl_withdrawal_wallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_record);
    }

    @Override
    void initView() {
        img_worker_empty_withdrawal = findViewById(R.id.img_worker_empty_withdrawal);
        withdrawal_month =findViewById(R.id.tv_withdrawal_month);
        withdrawal_money =findViewById(R.id.tv_withdrawal_money);
        ll_withdrawal_back =findViewById(R.id.ll_withdrawal_back_item);
        withdrawal_money_recycler =findViewById(R.id.ry_withdrawal_money);
        month_select_wallet_record =findViewById(R.id.month_select_wallet_record);
        srl_withdrawal_wallet =findViewById(R.id.srl_withdrawal_wallet);

    }

    @Override
    void initData() {
        // Runs first so that pvTime exists before the month row can be clicked.
        timeInit();
        SharedPreferences sp = getSharedPreferences("zhiduoduo_app", MODE_PRIVATE);
        token=sp.getString("token","");
        presenter =new PresenterImpl(this);
        iPresenter=new PresenterImplMore(this);
        withdrawalAdapter =new WithdrawalAdapter(list,this);
        withdrawal_money_recycler.setAdapter(withdrawalAdapter);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(this);
        withdrawal_money_recycler.setLayoutManager(linearLayoutManager);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        months =calendar.get(Calendar.MONTH);
        // Calendar months start at 0, so 1 is added; for March, MONTH is 2 and the text ends in -3
        // with no leading zero, while getTime's yyyy-MM gives -03 for a picked March.
        monthtime=""+year+"-"+(months+1);
        withdrawal_month.setText(monthtime);
        // The first page goes through onSuccess, which replaces the list and the total.
        presenter.GetWithdrawal(token,""+page,monthtime);

        srl_withdrawal_wallet.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page of the month shown, appended by onSuccessM.
                page++;
                iPresenter.GetWithdrawalMore(token,""+page,monthtime);
                // Called as soon as the request is sent, so the footer spinner stops without
                // waiting for the reply.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
        srl_withdrawal_wallet.setOnRefreshListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                // The list is cleared here because the refresh reply goes to onSuccessM, which
                // appends rather than replaces.
                list.clear();
                withdrawalAdapter.notifyDataSetChanged();
                // The month is read back from the label, which holds the same string as monthtime
                // after the first load or a pick.
                String s = withdrawal_month.getText().toString();
                iPresenter.GetWithdrawalMore(token,""+page,s);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    void setListener() {
        ll_withdrawal_back.setOnClickListener(this);
        month_select_wallet_record.setOnClickListener(this);
    }

    @Override
    public void onSuccess(String s) {
        // onSuccess replaces the list: it is cleared before the new page is added, on the first
        // load and on each picked month.
        list.clear();
        Gson gson = new Gson();
        WithdrawalBean withdrawalBean = gson.fromJson(s, WithdrawalBean.class);
        String totalmoney = withdrawalBean.getParam().getTotalmoney();
        // Written with a bare currency sign here, while onSuccessM writes the total with a label
        // prefix, so the header's wording depends on which presenter answered last.
        withdrawal_money.setText("¥"+totalmoney);
        List<WithdrawalBean.ParamDTO.DataDTO> data = withdrawalBean.getParam().getData();
        list.addAll(data);
        if (list.size()==0){
            img_worker_empty_withdrawal.setVisibility(View.VISIBLE);
            withdrawal_money_recycler.setVisibility(View.GONE);
        }else {
            img_worker_empty_withdrawal.setVisibility(View.GONE);
            withdrawal_money_recycler.setVisibility(View.VISIBLE);
        }
//        页面刷新
        withdrawalAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String s) {
        // A failed full load clears the list and the total and shows the empty image.
        list.clear();
        withdrawal_money.setText("");
        img_worker_empty_withdrawal.setVisibility(View.VISIBLE);
        withdrawal_money_recycler.setVisibility(View.GONE);
        withdrawalAdapter.notifyDataSetChanged();
        Toast.makeText(this,"加载失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_withdrawal_back_item:
                finish();
                break;
            case R.id.month_select_wallet_record:
                // Opens the picker built in timeInit.
                pvTime.show();
                break;
        }
    }


    /**
     * Builds the year-month picker, starting at the current date; year and months are also set
     * here and then set again in initData.
     */
    private void timeInit() {
        Calendar calendar = Calendar.getInstance();
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        pvTime.setTime(new Date());
        pvTime.setCancelable(true);
        year = calendar.get(Calendar.YEAR);
        months =calendar.get(Calendar.MONTH);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The label and monthtime both get the yyyy-MM form from getTime.
                withdrawal_month.setText(getTime(date));
                time=getTime(date);
                // The chosen month starts again at page 1; load-more goes on in this month.
                monthtime=time;
                page=1;
                // The reply goes to onSuccess, which clears the list, so records from the
                // previously shown month are dropped.
                presenter.GetWithdrawal(token,""+page,monthtime);
            }
        });
    }

    /**
     * Creates a new SimpleDateFormat on each call using the default locale; the yyyy-MM pattern
     * keeps months at two digits.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    @Override
    public void onSuccessM(String s) {
        Gson gson = new Gson();
        WithdrawalBean withdrawalBean = gson.fromJson(s, WithdrawalBean.class);
        String totalmoney = withdrawalBean.getParam().getTotalmoney();

        withdrawal_money.setText("收入:￥"+totalmoney);
        List<WithdrawalBean.ParamDTO.DataDTO> data = withdrawalBean.getParam().getData();
        // An empty page after page 1 marks the end: page steps back so the next load-more asks for
        // the same page again. For example, if page 3 comes back empty, page returns to 2 and the
        // next scroll requests 3 again.
        if (data.size()==0){
            if (page!=1){
                page--;
                Toast.makeText(this,"没有更多数据了",Toast.LENGTH_SHORT).show();
            }
        }

        // New rows go after the pages already shown; after a refresh the list was cleared first,
        // so this refills it from page 1.
        list.addAll(data);
        if (list.size()==0){
            img_worker_empty_withdrawal.setVisibility(View.VISIBLE);
            withdrawal_money_recycler.setVisibility(View.GONE);
        }else {
            img_worker_empty_withdrawal.setVisibility(View.GONE);
            withdrawal_money_recycler.setVisibility(View.VISIBLE);
        }
//        页面刷新
        withdrawalAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorM(String s) {
        // A failed page is undone the same way so that a retry requests it again; page is never
        // lowered below 1.
        if (page!=1){
            page--;
        }
        Toast.makeText(this,"加载失败",Toast.LENGTH_SHORT).show();
    }
}
