package com.aldevik.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.aldevik.Screens;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.FirstActivity;
import com.aldevik.activity.activity.WelActivity;
import com.aldevik.activity.activity.WelcomeActivity;
import com.aldevik.stub.AppBServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** App B's start: the countdown launcher, the consent screen on a first run, MainActivity after it and on later runs. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class AppBStartTest {

    private FirstActivity countDown() {
        AppBServer.start();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return first;
    }

    @Test
    public void firstRunAsksConsentThenOpensMain() {
        WelcomeActivity welcome = Screens.next(countDown(), WelcomeActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Next without the box ticked stays here
        welcome.findViewById(R.id.bt_next).performClick();
        assertNull(shadowOf(welcome).getNextStartedActivity());

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        welcome.findViewById(R.id.bt_next).performClick();
        MainActivity main = Screens.next(welcome, MainActivity.class);
        System.out.println(Screens.describe(main));

        // a later run goes straight to MainActivity
        Screens.next(countDown(), MainActivity.class);
    }

    @Test
    public void skipJumpsAtOnce() {
        AppBServer.start();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.findViewById(R.id.tv_first_jump).performClick();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideShowsNextOnItsLastPage() {
        AppBServer.start();
        WelActivity guide = Robolectric.buildActivity(WelActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.bt_next).getVisibility());
        guide.findViewById(R.id.bt_next).performClick();
        Screens.next(guide, MainActivity.class);
    }
}
