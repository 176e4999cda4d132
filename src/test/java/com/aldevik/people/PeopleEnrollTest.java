/*
 * Selects the first registered worker, opens the enrol screen and checks that enrolling without a
 * post is refused. It then selects the post whose id is 1 and enrols, expecting a success toast
 * and an enrolled list of two workers.
 */
package com.aldevik.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.aldevik.Screens;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.MyPeopleActivity;
import com.aldevik.activity.PeopleEnrollActivity;
import com.aldevik.activity.R;
import com.aldevik.bean.Recruit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Enrol selected workers to a job: my registered workers → 报名 → PeopleEnrollActivity (sworker/selectbaoming) → 已报名. */
@RunWith(RobolectricTestRunner.class)
public class PeopleEnrollTest {

    @Test
    public void enrolRegisteredWorkerToJob() {
        HomeActivity home = Workers.peopleTab();
        home.findViewById(R.id.my_people_layout_checkin).performClick();
        MyPeopleActivity registered = Screens.next(home, MyPeopleActivity.class);
        ListView lv = registered.findViewById(R.id.my_people_lv_display);
        Screens.await(() -> MyPeopleTest.rows(registered, R.id.my_people_lv_display).getCount() == 2);
        MyPeopleTest.rows(registered, R.id.my_people_lv_display).getView(0, null, lv).findViewById(R.id.listitem_people_layout_selected).performClick();
        registered.findViewById(R.id.my_people_btn_enroll).performClick();
        PeopleEnrollActivity enroll = Screens.next(registered, PeopleEnrollActivity.class);

        enroll.findViewById(R.id.peopleenroll_btn_enroll).performClick();
        // The post list may still be loading; a tap before any selection only raises the toast.
        assertEquals("小主,您还没有选择岗位", ShadowToast.getTextOfLatestToast());
        ListView jobs = enroll.findViewById(R.id.peopleenroll_lv_display);
        // rows returns null until an adapter is set, so that is checked before the count.
        Screens.await(() -> MyPeopleTest.rows(enroll, R.id.peopleenroll_lv_display) != null
                && MyPeopleTest.rows(enroll, R.id.peopleenroll_lv_display).getCount() > 0);
        ListAdapter a = MyPeopleTest.rows(enroll, R.id.peopleenroll_lv_display);
        // Every post with id 1 gets its selection tapped; a list lacking that id leaves nothing
        // selected, and the enrol tap would be refused again.
        for (int i = 0; i < a.getCount(); i++) {
            if (((Recruit) a.getItem(i)).getId() == 1) {
                a.getView(i, null, jobs).findViewById(R.id.listitem_recruit_layout_selected).performClick();
            }
        }
        enroll.findViewById(R.id.peopleenroll_btn_enroll).performClick();
        // A success opens the enrolled list, so a queued start means the request answered.
        Screens.await(() -> shadowOf(enroll).peekNextStartedActivity() != null);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        MyPeopleActivity enrolled = Screens.next(enroll, MyPeopleActivity.class);
        Screens.await(() -> MyPeopleTest.rows(enrolled, R.id.my_people_lv_display).getCount() == 2);
        // The enrolled list now holds the worker enrolled here alongside one enrolled before.
        assertEquals(List.of("张丽", "李四"), MyPeopleTest.names(MyPeopleTest.rows(enrolled, R.id.my_people_lv_display)));
    }
}
