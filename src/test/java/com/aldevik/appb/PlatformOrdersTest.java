/*
 * Tests platform orders: the order home, the task tabs, taking and dropping orders, and the order
 * search with its keyword history stored in Realm. reset restores the stub server and empties the
 * history before each test, so no test depends on what earlier tests left behind. open skips
 * unrelated started activities until the wanted one appears, and HomeTest uses it as well. apply
 * uses rowOf and shows to find the list row that displays a title, then reads or clicks that row's
 * take button.
 */
package com.aldevik.appb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.Screens;
import com.aldevik.StoreSignIn;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.HomeActivity;
import com.aldevik.activity.activity.NewRecruitmentTask;
import com.aldevik.activity.activity.OtherTaskActivity;
import com.aldevik.activity.activity.SearchActivity;
import com.aldevik.activity.bean.HomeSearchHistoryBean;
import com.aldevik.stub.AppBServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.realm.Realm;

/** Platform orders: the 平台订单 home, taking and dropping orders in its task lists, and the order search with
 *  its keyword history. mendian02 takes orders (isjiesuan 0, order 5002 taken); mendian01 is a settlement store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen shows every row of the short lists
public class PlatformOrdersTest {

    @Before
    public void reset() {
        // Restores the server's seed state, so orders taken or dropped by an earlier test are
        // undone.
        AppBServer.start().reset();
        // Search history lives in Realm and outlasts SearchActivity instances, so it is deleted
        // inside a transaction before each test.
        Realm.getDefaultInstance().executeTransaction(r -> r.where(HomeSearchHistoryBean.class).findAll().deleteAllFromRealm());
    }

    @Test
    public void platformOrdersHomeTakesAndDropsAnOrder() throws Exception {
        // Signs in through withUserType rather than as, like every test in this file.
        StoreSignIn.withUserType("mendian02", "qwe789012");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.pratform_order_home_title).performClick();
        // MainActivity may start other activities first; open skips them and returns the
        // HomeActivity.
        HomeActivity home = open(main, HomeActivity.class);
        // 推荐本门店还没接的单
        Screens.await(() -> Screens.texts(home).contains("电子厂普工"));
        assertTrue(Screens.texts(home).contains("食品包装工"));
        // Order 5002 is already taken by mendian02, so it is left out of the recommendations.
        assertFalse(Screens.texts(home).contains("物流分拣员"));
        assertTrue(Screens.texts(home).contains("平台春节期间服务安排"));
        // 已登录：结算任务直接打开，不再要求登录
        home.findViewById(R.id.tv_home_task).performClick();
        assertEquals(OtherTaskActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.tv_home_consequent).performClick();
        NewRecruitmentTask tasks = open(home, NewRecruitmentTask.class);
        Screens.await(() -> Screens.texts(tasks).contains("食品包装工"));
        assertTrue(Screens.texts(tasks).contains("工价22元/小时"));
        // An untaken order's button reads "take". Once the server replies, the label flips and the
        // server records order 5003 as taken. Clicking the already-taken 5002 drops it again.
        assertEquals("接单", apply(tasks, "食品包装工").getText().toString());
        apply(tasks, "食品包装工").performClick();
        Screens.await(() -> "取消接单".equals(apply(tasks, "食品包装工").getText().toString()));
        assertTrue(AppBServer.get().hasTaken("mendian02", 5003));
        apply(tasks, "物流分拣员").performClick();
        Screens.await(() -> "接单".equals(apply(tasks, "物流分拣员").getText().toString()));
        assertFalse(AppBServer.get().hasTaken("mendian02", 5002));
    }

    @Test
    public void taskTabsListPoolAndSameCityOrders() throws Exception {
        StoreSignIn.withUserType("mendian02", "qwe789012");
        NewRecruitmentTask tasks = Robolectric.buildActivity(NewRecruitmentTask.class).setup().get();
        Screens.await(() -> Screens.texts(tasks).contains("物流分拣员"));
        // 招聘池：还没接的单
        tasks.findViewById(R.id.tv_recruitment_pond).performClick();
        Screens.await(() -> !Screens.texts(tasks).contains("物流分拣员") && Screens.texts(tasks).contains("食品包装工"));
        assertTrue(Screens.texts(tasks).contains("电子厂普工"));
        // 同城：与门店（上海）同城的单
        tasks.findViewById(R.id.tv_recruitment_city).performClick();
        Screens.await(() -> Screens.texts(tasks).contains("物流分拣员") && !Screens.texts(tasks).contains("食品包装工"));
        // The same-city tab shows only orders in the store's city, so the other city's order is
        // gone as well.
        assertFalse(Screens.texts(tasks).contains("电子厂普工"));
    }

    @Test
    public void settlementStoreSeesSettlementTasksAndItsBill() throws Exception {
        StoreSignIn.withUserType("mendian01", "abc123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // mendian01 is a settlement store: it sees a settlement task, its price and a bill notice,
        // but no recruitment orders.
        Screens.await(() -> Screens.texts(home).contains("门店海报推广"));
        assertTrue(Screens.texts(home).contains("￥30"));
        assertTrue(Screens.texts(home).contains("您有新的招聘账单"));
        assertFalse(Screens.texts(home).contains("电子厂普工"));
    }

    @Test
    public void searchFindsOrdersAndKeepsKeywordsNewestFirst() throws Exception {
        StoreSignIn.withUserType("mendian02", "qwe789012");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.et_search_keyword);
        keyword.setText("物流");
        // Each search both lists the matching orders and adds its keyword to the history.
        search.findViewById(R.id.tv_search_search).performClick();
        Screens.await(() -> Screens.texts(search).contains("物流分拣员"));
        assertTrue(Screens.texts(search).contains("工价22元/小时"));
        assertFalse(Screens.texts(search).contains("电子厂普工"));
        keyword.setText("电子");
        search.findViewById(R.id.tv_search_search).performClick();
        // The second search replaces the results instead of adding to them.
        Screens.await(() -> Screens.texts(search).contains("电子厂普工") && !Screens.texts(search).contains("物流分拣员"));

        // 再次打开：历史最新在前，点一条即按它搜索
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history = again.findViewById(R.id.rv_search_history);
        // getChildAt follows layout order, so child 0 is the newest keyword. The tall screen keeps
        // both rows laid out.
        assertEquals("电子", ((TextView) history.getChildAt(0).findViewById(R.id.tv_search_history_item)).getText().toString());
        assertEquals("物流", ((TextView) history.getChildAt(1).findViewById(R.id.tv_search_history_item)).getText().toString());
        // Clicking the older entry runs a search with that entry's keyword.
        history.getChildAt(1).performClick();
        Screens.await(() -> Screens.texts(again).contains("物流分拣员"));
        again.findViewById(R.id.tv_search_clear).performClick();
        // Clearing must empty the Realm table itself, not just the visible list.
        assertEquals(0, Realm.getDefaultInstance().where(HomeSearchHistoryBean.class).findAll().size());
    }

    @Test
    public void searchHistoryKeepsTheTwentyNewestOnce() throws Exception {
        StoreSignIn.withUserType("mendian02", "qwe789012");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.et_search_keyword);
        for (String k : new String[]{"工", "物流", "工"}) {
            keyword.setText(k);
            search.findViewById(R.id.tv_search_search).performClick();
        }
        RecyclerView list = search.findViewById(R.id.rv_search_history);
        // Searching the same keyword twice keeps one entry, so three searches give 2 entries.
        assertEquals(2, list.getAdapter().getItemCount());
        // Adding 20 distinct keywords makes 22 in total. Only the 20 newest are kept, so the first
        // two drop out and the last keyword added comes first.
        for (int i = 1; i <= 20; i++) {
            keyword.setText("岗位" + i);
            search.findViewById(R.id.tv_search_search).performClick();
        }
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history = again.findViewById(R.id.rv_search_history);
        assertEquals(20, history.getAdapter().getItemCount());
        assertEquals("岗位20", ((TextView) history.getChildAt(0).findViewById(R.id.tv_search_history_item)).getText().toString());
        assertFalse(Screens.texts(again).contains("物流"));
    }

    // 从 from 启动的页面里找到 type 那一页并打开（其间启动的别的页面跳过）
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Screens.await(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            if (i != null && !type.getName().equals(i.getComponent().getClassName())) {
                shadowOf(from).getNextStartedActivity();
            }
            return i != null && type.getName().equals(i.getComponent().getClassName());
        });
        return Screens.next(from, type);
    }

    // 列表中显示该标题那一行的接单按钮
    private static TextView apply(Activity activity, String title) {
        // Finds the row that shows the title, then returns that row's tv_home_item_apply button. A
        // missing row makes this call fail on null.
        return rowOf(activity.getWindow().getDecorView(), title).findViewById(R.id.tv_home_item_apply);
    }

    /**
     * Searches depth-first in child order. Views that are not VISIBLE are skipped together with
     * their subtrees, so lists on hidden tabs never match. A match is a direct child of a
     * RecyclerView that shows the text somewhere below it, and the first match found is returned,
     * or null if there is none.
     */
    static View rowOf(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getParent() instanceof RecyclerView && shows(view, text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowOf(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Exact text match at any depth. It does not check visibility, because rowOf has already
     * filtered out hidden views.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
