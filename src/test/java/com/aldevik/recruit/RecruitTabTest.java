package com.aldevik.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.CollectActivity;
import com.aldevik.activity.EnrollErrorActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.RecruitDetailWebActivity;
import com.aldevik.activity.RecruitEnrollActivity;
import com.aldevik.bean.Area;
import com.aldevik.bean.EnrollError;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.manager.DataManager;
import com.aldevik.people.MyPeopleTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The recruit tab (szhaopin/getIndex), a post's page (collect, take the order, enrol) and saved posts. */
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
        // a broker (not a store) takes no orders; the recruiter's funds cover this post's fee
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.recruitdetailweb_btn_order).getVisibility());
        assertTrue(detail.findViewById(R.id.recruitdetailweb_btn_enroll).isEnabled());
        detail.findViewById(R.id.recruitdetailweb_btn_enroll).performClick();
        assertEquals(RecruitEnrollActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // both saved posts listed; delete one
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
        SignIn.homeData(home); // a post offers 接单 to a direct store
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

    @Test
    public void filterByAreaSortAndAge() {
        HomeActivity home = SignIn.as("broker01", "abc123");
        DataManager.getInstance(home).clearArea(); // the area picker's list is kept app-wide
        home.findViewById(R.id.home_layout_recruit).performClick();
        ListView list = home.findViewById(R.id.returnfeerecruit_lv_display);
        Screens.await(() -> titles(list).equals(Arrays.asList("普工", "保安")));

        // the area panel lists the cities with posts (szhaopin/getcitybyzhaopin)
        home.findViewById(R.id.returnfeerecruit_layout_area).performClick();
        Screens.await(() -> home.findViewById(R.id.area_lv_display) != null && area(home, "苏州市") > 0);
        ListView areas = home.findViewById(R.id.area_lv_display);
        areas.getAdapter().getView(area(home, "苏州市"), null, areas).findViewById(R.id.listitem_area_layout_content).performClick();
        home.findViewById(R.id.area_btn_ok).performClick();
        Screens.await(() -> titles(list).equals(Arrays.asList("保安")));
        assertEquals("苏州市", ((TextView) home.findViewById(R.id.returnfeerecruit_tv_area)).getText().toString());
        // its recruiter's funds don't cover the fee: no enrolment
        RecruitDetailWebActivity detail = open(home, R.id.returnfeerecruit_lv_display);
        TextView enrol = detail.findViewById(R.id.recruitdetailweb_btn_enroll);
        assertEquals("资金不足", enrol.getText().toString());
        assertFalse(enrol.isEnabled());

        home.findViewById(R.id.returnfeerecruit_layout_area).performClick();
        Screens.await(() -> home.findViewById(R.id.area_btn_all) != null);
        home.findViewById(R.id.area_btn_all).performClick();
        Screens.await(() -> titles(list).equals(Arrays.asList("普工", "保安")));
        home.findViewById(R.id.returnfeerecruit_layout_sort).performClick();
        Screens.await(() -> home.findViewById(R.id.sort_layout_money) != null);
        home.findViewById(R.id.sort_layout_money).performClick(); // the highest fee first
        Screens.await(() -> titles(list).equals(Arrays.asList("保安", "普工")));
        home.findViewById(R.id.returnfeerecruit_layout_age).performClick();
        Screens.await(() -> home.findViewById(R.id.age_layout_2) != null);
        home.findViewById(R.id.age_layout_2).performClick(); // 18-35: 保安 takes 40 to 55
        Screens.await(() -> titles(list).equals(Arrays.asList("普工")));
    }

    @Test
    public void enrolExistingAndNewWorkersIntoAPost() {
        HomeActivity home = SignIn.as("broker01", "abc123");
        home.findViewById(R.id.home_layout_recruit).performClick();
        RecruitDetailWebActivity detail = open(home, R.id.returnfeerecruit_lv_display);
        detail.findViewById(R.id.recruitdetailweb_btn_enroll).performClick();
        RecruitEnrollActivity enroll = Screens.next(detail, RecruitEnrollActivity.class);

        // my workers for 普工 (sworker/workerbyzhaopin): those it takes come first, 李四 is in it already
        enroll.findViewById(R.id.recruitenroll_layout_people).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView people = enroll.findViewById(R.id.recruitenrollpeople_lv_display);
        Screens.await(() -> MyPeopleTest.rows(enroll, R.id.recruitenrollpeople_lv_display) != null
                && MyPeopleTest.names(MyPeopleTest.rows(enroll, R.id.recruitenrollpeople_lv_display)).equals(Arrays.asList("张丽", "王五", "赵静", "李四")));
        ListAdapter rows = MyPeopleTest.rows(enroll, R.id.recruitenrollpeople_lv_display);
        for (int i : new int[]{0, 3}) {
            rows.getView(i, null, people).findViewById(R.id.listitem_recruitenrollpeople_layout_selected).performClick();
        }
        enroll.findViewById(R.id.recruitenroll_btn_enroll).performClick();
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && "1人成功\n1人失败".equals(
                ((TextView) ((CustomDialog) ShadowDialog.getLatestDialog()).getContentView()).getText().toString()));
        CustomDialog result = (CustomDialog) ShadowDialog.getLatestDialog();
        result.getButton(CustomDialog.Type.RIGHT).performClick();
        EnrollErrorActivity failed = Screens.next(enroll, EnrollErrorActivity.class);
        EnrollError error = (EnrollError) failed.<ListView>findViewById(R.id.enrollerror_lv_display).getAdapter().getItem(0);
        assertEquals("李四 该工友已报名此岗位", error.getName() + " " + error.getMsg());

        // a new person (sworker/adduserbaoming): enrolled once, refused the second time
        enroll.findViewById(R.id.recruitenroll_layout_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int round = 0; round < 2; round++) {
            ((EditText) enroll.findViewById(R.id.recruitenrollnew_et_cardid)).setText("440305199502101233");
            ((EditText) enroll.findViewById(R.id.recruitenrollnew_et_name)).setText("孙悦");
            ((EditText) enroll.findViewById(R.id.recruitenrollnew_et_phone)).setText("13900000021");
            enroll.findViewById(R.id.recruitenroll_btn_enroll).performClick();
            String expected = round == 0 ? "报名成功" : "该工友已报名此岗位";
            Screens.await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void enrolScreenKeepsItsPostWhenTheSystemRecreatesIt() {
        HomeActivity home = SignIn.as("broker01", "abc123");
        home.findViewById(R.id.home_layout_recruit).performClick();
        RecruitDetailWebActivity detail = open(home, R.id.returnfeerecruit_lv_display);
        detail.findViewById(R.id.recruitdetailweb_btn_enroll).performClick();
        ActivityController<RecruitEnrollActivity> controller =
                Robolectric.buildActivity(RecruitEnrollActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        Screens.await(() -> !MyPeopleTest.names(MyPeopleTest.rows(controller.get(), R.id.recruitenrollpeople_lv_display)).isEmpty());
        controller.recreate();
        RecruitEnrollActivity enroll = controller.get();
        enroll.findViewById(R.id.recruitenroll_layout_people).performClick();
        Screens.await(() -> MyPeopleTest.names(MyPeopleTest.rows(enroll, R.id.recruitenrollpeople_lv_display))
                .equals(Arrays.asList("张丽", "王五", "赵静", "李四")));
    }

    /** the row of the area picker that shows the city */
    private static int area(Activity screen, String name) {
        ListView areas = screen.findViewById(R.id.area_lv_display);
        for (int i = 0; areas.getAdapter() != null && i < areas.getAdapter().getCount(); i++) {
            if (name.equals(((Area) areas.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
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
