/*
 * Application subclass that cleans up after each Robolectric test. onCreate registers the
 * lifecycle callbacks that keep mOpen, a map from each live activity to its current state. It also
 * wraps every RxJava scheduled task so that mScheduled counts the tasks not yet finished.
 * afterTest first idles the main looper until no HTTP call in either client and no counted task
 * has been seen for three rounds in a row. It then drives the activities still open through pause,
 * stop and destroy, newest first.
 */
package com.aldevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;

import com.aldevik.activity.app;
import com.allen.library.RxHttpUtils;
import com.alnonor.libirary.http.HttpManager;

import io.reactivex.plugins.RxJavaPlugins;

import androidx.test.platform.app.InstrumentationRegistry;

import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app as the tests run it (robolectric.properties): when a test ends, the replies still on their way land, then the
 * screens it left open are closed (paused, stopped, destroyed) as a user leaving the app closes them, so no reply,
 * countdown or poll of one test's screen runs on into the next test.
 */
public class TestApp extends app implements TestLifecycleApplication, Application.ActivityLifecycleCallbacks {
    /** each open screen and how far it has come: 1 created, 2 started, 3 resumed */
    private final Map<Activity, Integer> mOpen = new LinkedHashMap<>();
    /** App B's request steps handed to RxJava's threads (io and main) that have not yet run through */
    private final AtomicInteger mScheduled = new AtomicInteger();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // Each task is counted when scheduled and uncounted in finally when it runs, so a throwing
        // task still releases its count. A task that is scheduled but never run keeps the count
        // above zero, and afterTest then waits out its 15 second limit.
        RxJavaPlugins.setScheduleHandler(run -> {
            mScheduled.incrementAndGet();
            return () -> {
                try {
                    run.run();
                } finally {
                    mScheduled.decrementAndGet();
                }
            };
        });
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // the replies still on their way land first, while their screens are open
        long end = System.currentTimeMillis() + 15000;
        // Three quiet rounds in a row are needed, because handling one reply can start another
        // call; any busy round resets quiet to 0. The deadline ends the wait without failing.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = running() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Copied because the destroy callbacks remove entries from mOpen during this loop. Walking
        // backwards over creation order closes the newest activity first.
        List<Activity> open = new ArrayList<>(mOpen.keySet());
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity = open.get(i);
            // An entry that is already gone defaults to 0, so only onDestroy is called for it.
            int state = mOpen.getOrDefault(activity, 0);
            Instrumentation screens = InstrumentationRegistry.getInstrumentation();
            // Each step runs only if the activity reached that state: 3 pauses, stops and
            // destroys; 2 stops and destroys; 1 only destroys.
            if (state == 3) {
                screens.callActivityOnPause(activity);
            }
            if (state >= 2) {
                screens.callActivityOnStop(activity);
            }
            screens.callActivityOnDestroy(activity);
        }
    }

    /**
     * requests on their way through either app's HTTP client (App A's HttpManager, App B's RxHttpUtils), and App B's
     * requests from the time they are handed to RxJava until their reply has reached the screen
     */
    private int running() {
        // Counts calls running in RxHttpUtils' client plus the pending RxJava tasks. Calls still
        // queued in a dispatcher, not yet running, are not counted.
        int n = RxHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() + mScheduled.get();
        try {
            // HttpManager's client is read by reflection from its private mClient field; if that
            // field is renamed, every test's teardown fails with an AssertionError.
            Field client = HttpManager.class.getDeclaredField("mClient");
            client.setAccessible(true);
            n += ((OkHttpClient) client.get(HttpManager.getInstance(RuntimeEnvironment.getApplication())))
                    .dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return n;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Creation inserts the activity. Later state changes overwrite its value but keep its
        // position in the map.
        mOpen.put(activity, 1);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mOpen.put(activity, 2);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mOpen.put(activity, 3);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pause steps back to 2 and stop back to 1, so the map holds the state the activity is in
        // now, not its furthest one.
        mOpen.put(activity, 2);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mOpen.put(activity, 1);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removal on destroy keeps afterTest from destroying an activity twice.
        mOpen.remove(activity);
    }
}
