/*
 * Declares showing a tip dialog that reports completion through ShowAction.
 */
package com.aldevik.activity.dialog;

import android.app.Activity;

/**
 * 控制类
 */
public interface AimTipShowController {

    void showTipDialog(Activity context, String[] strings, int mode, ShowAction mlistener);

}
