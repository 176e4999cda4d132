/*
 * Shows a list of StartRenwuBean data rows fetched through the presenter. When a row is tapped, it
 * saves that row's details into SpUtils and opens MessagesActivity. initData asks PresenterImpl
 * for the rows, using the mendianid and mendianuserid stored in SpUtils and the token from the
 * zhiduoduo_app preferences. The presenter answers through onSuccess, which parses the JSON with
 * Gson and appends the rows to the list the adapter was built on. The click handler reads back
 * from that same list by position, so the list and the adapter must stay in step.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.AdapterStartMember;
import com.aldevik.activity.bean.StartRenwuBean;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.SpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MessageStartRenwu extends BaseOtherActivity implements View.OnClickListener, IContract.IView {
    private String zhfanfei;
    private String sex_age;
    private IContract.IPresenter iPresenter;
    /**
     * Shared with the adapter by reference and only ever added to here, so adapter positions index
     * straight into it.
     */
    private List<StartRenwuBean.ParamBean.DataBean> list = new ArrayList<>();
    private AdapterStartMember adapterStartMember;
    private LinearLayout ll_message_back;
    private String token;
    private RecyclerView recycler_startrenwu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startrenwu);
    }

    @Override
    void initView() {
        // Read once here and captured by the click listener, which passes the same value on to
        // MessagesActivity unchanged.
        String idnext = getIntent().getStringExtra("idnext");
        ll_message_back = findViewById(R.id.ll_message_back);
        recycler_startrenwu = findViewById(R.id.recycler_startrenwu);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_startrenwu.setLayoutManager(linearLayoutManager);
        adapterStartMember = new AdapterStartMember(this, list);
        recycler_startrenwu.setAdapter(adapterStartMember);
        adapterStartMember.commonCountryLicket(new AdapterStartMember.OnItemClick() {
            @Override
            public void setOnItemClick(View view, int position) {
                int zhaopin_id = list.get(position).getZhaopin_id();
                String title = list.get(position).getTitle();
                int gongzi1 = list.get(position).getGongzi1();
                int gongzi2 = list.get(position).getGongzi2();
//                判断男女选择
                int sex = list.get(position).getSex();

                // Builds the age text from the chosen range: sex 1 with start 18 and end 40 gives
                // "男18-40", sex 2 uses the second range with "女", and 0 joins both, e.g. "男18-40
                // |    女  20-35". Any other value leaves sex_age as an earlier tap set it.
                if (sex == 1) {
                    sex_age = "男" + list.get(position).getSex1start() + "-" + list.get(position).getSex1end();
                } else if (sex == 2) {
                    sex_age = "女" + list.get(position).getSex2start() + "-" + list.get(position).getSex2end();
                }else if (sex == 0){
                    sex_age ="男" + list.get(position).getSex1start() + "-" + list.get(position).getSex1end()+"    |    女  "
                            + list.get(position).getSex2start() + "-" + list.get(position).getSex2end();
                }

                // Pay range text, e.g. gongzi1 3000 and gongzi2 5000 give "3000-5000".
                zhfanfei = gongzi1+ "-" + gongzi2;
                String city_secondname = list.get(position).getCity_secondname();
                // The row's details are written to SpUtils rather than into the Intent; only
                // idnext is put as an extra.
                SpUtils.getInstance(context).setInt("zhaopinid", zhaopin_id, 1000);
                SpUtils.getInstance(context).setString("title", title, 2);
                SpUtils.getInstance(context).setString("sex_age", sex_age, 2);
                SpUtils.getInstance(context).setString("zhfanfei", zhfanfei, 2);
                SpUtils.getInstance(context).setString("city", city_secondname, 2);
                Intent intent = new Intent(context, MessagesActivity.class);
                intent.putExtra("idnext",idnext);
                context.startActivity(intent);
            }
        });
    }

    @Override
    void initData() {
        iPresenter = new PresenterImpl(this);
        int mendianid = SpUtils.getInstance(this).getInt("mendianid", 0);
        int mendianuserid = SpUtils.getInstance(this).getInt("mendianuserid", 0);
        SharedPreferences sharedPreferences = getSharedPreferences("zhiduoduo_app", MODE_PRIVATE);
        // The token sent with the request comes from the zhiduoduo_app preferences, not from
        // SpUtils.
        token = sharedPreferences.getString("token", "");
        // Only the token and the two stored ids vary; the other arguments are the same in every
        // request from this screen.
        iPresenter.StartRenwu(token, mendianid, mendianuserid, 1, "", 0, 0, 0, 1);
    }

    @Override
    void setListener() {
        ll_message_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_message_back) {
            finish();
        }
    }

    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        StartRenwuBean startRenwuBean = gson.fromJson(result, StartRenwuBean.class);
        List<StartRenwuBean.ParamBean.DataBean> data = startRenwuBean.getParam().getData();
        // Appends rather than replaces, so a second successful response would add its rows after
        // the first; notifyDataSetChanged then redraws the whole list.
        list.addAll(data);
        adapterStartMember.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {

    }
}
