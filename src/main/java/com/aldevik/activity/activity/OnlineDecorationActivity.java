/*
 * Shows the shop's view counters and lets the user choose one of three preset theme colours in a
 * dialog. initData reads the token from the zhiduoduo_app preferences and starts two requests with
 * it. MinePresenter reports the profile to onSuccess(MineBean), and PresenterImpl reports the
 * current colour as a string to onSuccess(String). theme_color is shared by that fetch, the
 * dialog's preselected frame and the colour tile handlers. presenternum keeps string results that
 * arrive after a pick from overwriting it.
 */
package com.aldevik.activity.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.activity.bean.MendianColorBean;
import com.aldevik.activity.bean.MineBean;
import com.aldevik.activity.contract.MineContract;
import com.aldevik.activity.presenter.MinePresenter;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.units.IContract;
import com.google.gson.Gson;

/*
店铺色彩装修
* */
public class OnlineDecorationActivity extends BaseOtherActivity implements View.OnClickListener, MineContract.View, IContract.IView {
    private LinearLayout ll_decoration_back;
    private TextView yesterday, share, count; //昨日数量，求职数，总浏览量
    private RelativeLayout mendian_evaluate,medal_visible,medal_visible_color;//客户端评价，勋章显示，色彩装修
    private MinePresenter presenter;//mine 个人信息
    private String token;

    private IContract.IPresenter iPresenter;//网点颜色
    private Button btn_mendian_color; //确定
    private ImageView title_color_dismis;//dismis
    private TextView mendian_color_blue,mendian_color_red,mendian_color_chengge;//色彩 蓝，红，橙 的虚线框

