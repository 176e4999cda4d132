package com.aldevik;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return Screens.next(splash, LoginActivity.class);
    }

    /** Types the account and password, taps 登录 and follows the app to HomeActivity. */
    public static HomeActivity as(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_et_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        login.findViewById(R.id.login_btn_login).performClick();
        Screens.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Screens.next(login, HomeActivity.class);
    }

    public static HomeActivity as(String account, String password) {
        return as(loginForm(), account, password);
    }
}
