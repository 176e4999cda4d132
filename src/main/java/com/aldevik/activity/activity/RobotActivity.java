/*
 * Shows the robot-assistant settings screen: two switches for auto-answer and active chat, links
 * to the two rule screens, and a line reporting how many chats the robot handled and the minutes
 * it saved. initData reads the saved login token, creates three presenters that take this activity
 * as their view, and asks two of them for data. JSON replies reach onSuccess and onSuccesst, which
 * parse them with Gson and update the switches and the text. Toggling a switch sends its key with
 * 1 or 0 through the auto-answer presenter.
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

import com.aldevik.activity.R;
import com.aldevik.activity.app;
import com.aldevik.activity.bean.RobotSetTimeBean;
import com.aldevik.activity.bean.RobotSetUp;
import com.aldevik.activity.contract.IContractRobotSetTime;
import com.aldevik.activity.modules.chat.base.ChatInfo;
import com.aldevik.activity.presenter.IPresenterSetTime;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.presenter.RobotPresenter;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.IContractRobot;
import com.google.gson.Gson;

public class RobotActivity extends BaseOtherActivity implements View.OnClickListener,IContract.IView,IContractRobot.IView, IContractRobotSetTime.IView {

    private LinearLayout ll_page_back_message;
    private TextView auto_answer;
    private TextView Automatically_initiate;
    private IContract.IPresenter robotpresenter;
    /**
     * Login token read from the zhiduoduo_app preferences in initData and passed as the first
     * argument to every presenter call in this class.
     */
    private String token;
    private Switch slide_btn_message;
    private Switch slide_btn_message_zidong;
    private int isfistanswer;
    /**
     * Last server value for auto-answer; only 1 counts as on, so any other number leaves the
     * switch off.
     */
    private int autoanswer;
    private IContractRobot.IPresenter robotautoanswer;
    private int activechat;
    private IContractRobotSetTime.IPresenter iPresenter;
    private TextView  text_robot_message_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById in initView only finds the views once this layout has been set.
        setContentView(R.layout.activity_robot_message);
    }

    @Override
    void initView() {
        text_robot_message_time = findViewById(R.id.text_robot_message_time);
        ll_page_back_message =findViewById(R.id.ll_page_back_rebot);
            auto_answer =findViewById(R.id.Auto_answer_rule);
        Automatically_initiate =findViewById(R.id.Automatically_initiate_chat);

        ll_page_back_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        slide_btn_message= findViewById(R.id.slide_btn_message);
        slide_btn_message_zidong= findViewById(R.id.slide_btn_message_zidong);
    }

    @Override
    void initData() {
        SharedPreferences shared = getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
        token = shared.getString("token", "");
        robotpresenter = new PresenterImpl(this);//获取自动回复状态
        robotpresenter.RobotLocate(token);

        // initData has to run before any switch is toggled, because the switch listeners call
        // through robotautoanswer.
        iPresenter = new IPresenterSetTime(this);
        robotautoanswer = new RobotPresenter(this);//设置自动回复状态
        iPresenter.RobotSetTime(token);////统计机器人连天次数

    }

    @Override
    void setListener() {
            auto_answer.setOnClickListener(this);
            Automatically_initiate.setOnClickListener(this);
            // The two switches get this click listener too, but onClick has no case for their ids,
            // so their taps do nothing there; their state changes go through the checked-change
            // listeners below.
            slide_btn_message.setOnClickListener(this);
            slide_btn_message_zidong.setOnClickListener(this);
        slide_btn_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//自动回复开关
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the switch sends (token, "autoanswer", 1) and unchecking sends (token,
                // "autoanswer", 0).
                if(isChecked){
                    robotautoanswer.Robotautoanswer(token,"autoanswer",1);
                }else{
                    robotautoanswer.Robotautoanswer(token,"autoanswer",0);
                }
            }
        });

        slide_btn_message_zidong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//自动发送消息开关
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    robotautoanswer.Robotautoanswer(token,"activechat",1);
                }else{
                    robotautoanswer.Robotautoanswer(token,"activechat",0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the two rule labels open a screen; any other id, including the switches, falls
        // through with no action.
        switch (v.getId()){
            case R.id.Auto_answer_rule:
                startActivity(new Intent(this, AnswerruleActivity.class));
                break;
            case R.id.Automatically_initiate_chat:
                startActivity(new Intent(this, AutomaticallyActivity.class));
                break;
        }
    }

    @Override
    public void onSuccess(String data) {
        // Expects a JSON object whose param holds isfistanswer, autoanswer and activechat as
        // numbers.
        RobotSetUp robotSetUp = new Gson().fromJson(data, RobotSetUp.class);
        isfistanswer = robotSetUp.getParam().getIsfistanswer();
        autoanswer = robotSetUp.getParam().getAutoanswer();
        activechat = robotSetUp.getParam().getActivechat();

        // Only the value 1 checks a switch; 0 or any other number unchecks it. setChecked runs the
        // listener from setListener whenever the state actually changes, so this sync also sends
        // that value through robotautoanswer.
        if(autoanswer==1){
            slide_btn_message.setChecked(true);
        }else{
            slide_btn_message.setChecked(false);
        }
        if(activechat==1){
            slide_btn_message_zidong.setChecked(true);
        }else{
            slide_btn_message_zidong.setChecked(false);
        }
    }


    private void startChatActivity() {
        ChatInfo chatInfo = new ChatInfo();
        // Boolean.valueOf(false).booleanValue() is false, so the chat type is always 1 and the id
        // and name are the same fixed string.
        chatInfo.setType(Boolean.valueOf(false).booleanValue() ? 2 : 1);
        chatInfo.setId("演示商铺");
        chatInfo.setChatName("演示商铺");
        Intent intent = new Intent(app.instance(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // The activity is started from the application context rather than an activity, which
        // Android only allows with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.instance().startActivity(intent);
    }


    /**
     * The error callbacks are empty, so a failed request leaves the switches and the statistics
     * text as they were.
     */
    @Override
    public void onErrori(String msg) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onErrort(String msg) {

    }

    @Override
    public void onSuccessi(String data) {


    }



    @Override
    public void onSuccesst(String data) {
        // Expects param to hold chatnum and savetime; for example chatnum 12 and savetime 30
        // produce a sentence saying the robot chatted 12 times and saved about 30 minutes.
        RobotSetTimeBean robotSetTimeBean = new Gson().fromJson(data, RobotSetTimeBean.class);
       int chatnum =  robotSetTimeBean.getParam().getChatnum();
       int savetime = robotSetTimeBean.getParam().getSavetime();
        text_robot_message_time.setText("机器人已为你聊天"+chatnum+"次，预计为您节省"+savetime+"分钟");

    }
}
