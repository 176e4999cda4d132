/*
 * Runs a welcome guide with a user-agreement step before the main screen. onCreate binds the
 * views, inflates the page list, hands it to ViewPagerAdatper, adds three indicator dots, and then
 * installs the listeners in moveDots, which slide a highlight dot by the measured dot spacing.
 * Scrolling on page 0 opens a consent dialog once. Its two link spans open the policy pages, its
 * agree option ticks the checkbox, and its cancel option ends the process. The next button
 * continues only when the checkbox is ticked: it stores the flags, calls CheckApp and opens
 * MainActivity.
 */
package com.aldevik.activity.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.aldevik.activity.CheckApp;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.WelBaseActivity;
import com.aldevik.activity.WelInfoActivity;
import com.aldevik.activity.adatper.DepthPageTransformer;
import com.aldevik.activity.adatper.ViewPagerAdatper;
import com.aldevik.activity.units.SpUtil;
import com.aldevik.activity.units.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页加进度游标
 */
public class WelcomeActivity extends WelBaseActivity {
    private ViewPager mIn_vp;
    private LinearLayout mIn_ll;
    private List<View> mViewList;
    private ImageView mOne_dot;
    private ImageView mTwo_dot;
    private ImageView mThree_dot;
    /**
     * Spacing in pixels between the left edges of the first two dots, measured after layout. It
     * stays 0 until then, so the highlight does not move before the first layout pass.
     */
    private int mDistance;
    private ImageView mLight_dots;
    private Button mBtn_next;
    private RelativeLayout rl_dots;
    private LinearLayout mLlProtocol;
    private CheckBox mCheckBox;
    private TextView mTextProtocol;
    private TextView mtextPrortocol_yonghu;
    private AlertDialog dialog;
    /**
     * Is 1 until the consent dialog has been built, then 2. startDialog checks it, so the dialog
     * is created once even though onPageScrolled calls it on every scroll event of page 0.
     */
    private int isdialog = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        SpUtil.getBoolean(WelcomeActivity.this, "first_open");

        initView();
        initData();

        mIn_vp.setAdapter(new ViewPagerAdatper(mViewList));

        // addDots must run before moveDots, because the layout listener reads the first two
        // children of mIn_ll, and addDots creates them.
        addDots();
        moveDots();

