package com.aldevik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aldevik.activity.GrabActivity;

public class GrabReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The notification action is rebroadcast as "com.aldevik.grab.Action", so both paths open
        // the grab screen through the branch below.
        if ("com.aldevik.grab.notification.Action".equals(action)) {//通知受通知接收者监听处理
            Intent grabIntent = new Intent("com.aldevik.grab.Action");
            context.sendOrderedBroadcast(grabIntent, null);
        }
        if ("com.aldevik.grab.Action".equals(action)) {//通知接收者处理,统一进入抢单界面
            Intent grabIntent = new Intent(context, GrabActivity.class);
            // NEW_TASK allows the start from a receiver context. CLEAR_TOP reuses an existing
            // GrabActivity rather than stacking another.
            grabIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(grabIntent);
        }
    }
}
