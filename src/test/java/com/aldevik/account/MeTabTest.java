/*
 * Covers the Me tab of a signed-in account. The test checks the header the server fills in, the
 * screen each row starts and the pages under 关于. It also checks that notification switches persist
 * through shared preferences, that the official-account page opens from a view intent, and that
 * signing out clears the stored token. Each row click is followed by taking its started intent, so
 * the activity queue stays aligned with the clicks.
 */
package com.aldevik.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.AboutActivity;
import com.aldevik.activity.AccountManagerActivity;
import com.aldevik.activity.AppraiseActivity;
import com.aldevik.activity.BankcardManageActivity;
import com.aldevik.activity.CollectActivity;
import com.aldevik.activity.FeedBackActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.LoginActivity;
import com.aldevik.activity.NotifySetActivity;
import com.aldevik.activity.OfficalAccountActivity;
import com.aldevik.activity.PayActivity;
import com.aldevik.activity.PersonalActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.WebActivity;
import com.aldevik.view.SwitchButton;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the Me tab (sindex/myInfo), the screens it lists, 关于 with its pages and 通知设置, official accounts, sign out. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Test
    public void meTabSettingsAndSignOut() {
        HomeActivity home = SignIn.as("broker01", "abc123");
        SignIn.tab(home, R.id.home_layout_me);
        Screens.await(() -> "王建国".equals(text(home, R.id.me_tv_name)));
        assertEquals("已认证", text(home, R.id.me_tv_content));
        // The greeting depends on the clock, so any of its three forms is accepted.
        assertTrue(text(home, R.id.me_tv_time).matches("(上午|下午|晚上)好"));
        assertEquals("(未添加银行卡)", text(home, R.id.me_tv_bankcard));

        int[] rows = {R.id.me_layout_personal, R.id.me_layout_account_manager, R.id.me_layout_bankcard, R.id.me_layout_appraise,
                R.id.me_layout_pay, R.id.me_layout_collect, R.id.me_layout_help, R.id.me_layout_feedback, R.id.me_layout_about};
        Class<?>[] screens = {PersonalActivity.class, AccountManagerActivity.class, BankcardManageActivity.class, AppraiseActivity.class,
                PayActivity.class, CollectActivity.class, WebActivity.class, FeedBackActivity.class};
        // screens has eight entries against nine rows, so the loop stops before 关于. That row opens
        // AboutActivity and is checked separately below.
        for (int i = 0; i < screens.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // 关于 opens its pages in WebActivity (title + url) and the notification switches
        home.findViewById(R.id.me_layout_about).performClick();
        AboutActivity about = Screens.next(home, AboutActivity.class);
        about.findViewById(R.id.aboutsystemIntroLL).performClick();
        WebActivity page = Screens.next(about, WebActivity.class);
        assertEquals("关于职多多", text(page, R.id.web_tv_title));
        // Only the path suffix is checked, so the server's base address does not matter.
        assertTrue(shadowOf(page.<android.webkit.WebView>findViewById(R.id.web_wv_display)).getLastLoadedUrl().endsWith("scommon/summary"));
        int[] pages = {R.id.jifeninfoLL, R.id.aboutversioninfoLL, R.id.aboutservicesLL, R.id.aboutAccountLL};
        String[] paths = {"scommon/points", "scommon/version", "scommon/service", "scommon/accountinfo"};
        // The remaining pages are checked only through the url extra, without building a
        // WebActivity for each.
        for (int i = 0; i < pages.length; i++) {
            about.findViewById(pages[i]).performClick();
            assertTrue(shadowOf(about).getNextStartedActivity().getStringExtra("url").endsWith(paths[i]));
        }

        about.findViewById(R.id.aboutNotifSetLL).performClick();
        NotifySetActivity notify = Screens.next(about, NotifySetActivity.class);
        SwitchButton grab = notify.findViewById(R.id.rob_btn);
        assertTrue(grab.isChecked());
        grab.setChecked(false);
        // The switches are saved when the screen is left through its back icon.
        notify.findViewById(R.id.nofify_set_iv_back).performClick();
        // The default is true, so the wait ends only once false has been stored for the grab
        // switch.
        Screens.await(() -> !SharedPreferenceUtil.getSharedBooleanData(notify, "sp_switch_grab", true));
        // The default is false, so this passes only if the push switch was stored as true.
        assertTrue(SharedPreferenceUtil.getSharedBooleanData(notify, "sp_switch_push", false));
        // A new instance reads the stored values, showing that the unchecked state survives
        // reopening.
        NotifySetActivity reopened = Robolectric.buildActivity(NotifySetActivity.class).setup().get();
        assertFalse(reopened.<SwitchButton>findViewById(R.id.rob_btn).isChecked());

        // official accounts (started by intent) open the account's page
        OfficalAccountActivity official = Robolectric.buildActivity(OfficalAccountActivity.class).setup().get();
        official.findViewById(R.id.about_office_account_xlLL).performClick();
        // The row starts a view intent whose data is the account's page Uri.
        Intent view = shadowOf(official).getNextStartedActivity();
        assertEquals(Uri.parse("http://weibo.com/example_org_cn"), view.getData());

        // sign out: back to the login form, the stored token gone
        home.findViewById(R.id.me_btn_logout).performClick();
        // Sign-out may wait on the server, so the test waits for the started login screen without
        // taking it off the queue.
        Screens.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Screens.next(home, LoginActivity.class);
        // The default is null, so this passes only when no token string is stored any more.
        assertNull(SharedPreferenceUtil.getSharedStringData(home, "sp_token", null));
    }

    private static String text(android.app.Activity activity, int id) {
        // The view at id must be a TextView, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
