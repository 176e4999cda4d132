/*
 * Covers App B's sign-in paths under Robolectric against AppBServer: password, SMS with a picture
 * code, WeChat and Alipay replies passed straight to their callback activities, binding an openid,
 * listing and removing bindings, and the forgot-password page. Success is judged by MainActivity
 * starting and by a token saved in the zhiduoduo_app preferences, which token() reads. The WeChat
 * steps depend on order: WXEntryActivity must receive the reply before a new LoginActivity
 * resumes, because that resume sends the code.
 */
package com.aldevik.activity.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.BindActivity;
import com.aldevik.activity.activity.BindsActivity;
import com.aldevik.activity.activity.LoginActivity;
import com.aldevik.activity.activity.ZhiFuBaoActivity;
import com.aldevik.activity.fragments.PhoneLoginFragment;
import com.aldevik.activity.units.Util;
import com.aldevik.activity.wxapi.WXEntryActivity;
import com.aldevik.stub.AppBServer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** App B sign-in: password, SMS, WeChat, Alipay, binding an openid. */
@RunWith(RobolectricTestRunner.class)
public class AppBSignInTest {

    @Before
    public void server() {
        AppBServer.start();
        // Reset on every run, so no binding, token or code carries over from an earlier test.
        AppBServer.get().reset();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void awaitStart(Activity a) {
        // Peeks rather than takes the intent, so Screens.next can still return the started screen.
        Screens.await(() -> shadowOf(a).peekNextStartedActivity() != null);
    }

    private static String token() {
        // Reads the app's own preferences directly. The "" default makes isEmpty() mean that no
        // token was saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE).getString("token", "");
    }

    @Test
    public void passwordSignIn() {
        // Built first and left behind, so the test can check that a successful sign-in also
        // finishes other LoginActivity instances.
        LoginActivity behind = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_normal_username, "mendian01");
        type(login, R.id.et_normal_pwd, "wrong000");
        login.findViewById(R.id.btn_normal_normal).performClick();
        // With the agreement box unticked, the tap is refused with a toast before any request.
        assertEquals("请同意用户协议以继续", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.cb_wel)).setChecked(true);
        login.findViewById(R.id.btn_normal_normal).performClick();
        TextView tip = login.findViewById(R.id.tv_login_tip);
        // The wrong-password reply appears in the tip text, not as a toast, and the button must be
        // enabled again for another try.
        Screens.await(() -> "账号或密码错误".equals(tip.getText().toString()));
        assertTrue(login.findViewById(R.id.btn_normal_normal).isEnabled());

