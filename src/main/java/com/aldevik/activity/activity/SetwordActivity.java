/*
 * Shows the user's wheel-draw count and draw records, and spins a wheel when a draw is requested.
 * initData reads the token from private preferences, creates two presenters, and binds the record
 * list to a ChouJiLuAdapter. PresenterImpl's list request answers in onSuccess and
 * PresenterImplMore's draw request answers in onSuccessM. The list is requested in initData, again
 * on every onResume, and after each draw result, so the count and records refresh. A successful
 * draw maps the prize id to a stop angle, animates the wheel to it, and shows the result dialog
 * once the animation ends.
 */
package com.aldevik.activity.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.ChouJiLuAdapter;
import com.aldevik.activity.bean.Select_Set_Word_New;
import com.aldevik.activity.bean.SetwordNewBean;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.presenter.PresenterImplMore;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.IContractMore;
import com.aldevik.activity.view.Dialog_Ding_share;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetwordActivity extends BaseOtherActivity implements IContract.IView, View.OnClickListener, IContractMore.IView {


    private TextView text_ruzhirenshu,image_money_tixian;
    private LinearLayout ll_common_back_activity,choujiangjilu_li;
    private ImageView ivWheel, ivPointer,iv_empty_icon;
    // 扇形数组，定义每个扇形的起始角度和结束角度
    private int[] sectors = {0,32, 64, 96, 128, 160, 192, 224, 256, 288,320};
    private int chouNum;//剩余抽奖次数
    private RecyclerView choujiang_jilu_recy;
    /**
     * Taken from a successful draw result.
     */
    private String money;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_word);
    }

    @Override
    void initView() {
        text_ruzhirenshu = findViewById(R.id.text_ruzhirenshu);
        image_money_tixian = findViewById(R.id.image_money_tixian);
        ll_common_back_activity = findViewById(R.id.ll_common_back_activity);
        ivWheel = findViewById(R.id.iv_wheel);
        choujiangjilu_li = findViewById(R.id.choujiangjilu_li);
        ivPointer = findViewById(R.id.iv_pointer);
        choujiang_jilu_recy = findViewById(R.id.choujiang_jilu_recy);
        iv_empty_icon = findViewById(R.id.iv_empty_icon);
    }

    @Override
    void initData() {
        // The adapter keeps this same list instance, so the clear and addAll calls in onSuccess
        // change what it shows directly.
        list = new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
        // Falls back to an empty string when no token is stored, and that value is still sent with
        // the requests.
        token = sharedPreferences.getString("token", "");
        iPresenter=new PresenterImpl(this);
        iPresentermore=new PresenterImplMore(this);
        // The answer to this request arrives in onSuccess.
        iPresenter.GetWordcardList(token);
        choujiang_jilu_recy.setLayoutManager(new LinearLayoutManager(this));
        chouJiLuAdapter = new ChouJiLuAdapter(SetwordActivity.this, list);
        choujiang_jilu_recy.setAdapter(chouJiLuAdapter);
    }

    @Override
    void setListener() {
        image_money_tixian.setOnClickListener(this);
        ll_common_back_activity.setOnClickListener(this);
    }



    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    /**
     * Shared with chouJiLuAdapter; it is only changed in place, never replaced.
     */
    private List<SetwordNewBean.ParamDTO.RecordDTO> list;
    private IContract.IPresenter iPresenter;
    private IContractMore.IPresenter iPresentermore;
    private ChouJiLuAdapter chouJiLuAdapter;
    private String token;
    @Override
    public void onSuccess(String json) {
        // Clearing first means a response without status "y" leaves the record list empty.
        list.clear();
        chouJiLuAdapter.notifyDataSetChanged();
        SetwordNewBean bean = new Gson().fromJson(json, SetwordNewBean.class);
        // Read before the status check, so it is set even when the status is not "y".
        chouNum = bean.getParam().getChouNum();
        if (bean.getStatus().equals("y")){
            list.addAll(bean.getParam().getRecord());
            chouJiLuAdapter.notifyDataSetChanged();
            // With no records, the empty icon is shown and both the list and its header are
            // hidden.
            if (list.size()==0) {
                iv_empty_icon.setVisibility(View.VISIBLE);
                choujiang_jilu_recy.setVisibility(View.GONE);
                choujiangjilu_li.setVisibility(View.GONE);
            }else {
                iv_empty_icon.setVisibility(View.GONE);
                choujiangjilu_li.setVisibility(View.VISIBLE);
                choujiang_jilu_recy.setVisibility(View.VISIBLE);
            }
            // The header text combines the hire count and the remaining draw count from the same
            // response.
            text_ruzhirenshu.setText("当前入职人数 "+bean.getParam().getRuzhiNum()+" 人"+"抽奖机会 "+bean.getParam().getChouNum()+" 次");
        }
        // The color switches to choujiang_true when at least one draw remains and to
        // choujiang_false at zero; this runs whatever the status is.
        if (bean.getParam().getChouNum()>0){
            image_money_tixian.setTextColor(getResources().getColor(R.color.choujiang_true));
        }else {
            image_money_tixian.setTextColor(getResources().getColor(R.color.choujiang_false));
        }
    }

    @Override
    public void onError(String e) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen returns to the foreground, so counts stay current after
        // leaving and coming back.
        iPresenter.GetWordcardList(token);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_money_tixian:
                // The draw result comes back in onSuccessM, which starts the spin.
                iPresentermore.querychoujiang(token);
                break;
            case R.id.ll_common_back_activity:
                finish();
                break;
        }

    }

    @Override
    public void onSuccessM(String jsonChoujiang) {
        Select_Set_Word_New selectSetWordNew = new Gson().fromJson(jsonChoujiang, Select_Set_Word_New.class);
        if (selectSetWordNew.getStatus().equals("y")) {
            money = selectSetWordNew.getParam().getMoney();
           int  jiangxiang_fangxiang=0;
            // Maps each of the eleven prize ids, 1 to 11, to the wheel's final rotation in
            // degrees.
            Map<Integer, Integer> Jiangxiang = new HashMap<>();

            Jiangxiang.put(1, 342);
            Jiangxiang.put(2, 248);
            Jiangxiang.put(3, 280);
            Jiangxiang.put(4, 216);
            Jiangxiang.put(5, 310);
            Jiangxiang.put(6, 152);
            Jiangxiang.put(7, 184);
            Jiangxiang.put(8, 88);
            Jiangxiang.put(9, 55);
            Jiangxiang.put(10, 22);
            Jiangxiang.put(11, 120);

            // 根据奖项id获取对应的角度
            jiangxiang_fangxiang = Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N ? Jiangxiang.getOrDefault(selectSetWordNew.getParam().getId(), 0) : 0;
            // 开始转动转盘
            rotateWheel(jiangxiang_fangxiang,selectSetWordNew.getParam().getText(),selectSetWordNew.getParam().getType());
        }else{
            // On a failed draw, the server's message is shown and the wheel does not turn.
            Toast.makeText(this, selectSetWordNew.getParam().getMsg(), Toast.LENGTH_SHORT).show();
        }
        // Refreshes the count and records after every draw response, successful or not.
        iPresenter.GetWordcardList(token);
    }

    @Override
    public void onErrorM(String e) {

    }

    //转盘旋转动画
    private void rotateWheel(int position, String text, int type) {
        // Animates from 0 to position plus ten full turns. For example, 248 becomes 3848 degrees;
        // because 3600 is a multiple of 360, the wheel rests at exactly 248. Starting from 0 makes
        // the wheel snap back from its previous angle on each spin.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(ivWheel, "rotation", 0f, position + 360 * 10);
        // Five seconds with acceleration and deceleration, so the wheel speeds up and then slows
        // to a stop.
        rotateAnimator.setDuration(5000);
        rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

            }
        });

        // The result dialog waits for the animation to end, so the prize is revealed only once the
        // wheel stops, and only while the screen is still open.
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //停止转动之后弹dialog
                if (!isFinishing() && !isDestroyed()) {
                    // The dialog receives the prize text and type from the draw result.
                    new Dialog_Ding_share(SetwordActivity.this,text,type).show();
                }
            }
        });

        rotateAnimator.start();
    }

}
