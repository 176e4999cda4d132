// Stand-in for Baidu Cloud Push com.baidu.android.pushservice.PushManager: no push server is reached.
// startWork "binds" locally: it hands PushMessageReceiver.onBind a local user/channel id pair
// (kept in preferences) through an in-app broadcast. Messages reach the app only as broadcasts of
// ACTION_MESSAGE (extras EXTRA_MESSAGE, EXTRA_CUSTOM_CONTENT), e.g. sent by a test.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Random;

public class PushManager {
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    /**
     * loginType is ignored, though the real SDK reads it as the kind of credential apiKey is.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        if (TextUtils.isEmpty(apiKey)) {
            intent.putExtra("error_code", 1); // no api key: binding fails
        } else {
            SharedPreferences sp = context.getSharedPreferences("baidu_push_stub", Context.MODE_PRIVATE);
            if (!sp.contains("user_id")) {
                Random random = new Random();
                sp.edit().putString("user_id", String.valueOf(random.nextLong() & Long.MAX_VALUE))
                        .putString("channel_id", String.valueOf(random.nextLong() & Long.MAX_VALUE)).apply();
            }
            // Any non-empty apiKey binds, where the real SDK has the push server check it.
            intent.putExtra("error_code", 0).putExtra("app_id", apiKey)
                    .putExtra("user_id", sp.getString("user_id", null))
                    .putExtra("channel_id", sp.getString("channel_id", null));
        }
        context.sendBroadcast(intent);
    }
}