        mIn_vp.setPageTransformer(true,new DepthPageTransformer());
    }


    private void moveDots() {
        //布局完成后测量相邻两个圆点之间的距离
        mLight_dots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: with dots 20 px wide and the 40 px right margin from addDots, child 1
                // starts 60 px after child 0, so mDistance is 60.
                mDistance = mIn_ll.getChildAt(1).getLeft() - mIn_ll.getChildAt(0).getLeft();
                // Removed after the first measurement, so later layout passes do not recompute the
                // spacing.
                mLight_dots.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        mIn_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // i is the left-hand page and v is the fraction scrolled toward the next one, so
                // halfway from page 0 to page 1 with mDistance 60 gives a left margin of 30 px.
                float leftOffset = mDistance * (i + v);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLight_dots.getLayoutParams();
                params.leftMargin = (int) leftOffset;
                mLight_dots.setLayoutParams(params);

                // While page 0 is scrolling, the dots are hidden, the next button is shown and
                // startDialog is asked to open the consent dialog. The isdialog guard keeps it to
                // one showing.
                if (i==0){
                    mIn_ll.setVisibility(View.GONE);
                    mLight_dots.setVisibility(View.GONE);
                    rl_dots.setVisibility(View.GONE);
                    mBtn_next.setVisibility(View.VISIBLE);
                    startDialog(isdialog);
                }

                // On later pages, once the button is visible, the dot row and highlight come back
                // while the dot container stays hidden.
                if (i!=0&&mBtn_next.getVisibility()==View.VISIBLE){
                    mIn_ll.setVisibility(View.VISIBLE);
                    mLight_dots.setVisibility(View.VISIBLE);
                    mBtn_next.setVisibility(View.VISIBLE);
                    rl_dots.setVisibility(View.GONE);
                }
            }

            /*当前项：刚才点了那个点，当前项就是几*/
            @Override
            public void onPageSelected(int i) {
                float leftOffset = mDistance * i;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLight_dots.getLayoutParams();
                params.leftMargin = (int) leftOffset;
                mLight_dots.setLayoutParams(params);

                // The protocol row with the checkbox shows only on page 0, and the next button
                // stays visible on every page.
                if(i==0){
                    mBtn_next.setVisibility(View.VISIBLE);
                    mLlProtocol.setVisibility(View.VISIBLE);
                    rl_dots.setVisibility(View.GONE);
                }

                if (i!=0){
                    mBtn_next.setVisibility(View.VISIBLE);
                    mLlProtocol.setVisibility(View.GONE);
                    rl_dots.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    private void addDots() {
        mOne_dot = new ImageView(this);
        mOne_dot.setImageResource(R.drawable.wel_indicator_false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // One params object is shared by all three dots, so each gets the same 40 px right margin,
        // which sets the spacing that moveDots measures.
        params.setMargins(0, 0, 40, 0);
        mIn_ll.addView(mOne_dot, params);

        mTwo_dot = new ImageView(this);
        mTwo_dot.setImageResource(R.drawable.wel_indicator_false);
        mIn_ll.addView(mTwo_dot, params);

        mThree_dot = new ImageView(this);
        mThree_dot.setImageResource(R.drawable.wel_indicator_false);
        mIn_ll.addView(mThree_dot, params);

        setClickListener();
    }

    private void setClickListener() {
        // The order of the dots in mIn_ll matches page indexes 0, 1 and 2.
        mOne_dot.setOnClickListener(v -> mIn_vp.setCurrentItem(0));

        mTwo_dot.setOnClickListener(v -> mIn_vp.setCurrentItem(1));

        mThree_dot.setOnClickListener(v -> mIn_vp.setCurrentItem(2));

    }

    private void initData() {
        mViewList = new ArrayList<View>();

        getLayoutInflater();
        // Pages are inflated without a parent, and the list built here is what onCreate passes to
        // ViewPagerAdatper.
        View view1 = LayoutInflater.from(this).inflate(R.layout.we_indicator1, null);
        mViewList.add(view1);
    }

    private void initView() {
        mIn_vp = (ViewPager) findViewById(R.id.in_viewpager);
        mIn_ll = (LinearLayout) findViewById(R.id.in_ll);
        mLight_dots = (ImageView) findViewById(R.id.iv_light_dots);
        mBtn_next = (Button) findViewById(R.id.bt_next);
        rl_dots = (RelativeLayout) findViewById(R.id.rl_dots);
        mLlProtocol = (LinearLayout) findViewById(R.id.ll_wel_protocol);
        mCheckBox = (CheckBox) findViewById(R.id.cb_wel);
        mTextProtocol = (TextView) findViewById(R.id.tv_wel_protocol);
        mtextPrortocol_yonghu = (TextView)findViewById(R.id.tv_wel_protocol_yonghu);

        mBtn_next.setOnClickListener(v -> {
            // The checkbox gates the way forward: it can be ticked directly or through the
            // dialog's agree option in enterApp. On success, first_open is stored before
            // MainActivity starts, "firstLogin" is set to false, and CheckApp.agree runs with true
            // as its last argument before this screen finishes. Otherwise a toast asks the user to
            // accept.
            if (mCheckBox.isChecked()){
                SpUtil.putBoolean(WelcomeActivity.this, "first_open", true);
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                Util.getSharePreferences(this).edit().putBoolean("firstLogin",false).apply();
                // 是否同意服务协议
                CheckApp.getApp().isUserAgree();
                CheckApp.getApp().agree(WelcomeActivity.this,false,getIntent().getExtras(),true);
                finish();
            }else{
                Toast.makeText(context,"请同意用户协议以继续",Toast.LENGTH_SHORT).show();
            }
        });

        // Opens the bundled privacy page in WelInfoActivity, then calls CheckApp.agree with false
        // as its last argument, unlike the next button.
        mTextProtocol.setOnClickListener(v -> {
            Intent intentWel = new Intent(WelcomeActivity.this, WelInfoActivity.class);
            intentWel.putExtra("url","/android_asset/privacycol.html");
            startActivity(intentWel);
            CheckApp.getApp().agree(WelcomeActivity.this,false,getIntent().getExtras(),false);
        });

        mtextPrortocol_yonghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentWel = new Intent(WelcomeActivity.this, WelInfoActivity.class);
                intentWel.putExtra("url","/android_asset/main/protocol.html");
                startActivity(intentWel);
                CheckApp.getApp().agree(WelcomeActivity.this,false,getIntent().getExtras(),false);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the agreement screen cannot be left with the back key, and every
        // other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The parameter shadows the field, and the caller passes the field's own value. The field is
     * set to 2 before anything is built, so later calls return at once.
     */
    private void startDialog(int isdialog) {
        if (isdialog == 1){
            this.isdialog = 2;

            dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            //一定在show方法调用之后
            //才能设置
            dialog.setCancelable(true);
            // When the window is null, the dialog stays shown with no content and no listeners
            // attached.
            Window window = dialog.getWindow();

            if (window != null) {

                // 设置窗口内容
                window.setContentView(R.layout.dialog_intimate);
                //设置弹出位置
                window.setGravity(Gravity.CENTER);
                //设置动画
                window.setWindowAnimations(R.style.main_menu_photo_anim);

                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                WindowManager.LayoutParams lp = window.getAttributes();
                //设置窗口宽度为充满全屏
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Assigning flags replaces the window's existing flags with FLAG_DIM_BEHIND alone,
                // which is what lets dimAmount take effect.
                lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                //设置透明度
                lp.dimAmount = 0.5f;
                window.setAttributes(lp);
                TextView tv_wel_title = window.findViewById(R.id.tv_1);
                TextView tv_wel_canel = window.findViewById(R.id.tv_cancel);
                TextView tv_wel_agree = window.findViewById(R.id.tv_agree);
                tv_wel_canel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startFinish();
                    }
                });

                tv_wel_agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterApp();
                    }
                });

                // The span offsets below are character indices into this text, so any edit before
                // them shifts what the spans cover.
                String string = "感谢您选择职多多APP!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款; 2. 约定我们的限制责任、免责条款; 3.其他以颜色或加粗进行标识的重要条款。如您对以上协议有任何疑问，可通过人工客服或发邮件至support@mail.example与我们联系。您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务!";
                tv_wel_title.setText(string);
                SpannableStringBuilder spanStr = new SpannableStringBuilder();
                spanStr.append(string);
                // Indices 62 to 67 are the bracketed privacy-policy title, and the end index 68 is
                // exclusive. Tapping it opens the privacy page the same way the protocol text view
                // does.
                spanStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WelcomeActivity.this, WelInfoActivity.class);
                        intent.putExtra("url","/android_asset/privacycol.html");
                        startActivity(intent);
                        CheckApp.getApp().agree(WelcomeActivity.this,false,getIntent().getExtras(),false);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.top_color));
                        ds.setUnderlineText(false);    //去除超链接的下划线
                    }
                }, 62, 68, 0);  //第四个参数为flags，设置0即可

//设置第二个Span
                spanStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WelcomeActivity.this, WelInfoActivity.class);
                        intent.putExtra("url","/android_asset/main/protocol.html");
                        startActivity(intent);
                        CheckApp.getApp().agree(WelcomeActivity.this,false,getIntent().getExtras(),false);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.top_color));
                        ds.setUnderlineText(false);    //去除超链接的下划线
                    }
                }, 69, 75, 0);
                // LinkMovementMethod lets the ClickableSpans receive taps, and the spannable text
                // then replaces the plain text set earlier.
                tv_wel_title.setMovementMethod(LinkMovementMethod.getInstance());
                tv_wel_title.setText(spanStr, TextView.BufferType.SPANNABLE);
            }
        }
    }

    private void enterApp() {
        // Only closes the dialog and ticks the checkbox, so the user still has to press the next
        // button to continue.
        dialog.cancel();
        mCheckBox.setChecked(true);
    }

    /**
     * System.exit(0) ends the whole process at once instead of finishing the activity normally.
     */
    private void startFinish() {
        // 退出APP
        System.exit(0);
    }
}
