/*
 * Exercises the home tab after sign-in: the index figures and the new-message dot, the
 * customer-service call dialog, the daily sign-in and that it persists across a restart, the grab
 * card's countdown and its link to the grab hall, and the ad carousel through both ads down to the
 * franchise enquiry form with its phone check. Each test signs in afresh and waits with
 * Screens.await for server-backed text before asserting.
 */
package com.aldevik.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.AdActivity;
import com.aldevik.activity.AdSubmitActivity;
import com.aldevik.activity.GrabActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home tab: sindex/getIndex figures, the daily sign-in, the customer-service card, the ad carousel → AdActivity → franchise enquiry. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void homeFiguresAndDailySignIn() {
        HomeActivity home = Home.signIn("broker01", "abc123");
        View root = home.getWindow().getDecorView();
        // Waiting on this label means the index data has arrived; the counts are matched by
        // pattern, so any number passes.
        Screens.await(() -> Home.text(root, R.id.home_tv_enroll).matches("收到 \\d+ 人"));
        assertTrue(Home.text(root, R.id.home_tv_order).matches("待处理 \\d+ 名"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_iv_new_msg).getVisibility());
        assertEquals("客服小周", Home.text(root, R.id.customer_tv_name));
        home.findViewById(R.id.customer_layout_call).performClick();
        // Tapping the call row does not dial; it opens a confirm dialog whose content line names
        // the number.
        assertEquals("拨打电话 400-000-0000", Home.dialogText());

        assertEquals("签到", Home.text(root, R.id.home_tv_sign1));
        home.findViewById(R.id.home_layout_sign).performClick();
        Screens.await(() -> "已签到".equals(Home.text(root, R.id.home_tv_sign1)));
        // The reward dialog is read once the label has flipped to its signed-in text.
        assertEquals("恭喜您获得5积分\n您已连续签到1天,还有6天将获得20分", Home.dialogText());

        // the server keeps the day's sign-in: opening the app again shows it done
        HomeActivity again = Home.reopen();
        // The label is read only after SignIn.homeData has run for the new instance, so it
        // reflects the server's state and not a layout default.
        SignIn.homeData(again);
        assertEquals("已签到", Home.text(again.getWindow().getDecorView(), R.id.home_tv_sign1));
    }

    @Test
    public void grabCardCountsDown() {
        HomeActivity home = Home.signIn("broker01", "abc123");
        View root = home.getWindow().getDecorView();
        // the first unclaimed worker of the grab hall, with the time left to grab him
        Screens.await(() -> "周强".equals(Home.text(root, R.id.home_tv_grab_name)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_layout_grab).getVisibility());
        assertEquals("男-28岁", Home.text(root, R.id.home_tv_grab_gender_age));
        // The card starts at two hours, and one tick later it shows one second less, which proves
        // the countdown runs rather than showing a fixed time.
        assertEquals("02:00:00", Home.text(root, R.id.home_tv_grab_time));
        Screens.await(() -> "01:59:59".equals(Home.text(root, R.id.home_tv_grab_time)));
        home.findViewById(R.id.home_btn_grab_look).performClick();
        // Read straight from the shadow instead of through Screens.next, so only the started
        // Intent's target is checked and no GrabActivity is built.
        assertEquals(GrabActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adOpensFranchiseEnquiry() {
        HomeActivity home = Home.signIn("broker01", "abc123");
        SignIn.homeData(home);
        // two ads: the carousel shows them in turn, each page opens its ad
        ViewGroup pager = home.findViewById(R.id.home_vp_ad);
        Screens.await(() -> pager.getChildCount() > 1);
        // With the pager holding ads, the single static image is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.home_iv_ad).getVisibility());
        Map<String, Intent> opened = new HashMap<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            // Pages are keyed by their title extra, so repeated pages collapse into one entry, and
            // the size check that follows requires exactly two distinct titles.
            opened.put(intent.getStringExtra("title"), intent);
        }
        assertEquals(2, opened.size());
        AdActivity more = Robolectric.buildActivity(AdActivity.class, opened.get("热招岗位")).setup().get();
        assertEquals("更多\n招聘", Home.text(more.getWindow().getDecorView(), R.id.ad_btn_add));
        more.findViewById(R.id.ad_btn_add).performClick();
        // This ad's button passes action 1 to the screen it starts; 0 is the default read when the
        // extra is missing.
        assertEquals(1, shadowOf(more).getNextStartedActivity().getIntExtra("action", 0));

        AdActivity ad = Robolectric.buildActivity(AdActivity.class, opened.get("门店加盟")).setup().get();
        assertEquals("门店加盟", Home.text(ad.getWindow().getDecorView(), R.id.ad_tv_title));
        // The franchise ad shows a web page whose address ends in the scommon/summary path.
        assertTrue(shadowOf(ad.<WebView>findViewById(R.id.ad_wv_display)).getLastLoadedUrl().endsWith("/scommon/summary"));
        ad.findViewById(R.id.ad_btn_add).performClick();
        AdSubmitActivity form = Screens.next(ad, AdSubmitActivity.class);

        ((EditText) form.findViewById(R.id.adsubmit_et_name)).setText("孙立");
        ((EditText) form.findViewById(R.id.adsubmit_et_phone)).setText("1380000");
        form.findViewById(R.id.adsubmit_btn_sumbit).performClick();
        // A seven-digit number fails the phone check: the toast appears and the form stays open.
        assertEquals("小主,您电话的格式不正确呢", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.adsubmit_et_phone)).setText("13912345678");
        ((EditText) form.findViewById(R.id.adsubmit_et_input)).setText("想在江宁开一家门店");
        form.findViewById(R.id.adsubmit_btn_sumbit).performClick();
        // With an eleven-digit number and a message, the form closes itself once the submission
        // goes through, and then the success toast is checked.
        Screens.await(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
