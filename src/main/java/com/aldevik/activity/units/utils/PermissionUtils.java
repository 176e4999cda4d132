/*
 * Checks one runtime permission for an Activity. If it is already granted it returns true;
 * otherwise it starts the system request and returns false. The user's answer arrives later
 * through the Activity's permission-result callback.
 */
package com.aldevik.activity.units.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限检查：未授权时向用户申请，并返回 false
 */
public class PermissionUtils {
    public static boolean checkPermission(Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Request code 100 is the same for every permission, so the result callback must look at
        // the returned permissions array to tell requests apart.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 100);
        return false;
    }
}
