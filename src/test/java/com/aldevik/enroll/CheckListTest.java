package com.aldevik.enroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.AppraiseActivity;
import com.aldevik.activity.AppraiseSuccessActivity;
import com.aldevik.activity.CheckListActivity;
import com.aldevik.activity.CheckListAppraiseActivity;
import com.aldevik.activity.CheckListDetailActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.R;
import com.aldevik.bean.CheckList;
import com.aldevik.bean.CheckListDetail;
import com.aldevik.bean.NoAppraise;
import com.aldevik.view.StarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J16: a name list is checked (sworker/songmingdaninfo), confirmed (duimingdanconfirm) and its recruiter rated (scommon/saveComment). */
@RunWith(RobolectricTestRunner.class)
public class CheckListTest {

    @Test
    public void confirmANameListAndRateIt() {
        HomeActivity home = Rows.signIn();
        SignIn.tab(home, R.id.home_layout_people);
        home.findViewById(R.id.people_tv_enroll_manager).performClick();
        Screens.await(() -> ((TextView) home.findViewById(R.id.enroll_manager_tv_check_list)).getText().toString().equals("共1条"));
        home.findViewById(R.id.enroll_manager_layout_check_list).performClick();
        CheckListActivity lists = Screens.next(home, CheckListActivity.class);
        ListView lv = lists.findViewById(R.id.checklist_lv_display);
        Screens.await(() -> Rows.of(lv) != null && Rows.of(lv).getCount() == 2);
        assertEquals("待确认", ((CheckList) Rows.of(lv).getItem(0)).getStatusName());
        Rows.of(lv).getView(0, null, lv).performClick();

        CheckListDetailActivity detail = Screens.next(lists, CheckListDetailActivity.class);
        ListView people = detail.findViewById(R.id.checklistdetail_lv_display);
        Screens.await(() -> Rows.of(people) != null && Rows.of(people).getCount() == 2);
        assertEquals("李四", ((CheckListDetail) Rows.of(people).getItem(0)).getName());
        assertEquals("2人  返费1人", ((TextView) detail.findViewById(R.id.checklistdetail_tv_count)).getText().toString());
        // the agreement must be ticked first
        detail.findViewById(R.id.checklistdetail_layout_ok).performClick();
        assertEquals("小主,您未同意返费收钱协议", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.checklistdetail_layout_agree).performClick();
        detail.findViewById(R.id.checklistdetail_layout_ok).performClick();
        Screens.await(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null);

        CheckListAppraiseActivity rate = Screens.next(detail, CheckListAppraiseActivity.class);
        rate.findViewById(R.id.checklistappraise_btn_ok).performClick();
        assertEquals("小主,请评价安置满意度", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.checklistappraise_layout_star1, R.id.checklistappraise_layout_star2, R.id.checklistappraise_layout_star3}) {
            ((StarLayout) rate.findViewById(id)).change(3);
        }
        assertEquals("4分", ((TextView) rate.findViewById(R.id.checklistappraise_tv_star2)).getText().toString());
        rate.findViewById(R.id.checklistappraise_btn_ok).performClick();
        Screens.await(() -> org.robolectric.Shadows.shadowOf(rate).peekNextStartedActivity() != null);

        AppraiseSuccessActivity done = Screens.next(rate, AppraiseSuccessActivity.class);
        assertTrue(Screens.texts(done).contains("恭喜您!此次评价您获得了5分"));
        assertEquals("中级劳务经纪人", ((TextView) done.findViewById(R.id.appraisesuccess_tv_nextlevel)).getText().toString());
        assertEquals(View.VISIBLE, done.findViewById(R.id.appraisesuccess_layout_continue).getVisibility());
        // two lists are now confirmed and waiting for a rating; continue opens them
        done.findViewById(R.id.appraisesuccess_btn_continue).performClick();
        AppraiseActivity ratings = Screens.next(done, AppraiseActivity.class);
        ListView waiting = ratings.findViewById(R.id.noappraise_lv_display);
        Screens.await(() -> Rows.of(waiting) != null && Rows.of(waiting).getCount() == 1);
        assertEquals("东莞华彩印刷厂", ((NoAppraise) Rows.of(waiting).getItem(0)).getCompanyName());
    }
}
