/*
 * Feeds push messages into the app the way the push library would, as a package-scoped message
 * broadcast, and checks what the receivers do. They post a notification whose tap Intent targets
 * the right screen, stay silent when pushes are switched off, report a grab push to the server so
 * the worker shows in the hall, and notify even when no task is running. GrabReceiver is called
 * directly because its Intent comes from a notification tap, not from a push.
 */
package com.aldevik.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.GrabActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.NotifySetActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.RecruitDetailWebActivity;
import com.aldevik.activity.RepriceActivity;
import com.aldevik.bean.Grab;
import com.aldevik.receiver.GrabReceiver;
import com.aldevik.view.SwitchButton;
import com.alnonor.libirary.utils.SharedPreferenceUtil;
import com.aldevik.stub.AppAServer;
import com.baidu.android.pushservice.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

/** Push intake: a Baidu message broadcast → PushReceiver → NotifyManager notification; GrabReceiver opens the grab screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void repricePushNotifiesAndOpensReprices() {
        // homeData runs after sign-in so the server's switch state is in place before the push
        // arrives.
        SignIn.homeData(Home.signIn("broker01", "abc123"));
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notes = shadowOf(manager);
        push(app, "{\"type\":3,\"id\":1,\"title\":\"改价提醒\",\"content\":\"深圳明达电子申请修改返费\"}");
        // Exactly one notification for one type 3 message, and its text is the message's content
        // field.
        assertEquals(1, notes.size());
        Notification note = notes.getAllNotifications().get(0);
        assertEquals("深圳明达电子申请修改返费", shadowOf(note).getContentText().toString());
        // The notification's PendingIntent is unwrapped to its saved Intent to check which screen
        // a tap opens.
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(RepriceActivity.class.getName(), open.getComponent().getClassName());

        // with the message switch off (消息设置; the server keeps it, so later home data agrees), nothing is shown
        NotifySetActivity notify = Robolectric.buildActivity(NotifySetActivity.class).setup().get();
        notify.<SwitchButton>findViewById(R.id.zp_btn).setChecked(false);
        // Leaving the settings screen by its back icon is what stores the switch; the wait below
        // covers that asynchronous save.
        notify.findViewById(R.id.nofify_set_iv_back).performClick();
        // The default is true, so a missing key reads as on and the wait only ends once false is
        // really written.
        Screens.await(() -> !SharedPreferenceUtil.getSharedBooleanData(app, "sp_switch_push", true));
        // Clears the first notification so the zero count below concerns only the second push.
        manager.cancelAll();
        push(app, "{\"type\":3,\"id\":2,\"title\":\"改价提醒\",\"content\":\"又一条\"}");
        assertEquals(0, notes.size());
    }

    @Test
    public void grabNotificationTapOpensGrabScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // the tapped notification's broadcast reaches GrabReceiver, which hands it on as the grab action
        new GrabReceiver().onReceive(app, new Intent("com.aldevik.grab.notification.Action"));
        // Runs what the receiver posted to the main looper before looking for the started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GrabActivity.class.getName(), started.getComponent().getClassName());
        // The start comes from a receiver's Context rather than an Activity, which Android only
        // allows with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void newPostPushNotifiesAndOpensThePost() {
        Home.signIn("broker01", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        push(app, "{\"type\":4,\"id\":1,\"title\":\"新招聘\",\"content\":\"深圳明达电子招普工\"}");
        Screens.await(() -> notes.size() == 1); // posted once szhaopin/zhaopinpush gives the post
        Notification note = notes.getAllNotifications().get(0);
        assertEquals("深圳明达电子招普工", shadowOf(note).getContentText().toString());
        // The post screen is built from the notification's saved Intent, so the push's id 1 must
        // come through to the loaded page address.
        RecruitDetailWebActivity post = Robolectric.buildActivity(RecruitDetailWebActivity.class,
                shadowOf(note.contentIntent).getSavedIntent()).setup().get();
        WebView page = post.findViewById(R.id.recruitdetailweb_wv_display);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("szhaopin/show?id=1"));
    }

    @Test
    public void grabPushIsReceivedAndShowsInTheHall() {
        HomeActivity home = Home.signIn("broker01", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeActivity.class);
        // The shadow reports a single task with HomeActivity on top, so the app sees itself in the
        // foreground when the push arrives.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        push(app, "{\"type\":1,\"id\":204,\"title\":\"新工友\",\"content\":\"冯刚 想找普工\"}");
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        // the app reports the push (sgrab/tuisongReceive): the worker is received by this broker
        Screens.await(() -> AppAServer.get().record("paidans", 204).get("to").getAsInt() == 1);
        // The hall is opened only after the server has recorded the receipt, so the listing cannot
        // race the report.
        home.findViewById(R.id.home_layout_acceptorder).performClick();
        GrabActivity grab = Screens.next(home, GrabActivity.class);
        ListView hall = grab.findViewById(R.id.grab_lv_display);
        // The hall loads asynchronously, so the wait polls both for a non-empty list and for the
        // pushed worker in last place.
        Screens.await(() -> hall.getCount() > 0 && "冯刚".equals(((Grab) hall.getItemAtPosition(hall.getCount() - 1)).getName()));
        assertEquals(2, ((Grab) hall.getItemAtPosition(hall.getCount() - 1)).getType()); // listed last, as received (释放 only)
    }

    @Test
    public void acceptOrderPushWithNoTaskRunningNotifies() {
        Home.signIn("broker01", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        // the push arrives while the system reports no running task for the app
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        push(app, "{\"type\":5,\"id\":7,\"title\":\"接单提醒\",\"content\":\"新派单\"}");
        ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notes.size());
        assertEquals("新派单", shadowOf(notes.getAllNotifications().get(0)).getContentText().toString());
    }

    private static void push(Application app, String message) {
        // setPackage limits delivery to this app's receivers, and the message travels as the JSON
        // string under PushManager.EXTRA_MESSAGE.
        app.sendBroadcast(new Intent(PushManager.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushManager.EXTRA_MESSAGE, message));
        // Broadcasts are delivered on the main looper, so idling it runs the receivers before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