    /**
     * Stays 0 until the first colour tile is tapped. After that onSuccess(String) no longer parses
     * its input, so no later string result can replace the colour the user just chose.
     */
    private int presenternum=0; //是否已修改网点颜色，默认为0
    /**
     * Holds one of the three exact preset strings compared in the dialog. It stays null until the
     * colour fetch succeeds; while null, the dialog makes no frame visible.
     */
    private String theme_color;//网点配色

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlinedecoration);
    }

    @Override
    void initView() {
        medal_visible_color=(RelativeLayout)findViewById(R.id.medal_visible_color);//色彩装修
        ll_decoration_back = (LinearLayout) findViewById(R.id.ll_decoration_back);
        yesterday = (TextView) findViewById(R.id.tv_onlinedecoration_yesterday);
        share = (TextView) findViewById(R.id.tv_onlinedecoration_share);
        count = (TextView) findViewById(R.id.tv_onlinedecoration_count);
        medal_visible = (RelativeLayout) findViewById(R.id.medal_visible);
        mendian_evaluate = (RelativeLayout) findViewById(R.id.mendian_evaluate);


    }

    @Override
    void initData() {
        iPresenter=new PresenterImpl(this);
        presenter = new MinePresenter(this);
        SharedPreferences preferences = getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
        // Falls back to an empty string when no token was stored, and that value is passed to both
        // requests unchanged.
        token = preferences.getString("token", "");
        //个人资料
        presenter.getMineData(token);
        iPresenter.ShowMendainColor(token);//网点颜色

    }

    @Override
    void setListener() {
        ll_decoration_back.setOnClickListener(this);
        mendian_evaluate.setOnClickListener(this);
        medal_visible.setOnClickListener(this);
        medal_visible_color.setOnClickListener(this);//色彩
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_decoration_back:
                finish();
                break;
            case R.id.medal_visible://勋章显示
                Intent intent = new Intent(this, MedalVisiblesActivity.class);
                startActivity(intent);
                break;
            case R.id.medal_visible_color://色彩
                // A new dialog is inflated on every tap, and its views are reassigned to the
                // fields, so the fields always refer to the most recently opened dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = View.inflate(this, R.layout.alert_dialog_online_color, null);
                builder.setView(view);
                // With cancelable false the back key also leaves the dialog open, so only the two
                // dismiss controls below close it.
                builder.setCancelable(false);//点击弹窗外部 不隐藏
                final AlertDialog dialog = builder.create();
                dialog.show();

                relativelayout_red=view.findViewById(R.id.relativelayout_red);//色彩 红
                relativelayout_blue=view.findViewById(R.id.relativelayout_blue);//色彩 蓝
                relativelayout_chengge=view.findViewById(R.id.relativelayout_chengge);//色彩 橙
                mendian_color_blue=view.findViewById(R.id.mendian_color_blue);//色彩 蓝 内虚线框
                mendian_color_red=view.findViewById(R.id.mendian_color_red);//色彩 红 内虚线框
                mendian_color_chengge=view.findViewById(R.id.mendian_color_chengge);//色彩 橙 内虚线框
                title_color_dismis=view.findViewById(R.id.title_color_dismis);//dismis
                btn_mendian_color=view.findViewById(R.id.btn_mendian_color);//确定
                // Preselection uses exact string equality with the three values the tile handlers
                // store; any other value, null included, makes no frame visible here.
                if("red,#E50012".equals(theme_color)){
                    mendian_color_red.setVisibility(View.VISIBLE);
                }else if("blue,#E0782FF".equals(theme_color)){
                    mendian_color_blue.setVisibility(View.VISIBLE);
                }else if("orange,#EFF800F".equals(theme_color)){
                    mendian_color_chengge.setVisibility(View.VISIBLE);
                }

                //内部控件 确定
                btn_mendian_color.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                //内部dismis
                title_color_dismis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                //色彩 红
                relativelayout_red.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenternum=1;
                        iPresenter.UpdataMendianColor(token,"red,#E50012");//网点颜色(红)
                        theme_color="red,#E50012";
                        mendian_color_blue.setVisibility(View.GONE);
                        mendian_color_red.setVisibility(View.VISIBLE);
                        mendian_color_chengge.setVisibility(View.GONE);
                    }
                });
                //色彩 蓝
                relativelayout_blue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenternum=1;
                        iPresenter.UpdataMendianColor(token,"blue,#E0782FF");//网点颜色 (蓝)
                        theme_color="blue,#E0782FF";
                        mendian_color_blue.setVisibility(View.VISIBLE);
                        mendian_color_red.setVisibility(View.GONE);
                        mendian_color_chengge.setVisibility(View.GONE);
                    }
                });
                //色彩 橙
                relativelayout_chengge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenternum=1;
                        iPresenter.UpdataMendianColor(token,"orange,#EFF800F");//网点颜色 (橙)
                        theme_color="orange,#EFF800F";
                        mendian_color_blue.setVisibility(View.GONE);
                        mendian_color_red.setVisibility(View.GONE);
                        mendian_color_chengge.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.mendian_evaluate://客户端评价
                Intent intent2 = new Intent(this, OnlinevaluationActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Fills the three counters from the profile's param, converting the numbers with
     * String.valueOf.
     */
    @Override
    public void onSuccess(MineBean mineBean) {
        yesterday.setText(String.valueOf(mineBean.getParam().getYestody_num()));
        share.setText(String.valueOf(mineBean.getParam().getExt_qiuzhinum()));
        count.setText(String.valueOf(mineBean.getParam().getExt_totalview()));
    }



    @Override
    public void onSuccess(String Success) {
        // The response is parsed as MendianColorBean only while no colour has been picked in this
        // activity.
        if(presenternum==0){//获取网点颜色，用来打开页面默认显示哪个
            Gson gson = new Gson();
            MendianColorBean mendianColorBean = gson.fromJson(Success, MendianColorBean.class);
            theme_color=mendianColorBean.getParam().getTheme_color();
        }
    }

    /**
     * Errors and failures from both presenters are ignored, so the counters keep their layout text
     * and theme_color keeps its last value.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void onFail(String msg) {

    }

    /**
     * Tile containers of the colour dialog, reassigned each time the dialog opens in onClick.
     */
    private RelativeLayout relativelayout_red,relativelayout_blue,relativelayout_chengge;
}
