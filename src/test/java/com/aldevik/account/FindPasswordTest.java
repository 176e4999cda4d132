/*
 * Resets a forgotten password starting from the login screen. The test first sends a wrong picture
 * code and expects a refusal. It then sends the right code, so the second step appears with the
 * masked phone hint. After advancing the clock it sends the SMS code again, and submits it with a
 * new password. The test ends by signing in with that password and checking that home opens. The
 * stub server supplies the SMS code and stores the new password between the steps.
 */
package com.aldevik.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.activity.FindPswActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.LoginActivity;
import com.aldevik.activity.R;
import com.aldevik.stub.AppAServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Job 3: 忘记密码 → picture code + user name → SMS code (resent once) + new password; the new password signs in. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    @Test
    public void resetPasswordThenSignInWithIt() {
        AppAServer server = AppAServer.start();
        server.reset();
        LoginActivity login = SignInTest.start();
        login.findViewById(R.id.login_tv_forget).performClick();
        FindPswActivity find = Screens.next(login, FindPswActivity.class);
        String device = ReflectionHelpers.getField(find, "mImei");

        SignInTest.type(find, R.id.findpsw_et_username, "broker01");
        // "XXXX" is expected never to match the server's captcha, so the first attempt is refused.
        SignInTest.type(find, R.id.findpsw_et_picyzm, "XXXX");
        find.findViewById(R.id.findpsw_btn_next).performClick();
        Screens.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片验证码错误", ShadowToast.getTextOfLatestToast());

        SignInTest.type(find, R.id.findpsw_et_picyzm, SignInTest.captcha(find.findViewById(R.id.findpsw_iv_picyzm), device));
        find.findViewById(R.id.findpsw_btn_next).performClick();
        // The second step becomes visible only after the server accepts the name and picture code.
        Screens.await(() -> find.findViewById(R.id.findpsw_layout_next).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) find.findViewById(R.id.findpsw_tv_hint)).getText().toString().contains("138****0001"));

        // This advances the main looper 61 seconds, so work the screen delayed by up to that time
        // runs before the second send tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The toast is cleared so the wait ends on the send toast, not on an earlier one.
        ShadowToast.reset();
        find.findViewById(R.id.findpsw_btn_sendyzm).performClick();
        Screens.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The code is read after the resend, so it is the one the stub issued last for that
        // number.
        String code = server.smsCodeFor("13800000001");

        SignInTest.type(find, R.id.findpsw_et_yzm, code);
        SignInTest.type(find, R.id.findpsw_et_psw, "new456");
        SignInTest.type(find, R.id.findpsw_et_repsw, "new456");
        find.findViewById(R.id.findpsw_btn_confirm).performClick();
        Screens.await(find::isFinishing);

        LoginActivity again = SignInTest.signIn("broker01", "new456");
        // signIn returns the login screen, whose next started activity shows where the sign-in
        // led.
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
