/*
 * Shows the robot's auto-reply rules: a first-reply setting with an on/off switch, and a list of
 * question-and-answer rules. initData reads the stored token, builds three presenters and requests
 * the rules. onSuccess parses the JSON reply with Gson, appends the rules to the list the adapter
 * displays, and fills in the first-reply text and switch. Adapter item callbacks either flip a
 * rule's fuzzyquery or status flag through the rule presenter, or open an edit screen with the
 * rule's fields. setListener uses answeruleAdapter, so it needs initData to have run first.
 */
package com.aldevik.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.AnsweruleAdapter;
import com.aldevik.activity.bean.ShowautoanswerBean;
import com.aldevik.activity.contract.IContractAnswerrule;
import com.aldevik.activity.presenter.AnswerrulePresenter;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.presenter.RobotPresenter;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.IContractRobot;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AnswerruleActivity extends BaseOtherActivity implements View.OnClickListener, IContractRobot.IView, IContract.IView, IContractAnswerrule.IView {
    private LinearLayout ll_page_back_answerrule, lineatlayout_type_image;
    private TextView tv_answerrule_answer, tv_answerrule_ask, btn_answerrule_add;
    private Switch switch_message;
    private List<ShowautoanswerBean.ParamBean.AutoanswerBean> autoanswer;
    private ShowautoanswerBean showautoanswerBean;
    private LinearLayout linear_modify_answer;
    private IContractRobot.IPresenter robotautoanswer;
    private IContractAnswerrule.IPresenter answerrulePresenter;
    private IContract.IPresenter robotpresenter;
    private TextView text_open_kill;

    private RecyclerView answerule_more;
    private AnsweruleAdapter answeruleAdapter;
    /**
     * First-reply flag taken from the last response: 1 means on, and any other value means off.
     */
    private int isfistanswer;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answerrule);
    }

    @Override
    void initView() {

        lineatlayout_type_image = findViewById(R.id.lineatlayout_type_image);
        btn_answerrule_add = findViewById(R.id.btn_answerrule_add);
        linear_modify_answer = findViewById(R.id.linear_modify_answer);
        ll_page_back_answerrule = findViewById(R.id.ll_page_back_answerrule);
        tv_answerrule_answer = findViewById(R.id.tv_answerrule_answer);
        tv_answerrule_ask = findViewById(R.id.tv_answerrule_ask);
        answerule_more = findViewById(R.id.recycler_answerule_more);
        text_open_kill = findViewById(R.id.text_view);
        switch_message = findViewById(R.id.switch_message);
        switch_message.setChecked(false);
        // Updates the on/off label and sends the new flag under the key "isfistanswer": 1 when
        // checked, 0 when unchecked.
        switch_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    text_open_kill.setText("开启中");
                    robotautoanswer.Robotautoanswer(token, "isfistanswer", 1);
                } else {
                    text_open_kill.setText("关闭中");
                    robotautoanswer.Robotautoanswer(token, "isfistanswer", 0);
                }
            }
        });
        answerule_more.setNestedScrollingEnabled(false);
    }

    /**
     * List handed to the adapter; it is changed in place, and the adapter is notified after each
     * change.
     */
    private List<ShowautoanswerBean.ParamBean.AutoanswerBean> list = new ArrayList<ShowautoanswerBean.ParamBean.AutoanswerBean>();

    @Override
    protected void onRestart() {
        // Runs when the user comes back from the add or edit screens. onSuccess appends, so the
        // list is emptied before the rules are requested again; otherwise each return would show
        // every rule twice.
        super.onRestart();
        list.clear();
        // Notifies the adapter right after clearing, so it does not keep drawing rows that were
        // removed, while the new request is in flight.
        answeruleAdapter.notifyDataSetChanged();
        robotpresenter.AnsweruleSetUp(token);
    }

    @Override
    void initData() {
        // Falls back to an empty token when none has been stored.
        SharedPreferences sharedPreferences = getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");

        robotautoanswer = new RobotPresenter(this);
        robotpresenter = new PresenterImpl(this);
        answerrulePresenter = new AnswerrulePresenter(this);
        robotpresenter.AnsweruleSetUp(token);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        answerule_more.setLayoutManager(manager);
        answeruleAdapter = new AnsweruleAdapter(this, list);
        answerule_more.setAdapter(answeruleAdapter);

        if (isfistanswer == 1) {
            switch_message.setChecked(true);
            text_open_kill.setText("开启中");
        } else {
            switch_message.setChecked(false);
            text_open_kill.setText("关闭中");
        }

    }

    @Override
    void setListener() {
        btn_answerrule_add.setOnClickListener(this);
        ll_page_back_answerrule.setOnClickListener(this);
        linear_modify_answer.setOnClickListener(this);

        // Each adapter callback looks up the tapped rule by position in list, so the positions
        // must match what the adapter shows.
        answeruleAdapter.Mhchaxun(new AnsweruleAdapter.onItemClickmh() {
            @Override
            public void setOnItemClickmh(View view, int position) {

                int id = list.get(position).getId();
                // Sends the opposite fuzzyquery value: a rule with 1 is sent 0, and a rule with
                // any other value, such as 0, is sent 1.
                if (list.get(position).getFuzzyquery() == 1) {
                    answerrulePresenter.AnswerruleX(token, id, "fuzzyquery", 0);
                } else {
                    answerrulePresenter.AnswerruleX(token, id, "fuzzyquery", 1);
                }

            }
        });
        answeruleAdapter.Xgchaxun(new AnsweruleAdapter.onItemClickxg() {
            @Override
            public void setOnItemClickxg(View view, int position) {
                int fuzzyquery = list.get(position).getFuzzyquery();
                String question = list.get(position).getQuestion();
                String answer = list.get(position).getAnswer();
                list.get(position).getAnswertype();

                // The edit screen receives the rule's id and fuzzyquery, with the question under
                // "ask" and the answer under "answer".
                Intent intent = new Intent(context, ModifysActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("fuzzyquery", fuzzyquery);
                intent.putExtra("ask", question);
                intent.putExtra("answer", answer);
                startActivity(intent);

            }
        });
        answeruleAdapter.commonCountryLicket(new AnsweruleAdapter.OnItemClick() {
            @Override
            public void setOnItemClick(View view, int position) {

                int id = list.get(position).getId();

                // Flips the rule's status the same way: 1 becomes 0, and any other value becomes
                // 1.
                if (list.get(position).getStatus() == 1) {
                    answerrulePresenter.AnswerruleX(token, id, "status", 0);

                } else {
                    answerrulePresenter.AnswerruleX(token, id, "status", 1);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Picks the action from the id of the clicked view; views not handled here do nothing.
        switch (v.getId()) {
            case R.id.ll_page_back_answerrule:
                finish();
                break;
            case R.id.btn_answerrule_add:
                Intent intent = new Intent(this, ModifyAddActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_modify_answer:
                Intent intent1 = new Intent(this, FistModifyActivity.class);
                tv_answerrule_answer.getText().toString().trim();
                startActivity(intent1);
                break;
            default:
        }
    }


    @Override
    public void onError(String error) {

    }

    @Override
    public void onSuccess(String responze) {

        Gson gson = new Gson();
        // The response must hold a param object with both the autoanswer list and the
        // firstautoanswer block, because both are read without checks.
        showautoanswerBean = gson.fromJson(responze, ShowautoanswerBean.class);
        autoanswer = showautoanswerBean.getParam().getAutoanswer();
        list.addAll(autoanswer);
        isfistanswer = showautoanswerBean.getParam().getFirstautoanswer().getIsfistanswer();
        // Only a first reply of type "MSG_TEXT" shows its text; any other type shows a fixed label
        // instead of its content.
        if (showautoanswerBean.getParam().getFirstautoanswer().getFirstanswertype().equals("MSG_TEXT")) {
            tv_answerrule_answer.setText(showautoanswerBean.getParam().getFirstautoanswer().getFirstanswer());
        } else {
            tv_answerrule_answer.setText("图片");
        }
        // Brings the switch in line with the loaded flag: 1 checks it, and anything else unchecks
        // it.
        if (isfistanswer == 1) {
            switch_message.setChecked(true);
        } else {
            switch_message.setChecked(false);
        }
        answeruleAdapter.notifyDataSetChanged();

    }

    @Override
    public void onErrori(String string) {

    }

    @Override
    public void onSuccessi(String string) {

    }

    @Override
    public void onErrorx(String string) {

    }

    @Override
    public void onSuccessx(String string) {

    }


}
