/*
 * Drives App A's login form under Robolectric against AppAServer and checks which screen or
 * message each sign-in reply leads to. start() goes from the splash screen to LoginActivity.
 * signIn() types the credentials, taps the button and blocks until the tap has an outcome. The
 * tests then read the started intent, the latest toast or dialogText(), which flattens the visible
 * texts of the latest dialog. Every test relies on the @Before step, because accounts and
 * remembered credentials are otherwise kept between tests.
 */
package com.aldevik.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.LoginActivity;
import com.aldevik.activity.LoginPromptActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.SplashActivity;
import com.aldevik.stub.AppAServer;
import com.alnonor.libirary.utils.SharedPreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 1: signing in on LoginActivity against the stand-in; the reply's isidcard/state picks the next screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void server() {
        // Runs before each test, so every test starts from the server's reset state.
        AppAServer.start().reset();
    }

    /** App A's start without a session: the launcher leads to the login form. */
    static LoginActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by two seconds so that delayed work posted by the
        // splash screen runs before Screens.next looks for the LoginActivity it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return Screens.next(splash, LoginActivity.class);
    }

    /** Types the account and password on a fresh login form, taps 登录 and waits until the reply is handled. */
    static LoginActivity signIn(String account, String password) {
        // Gives a second attempt its own freshly built form instead of reusing the one start()
        // reached.
        return signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), account, password);
    }

    static LoginActivity signIn(LoginActivity login, String account, String password) {
        type(login, R.id.login_et_account, account);
        type(login, R.id.login_et_password, password);
        // Clears the toast record so the wait and the caller's toast checks see only a toast
        // raised by this tap.
        ShadowToast.reset();
        // Takes every intent already queued on this activity, so the wait and the caller's
        // getNextStartedActivity see only the screen this tap opens.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // forget screens earlier steps opened
        }
        // A dialog counts as the reply only if it differs from the one recorded here.
        Dialog before = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.login_btn_login).performClick();
        // Ends on any outcome: a started screen (peeked, so the caller can still take it), a
        // toast, or a new dialog that is not the LoadingDialog. Because && binds tighter than ||,
        // the LoadingDialog exclusion applies only to the dialog case.
        Screens.await(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null
                || ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof com.aldevik.dialog.LoadingDialog));
        return login;
    }

    /** The code on the captcha picture once the picture is shown in this view (what the user reads off it). */
    static String captcha(ImageView picture, String device) {
        // Returns only once the server holds a code for the device and ImageLoader has no pending
        // URI for the view, so the code matches the picture that finished loading.
        Screens.await(() -> AppAServer.get().captchaFor(device) != null
                && ImageLoader.getInstance().getLoadingUriForView(picture) == null);
        return AppAServer.get().captchaFor(device);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The texts of the dialog shown last. */
    static String dialogText() {
        StringBuilder out = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Walks the tree depth-first and skips an invisible view together with its whole subtree. Each
     * TextView, including Buttons and EditTexts, adds its text followed by '|', so a title and a
     * message give "title|message|".
     */
    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        // The instanceof test is in the loop condition, so a view that is not a group runs zero
        // iterations.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void certifiedBrokerReachesHomeAndIsRemembered() {
        LoginActivity login = start();
        // Ticks the remember option before signing in; the fresh form built below checks its
        // effect.
        login.findViewById(R.id.login_layout_remeber).performClick();
        signIn(login, "broker01", "abc123");
        HomeActivity home = Screens.next(login, HomeActivity.class);
        assertEquals(2, home.getIntent().getIntExtra("action", 0));
        assertTrue(login.isFinishing());

        // A new form showing the account already filled in proves that the account was stored.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("broker01", ((EditText) again.findViewById(R.id.login_et_account)).getText().toString());
    }

    @Test
    public void passwordIsNotKeptWithoutRemember() {
        LoginActivity login = signIn(start(), "broker01", "abc123");
        Screens.next(login, HomeActivity.class);
        // The account is stored even without remember. The password lookup gets "" as its default,
        // so the assert holds when nothing was saved under sp_password.
        assertEquals("broker01", SharedPreferenceUtil.getSharedStringData(login, "sp_account"));
        assertEquals("", SharedPreferenceUtil.getSharedStringData(login, "sp_password", ""));
    }

    @Test
    public void certificationStateRoutes() {
        // Each account's reply state routes differently: broker03 opens LoginPromptActivity with
        // isAuth -1, broker02 opens nothing and shows a review dialog, and store01 shows a dialog
        // with a contact number.
        Intent prompt = shadowOf(signIn(start(), "broker03", "abc123")).getNextStartedActivity();
        assertEquals(LoginPromptActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals(-1, prompt.getIntExtra("isAuth", 0));

        assertNull(shadowOf(signIn("broker02", "abc123")).getNextStartedActivity());
        // dialogText() is passed as the failure message, so a miss prints the whole dialog text.
        assertTrue(dialogText(), dialogText().contains("系统正在审核中"));

        signIn("store01", "abc123");
        assertTrue(dialogText(), dialogText().contains("400-555-0100"));
    }

    @Test
    public void emptyAccountOrWrongPasswordStaysOnForm() {
        // An empty account is rejected with a toast, and that toast is what ends signIn's wait.
        signIn(start(), "", "abc123");
        assertEquals("小主,您还未输入账号", ShadowToast.getTextOfLatestToast());
        LoginActivity login = signIn("broker01", "wrong1");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // The wrong-password reply leaves the form in place, with no started screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
