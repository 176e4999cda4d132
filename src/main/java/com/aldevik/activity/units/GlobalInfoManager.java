/*
 * Process-wide holder for the user's name and a token. The name is saved in the "user_info" shared
 * preferences, while the token is kept only in memory. setContext has to run before getUserInfo or
 * setUserInfo, because both reach the preferences through the stored context.
 */
package com.aldevik.activity.units;

import android.content.Context;
import android.content.SharedPreferences;

public class GlobalInfoManager {
    private Context mContext;
    /**
     * Lives only in this instance's memory, so it is null until setToken is called and is not
     * restored after the process restarts.
     */
    private String token;


    /**
     * 获取用户信息
     */
    public String getUserInfo() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Returns an empty string when no username has been saved yet.
        return sharedPreferences.getString("username","");
    }

    /**
     * 设置用户信息
     */
    public void setUserInfo(String username) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
        editor.putString("username",username);
        // apply queues the write and returns at once, so the preferences hold the new name
        // immediately but the disk write finishes later.
        editor.apply();
    }

    /**
     * 保存token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 获取token
     */
    public String getToken() {
        return this.token;
    }

    /**
     * 保存context
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * 获取context
     */
    public Context getContext() {
        return this.mContext;
    }

    private GlobalInfoManager() {
    }

    /**
     * 获取实例
     */
    public static GlobalInfoManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder is initialised on the first getInstance call, so the single instance is created
     * lazily and the JVM's class initialisation creates it once.
     */
    private static class Holder {
        private static final GlobalInfoManager INSTANCE = new GlobalInfoManager();
    }

}
