/*
 * Tests the mine tab and the ambassador screens it leads to. mineTab opens MainActivity directly
 * on the mine tab through the "info" extra and waits until a menu label shows. row finds a menu
 * entry by walking the views tagged 0, 1, 2 and so on. The tests check ambassador income, a detail
 * list of one income type, the store page, saving an invite image, the recommended stores, and a
 * store that is not an ambassador. There is no @Before, so each test signs in on its own, and one
 * of them uses a different store.
 */
package com.aldevik.appb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aldevik.Screens;
import com.aldevik.StoreSignIn;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.AmbassadorActivity;
import com.aldevik.activity.activity.AmbassadorDetailActivity;
import com.aldevik.activity.activity.MinePageActivity;
import com.aldevik.activity.activity.RecommendOfPersonalActivity;
import com.aldevik.activity.activity.SendInviteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The mine tab and the ambassador income it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private static MainActivity mineTab() {
        // The "mine" value of the "info" extra makes MainActivity open on the mine tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("info", "mine");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Waits on a menu label, so the menu rows exist before row searches them.
        Screens.await(() -> Screens.texts(main).contains("趣Work"));
        return main;
    }

    /**
     * Menu rows carry Integer tags that count up from 0. The loop fetches the row with the next
     * tag until that row's tv_mine_item text equals the title. A title that no row shows makes
     * findViewWithTag return null, and the next lookup then throws.
     */
    private static View row(Activity activity, String title) {
        for (View v = activity.getWindow().getDecorView().findViewWithTag(0); ; ) {
            TextView tv = v.findViewById(R.id.tv_mine_item);
            if (title.equals(tv.getText().toString())) {
                return v;
            }
            // The cast to int relies on each row's tag being an Integer.
            v = activity.getWindow().getDecorView().findViewWithTag((int) v.getTag() + 1);
        }
    }

    @Test
    public void mineTabShowsStoreInfoAndMenu() throws Exception {
        StoreSignIn.as("mendian01", "abc123456");
        MainActivity main = mineTab();
        // containsAll needs each string to equal a whole displayed text, including the
        // expired-account label and the count "86".
        assertTrue(Screens.texts(main).containsAll(java.util.Arrays.asList("安心人力门店", "王立", "账号已过期", "预览我的网店", "86",
                "修改基本资料", "网店管理", "关于我们", "退出登录")));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void ambassadorRowShowsIncomeAndDetailOfOneType() throws Exception {
        StoreSignIn.as("mendian01", "abc123456");
        MainActivity main = mineTab();
        row(main, "趣Work").performClick();
        AmbassadorActivity ambassador = Screens.next(main, AmbassadorActivity.class);
        // The summary line appears only after the income data has loaded, so it is awaited before
        // the other amounts are checked.
        Screens.await(() -> Screens.texts(ambassador).contains("推广红包  已到账￥200  待到账￥200.00"));
        assertTrue(Screens.texts(ambassador).containsAll(java.util.Arrays.asList("王立", "￥250", "￥230.50")));
        // tv_ambassador_type1 opens a detail list limited to one income type. The final check
        // proves that an entry belonging to another type is filtered out.
        ambassador.findViewById(R.id.tv_ambassador_type1).performClick();
        AmbassadorDetailActivity detail = Screens.next(ambassador, AmbassadorDetailActivity.class);
        Screens.await(() -> Screens.texts(detail).contains("孙强(13900000012)"));
        assertTrue(Screens.texts(detail).containsAll(java.util.Arrays.asList("赵敏(13900000011)", "推广红包", "招聘专员")));
        assertTrue(Screens.texts(detail).stream().noneMatch(t -> t.startsWith("周平")));
    }

    @Test
    public void promoteRowOpensStorePage() throws Exception {
        StoreSignIn.as("mendian01", "abc123456");
        MainActivity main = mineTab();
        row(main, "推广我的主页").performClick();
        MinePageActivity page = Screens.next(main, MinePageActivity.class);
        // The store page fills asynchronously, so its phone line is awaited before the name and
        // address are checked.
        Screens.await(() -> Screens.texts(page).contains("电话:13800000001"));
        assertTrue(Screens.texts(page).containsAll(java.util.Arrays.asList("安心人力门店", "地址:北京市北京市朝阳区")));
    }

    @Test
    public void inviteSavesTheImageSwipedTo() throws Exception {
        StoreSignIn.as("mendian01", "abc123456");
        AmbassadorActivity ambassador = Robolectric.buildActivity(AmbassadorActivity.class).setup().get();
        ambassador.findViewById(R.id.tv_ambassador_send).performClick();
        SendInviteActivity invite = Screens.next(ambassador, SendInviteActivity.class);
        ViewPager pager = invite.findViewById(R.id.banner_send);
        // The pager is usable only once its adapter holds both invite images.
        Screens.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // Moves to the second image, so the saved file must be named 2.png. The left arrow must
        // then go back to item 0.
        pager.setCurrentItem(1);
        invite.findViewById(R.id.tv_send_save).performClick();
        Screens.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至："));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("/2.png"));
        invite.findViewById(R.id.img_send_left).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void recommendedStoresAreListed() throws Exception {
        StoreSignIn.as("mendian01", "abc123456");
        AmbassadorActivity ambassador = Robolectric.buildActivity(AmbassadorActivity.class).setup().get();
        ambassador.findViewById(R.id.tv_ambassador_recommend).performClick();
        RecommendOfPersonalActivity stores = Screens.next(ambassador, RecommendOfPersonalActivity.class);
        Screens.await(() -> Screens.texts(stores).contains("周平(13900000013)"));
        assertTrue(Screens.texts(stores).containsAll(java.util.Arrays.asList("赵敏(13900000011)", "孙强(13900000012)", "来源:赵敏")));
        // Expected figures shown by the recommended-stores screen: 2, 1, a waiting amount of
        // ￥250.00 and a sum of 3. No row may show the other bonus type.
        assertEquals("2", ((TextView) stores.findViewById(R.id.tv_store_count)).getText().toString());
        assertEquals("1", ((TextView) stores.findViewById(R.id.tv_store_put)).getText().toString());
        assertEquals("￥250.00", ((TextView) stores.findViewById(R.id.tv_store_wait)).getText().toString());
        assertEquals("3", ((TextView) stores.findViewById(R.id.tv_store_sum)).getText().toString());
        assertTrue(Screens.texts(stores).stream().noneMatch(t -> t.contains("送工红包")));
    }

    @Test
    public void storeThatIsNoAmbassadorIsTold() throws Exception {
        // mendian02 is not an ambassador, so the screen shows a toast and leaves the name field
        // empty.
        StoreSignIn.as("mendian02", "qwe789012");
        AmbassadorActivity ambassador = Robolectric.buildActivity(AmbassadorActivity.class).setup().get();
        Screens.await(() -> "您还不是推广大使".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("", ((TextView) ambassador.findViewById(R.id.tv_ambassador_name)).getText().toString());
    }
}
