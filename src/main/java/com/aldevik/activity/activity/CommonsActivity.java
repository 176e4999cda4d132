/*
 * Shows the saved common phrases in a list, plus a separate phone answer text. Both come from one
 * JSON response that is parsed into CommonBean. PresenterImpl loads the full list in initData and
 * again in onRestart. A search replaces the list through onSuccessi, and the onSuccessD callback
 * clears the list and asks for a reload. Tapping a phrase or the call button stores the chosen
 * text under the "commonwords" key with SpUtils, then opens MessagesActivity. The adapter holds
 * this same list instance, so each change is made in place.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.AdapterCommons;
import com.aldevik.activity.bean.CommonBean;
import com.aldevik.activity.contract.IContractCommon;
import com.aldevik.activity.contract.IContractSerach;
import com.aldevik.activity.presenter.DelectPresenter;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.presenter.SearchCommonPresenter;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.SpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CommonsActivity extends BaseOtherActivity implements View.OnClickListener, IContract.IView, IContractCommon.IView, IContractSerach.IView {

    private LinearLayout ll_common_back;
    private RecyclerView recyclerView;
    private AdapterCommons adapterCommon;
    /**
     * AdapterCommons is given this exact instance, so it is changed only with clear and addAll.
     * Reassigning it would leave the adapter showing the old list.
     */
    private List<CommonBean.ParamBean.ListBean>list=new ArrayList<>();
    /**
     * Read once in initData and sent unchanged with every presenter request. It is an empty string
     * when the preferences hold no token.
     */
    private String token;
    private IContract.IPresenter iPresenter;
    private TextView robot_common_call_title_text;
    private Button xiugai_textview_call_common;
    private TextView robot_common_call_daan_text;
    /**
     * Stays null until onSuccess or onSuccessi has run. The call button stores whatever value it
     * holds at that moment.
     */
    private String needphone;
    private Button btn_add_commonyu;
    private EditText et_robot_search;
    private IContractCommon.IPresenter commoniPresenter;
    private RelativeLayout relativelayout_call;
    private IContractSerach.IPresenter SerachiPresenter;
    private TextView tv_robot_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitys_commonwrods);
    }

    @Override
    void initView() {
        relativelayout_call = findViewById(R.id.relativelayout_call);
        et_robot_search = findViewById(R.id.et_robot_search);
        tv_robot_search = findViewById(R.id.tv_robot_search);
        btn_add_commonyu = findViewById(R.id.btn_add_commonyu);
        robot_common_call_title_text = findViewById(R.id.robot_common_call_title_text);
        xiugai_textview_call_common = findViewById(R.id.xiugai_textview_call_common_btn);
        robot_common_call_daan_text = findViewById(R.id.robot_common_call_daan_text);
        recyclerView = findViewById(R.id.recyclerview_robot_commonwords);
        ll_common_back = findViewById(R.id.ll_common_back);

    }

    @Override
    void initData() {
        // Depends on initView having already found recyclerView.
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        SharedPreferences task_apps = getSharedPreferences("zhiduoduo_app", MODE_PRIVATE);
        token = task_apps.getString("token", "");
        iPresenter = new PresenterImpl(this);
        commoniPresenter = new DelectPresenter(this);
        SerachiPresenter = new SearchCommonPresenter(this);//搜索
        iPresenter.RobotCommon(token);//展示常用语
        // The adapter wraps the field list, so later callbacks only need to change that list and
        // call notifyDataSetChanged.
        adapterCommon = new AdapterCommons(this, list);
        recyclerView.setAdapter(adapterCommon);
        adapterCommon.commonCountryLicket(new AdapterCommons.OnItemClick() {
            @Override
            public void setOnItemClick(View view, int position) {
                // The phrase is passed to MessagesActivity through the "commonwords" preference
                // rather than as an Intent extra.
                String content = list.get(position).getContent();
                SpUtils.getInstance(context).setString("commonwords",content,2);
                Intent intent=new Intent(context, MessagesActivity.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    void setListener() {
        ll_common_back.setOnClickListener(this);
        xiugai_textview_call_common.setOnClickListener(this);
        btn_add_commonyu.setOnClickListener(this);
        tv_robot_search.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_common_back:
                finish();
                break;
            // Stores the server's phone value, not a list item, under the same preference key the
            // item taps use.
            case R.id.xiugai_textview_call_common_btn:
                SpUtils.getInstance(context).setString("commonwords",needphone,2);
                Intent intent=new Intent(context, MessagesActivity.class);
                context.startActivity(intent);
                break;
            case R.id.btn_add_commonyu:
                Intent intentCommon=new Intent(this,AddCommonWordsActivity.class);
                startActivity(intentCommon);
                break;
            case R.id.tv_robot_search:
                // The query is trimmed but not checked, so an empty query is still sent to the
                // search presenter.
                String robotSearch = et_robot_search.getText().toString().trim();
                SerachiPresenter.SerachCommon(token,robotSearch);
                break;
            default:
                break;
        }
    }

    /**
     * Coming back to this screen, for example from AddCommonWordsActivity, clears the list and
     * reloads it. onSuccess appends rather than replaces, so without the clear every phrase would
     * show twice.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        list.clear();
        adapterCommon.notifyDataSetChanged();
        iPresenter.RobotCommon(token);
    }

    @Override
    public void onSuccess(String result) {
        // Appends to the current list instead of replacing it. Any caller that wants a fresh list
        // has to clear it first.
        CommonBean commonBean = new Gson().fromJson(result, CommonBean.class);
        needphone = commonBean.getParam().getNeedphone();
        robot_common_call_daan_text.setText(needphone);
        List<CommonBean.ParamBean.ListBean>listBean=commonBean.getParam().getList();
        list.addAll(listBean);
        adapterCommon.notifyDataSetChanged();


    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onSuccessD(String result) {
        // The list is cleared without a notify. The reload's onSuccess refills it and then calls
        // notifyDataSetChanged.
        list.clear();
        iPresenter.RobotCommon(token);

    }

    @Override
    public void onErrorD(String error) {

    }


    @Override
    public void onSuccessi(String result) {
        // Search results replace the whole list, so only the matches are shown, along with the
        // phone value from the same response.
        list.clear();

        CommonBean commonBean = new Gson().fromJson(result, CommonBean.class);
        needphone = commonBean.getParam().getNeedphone();
        robot_common_call_daan_text.setText(needphone);
        List<CommonBean.ParamBean.ListBean>listBean=commonBean.getParam().getList();
        list.addAll(listBean);
        adapterCommon.notifyDataSetChanged();

    }

    @Override
    public void onErrori(String error) {

    }


}
