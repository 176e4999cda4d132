/*
 * Shows a browsing-history list for the current account in a RecyclerView, with a header filled
 * from the launching Intent. initView builds the list and its adapter. initData fills the header,
 * reads the saved token and asks an IPresenterBrowsing for the history. onSuccessBr parses the
 * JSON reply and appends its entries to the list the adapter was built on. The back control only
 * closes the screen.
 */
package com.aldevik.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.BrowsingAdapter;
import com.aldevik.activity.bean.BrowsingBean;
import com.aldevik.activity.contract.IContractBrowsing;
import com.aldevik.activity.presenter.IPresenterBrowsing;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BrowsinghistoryActivity extends BaseOtherActivity implements View.OnClickListener, IContractBrowsing.IView {

    private LinearLayout browsinghistory_back;
    private TextView title_message_biao_o_brows;
    private TextView title_message_biao_t_brows;
    private TextView title_message_name_brows;
    private RecyclerView recycler_browsinghistory;
    /**
     * Created with the field so it is never null; it is handed to the adapter in initView and
     * filled later by onSuccessBr.
     */
    private List<BrowsingBean.ParamBean> list=new ArrayList<>();
    private BrowsingAdapter adapter;
    private String token;
    private TextView title_phone_browsing;
    private IContractBrowsing.IPresenter browsingipresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browsinghistory);
    }

    @Override
    void initView() {
        title_message_biao_o_brows = (TextView) findViewById(R.id.title_message_biao_o_brows);
        title_message_biao_t_brows = (TextView) findViewById(R.id.title_message_biao_t_brows);
        title_message_name_brows = (TextView) findViewById(R.id.title_message_name_brows);
        browsinghistory_back = (LinearLayout)findViewById(R.id.browsinghistory_back);
        title_phone_browsing = (TextView) findViewById(R.id.title_phone_browsing);

        recycler_browsinghistory = (RecyclerView) findViewById(R.id.recycler_browsinghistory);
        LinearLayoutManager layoutmanage=new LinearLayoutManager(this);
        recycler_browsinghistory.setLayoutManager(layoutmanage);
        // The adapter needs this list and must exist before any reply reaches onSuccessBr, which
        // calls notifyDataSetChanged on it.
        adapter = new BrowsingAdapter(list,this);
        recycler_browsinghistory.setAdapter(adapter);
    }

    @Override
    void initData() {
        Intent intent = getIntent();
        // The name label shows the extra stored under "mendianid", so the caller must put the
        // display name under that key.
        String name = intent.getStringExtra("mendianid");
        String onexinx = intent.getStringExtra("trim");
        String twoxinx = intent.getStringExtra("trim1");
        String mendianphone = intent.getStringExtra("phone");
        title_phone_browsing.setText(mendianphone);
        // A label stays in its layout visibility unless its extra is present and differs from the
        // marker literal; only then is it filled and made visible.
        if(onexinx!=null&&!onexinx.equals("同行yyy")){
            title_message_biao_o_brows.setText(onexinx);
            title_message_biao_o_brows.setVisibility(View.VISIBLE);
        }
        if (twoxinx!=null&&!twoxinx.equals("同行yyy")) {
            title_message_biao_t_brows.setText(twoxinx);
            title_message_biao_t_brows.setVisibility(View.VISIBLE);
        }
        title_message_name_brows.setText(name);
        // The token is read from the app's private "zhiduoduo_app" preferences and falls back to
        // an empty string when none was saved.
        SharedPreferences pref = getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
        token = pref.getString("token", "");
        browsingipresenter = new IPresenterBrowsing(this);
        // The request is only started here, and the reply arrives later through onSuccessBr or
        // onErrorBr.
        browsingipresenter.BrowsingBr(token);
    }

    @Override
    void setListener() {
browsinghistory_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.browsinghistory_back:
                finish();
                break;
        }
    }

    @Override
    public void onErrorBr(String error) {

    }

    /**
     * Parses the reply with Gson into a BrowsingBean and takes its param list as the new rows.
     */
    @Override
    public void onSuccessBr(String s) {
        Gson gson = new Gson();
        BrowsingBean browsingBean = gson.fromJson(s, BrowsingBean.class);
        //        获取数据
        List<BrowsingBean.ParamBean> param = browsingBean.getParam();

        // Entries are appended, not swapped in, so rows from any earlier reply stay in the list; a
        // null param list would make addAll throw.
        list.addAll(param);

        // Redraws every row, because the adapter is not told which positions changed.
        adapter.notifyDataSetChanged();
    }
}
