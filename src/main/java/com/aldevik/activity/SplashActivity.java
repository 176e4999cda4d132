/*
 * Runs once at launch. It starts push with the api_key read from manifest metadata and requests a
 * location fix. On the first run it swaps the launcher shortcut and records that in a
 * shared-preference flag. It then posts Enter to run 2000 ms later. Enter reads the stored token
 * and user-info JSON, copies the user fields into the DataManager singleton, and picks
 * LoginActivity or HomeActivity from isidcard; each branch that starts a screen also finishes this
 * one.
 */
package com.aldevik.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.android.pushservice.PushManager;
import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.LocationManager;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry screen. It starts push and location, sets up the launcher shortcut on first run, then after 2 seconds
 * routes to login or home based on the stored session.
 */
public class SplashActivity extends BaseActivity {
    /**
     * Created during construction on the main thread, so Enter runs there and may start activities
     * directly.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initContent() {
        // Push: 以apikey的方式登录，apikey存放于manifest文件中
        PushManager.startWork(getApplicationContext(),
                0,
                getMetaValue(getApplicationContext(), "api_key"));
        // 定位: the fix is in LocationManager before the home tab loads (getIndex sends it)
        LocationManager.getInstance().location(getApplicationContext());

        // 删除快捷方式
        boolean isShortCut = SharedPreferenceUtil.getSharedBooleanData(this, "sp_short_cut");
        // The shortcut under the old app name is removed before one under the current name is
        // installed. The flag is stored afterwards, so this runs once per saved preferences.
        if (!isShortCut){
            delShortCut();
            // 创建快捷方式
            addShortCut();
            SharedPreferenceUtil.setSharedBooleanData(this, "sp_short_cut", true);
        }
        Enter enter = new Enter();
        // Two-second delay before routing; all navigation happens inside Enter.
        mHandler.postDelayed(enter, 2000);
    }

    /**
     * Sends the launcher install broadcast with the current app name, the logo icon and duplicate
     * set to false. The shortcut's launch intent is ACTION_MAIN aimed at this activity class.
     */
    private void addShortCut(){
        // 发送一条广播 告诉launcher 创建一个图标
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式的名称
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(R.string.app_name));
        // 快捷方式不能重复 ture 就是可以重复 false 就是不可以重复
        intent.putExtra("duplicate", false);
        // 点击快捷方式要做的事情
        Intent shortcutIntent = new Intent(
                Intent.ACTION_MAIN);
        shortcutIntent.setClassName(this, getClass().getName());
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                shortcutIntent);
        // 还要指定快捷方式显示的图标
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                .fromContext(this, R.drawable.logo);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        sendBroadcast(intent);
    }

    /**
     * Removal matches by shortcut name and launch intent, so it uses old_app_name with the same
     * intent shape that addShortCut builds.
     */
    private void delShortCut() {
        Intent shortcut = new Intent(
                "com.android.launcher.action.UNINSTALL_SHORTCUT");
        // 快捷方式名称
        String title = this.getResources().getString(R.string.old_app_name);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

        Intent shortcutIntent = new Intent(
                Intent.ACTION_MAIN);
        shortcutIntent.setClassName(this, getClass().getName());

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                shortcutIntent);
        sendBroadcast(shortcut);
    }

    /**
     * 用来获取Mainfest中的metadata的辅助方法
     *
     * @param context
     * @param metaKey
     * @return
     */
    @SuppressWarnings("deprecation")
    public String getMetaValue(Context context, String metaKey) {
        // Returns null when either argument is null, the package lookup fails, or the metadata or
        // key is missing; initContent passes the result straight to startWork.
        Bundle metaData = null;
        String apiKey = null;
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return apiKey;
    }

    /**
     * Decides the first real screen from the stored session.
     */
    private class Enter implements Runnable{

        @Override
        public void run() {
            String token = SharedPreferenceUtil.getSharedStringData(SplashActivity.this, "sp_token");
            // No saved token means no session, so the user goes to login.
            if (EmptyUtil.isEmpty(token)){
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                SplashActivity.this.finish();
            }else {
                // 个人信息
                String userinfo = SharedPreferenceUtil.getSharedStringData(SplashActivity.this, "sp_user_info");
                // A token without stored user info is also sent to login.
                if (EmptyUtil.isEmpty(userinfo)){
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    SplashActivity.this.finish();
                }else {
                    try {
                        JSONObject json = new JSONObject(userinfo);
                        // Missing keys give "" from optString and 0 from optInt. The token goes
                        // straight into the public mToken field, while the other fields use
                        // setters.
                        DataManager.getInstance(SplashActivity.this).mToken = json.optString("token");
                        DataManager.getInstance(SplashActivity.this).setUserType(json.optInt("usertype"));
                        DataManager.getInstance(SplashActivity.this).setMendianId(json.optInt("mendianid"));
                        DataManager.getInstance(SplashActivity.this).setMendianName(json.optString("mendianname"));
                        DataManager.getInstance(SplashActivity.this).setName(json.optString("truename"));
                        DataManager.getInstance(SplashActivity.this).setMobile(json.optString("mobile"));
                        DataManager.getInstance(SplashActivity.this).setFace(json.optString("face"));
                        DataManager.getInstance(SplashActivity.this).setIsXinYong(json.optInt("isxinyong"));
                        DataManager.getInstance(SplashActivity.this).setProvinceId(json.optInt("provinceid"));
                        DataManager.getInstance(SplashActivity.this).setProvinceName(json.optString("provincename"));
                        DataManager.getInstance(SplashActivity.this).setCityId(json.optInt("cityid"));
                        DataManager.getInstance(SplashActivity.this).setCityName(json.optString("cityname"));
                        DataManager.getInstance(SplashActivity.this).setAreaId(json.optInt("areaid"));
                        DataManager.getInstance(SplashActivity.this).setAreaName(json.optString("areaname"));
                        // -1 is the default when isidcard is absent, which case -1 sends to login.
                        // Values 0 and 2 also go to login, and only 1 opens HomeActivity.
                        int isAuth = json.optInt("isidcard",-1);
                        switch (isAuth){
                            case 0:
                            case 2:
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                SplashActivity.this.finish();
                                break;
                            case 1:
                                // 启动页面跳转主页面
                                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                                intent.putExtra("action",2);
                                startActivity(intent);
                                SplashActivity.this.finish();
                                break;
                            case -1:
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                SplashActivity.this.finish();
                                break;
                            default:break;
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }
}
