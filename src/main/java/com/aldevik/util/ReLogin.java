/*
 * Logs the user out: it removes the saved token, starts LoginActivity with clear-top and new-task
 * flags and the extra "relogin" set to true, and finishes the caller, which must be an Activity.
 */
package com.aldevik.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.aldevik.activity.LoginActivity;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

public class ReLogin {

    public static void reLogin(Context context) {
        SharedPreferenceUtil.remove(context, "sp_token");
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("relogin", true);
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
