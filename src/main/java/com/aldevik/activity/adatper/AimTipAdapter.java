/*
 * Supplies the text shown to explain why a given permission is requested, for the activity that
 * asks for it.
 */
package com.aldevik.activity.adatper;

import android.app.Activity;

import com.aldevik.activity.bean.AimData;

public interface AimTipAdapter {

    public AimData getDescriptionForPermission(String permission, Activity mContex);

}
