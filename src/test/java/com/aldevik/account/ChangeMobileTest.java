/*
 * Changes the login mobile of a signed-in account on ChangeMobileActivity, started directly. The
 * flow is: picture captcha, SMS code request, one deliberately wrong SMS code, then the real one.
 * On success the activity returns the new number in the "phone" extra. A final sign-in reloads the
 * account from the stub server to show the change was stored there, not only on screen.
 */
package com.aldevik.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.aldevik.Screens;
import com.aldevik.activity.ChangeMobileActivity;
import com.aldevik.activity.R;
import com.aldevik.manager.DataManager;
import com.aldevik.stub.AppAServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 6: a signed-in broker changes the login mobile (started by intent); a wrong SMS code is refused first. */
@RunWith(RobolectricTestRunner.class)
public class ChangeMobileTest {

    @Test
    public void changeMobileReturnsPhone() {
        AppAServer server = AppAServer.start();
        server.reset();
        SignInTest.signIn(SignInTest.start(), "broker01", "abc123");
        ChangeMobileActivity change = Robolectric.buildActivity(ChangeMobileActivity.class).setup().get();
        // The private mImei field is read by reflection because the picture captcha is tied to
        // this device value.
        String device = ReflectionHelpers.getField(change, "mImei");

        SignInTest.type(change, R.id.changemobile_et_phone, "13911112222");
        SignInTest.type(change, R.id.changemobile_et_picyzm, SignInTest.captcha(change.findViewById(R.id.changemobile_iv_picyzm), device));
        // The toast is cleared so the wait below ends on a new toast, not on one left from
        // sign-in.
        ShadowToast.reset();
        change.findViewById(R.id.changemobile_btn_sendyzm).performClick();
        Screens.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        // This picks a code that surely differs from the one the server issued: if the server
        // issued "000000" the test types "111111", otherwise "000000".
        SignInTest.type(change, R.id.changemobile_et_yzm, "000000".equals(server.smsCodeFor("13911112222")) ? "111111" : "000000");
        ShadowToast.reset();
        change.findViewById(R.id.changemobile_btn_auth).performClick();
        Screens.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机验证码错误", ShadowToast.getTextOfLatestToast());

        SignInTest.type(change, R.id.changemobile_et_yzm, server.smsCodeFor("13911112222"));
        change.findViewById(R.id.changemobile_btn_auth).performClick();
        Screens.await(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals("13911112222", shadowOf(change).getResultIntent().getStringExtra("phone"));

        // Signing in again replaces the cached account data with the server's, so the mobile check
        // reflects what the server stored.
        SignInTest.signIn("broker01", "abc123");
        assertEquals("13911112222", DataManager.getInstance(change).getMobile());
    }
}
