package com.aldevik.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.aldevik.Screens;
import com.aldevik.activity.LoginActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.SplashActivity;
import com.aldevik.stub.AppAServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** App A's start: the launcher (SplashActivity) routes a user without a session to the login form. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class AppAStartTest {

    @Test
    public void splashLeadsToLoginForm() {
        // The server is created once per JVM and kept in a static field, so a later test in the
        // same run sees whatever state earlier tests left in it.
        AppAServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the shortcut pair goes out once, then the splash waits 2 s
        List<String> sent = new ArrayList<>();
        for (Intent intent : shadowOf(splash.getApplication()).getBroadcastIntents()) {
            sent.add(intent.getAction());
        }
        // Passes when INSTALL comes right after the first UNINSTALL in the recorded order: for
        // [UNINSTALL, INSTALL] it compares 0 + 1 with 1.
        assertEquals(sent.indexOf("com.android.launcher.action.UNINSTALL_SHORTCUT") + 1,
                sent.indexOf("com.android.launcher.action.INSTALL_SHORTCUT"));
        // Robolectric's main looper is paused, so the delayed step runs only when the clock is
        // moved; with less than the full wait it stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        LoginActivity login = Screens.next(splash, LoginActivity.class);
        assertNotNull(login.findViewById(R.id.login_et_account));
        assertNotNull(login.findViewById(R.id.login_btn_login));
        System.out.println(Screens.describe(login));
    }
}
