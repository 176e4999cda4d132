package com.aldevik.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.CollectActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.RecruitDetailWebActivity;
import com.aldevik.activity.RecruitEnrollActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The recruit tab (szhaopin/getIndex), a post's page (collect, take the order, enrol) and J19 saved posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen shows every row of the short lists
public class RecruitTabTest {

    @Test
    public void browseCollectAndEnrol() {
        HomeActivity home = SignIn.as("broker01", "abc123");
        SignIn.tab(home, R.id.home_layout_recruit);
        Screens.await(() -> Screens.texts(home).contains("普工"));
        assertFalse(Screens.texts(home).contains("仓库管理员"));
        home.findViewById(R.id.returnfeerecruit_tv_no_returnfee).performClick();
        Screens.await(() -> Screens.texts(home).contains("仓库管理员"));

        home.findViewById(R.id.noreturnfeerecruit_tv_returnfee).performClick();
        RecruitDetailWebActivity detail = open(home, R.id.returnfeerecruit_lv_display);
        assertTrue(shadowOf(detail.<android.webkit.WebView>findViewById(R.id.recruitdetailweb_wv_display)).getLastLoadedUrl().endsWith("szhaopin/show?id=1"));
        TextView collect = detail.findViewById(R.id.recruitdetailweb_tv_collect);
        Screens.await(() -> "收藏".equals(collect.getText().toString()));
        collect.performClick();
        Screens.await(() -> "取消收藏".equals(collect.getText().toString()));
        // a broker (not a store) takes no orders
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.recruitdetailweb_btn_order).getVisibility());
        detail.findViewById(R.id.recruitdetailweb_btn_enroll).performClick();
        assertEquals(RecruitEnrollActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // J19: both saved posts listed; delete one
        SignIn.tab(home, R.id.home_layout_me);
        home.findViewById(R.id.me_layout_collect).performClick();
        CollectActivity saved = Screens.next(home, CollectActivity.class);
        ListView list = saved.findViewById(R.id.collect_lv_display);
        Screens.await(() -> titles(list).equals(java.util.Arrays.asList("普工", "仓库管理员")));
        saved.findViewById(R.id.collect_tv_delete).performClick();
        saved.findViewById(R.id.collect_btn_delete).performClick();
        assertEquals("小主,您还没有勾选招聘信息", ShadowToast.getTextOfLatestToast());
        list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.listitem_recruit_layout_selected).performClick();
        saved.findViewById(R.id.collect_btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_right).performClick();
        Screens.await(() -> titles(list).equals(java.util.Arrays.asList("仓库管理员")));
        assertEquals("删除", ((TextView) saved.findViewById(R.id.collect_tv_delete)).getText().toString());
    }

    @Test
    public void storeTakesAnOrder() {
        HomeActivity home = SignIn.as("zhiying01", "abc123");
        SignIn.tab(home, R.id.home_layout_recruit);
        RecruitDetailWebActivity detail = open(home, R.id.returnfeerecruit_lv_display);
        TextView order = detail.findViewById(R.id.recruitdetailweb_btn_order);
        Screens.await(() -> order.isShown() && order.getText().toString().equals("我要\n接单"));
        order.performClick();
        Screens.await(() -> order.getText().toString().equals("取消\n接单"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_order_et_content)).setText("工厂直招,周边交通方便");
        dialog.findViewById(R.id.dialog_order_btn_add).performClick();
        Screens.await(() -> "添加企业介绍成功".equals(ShadowToast.getTextOfLatestToast()));

        // the tab's second list now holds the order
        home.findViewById(R.id.recruit_tv_collect).performClick();
        Screens.await(() -> Screens.texts(home).contains("我的接单") && Screens.texts(home).contains("普工"));
    }

    /** the titles of the posts a list holds */
    static java.util.List<String> titles(ListView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof com.aldevik.bean.Recruit) {
                out.add(((com.aldevik.bean.Recruit) list.getAdapter().getItem(i)).getTitle());
            }
        }
        return out;
    }

    /** taps the first row of the list once it is loaded and follows the app to the post's page */
    private static RecruitDetailWebActivity open(Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        Screens.await(() -> list.isShown() && list.getChildCount() > 1 && list.getAdapter().getItem(1) != null);
        list.getChildAt(1 - list.getFirstVisiblePosition()).performClick();
        return Screens.next(screen, RecruitDetailWebActivity.class);
    }
}
