package com.aldevik.appb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.StoreSignIn;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.app;
import com.aldevik.activity.activity.ChooseCompanyActivity;
import com.aldevik.activity.activity.WorkerSearchActivity;
import com.aldevik.activity.units.Util;
import com.aldevik.stub.AppBServer;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Job seekers tab: the store's seekers from the stand-in, deleting one, searching by keyword with history,
 *  signing a seeker up for a job (ChooseCompanyActivity) and cancelling a sign-up. */
@RunWith(RobolectricTestRunner.class)
public class WorkerTest {

    @Before
    public void signIn() throws Exception {
        StoreSignIn.as("mendian01", "abc123456");
    }

    @Test
    public void workerTabShowsStoreSeekersAndDeletesOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("info", "worker")).setup().get();
        Screens.await(() -> Screens.texts(main).contains("张伟"));
        // 抢工友/分享/登记各 1 人；另一门店的接单求职者不计入
        assertEquals("1人", ((TextView) main.findViewById(R.id.tv_worker_grab)).getText().toString());
        assertEquals("0人", ((TextView) main.findViewById(R.id.tv_worker_business)).getText().toString());
        View row = rowOf(main, "张伟");
        row.findViewById(R.id.tv_worker_item_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.await(() -> !Screens.texts(main).contains("张伟") && Screens.texts(main).contains("刘芳"));
        assertFalse(AppBServer.get().hasSeeker("张伟"));
    }

    @Test
    public void searchFindsByKeywordAndKeepsItInHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkerSearchActivity.class).putExtra("isDatabase", true);
        WorkerSearchActivity search = Robolectric.buildActivity(WorkerSearchActivity.class, intent).setup().get();
        EditText keyword = search.findViewById(R.id.et_worker_search_keyword);
        keyword.setText("陈");
        search.findViewById(R.id.tv_worker_search_search).performClick();
        Screens.await(() -> Screens.texts(search).contains("陈强"));
        keyword.setText("刘");
        search.findViewById(R.id.tv_worker_search_search).performClick();
        Screens.await(() -> !Screens.texts(search).contains("陈强"));
        assertTrue(Screens.texts(search).contains("刘芳"));
        assertFalse(Screens.texts(search).contains("张伟"));
        // 再次打开搜索页：最近的关键字在历史里
        WorkerSearchActivity again = Robolectric.buildActivity(WorkerSearchActivity.class, intent).setup().get();
        List<String> texts = Screens.texts(again);
        assertTrue(texts.contains("刘") && texts.contains("陈") && texts.contains("清空历史"));
        rowOf(again, "刘").findViewById(R.id.tv_history_item_keyword).performClick();
        Screens.await(() -> Screens.texts(again).contains("刘芳"));
    }

    @Test
    public void searchResultsTurnOldestFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkerSearchActivity.class).putExtra("isDatabase", true);
        WorkerSearchActivity search = Robolectric.buildActivity(WorkerSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_worker_search_keyword)).setText("1");
        search.findViewById(R.id.tv_worker_search_search).performClick();
        Screens.await(() -> Screens.texts(search).contains("刘芳"));
        assertTrue(Screens.texts(search).indexOf("张伟") < Screens.texts(search).indexOf("刘芳"));
        search.findViewById(R.id.tv_worker_record_reverse).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.await(() -> find(popup, "时间正序") != null);
        find(popup, "时间正序").performClick();
        Screens.await(() -> Screens.texts(search).contains("陈强"));
        assertTrue(Screens.texts(search).indexOf("陈强") < Screens.texts(search).indexOf("刘芳"));
    }

    @Test
    public void applyOpensJobChooserAndItsSignUpPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("info", "worker")).setup().get();
        Screens.await(() -> Screens.texts(main).contains("张伟"));
        rowOf(main, "张伟").findViewById(R.id.tv_worker_item_apply).performClick();
        ChooseCompanyActivity choose = Screens.next(main, ChooseCompanyActivity.class);
        // 我的接单：本门店接的两单；全部招聘多出未接的一单
        Screens.await(() -> Screens.texts(choose).contains("物流分拣员"));
        assertTrue(Screens.texts(choose).contains("电子厂普工"));
        assertFalse(Screens.texts(choose).contains("食品包装工"));
        // 全部招聘按地区筛选
        choose.findViewById(R.id.tv_choose_company_all).performClick();
        // 全部三单到了再筛选（否则全部列表的回复可能晚于筛选的回复）
        RecyclerView jobs = choose.findViewById(R.id.rv_choose_company);
        Screens.await(() -> Screens.texts(choose).contains("昆山") && jobs.getAdapter().getItemCount() == 3);
        rowOf(choose, "昆山").performClick();
        Screens.await(() -> Screens.texts(choose).contains("食品包装工") && !Screens.texts(choose).contains("电子厂普工"));
        rowOf(choose, "苏州").performClick();
        Screens.await(() -> Screens.texts(choose).contains("电子厂普工") && !Screens.texts(choose).contains("食品包装工"));
        // 返费方式二选一：不选不能报名，选第二种后打开报名页
        rowOf(choose, "电子厂普工").findViewById(R.id.tv_choose_item_apply).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_home_popup_sure).performClick();
        assertNull(shadowOf(choose).getNextStartedActivity());
        RecyclerView options = popup.findViewById(R.id.rv_home_popup);
        Screens.await(() -> options.getChildCount() == 2);
        options.getChildAt(1).findViewById(R.id.cb_home_popup_item_choose).performClick();
        popup.findViewById(R.id.tv_home_popup_sure).performClick();
        assertEquals("/android_asset/gongyou/Compal_a.html?userid=5101&zhaopinid=5001&fanfeicate=2&fanfeinum=2&companyname=苏州精密电子有限公司",
                Screens.next(choose, InfoActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void cancelSignUpFromRecordList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("info", "worker")).setup().get();
        Screens.await(() -> Screens.texts(main).contains("张伟"));
        main.findViewById(R.id.rl_worker_record).performClick();
        Screens.await(() -> Screens.texts(main).contains("取消报名"));
        rowOf(main, "刘芳").findViewById(R.id.tv_worker_record_item_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.await(() -> !Screens.texts(main).contains("刘芳"));
        assertFalse(AppBServer.get().hasBaoming(1));
    }

    @Test
    public void entryButtonIsBackWithTheDatabaseTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("info", "worker")).setup().get();
        Screens.await(() -> Screens.texts(main).contains("张伟"));
        main.findViewById(R.id.rl_worker_record).performClick();
        Screens.await(() -> Screens.texts(main).contains("取消报名"));
        assertEquals(View.GONE, main.findViewById(R.id.tv_worker_entry).getVisibility());
        main.findViewById(R.id.rl_worker_database).performClick();
        Screens.await(() -> Screens.texts(main).contains("张伟"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_worker_entry).getVisibility());
    }

    @Test
    public void birthdayBadgeStaysWithTheSeekerBornThisMonth() throws Exception {
        // 登记页登记一位本月生日的求职者：今天登记，排在最上
        String born = LocalDate.now().withYear(1990).withDayOfMonth(1).toString();
        new OkHttpClient().newCall(new Request.Builder().url(app.BASE_URL + "api/gongyou/addgongyou?token="
                + Util.getToken(RuntimeEnvironment.getApplication()) + "&truename=孙悦&mobile=13900000099&birthday=" + born).build()).execute().close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("info", "worker")).setup().get();
        Screens.await(() -> Screens.texts(main).contains("孙悦"));
        assertEquals(View.VISIBLE, rowOf(main, "孙悦").findViewById(R.id.vip_birthday_title).getVisibility());
        // 只看一位不是本月生日的：分享来的刘芳（9 月生日），九月里看抢工友来的陈强（12 月生日）
        boolean september = LocalDate.now().getMonthValue() == 9;
        String other = september ? "陈强" : "刘芳";
        main.findViewById(R.id.tv_worker_model).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.await(() -> find(popup, september ? "抢工友" : "分享") != null);
        find(popup, september ? "抢工友" : "分享").performClick();
        Screens.await(() -> !Screens.texts(main).contains("孙悦") && Screens.texts(main).contains(other));
        assertEquals(View.GONE, rowOf(main, other).findViewById(R.id.vip_birthday_title).getVisibility());
    }

    // 列表中显示该文字的那一行
    private static View rowOf(android.app.Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getParent() instanceof androidx.recyclerview.widget.RecyclerView && contains(view, text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
