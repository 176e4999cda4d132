/*
 * Shows the user's medals in a two-column grid and lets each one be switched between shown and
 * hidden. initData reads the saved token and asks PresenterImpl for the medal list; onSuccess
 * appends the reply to the same list the adapter was built on. A grid click sends the opposite of
 * the medal's current state through UpdatamodelPresenter. When that succeeds, onSuccessi empties
 * the list and requests it again, so the grid redraws from server data.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.adatper.MedalVisibleAdapter;
import com.aldevik.activity.bean.MedalVisibleBean;
import com.aldevik.activity.contract.IContractUpdata;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.presenter.UpdatamodelPresenter;
import com.aldevik.activity.units.IContract;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/*勋章可见开关*/

public class MedalVisiblesActivity extends BaseOtherActivity implements View.OnClickListener, IContract.IView, IContractUpdata.IView {

    private LinearLayout ll_medal_back;
    private RecyclerView recycler_medalvisible;
    private ImageView image_title_xunzhang;
    private String token;
    private IContract.IPresenter iPresenter;
    private MedalVisibleAdapter adapter;
    /**
     * Shared with MedalVisibleAdapter from initView onward, so every add or clear must be followed
     * by notifyDataSetChanged.
     */
    private List<MedalVisibleBean.ParamBean> list = new ArrayList<>();
    private IContractUpdata.IPresenter iContractUpdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medalvisibles);
    }

    @Override
    void initView() {
        ll_medal_back = findViewById(R.id.ll_medal_back);
        recycler_medalvisible = findViewById(R.id.recycler_medalvisible);
        image_title_xunzhang = findViewById(R.id.image_title_xunzhang);
        adapter = new MedalVisibleAdapter(this, list);
        recycler_medalvisible.setAdapter(adapter);
        iContractUpdata = new UpdatamodelPresenter(this);
        // position is used directly as an index into list, the same list the adapter was given.
        adapter.commonCountryLicket(new MedalVisibleAdapter.OnItemClick() {
            @Override
            public void setOnItemClick(View view, int position) {
                int state = list.get(position).getState();
                int medalid = list.get(position).getId();
                // A medal in state 1 is sent 0, and any other state is sent 1; for example, state
                // 0 becomes 1. The list itself stays unchanged until onSuccessi reloads it.
                if (state == 1) {//开
                    iContractUpdata.Robotautoanswer(medalid, 0);
                } else {//关
                    iContractUpdata.Robotautoanswer(medalid, 1);
                }
            }
        });
    }

    @Override
    void initData() {
        // Mode 0 is MODE_PRIVATE, and an empty string comes back when no token was saved. The
        // token field is reused by onSuccessi for the reload.
        SharedPreferences sp = getSharedPreferences("zhiduoduo_app", 0);
        token = sp.getString("token", "");
        iPresenter = new PresenterImpl(this);
        iPresenter.Medalvisible(token);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recycler_medalvisible.setLayoutManager(layoutManager);
    }

    @Override
    void setListener() {
        image_title_xunzhang.setOnClickListener(this);
        ll_medal_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_title_xunzhang:/*勋章等级*/
                Intent intent = new Intent(MedalVisiblesActivity.this, InfoActivity.class);
                // Opens the bundled medal-level page in InfoActivity through its url extra.
                intent.putExtra("url", "/android_asset/honour.html");
                startActivity(intent);
                break;
            case R.id.ll_medal_back:/*返回*/
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        MedalVisibleBean medalVisibleBean = gson.fromJson(result, MedalVisibleBean.class);
        List<MedalVisibleBean.ParamBean> param = medalVisibleBean.getParam();
        // The reply is appended rather than swapped in, so onSuccessi clears the list before
        // asking again; otherwise every medal would appear twice.
        list.addAll(param);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String result) {

    }

    /**
     * 勋章显示与不显示*
     */
    @Override
    public void onSuccessi(String result) {
        // Clearing before the new request avoids the duplicates onSuccess would add. The grid
        // stays empty until the reply arrives.
        list.clear();
        adapter.notifyDataSetChanged();
        iPresenter.Medalvisible(token);
    }

    /**
     * 勋章显示与不显示*
     */
    @Override
    public void onErrori(String result) {

    }
}
