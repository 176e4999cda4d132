package com.aldevik.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.aldevik.activity.GrabActivity;
import com.aldevik.activity.RepriceActivity;
import com.aldevik.receiver.GrabReceiver;
import com.alnonor.libirary.utils.SharedPreferenceUtil;
import com.baidu.android.pushservice.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push intake: a Baidu message broadcast → PushReceiver → NotifyManager notification; GrabReceiver opens the grab screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void repricePushNotifiesAndOpensReprices() {
        Home.signIn("broker01", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notes = shadowOf(manager);
        push(app, "{\"type\":3,\"id\":1,\"title\":\"改价提醒\",\"content\":\"深圳明达电子申请修改返费\"}");
        assertEquals(1, notes.size());
        Notification note = notes.getAllNotifications().get(0);
        assertEquals("深圳明达电子申请修改返费", shadowOf(note).getContentText().toString());
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(RepriceActivity.class.getName(), open.getComponent().getClassName());

        // with the message switch off, nothing is shown
        SharedPreferenceUtil.setSharedBooleanData(app, "sp_switch_push", false);
        manager.cancelAll();
        push(app, "{\"type\":3,\"id\":2,\"title\":\"改价提醒\",\"content\":\"又一条\"}");
        assertEquals(0, notes.size());
    }

    @Test
    public void grabNotificationTapOpensGrabScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // the tapped notification's broadcast reaches GrabReceiver, which hands it on as the grab action
        new GrabReceiver().onReceive(app, new Intent("com.aldevik.grab.notification.Action"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GrabActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private static void push(Application app, String message) {
        app.sendBroadcast(new Intent(PushManager.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushManager.EXTRA_MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