        type(login, R.id.et_normal_pwd, "abc123456");
        login.findViewById(R.id.btn_normal_normal).performClick();
        awaitStart(login);
        Screens.next(login, MainActivity.class);
        assertFalse(token().isEmpty());
        assertEquals(token(), Util.getToken(login));
        // The test pins the userType stored for this account at 1.
        assertEquals(1, Util.getSharePreferences(login).getInt("userType", -1));
        assertTrue(login.isFinishing());
        assertTrue(behind.isFinishing()); // the "login" event reached the other sign-in screen
    }

    @Test
    public void smsSignInWithPictureCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches to the phone tab. Idling runs the fragment change so that the tab's views
        // exist.
        login.findViewById(R.id.rl_login_phone).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        type(login, R.id.et_phone_username, "1380000000");
        login.findViewById(R.id.tv_phone_send).performClick();
        // A ten-digit number is refused before any dialog opens.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone_username, "13800000001");
        login.findViewById(R.id.tv_phone_send).performClick();
        // A valid number opens a picture-code dialog. The code goes into that dialog's own
        // et_phone_username field, not the form's field with the same id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.await(() -> AppBServer.get().captchaFor("13800000001") != null);
        ((EditText) dialog.findViewById(R.id.et_phone_username)).setText(AppBServer.get().captchaFor("13800000001"));
        dialog.findViewById(R.id.send_code_true).performClick();
        // Accepting the picture code closes the dialog and sends the SMS. The send button is then
        // disabled and shows a countdown ending in (s)后重发.
        Screens.await(() -> !dialog.isShowing());
        TextView send = login.findViewById(R.id.tv_phone_send);
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().endsWith("(s)后重发"));

        type(login, R.id.et_phone_pwd, AppBServer.get().smsCodeFor("13800000001"));
        // Both tabs have a cb_wel box. login.findViewById would return the first match, so the box
        // is looked up inside the phone tab's fragment view.
        android.view.View phoneTab = login.getFragmentManager().findFragmentByTag(PhoneLoginFragment.TAG).getView();
        ((CheckBox) phoneTab.findViewById(R.id.cb_wel)).setChecked(true);
        login.findViewById(R.id.btn_phone_phone).performClick();
        awaitStart(login);
        Screens.next(login, MainActivity.class);
        assertFalse(token().isEmpty());
    }

    /** WeChat answers through WXEntryActivity; LoginActivity.onResume sends the code; an unbound openid goes to BindActivity. */
    private BindActivity weChatToBind(String openid) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_wel)).setChecked(true);
        login.findViewById(R.id.Wechat_login).performClick();
        // With no WeChat client installed, the button only shows a toast, so the reply is built by
        // hand below.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        SendAuth.Resp resp = new SendAuth.Resp();
        // The openid is passed as the auth code, and BindActivity's openid extra is later expected
        // to equal it.
        resp.code = openid;
        resp.state = "wechat_sdk_activity";
        // the OpenSDK passes on only replies that come from WeChat itself, so the reply is handed as the SDK would
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        entry.onResp(resp);
        // Calling onResp directly must leave the entry activity finishing.
        assertTrue(entry.isFinishing());

        // The earlier form is never resumed after the reply, so a new one is built; setup() runs
        // onResume, which sends the code.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        awaitStart(login);
        BindActivity bind = Screens.next(login, BindActivity.class);
        assertEquals(openid, bind.getIntent().getStringExtra("openid"));
        return bind;
    }

    @Test
    public void weChatSignInOfUnboundAccountAsksToBind() {
        weChatToBind("wx-openid-new");
    }

    @Test
    public void bindOpenidToAccount() {
        BindActivity bind = weChatToBind("wx-openid-new");
        type(bind, R.id.et_normal_username_bind, "mendian01");
        type(bind, R.id.et_normal_pwd_bind, "nope");
        bind.findViewById(R.id.btn_normal_normal_bind).performClick();
        // A wrong password shows a toast and keeps the bind screen open.
        Screens.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(bind, R.id.et_normal_pwd_bind, "abc123456");
        bind.findViewById(R.id.btn_normal_normal_bind).performClick();
        awaitStart(bind);
        Screens.next(bind, MainActivity.class);
        // The right password leads to MainActivity, and the server records a wx binding for the
        // account.
        assertTrue(AppBServer.get().isBound("mendian01", "wx"));
        assertFalse(token().isEmpty());
    }

    @Test
    public void alipaySignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_wel)).setChecked(true);
        login.findViewById(R.id.Alipay_login).performClick();
        Screens.await(login::isFinishing); // the stand-in answers cancelled
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());

        // Starts ZhiFuBaoActivity with a result string of key=value pairs joined by &, carrying
        // the auth_code. It is expected to sign in and open MainActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhiFuBaoActivity.class)
                .putExtra("result", "success=true&result_code=200&auth_code=ali-openid-1002");
        ZhiFuBaoActivity zfb = Robolectric.buildActivity(ZhiFuBaoActivity.class, intent).setup().get();
        awaitStart(zfb);
        Screens.next(zfb, MainActivity.class);
        assertFalse(token().isEmpty());
    }

    @Test
    public void bindingsListedAndUnbound() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_wel)).setChecked(true);
        type(login, R.id.et_normal_username, "mendian02");
        type(login, R.id.et_normal_pwd, "qwe789012");
        login.findViewById(R.id.btn_normal_normal).performClick();
        // Signing in as mendian02 saves its token, which BindsActivity then uses to load that
        // account's bindings.
        awaitStart(login);

        BindsActivity binds = Robolectric.buildActivity(BindsActivity.class).setup().get();
        TextView wx = binds.findViewById(R.id.btn_weixin_bind);
        // Both services show as bound once the list has loaded.
        Screens.await(() -> "已绑定".equals(wx.getText().toString()));
        assertEquals("已绑定", ((TextView) binds.findViewById(R.id.btn_zfb_bind)).getText().toString());

        binds.findViewById(R.id.weixin_bind_jc).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.await(binds::isFinishing);
        assertFalse(AppBServer.get().isBound("mendian02", "wx"));
        assertTrue(AppBServer.get().isBound("mendian02", "ali"));
        // The restarted screen reloads and shows WeChat as unbound.
        BindsActivity again = Screens.next(binds, BindsActivity.class);
        TextView wx2 = again.findViewById(R.id.btn_weixin_bind);
        Screens.await(() -> "未绑定".equals(wx2.getText().toString()));
    }

    @Test
    public void forgotPasswordOpensTheNamedPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_normal_forget).performClick();
        InfoActivity page = Screens.next(login, InfoActivity.class);
        android.webkit.WebView web = (android.webkit.WebView) Screens.find(page, android.webkit.WebView.class);
        assertEquals("file:///android_asset/getPassword.html", shadowOf(web).getLastLoadedUrl());
        // AssetManager.open throws if the file is absent, so this proves the loaded page ships in
        // the app's assets.
        login.getAssets().open("getPassword.html").close();
    }
}
