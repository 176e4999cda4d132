/*
 * Shows a pop-up advert whose image is loaded from mUrl with Glide, plus a label that counts down
 * for ten seconds and then closes the dialog. The constructor only stores the advert data and the
 * login flag; views and the timer are created in onCreate. Tapping the close button just
 * dismisses. Tapping the image picks an Activity from the advert's buttontype and, for type 2,
 * from its clicktype. It sends some targets to LoginActivity when islogins is not 1, then starts
 * that Activity and dismisses; unmatched types return early and leave the dialog open.
 */
package com.aldevik.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.ClassActivity;
import com.aldevik.activity.activity.LoginActivity;
import com.aldevik.activity.activity.MinePageActivity;
import com.aldevik.activity.activity.OtherTaskActivity;
import com.aldevik.activity.activity.OtherTaskDetailActivity;
import com.aldevik.activity.activity.PosterActivity;
import com.aldevik.activity.activity.RecruitmentTaskActivity;
import com.aldevik.activity.bean.MessageHomeBean;
import com.umeng.analytics.MobclickAgent;

public class AbDialog extends Dialog implements View.OnClickListener {

    private MessageHomeBean.ParamDTO.AdvertDTO advertbean;
    private Context context;
    /**
     * Sent as the "id" extra only in the clicktype 5 branch.
     */
    private int buttonnet=84;//任务详情页使用的固定id
    /**
     * islogins is only compared with 1 in onClick; any other value routes login-gated targets to
     * LoginActivity with a toast.
     */
    private int mbuttonType,islogins;
    private String mUrl;
    private ImageView imageView,button;
    private TextView mTextJump_dialog;
    private CountDownTimer countDownTimer;

    public AbDialog(Context context, String mUrl, int mbuttonType, MessageHomeBean.ParamDTO.AdvertDTO advertbean, int islogin) {
        super(context, R.style.LocatonDialogStyle);
        this.context=context;
        this.mUrl=mUrl;
        this.mbuttonType=mbuttonType;
        this.advertbean=advertbean;
        this.islogins=islogin;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_location_dialog_dong);//设置view
        imageView=findViewById(R.id.image_first_dialog);//首页弹出广告内容展示
        mTextJump_dialog=findViewById(R.id.tv_first_jump_dialog);//跳过
        // Starts as soon as the content is built; the label uses integer division, so 9800 ms left
        // shows as 9.
        countDownTimer=new CountDownTimer(10000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTextJump_dialog.setText(millisUntilFinished/1000+"秒后自动关闭");
            }

            @Override
            public void onFinish() {
                AbDialog.this.dismiss();  //关闭对话框
            }
        }.start();
        button=findViewById(R.id.btn_mm_this);
        button.setOnClickListener(this);
        // The image stays blank until Glide finishes loading, but it is already clickable.
        Glide.with(context).load(mUrl).into(imageView);
        imageView.setOnClickListener(this);
        initLayoutParams();
    }

    private void initLayoutParams() {
        // Centres the window and keeps it fully opaque; this runs after setContentView so the
        // window already exists.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_mm_this:
                AbDialog.this.dismiss();  //关闭对话框
                break;
            case R.id.image_first_dialog:
                // Type 1 opens a bundled HTML page keyed by the advert id, type 3 opens task
                // detail with adlocationid, and type 2 dispatches on clicktype.
                int buttontype=advertbean.getButtontype();
                Intent intent=new Intent();
                if (buttontype==1){//跳转指定网页
                    intent.setClass(getContext(), InfoActivity.class);
                    intent.putExtra("url","/android_asset/adlocation.html?id="+advertbean.getId());
                }else if (buttontype==3){//跳转对应任务详情
                    int adlocationid = advertbean.getAdlocationid();
                    intent.setClass(getContext(), OtherTaskDetailActivity.class);
                    intent.putExtra("id",adlocationid);

                }else if (buttontype==2){//按clicktype跳转对应界面
                    int clicktype=advertbean.getClicktype();
                    Log.e("tagoo", clicktype + "");
                    if (clicktype==1){
                        intent.setClass(getContext(), RecruitmentTaskActivity.class);
                    }else if (clicktype==2){
                        // Clicktype 2 returns before startActivity and dismiss, so a tap does
                        // nothing and the countdown keeps running.
                        return;
                    }else if (clicktype==3){
                        // The login-gated branches still navigate: they open the real target when
                        // islogins is 1, otherwise LoginActivity plus a toast asking the user to
                        // log in.
                        if (islogins == 1) {
                            intent.setClass(getContext(), OtherTaskActivity.class);
                        } else {
                            intent.setClass(getContext(), LoginActivity.class);
                            Toast.makeText(getContext(), "请先进行登录", Toast.LENGTH_SHORT).show();
                        }
                    }else if (clicktype==4){
                        intent.setClass(getContext(), InfoActivity.class);
                        // buttonlink becomes the id query parameter, with source=index appended.
                        intent.putExtra("url","/android_asset/zhaopin/detail.html?id="+advertbean.getButtonlink()+"&source=index");
                    }else if (clicktype==5){

                        intent.setClass(getContext(), OtherTaskDetailActivity.class);
                        intent.putExtra("id",buttonnet);
                    }else if (clicktype==6){//添加求职者
                        if (islogins == 1) {
                            MobclickAgent.onEvent(getContext(), "Index_FAB_LuRuQiuZhiZhe", "添加求职者");
                            intent.setClass(getContext(), InfoActivity.class);
                            intent.putExtra("url","/android_asset/gongyou/DengjisignUp.html");
                        } else {
                            intent.setClass(getContext(), LoginActivity.class);
                            Toast.makeText(getContext(), "请先进行登录", Toast.LENGTH_SHORT).show();
                        }

                    }else if (clicktype==7){//跳转我的界面
                        intent.setClass(getContext(), MinePageActivity.class);

                    }else if (clicktype==8){//跳转资源课程
                        intent.setClass(getContext(), ClassActivity.class);

                    }else if (clicktype==9){//跳转海报页面
                        intent.setClass(getContext(), PosterActivity.class);
                    }else if (clicktype==10){//跳转建议反馈页面
                        if (islogins == 1) {
                            intent.setClass(getContext(), InfoActivity.class);
                            intent.putExtra("url","/android_asset/main/feedback.html");
                        } else {
                            intent.setClass(getContext(), LoginActivity.class);
                            Toast.makeText(getContext(), "请先进行登录", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // Clicktypes outside 1 to 10 leave the dialog open.
                        return;
                    }
                }else {
                    return;
                }
                // Reached only after a branch set a target class.
                context.startActivity(intent);
                AbDialog.this.dismiss();  //关闭对话框
                break;

        }

    }
}
