/*
 * Hosts the login screen. Two tabs swap between a normal-login fragment and a phone-login fragment
 * inside one container, and a stored WeChat authorization code is exchanged for a token when the
 * screen resumes. initData adds the normal fragment and records it in showFragment; on each tab
 * click, switchFragment hides that fragment and shows the other, and changeTextBk recolors the
 * tabs. onResume reads the code, state and error code from SpUtils and passes them to a
 * PresenterImpl, whose reply arrives in onSuccess. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, so a posted "login" string can close it.
 */
package com.aldevik.activity.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.LoginWxBean;
import com.aldevik.activity.fragments.NormalLoginFragment;
import com.aldevik.activity.fragments.PhoneLoginFragment;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.SpUtils;
import com.aldevik.activity.units.Util;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类功能: 登录页面，重写onKeyDown方法，返回键跳转主页
 */

public class LoginActivity extends BaseOtherActivity implements View.OnClickListener, IContract.IView {

    private RelativeLayout mRlNormal;
    private RelativeLayout mRlPhone;
    private TextView mTextNormal;
    private View mViewNormal;
    private TextView mTextPhone;
    private View mViewPhone;
    /**
     * The fragment currently visible in fl_login. switchFragment hides it before showing another,
     * so initData must set it before the first tab click.
     */
    private Fragment showFragment;//保存已经显示的Fragment

    /**
     * Copies of the WeChat login values stored in SpUtils, reloaded on every onResume. An empty
     * code and an empty state mean there is nothing to submit.
     */
    private String code_wx_log;
    private String state_wx_log;
    private int errcode_wx_log;

