/*
 * Robolectric helpers that take App A from SplashActivity through the login form to HomeActivity,
 * the way a user would. loginForm resets AppAServer and runs the splash screen's first two
 * seconds. as fills in the credentials, clicks login, waits until the login screen starts another
 * activity, and follows it. homeData and tab then wait for, and tap, what the signed-in user sees.
 */
package com.aldevik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.LoginActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.SplashActivity;
import com.aldevik.stub.AppAServer;

import org.robolectric.Robolectric;

import java.time.Duration;

/** From App A's start (SplashActivity) to the tab host, signing in on the login form as a user does. */
public final class SignIn {
    private SignIn() {
    }

    public static LoginActivity loginForm() {
        AppAServer.start().reset();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of looper time run any posts delayed within that window; Screens.next then
        // requires that the splash has started LoginActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return Screens.next(splash, LoginActivity.class);
    }

    /** Types the account and password, taps 登录 and follows the app to HomeActivity. */
    public static HomeActivity as(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_et_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        login.findViewById(R.id.login_btn_login).performClick();
        // peek, not get, leaves the intent in place for Screens.next to consume.
        Screens.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Screens.next(login, HomeActivity.class);
    }

    public static HomeActivity as(String account, String password) {
        return as(loginForm(), account, password);
    }

    /**
     * Waits for the home tab's data (sindex/getIndex), which a user sees after signing in: only it tells the app
     * whether the account is a direct store (发布招聘, 我的招聘, 接单).
     */
    public static void homeData(HomeActivity home) {
        // The enroll text starting with 收到 is the sign that the home data has been applied. A view
        // not yet found throws, which await treats as not yet true.
        Screens.await(() -> ((TextView) home.findViewById(R.id.home_tv_enroll)).getText().toString().startsWith("收到"));
    }

    /** Taps a tab of the tab bar as a user does: the tab must be shown on the screen at a size, or a user can't reach it. */
    public static void tab(HomeActivity home, int tabId) {
        // Idles first so that posted work runs before the tab's visibility is measured.
        shadowOf(Looper.getMainLooper()).idle();
        // The tab bar is taken to be the parent of home_layout_home, and the tab is looked up
        // under it.
        View bar = (View) home.findViewById(R.id.home_layout_home).getParent();
        View tab = bar.findViewById(tabId);
        Rect shown = new Rect();
        // getGlobalVisibleRect fills shown with the visible part. Requiring at least the view's
        // full, non-zero size makes a clipped or zero-size tab fail.
        boolean onScreen = tab.isShown() && tab.getGlobalVisibleRect(shown);
        assertTrue(home.getResources().getResourceEntryName(tabId) + " is not shown at a size: " + shown,
                onScreen && shown.width() >= tab.getWidth() && shown.height() >= tab.getHeight() && shown.height() > 0
                        && shown.width() > 0);
        tab.performClick();
    }
}
