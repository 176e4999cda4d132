/*
 * Lists the robot's common phrases, with a separate phone-request phrase shown above the list, and
 * lets the user search, add, edit and delete them. initData reads the stored token, builds three
 * presenters, requests the list and wires up the adapter's item callbacks. onSuccess appends the
 * parsed entries to the list the adapter shows. Deleting, searching and returning to the screen
 * all go back to the server: a reload clears the list before asking again because onSuccess
 * appends, while a search result replaces the list in onSuccessi.
 */
package com.aldevik.activity.activity;

import android.content.Context;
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
import com.aldevik.activity.adatper.AdapterCommon;
import com.aldevik.activity.bean.CommonBean;
import com.aldevik.activity.contract.IContractCommon;
import com.aldevik.activity.contract.IContractSerach;
import com.aldevik.activity.presenter.DelectPresenter;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.presenter.SearchCommonPresenter;
import com.aldevik.activity.units.IContract;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CommonActivity extends BaseOtherActivity implements View.OnClickListener, IContract.IView, IContractCommon.IView, IContractSerach.IView {

    private LinearLayout ll_common_back;
    private TextView robot_common_call_title_text, robot_common_call_daan_text, xiugai_textview_call_common, tv_robot_search;
    private EditText et_robot_search;
    private Button btn_add_commonyu;
    private IContract.IPresenter iPresenter;
    private IContractCommon.IPresenter commoniPresenter;
    private IContractSerach.IPresenter SerachiPresenter;

    private RecyclerView recyclerView;
    private RelativeLayout relativelayout_call;
    private AdapterCommon adapterCommon;
    private String token;
    /**
     * Text of the phone-request phrase from the last response; it is shown on screen and passed to
     * its edit screen.
     */
    private String needphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonwrods);
    }

    @Override
    void initView() {
        relativelayout_call = findViewById(R.id.relativelayout_call);
        et_robot_search = findViewById(R.id.et_robot_search);
        tv_robot_search = findViewById(R.id.tv_robot_search);
        btn_add_commonyu = findViewById(R.id.btn_add_commonyu);
        robot_common_call_title_text = findViewById(R.id.robot_common_call_title_text);
        xiugai_textview_call_common = findViewById(R.id.xiugai_textview_call_common);
        robot_common_call_daan_text = findViewById(R.id.robot_common_call_daan_text);
        recyclerView = findViewById(R.id.recyclerview_robot_commonwords);
        ll_common_back = findViewById(R.id.ll_common_back);
    }

    /**
     * List handed to the adapter; every change to it is followed by notifyDataSetChanged.
     */
    private List<CommonBean.ParamBean.ListBean> list = new ArrayList<CommonBean.ParamBean.ListBean>();

    @Override
    void initData() {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        SharedPreferences sharedPreferences = getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");

        iPresenter = new PresenterImpl(this);
        commoniPresenter = new DelectPresenter(this);
        SerachiPresenter = new SearchCommonPresenter(this);

        iPresenter.RobotCommon(token);

        adapterCommon = new AdapterCommon(this, list);
        recyclerView.setAdapter(adapterCommon);

        // Registered with an empty body, so this adapter click does nothing.
        adapterCommon.commonCountryLicketF(new AdapterCommon.OnItemClickF() {
            @Override
            public void setOnItemClick(View view, int position) {
            }
        });

        // Sends a delete for the tapped entry's id; the list itself changes only when a later
        // response reloads it.
        adapterCommon.commonCountryLicket(new AdapterCommon.OnItemClick() {
            @Override
            public void setOnItemClick(View view, int position) {
                int id = list.get(position).getId();
                commoniPresenter.AnswerruleD(token, id);
            }
        });

        // Opens the edit screen with the entry's title, its content under "message", and its id.
        adapterCommon.commonCountryLickets(new AdapterCommon.OnItemClicks() {
            @Override
            public void setOnItemClicks(View view, int position) {
                int id = list.get(position).getId();
                String title1 = list.get(position).getTitle();
                String content1 = list.get(position).getContent();
                Intent intent = new Intent(context, AddCommonActivity.class);
                intent.putExtra("title", title1);
                intent.putExtra("message", content1);
                intent.putExtra("id", id);
                startActivity(intent);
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
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.xiugai_textview_call_common:
                // The phone-request phrase is edited with a fixed title, the current needphone
                // text and a fixed id, rather than an id taken from the list.
                String title = "求电话";
                Intent intent1 = new Intent(this, UpdataCommonActivity.class);
                intent1.putExtra("title", title);
                intent1.putExtra("message", needphone);
                intent1.putExtra("id", 5843678);
                startActivity(intent1);
                break;
            case R.id.btn_add_commonyu:
                Intent intent = new Intent(this, AddCommonWordsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_robot_search:
                // Surrounding spaces are trimmed; an empty box still sends a search with an empty
                // title.
                String title2 = et_robot_search.getText().toString().trim();
                SerachiPresenter.SerachCommon(token, title2);
                break;
            default:
        }
    }

    @Override
    protected void onRestart() {
        // Returning from the add or edit screens reloads the list. Clearing first stops
        // onSuccess's append from duplicating entries.
        super.onRestart();
        list.clear();
        adapterCommon.notifyDataSetChanged();
        iPresenter.RobotCommon(token);
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onSuccess(String responze) {
        Gson gson = new Gson();
        // Sets both the phone-request text and the list from one response, so the response must
        // contain param with needphone and list.
        CommonBean commonBean = gson.fromJson(responze, CommonBean.class);
        needphone = commonBean.getParam().getNeedphone();
        robot_common_call_daan_text.setText(needphone);
        List<CommonBean.ParamBean.ListBean> list1 = commonBean.getParam().getList();
        list.addAll(list1);
        adapterCommon.notifyDataSetChanged();

    }

    @Override
    public void onErrorD(String error) {


    }

    @Override
    public void onSuccessD(String responze) {
        // Empties the list and requests it again, as onRestart does, so the shown entries match
        // the server.
        list.clear();
        adapterCommon.notifyDataSetChanged();
        iPresenter.RobotCommon(token);

    }

    @Override
    public void onErrori(String string) {

    }

    @Override
    public void onSuccessi(String responze) {
        // Clears first, so the search results replace the current entries instead of being added
        // to them.
        list.clear();
        Gson gson = new Gson();
        CommonBean commonBean = gson.fromJson(responze, CommonBean.class);
        needphone = commonBean.getParam().getNeedphone();
        robot_common_call_daan_text.setText(needphone);
        List<CommonBean.ParamBean.ListBean> list1 = commonBean.getParam().getList();
        list.addAll(list1);
        adapterCommon.notifyDataSetChanged();
    }
}