    private PresenterImpl presenter_Log;
    /**
     * Starts at 1 and is raised in onSuccess only when login goes straight to the main screen. The
     * code half of the onResume check passes only while it is still 1.
     */
    private int num = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_b);
        // Registering lets getEvent receive posted strings. onDestroy undoes it, so the bus does
        // not keep delivering to a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    void initView() {
        mRlNormal = findViewById(R.id.rl_login_normal);
        mRlPhone = findViewById(R.id.rl_login_phone);
        mTextNormal = findViewById(R.id.tv_login_normal);
        mViewNormal = findViewById(R.id.v_login_normal);
        mTextPhone = findViewById(R.id.tv_login_phone);
        mViewPhone = findViewById(R.id.v_login_phone);
    }

    @Override
    protected void onResume() {
        super.onResume();
        code_wx_log = SpUtils.getInstance(this).getString("code_wx_log", "");
        state_wx_log = SpUtils.getInstance(this).getString("state_wx_log", "");
        errcode_wx_log = SpUtils.getInstance(this).getInt("errcode_wx_log", 0);
        // Java evaluates this as (num == 1 && code not empty) || state not empty. So num 2 with an
        // empty code and state "x" still submits, and num 1 with code "c" and an empty state also
        // submits.
        if (num == 1 && !code_wx_log.equals("") || !state_wx_log.equals("")) {
            // A new presenter is created for each submission, and its reply comes back through
            // onSuccess or onError of this view.
            presenter_Log = new PresenterImpl(this);
            presenter_Log.LoginWeixin(errcode_wx_log, code_wx_log, state_wx_log);
        }
    }

    @Override
    void initData() {
        // android.app.FragmentTransaction.commitNow exists only from API 24 (N), so older versions
        // fall back to commit. Both branches otherwise add the same fragment under
        // NormalLoginFragment.TAG.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //目前的版本是android7.0以上的系统
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            //创建Fragment实例
            NormalLoginFragment fragment = new NormalLoginFragment();
            //使用FragmentTransaction的add(根布局id，fragment，tag) 方法绑定
            transaction.add(R.id.fl_login, fragment, NormalLoginFragment.TAG);
            transaction.show(fragment);
            //立即提交事务
            transaction.commitNow();
            //手动记录fragment
            showFragment = fragment;
        } else {
            //非Android7.0以上的版本的处理方式
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            //创建Fragment实例
            NormalLoginFragment fragment = new NormalLoginFragment();
            //使用FragmentTransaction的add(根布局id，fragment，tag) 方法绑定
            transaction.add(R.id.fl_login, fragment, NormalLoginFragment.TAG);
            transaction.show(fragment);
            //提交事务
            transaction.commit();
            //手动记录fragment
            showFragment = fragment;
        }
    }

    @Override
    void setListener() {
        mRlNormal.setOnClickListener(this);
        mRlPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab first swaps the fragment and then recolors the tabs. true marks the normal
            // tab as selected and false marks the phone tab.
            case R.id.rl_login_normal:
                switchFragment(NormalLoginFragment.class, NormalLoginFragment.TAG);
                changeTextBk(true);
                break;
            case R.id.rl_login_phone:
                switchFragment(PhoneLoginFragment.class, PhoneLoginFragment.TAG);
                changeTextBk(false);
                break;
        }
    }

    /**
     * Highlights one tab. The selected label and underline take money_color, while the other label
     * takes text_usual_color and its underline takes view_bk.
     */
    private void changeTextBk(boolean state) {
        if (state) {
            mTextNormal.setTextColor(getResources().getColor(R.color.money_color));
            mViewNormal.setBackgroundResource(R.color.money_color);
            mTextPhone.setTextColor(getResources().getColor(R.color.text_usual_color));
            mViewPhone.setBackgroundResource(R.color.view_bk);
        } else {
            mTextNormal.setTextColor(getResources().getColor(R.color.text_usual_color));
            mViewNormal.setBackgroundResource(R.color.view_bk);
            mTextPhone.setTextColor(getResources().getColor(R.color.money_color));
            mViewPhone.setBackgroundResource(R.color.money_color);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to MainActivity instead of returning to whatever opened this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            this.startActivity(intent);
            finish();
        }
        // Returning true for every key code reports every key press as handled here, not only
        // back.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(String info) {

        // Only the exact string "login" closes the screen, and any other posted String is ignored.
        // ThreadMode.MAIN makes this run on the main thread.
        if (info.equals("login")) {
            /**
             * 关闭登录页面
             */
            finish();
        }

    }

    /**
     * Hides the current fragment and shows the one tagged tag. It reuses an instance already known
     * to the FragmentManager, or creates one through the class's no-argument constructor. It
     * returns that fragment, or null if reflection fails; in that case nothing is committed and
     * showFragment keeps its old value. Clicking the tab already shown hides and re-shows the same
     * fragment in one transaction.
     */
    private Fragment switchFragment(Class<? extends Fragment> clz, String tag) {
        try {
            //获取Fragment管理器
            FragmentManager fragmentManager = getFragmentManager();
            //开启事务
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            //隐藏当前显示的fragment
            transaction.hide(showFragment);
            //尝试根据tag寻找事务中的fragment
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            //如果之前没有添加过
            if (fragment == null) {
                //创建fragment对应的实例
                fragment = clz.newInstance();
            }
            //如果该fragment已经被添加，就进行显示操作，否则就添加fragment
            if (fragment.isAdded()) {
                // An instance found by tag is already in the container, so only its visibility
                // changes.
                transaction.show(fragment);
            } else {
                transaction.add(R.id.fl_login, fragment, tag);
                transaction.show(fragment);
            }
            //提交事务
            transaction.commit();
            //记录显示的fragment
            showFragment = fragment;
            //返回新显示的fragment
            return fragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Util.loginal_destor();
        Log.e("TAG", "onDestroy: login");
    }

    @Override
    public void onSuccess(String result) {
        // The reply is parsed into LoginWxBean, and msg, openid and token are read from its param
        // object.
        LoginWxBean loginWxBean = new Gson().fromJson(result, LoginWxBean.class);
        loginWxBean.getCode();
        loginWxBean.getInfo();
        loginWxBean.getStatus();
        String msg = loginWxBean.getParam().getMsg();
        String openid = loginWxBean.getParam().getOpenid();
        String token = loginWxBean.getParam().getToken();
        // The token is written through both SpUtils and Util.saveToken before the branch, so it is
        // stored on either path.
        SpUtils.getInstance(this).setString("token", token);
        Util.saveToken(this, token);
        // This server message sends the user to BindActivity with the openid. Any other msg is
        // treated as a completed login and leads to MainActivity.
        if (msg.equals("没有绑定微信")) {
            /**
             * 执行绑定界面
             */
            SpUtils.getInstance(this).setString("code_wx_log", "");
            // Both branches reset code, state and error code to their empty defaults, so the next
            // onResume does not submit the same code again.
            SpUtils.getInstance(this).setString("state_wx_log", "");
            SpUtils.getInstance(this).setInt("errcode_wx_log", 0);
            Intent intent = new Intent(this, BindActivity.class);
            intent.putExtra("openid", openid);
            startActivity(intent);
            finish();
        } else {
            SpUtils.getInstance(this).setString("code_wx_log", "");
            SpUtils.getInstance(this).setString("state_wx_log", "");
            SpUtils.getInstance(this).setInt("errcode_wx_log", 0);
            // Raising num past 1 means the code half of the onResume check can no longer pass.
            num = num + 1;
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            /**
             * 直接执行登录
             */

        }

    }

    @Override
    public void onError(String result) {

    }
}
