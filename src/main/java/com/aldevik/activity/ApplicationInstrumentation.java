package com.aldevik.activity;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.util.Log;

public class ApplicationInstrumentation extends Instrumentation {
    private static final String TAG = "ApplicationInstrumentation";
    Instrumentation mBase;

    public ApplicationInstrumentation(Instrumentation base) {
        mBase = base; // 确保初始化 mBase
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // 检查 mBase 是否初始化
        if (mBase == null) {
            throw new IllegalStateException("mBase is not initialized");
        }

        // 验证参数是否有效
        if (cl == null) {
            throw new IllegalArgumentException("ClassLoader cannot be null");
        }
        if (className == null || className.trim().isEmpty()) {
            throw new IllegalArgumentException("className cannot be null or empty");
        }
        if (intent == null) {
            throw new IllegalArgumentException("intent cannot be null");
        }
        if(CheckApp.getApp() == null)
        {
            return mBase.newActivity(cl, className, intent);
        }
        else
        {
            try {
                String activityName = CheckApp.getApp().getActivityName(className);
                return mBase.newActivity(cl, activityName, intent);
            } catch (Exception e) {
                Log.e("Activity Creation", "Failed to create activity: " + e.getMessage(), e);
                throw e;
            }
        }

    }

}
