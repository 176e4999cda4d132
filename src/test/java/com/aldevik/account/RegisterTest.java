/*
 * Registers a new branch starting from the login screen. The steps are: the picture captcha dialog
 * that gates the SMS code, SMS verification, then the registration form. A too-short password is
 * refused on the device; the region comes from a real CityActivity whose result is handed back to
 * the form. After scommon/reg succeeds, the new account signs in and lands on the certification
 * prompt, because it is not yet certified.
 */
package com.aldevik.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.aldevik.Screens;
import com.aldevik.activity.CityActivity;
import com.aldevik.activity.LoginActivity;
import com.aldevik.activity.LoginPromptActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.RegisterActivity;
import com.aldevik.stub.AppAServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 4: 注册 → picture code → SMS code → verified → the form with the region picker → scommon/reg; the branch then signs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerBranchThenSignIn() {
        AppAServer server = AppAServer.start();
        server.reset();
        LoginActivity login = SignInTest.start();
        login.findViewById(R.id.login_layout_register).performClick();
        RegisterActivity reg = Screens.next(login, RegisterActivity.class);
        // The private device value is needed to compute the picture captcha below.
        String device = ReflectionHelpers.getField(reg, "mImei");

        SignInTest.type(reg, R.id.register_et_phone, "13900000009");
        // The send button opens the picture-code dialog rather than sending at once.
        reg.findViewById(R.id.register_btn_sendyzm).performClick();
        Dialog yzm = ShadowDialog.getLatestDialog();
        ((EditText) yzm.findViewById(R.id.register_yzm_picture)).setText(SignInTest.captcha(yzm.findViewById(R.id.register_get_yzm_iv), device));
        yzm.findViewById(R.id.customdialog_btnok).performClick();
        // The wait ends when the dialog closes or a toast appears, so a refusal does not hang the
        // test.
        Screens.await(() -> !yzm.isShowing() || ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        SignInTest.type(reg, R.id.register_et_yzm, server.smsCodeFor("13900000009"));
        reg.findViewById(R.id.register_btn_next).performClick();
        // The form step appears only after the SMS code is verified, with the mobile already
        // filled in.
        Screens.await(() -> reg.findViewById(R.id.register_layout_regist).getVisibility() == View.VISIBLE);
        assertEquals("13900000009", ((EditText) reg.findViewById(R.id.register_et_mobile)).getText().toString());

        SignInTest.type(reg, R.id.register_et_name, "branch9");
        SignInTest.type(reg, R.id.register_et_psw, "12345");
        SignInTest.type(reg, R.id.register_et_branchname, "海淀网点");
        SignInTest.type(reg, R.id.register_et_charger, "李四");
        reg.findViewById(R.id.register_btn_register).performClick();
        // "12345" has five characters, below the six-character minimum, so the toast appears
        // without a server call.
        assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());
        SignInTest.type(reg, R.id.register_et_psw, "pass99");

        reg.findViewById(R.id.register_layout_city).performClick();
        ShadowActivity.IntentForResult city = shadowOf(reg).getNextStartedActivityForResult();
        // The picker is built from the form's own request intent, and its result intent is handed
        // back to the form as RESULT_OK.
        CityActivity picker = Robolectric.buildActivity(CityActivity.class, city.intent).setup().get();
        shadowOf(reg).receiveResult(city.intent, Activity.RESULT_OK, CityPickerTest.pick(picker, "北京市", "北京市", "海淀区"));

        // The toast is cleared so the assertion reads the registration toast, not the earlier
        // password one.
        ShadowToast.reset();
        reg.findViewById(R.id.register_btn_register).performClick();
        Screens.await(reg::isFinishing);
        assertEquals("注册成功,请登录后完成认证", ShadowToast.getTextOfLatestToast());

        // The new account is not certified, so signing in leads to the prompt screen instead of
        // home.
        Screens.next(SignInTest.signIn("branch9", "pass99"), LoginPromptActivity.class);
    }
}
