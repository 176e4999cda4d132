package com.aldevik.appb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.StoreSignIn;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.WelInfoActivity;
import com.aldevik.activity.activity.Membership;
import com.aldevik.activity.activity.RecruitmentTaskActivity;
import com.aldevik.activity.activity.SetwordActivity;
import com.aldevik.activity.app;
import com.aldevik.activity.view.AbDialog;
import com.aldevik.activity.view.Dialog_Ding_share;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Home tab: the once-a-day advert, the notices, the lucky-draw wheel, and web pages on https.
 *  mendian01 has the advert and the wheel on, and one hire (one draw); both seed memberships have expired, so every home
 *  reply also opens Membership. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen: the draw record fits under the wheel
public class HomeTest {

    @Before
    public void signIn() throws Exception {
        StoreSignIn.as("mendian01", "abc123456");
    }

    @Test
    public void advertShowsOnceADayAndOpensItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AbDialog));
        Dialog advert = shown(AbDialog.class);
        assertTrue(advert.isShowing());
        advert.findViewById(R.id.image_first_dialog).performClick();
        RecruitmentTaskActivity orders = PlatformOrdersTest.open(main, RecruitmentTaskActivity.class);
        assertFalse(advert.isShowing());
        Screens.await(() -> Screens.texts(orders).contains("电子厂普工"));
        // 同一天再回到首页：不再弹出
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlatformOrdersTest.open(again, Membership.class);
        assertSame(advert, shown(AbDialog.class));
    }

    // 弹出过的那一个该类对话框（不止一个时失败）
    private static Dialog shown(Class<? extends Dialog> type) {
        Dialog[] found = ShadowDialog.getShownDialogs().stream().filter(type::isInstance).toArray(Dialog[]::new);
        assertEquals(1, found.length);
        return found[0];
    }

    @Test
    public void noticesShowOnceAfterReturningToHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        PlatformOrdersTest.open(main, Membership.class);
        ViewGroup notices = main.findViewById(R.id.vf_home_nov), times = main.findViewById(R.id.vf_home_nov_time);
        assertEquals(2, notices.getChildCount());
        assertEquals("平台春节期间服务安排", ((TextView) notices.getChildAt(0)).getText().toString());
        controller.pause().stop().start().resume();
        PlatformOrdersTest.open(main, Membership.class);
        assertEquals(2, notices.getChildCount());
        assertEquals(2, times.getChildCount());
    }

    @Test
    public void wheelDrawsOncePerHireIntoTheRecord() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View wheel = main.findViewById(R.id.image_set_word_ac);
        Screens.await(() -> wheel.getVisibility() == View.VISIBLE);
        wheel.performClick();
        SetwordActivity draw = PlatformOrdersTest.open(main, SetwordActivity.class);
        Screens.await(() -> Screens.texts(draw).contains("当前入职人数 1 人抽奖机会 1 次"));
        draw.findViewById(R.id.image_money_tixian).performClick();
        Screens.await(() -> Screens.texts(draw).contains("当前入职人数 1 人抽奖机会 0 次"));
        // 转盘转完（5 秒）才显示奖品；记录里是同一个奖品
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Dialog shown = shown(Dialog_Ding_share.class);
        String prize = ((TextView) shown.findViewById(R.id.money_num)).getText().toString();
        assertTrue(prize.endsWith("元") || prize.equals("谢谢参与"));
        assertTrue(Screens.texts(draw).contains(prize));
        // 没有机会了：服务端拒绝并提示
        draw.findViewById(R.id.image_money_tixian).performClick();
        Screens.await(() -> "暂无抽奖机会".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void leavingTheWheelMidSpinShowsNoPrize() {
        ActivityController<SetwordActivity> draw = Robolectric.buildActivity(SetwordActivity.class).setup();
        TextView chances = draw.get().findViewById(R.id.text_ruzhirenshu);
        Screens.await(() -> chances.getText().toString().endsWith("抽奖机会 1 次"));
        draw.get().findViewById(R.id.image_money_tixian).performClick();
        // the user leaves before the wheel stops: the prize comes to a closed screen
        draw.pause().stop().destroy();
        Screens.await(() -> chances.getText().toString().endsWith("抽奖机会 0 次"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog_Ding_share.class::isInstance));
    }

    @Test
    public void httpsPageOpensAsItsAddress() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class).putExtra("url", "/android_asset/notice.html")).setup().get();
        WebView web = info.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/notice.html", shadowOf(web).getLastLoadedUrl());
        // 页面经 JS 桥打开 https 网页
        ((WelInfoActivity.JavaScriptinterface) shadowOf(web).getJavascriptInterface("android")).showweb("https://app.example/news/1.html");
        InfoActivity page = Screens.next(info, InfoActivity.class);
        assertEquals("https://app.example/news/1.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
