/*
 * Shows a wallet balance and a paged list of transactions for one year-month, with buttons that
 * open withdrawal, withdrawal-record and further money screens. The fragment is handed to two
 * presenters and implements both view contracts. Loads through presenter.GetWallet are handled in
 * onSuccess, which clears list and then refills it. Loads through presenterImplMore are handled in
 * onSuccessM, which appends to list. pageNo and monthtime are shared between all paths: picking a
 * month, onStart and refresh set pageNo to 1, load-more raises it, and the More callbacks lower it
 * again when a later page is empty or fails.
 */
package com.aldevik.activity.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.aldevik.activity.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.MoreMoneySlActivity;
import com.aldevik.activity.activity.WithdrawalActivity;
import com.aldevik.activity.activity.WithdrawalRecordActivity;
import com.aldevik.activity.adatper.TransactionAdapter;
import com.aldevik.activity.bean.WalletBean;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.presenter.PresenterImplMore;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.IContractMore;
import com.aldevik.activity.units.Util;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WalletFragment extends BaseFragment implements View.OnClickListener, IContract.IView, IContractMore.IView {
    public static final String TAG = WalletFragment.class.getSimpleName();
    private View inflateView;
    private TextView tv_withdrawal_record,more_money_select,tv_money_wallet;
    private Button first_money_btn;
    private TimePickerView pvTime;
    private RecyclerView wallet_rcyv;
    private String time;
    private String totalBalance;
    private Double totalBalancea;
    private String token;
    private PresenterImpl presenter;
    /**
     * Page being requested or shown, sent as a string and starting at 1.
     */
    private int pageNo = 1;
    /**
     * Backing list handed to transactionadapter; every load clears or appends to this same object
     * and then calls notifyDataSetChanged.
     */
    private List<WalletBean.ParamDTO.DataDTO> list=new ArrayList();
    private TransactionAdapter transactionadapter;
    private PresenterImplMore presenterImplMore;
    private RelativeLayout month_select_wallet;
    private int years;
    private int months;
    /**
     * Year-month sent with wallet requests; initData sets it from the calendar and a picker
     * selection overwrites it.
     */
    private String monthtime;
    private TextView year_month_text_wallet;
    private ImageView img_worker_empty_wallet;
    private SmartRefreshLayout refreshLayout;

    @Override
    public View inflatView(LayoutInflater inflater, ViewGroup container) {
        inflateView = inflater.inflate(R.layout.fragment_wallet_layout, container, false);
        return inflateView;
    }

    @Override
    public void initView() {
        more_money_select = inflateView.findViewById(R.id.more_money_select);
        tv_withdrawal_record = inflateView.findViewById(R.id.tv_withdrawal_record);
        wallet_rcyv = inflateView.findViewById(R.id.recycler_wallet_money);
        first_money_btn = inflateView.findViewById(R.id.btn_first_money);
        tv_money_wallet = inflateView.findViewById(R.id.tv_money_wallet);
        img_worker_empty_wallet = inflateView.findViewById(R.id.img_worker_empty_wallet);
        refreshLayout = inflateView.findViewById(R.id.srl_bill_wallet);
        year_month_text_wallet = inflateView.findViewById(R.id.year_month_text_wallet);
        month_select_wallet = inflateView.findViewById(R.id.month_select_wallet);
        // The adapter is given list, so later loads only change list and notify.
        transactionadapter = new TransactionAdapter(getActivity(), list);
        wallet_rcyv.setAdapter(transactionadapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        wallet_rcyv.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        timeInit();
        // The token is read from the private preferences file, with an empty string as the default
        // when none is saved, and goes with every wallet request.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        presenter = new PresenterImpl(this);
        presenterImplMore = new PresenterImplMore(this);
        final Calendar c = Calendar.getInstance();
        years = c.get(Calendar.YEAR);
        months = c.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, hence the +1. The number is not zero-padded, so month
        // index 2 becomes "3" here, while getTime writes the same month as "03".
        monthtime = years+"-"+(months + 1);
        year_month_text_wallet.setText(monthtime + "");
        // onStart requests page 1 again; onSuccess clears list each time, so the two loads do not
        // duplicate rows.
        presenter.GetWallet(token,pageNo+"",monthtime);
        refreshLayout.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is raised before the request; onSuccessM or onErrorM lower it again when
                // that page is empty or fails, so the next attempt asks for the same number.
                pageNo++;
                presenterImplMore.GetWalletMore(token,pageNo+"",monthtime);
                refreshLayout.finishLoadMore(); //结束加载更多
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

        });
        // Only onRefresh matters here; this setter takes the same listener type, so the load-more
        // half is left empty.
        refreshLayout.setOnRefreshListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo=1;
                // Clearing first lets the appending onSuccessM act as a replace: 5 rows on screen
                // and 3 returned ends with 3 rows.
                list.clear();
                transactionadapter.notifyDataSetChanged();
                // The month comes from the label text; initData and the picker write the same
                // value to the label and to monthtime, so the two agree.
                String s = year_month_text_wallet.getText().toString();
                presenterImplMore.GetWalletMore(token,""+pageNo,s);
                // finishRefresh runs at once, before the response arrives.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void setListener() {
        tv_withdrawal_record.setOnClickListener(this);
        first_money_btn.setOnClickListener(this);
        more_money_select.setOnClickListener(this);
        month_select_wallet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_first_money:
                // The balance is read back from the label with the "¥" prefix that onSuccess
                // writes stripped off: "¥12.5" gives 12.5 and opens withdrawal, while "¥0" shows
                // the toast instead.
                Double i = Double.parseDouble(tv_money_wallet.getText().toString().replace("¥", ""));
                if (i > 0) {
                    Intent intent = new Intent(getActivity(), WithdrawalActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "对不起，没有可提现的余额", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.month_select_wallet:
                // Opens the picker built in timeInit; its listener reloads the list for the chosen
                // month.
                pvTime.show();
                break;
            case R.id.more_money_select:
                Intent intent = new Intent(getActivity(), MoreMoneySlActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_withdrawal_record:
                Intent intent1 = new Intent(getActivity(), WithdrawalRecordActivity.class);
                startActivity(intent1);
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This fetches the first page again on every start for the current month. onSuccess clears
        // the list first, so the result replaces what is shown.
        pageNo = 1;
        presenter.GetWallet(token,pageNo+"",monthtime);
    }

    @Override
    public void onSuccess(String msg) {
        // The clear comes before any check, so a page-1 response always replaces what is shown.
        list.clear();
        Gson gson = new Gson();
        WalletBean walletBean = gson.fromJson(msg, WalletBean.class);
        if(walletBean.getInfo() != null){
            String info = walletBean.getInfo();
            // For these two info values the activity is handed to Util.Alilogig and the host
            // activity is finished, and the list is left empty.
            if("token错误".equals(info)||"用户名不存在".equals(info) ){
                Util.Alilogig(activity);
                getActivity().finish();
            }else {
                List<WalletBean.ParamDTO.DataDTO> data = walletBean.getParam().getData();
                tv_money_wallet.setText("¥" + walletBean.getParam().getTotalBalance());
                totalBalance = walletBean.getParam().getTotalBalance();
                // The parsed number is kept in totalBalancea; the label keeps the text form.
                totalBalancea = Double.parseDouble(totalBalance);
                list.addAll(data);
                // An empty result shows the empty-state image in place of the list.
                if (list.size() == 0) {
                    img_worker_empty_wallet.setVisibility(View.VISIBLE);
                    wallet_rcyv.setVisibility(View.GONE);
                } else {
                    img_worker_empty_wallet.setVisibility(View.GONE);
                    wallet_rcyv.setVisibility(View.VISIBLE);
                }
                transactionadapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Failures of presenter requests show nothing.
     */
    @Override
    public void onError(String msg) {

    }

    private void timeInit() {
        pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
        // The picker opens on the current month.
        pvTime.setTime(new Date());
        pvTime.setCancelable(true);
        final Calendar c = Calendar.getInstance();//获取日历对象
        years = c.get(Calendar.YEAR);
        months = c.get(Calendar.MONTH);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                year_month_text_wallet.setText(getTime(date));
                time = getTime(date);
                // a newly selected month starts again from the first page
                pageNo = 1;
                // From here on monthtime holds the padded "yyyy-MM" form, so later load-more
                // requests use the chosen month.
                monthtime = time;
                // Goes through presenter, so onSuccess replaces the list instead of appending.
                presenter.GetWallet(token,pageNo+"",getTime(date));
            }
        });
    }
    /**
     * Formats a date as year and zero-padded month, so month index 2 comes out as "03" after the
     * year; a new formatter is built on each call.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * Handles both load-more and refresh results. Unlike onSuccess it never clears list and does
     * not check info, so callers that want a replace clear list beforehand.
     */
    @Override
    public void onSuccessM(String msg) {
        Gson gson = new Gson();
        WalletBean walletBean = gson.fromJson(msg, WalletBean.class);
        List<WalletBean.ParamDTO.DataDTO> data = walletBean.getParam().getData();
        tv_money_wallet.setText("¥" + walletBean.getParam().getTotalBalance());
        // An empty page after the first means there is no more data: pageNo goes back, for example
        // from 4 to 3, so the next load-more asks for 4 again, and a toast is shown. An empty
        // first page shows no toast.
        if (data.size() == 0) {
            if (pageNo != 1) {
                pageNo--;
                Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        }
        list.addAll(data);
        if (list.size()==0){
            img_worker_empty_wallet.setVisibility(View.VISIBLE);
            wallet_rcyv.setVisibility(View.GONE);
        }else {
            img_worker_empty_wallet.setVisibility(View.GONE);
            wallet_rcyv.setVisibility(View.VISIBLE);
        }
        transactionadapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorM(String msg) {
        // A failed later page is handed back so the next pull retries that number; pageNo never
        // drops below 1 here.
        if (pageNo > 1) {
            pageNo--;
        }
    }

}
