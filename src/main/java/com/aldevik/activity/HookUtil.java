package com.aldevik.activity;

import android.app.Instrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HookUtil {
    public static void attachContext() throws Exception {
        Class<?> activityThreadClz = Class.forName("android.app.ActivityThread");
        Method activityThreadMethod = activityThreadClz.getDeclaredMethod("currentActivityThread");
        activityThreadMethod.setAccessible(true);
        Object activityThread = activityThreadMethod.invoke(null);
        Field mInstrumentationField = activityThreadClz.getDeclaredField("mInstrumentation");
        mInstrumentationField.setAccessible(true);
        Instrumentation mInstrumentation = (Instrumentation) mInstrumentationField.get(activityThread);
        ApplicationInstrumentation testInstrumentation = new ApplicationInstrumentation(mInstrumentation);
        mInstrumentationField.set(activityThread, testInstrumentation);

    }
}
