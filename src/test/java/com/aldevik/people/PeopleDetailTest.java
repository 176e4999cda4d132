/*
 * Opens a worker's detail through the all-workers list, then checks the loaded fields, adds a note
 * and edits the phone through the change screen. A second test checks that an empty note is
 * refused and that the work list shows two of three jobs. The edit screen is built from the intent
 * the detail screen started, and its result is handed back by hand so the detail reloads.
 */
package com.aldevik.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.activity.ChangePeopleActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.MyPeopleActivity;
import com.aldevik.activity.PeopleDetailActivity;
import com.aldevik.activity.PeopleDetailMoreActivity;
import com.aldevik.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The worker detail: sworker/workerinfo, a note (sworker/addusersrecord), editing through sworker/addworker. */
@RunWith(RobolectricTestRunner.class)
public class PeopleDetailTest {

    /**
     * Throws ClassCastException if the view is not a TextView, or NullPointerException if the id
     * is absent.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** From the people tab: 所有工友 → the first row (李四) → his detail. */
    static PeopleDetailActivity liSi() {
        HomeActivity home = Workers.peopleTab();
        home.findViewById(R.id.my_people_layout_all).performClick();
        MyPeopleActivity list = Screens.next(home, MyPeopleActivity.class);
        Screens.await(() -> MyPeopleTest.rows(list, R.id.my_people_lv_display).getCount() == 4);
        ListView lv = list.findViewById(R.id.my_people_lv_display);
        // The row is found by name, so list order does not matter; an absent name gives -1.
        int row = MyPeopleTest.names(MyPeopleTest.rows(list, R.id.my_people_lv_display)).indexOf("李四");
        MyPeopleTest.rows(list, R.id.my_people_lv_display).getView(row, null, lv).performClick();
        PeopleDetailActivity detail = Screens.next(list, PeopleDetailActivity.class);
        // The detail loads after the screen opens, so the name is awaited before any field is
        // read.
        Screens.await(() -> "李四".equals(text(detail, R.id.peopledetail_tv_name)));
        return detail;
    }

    @Test
    public void detailNoteAndEdit() {
        PeopleDetailActivity detail = liSi();
        assertEquals("男-25岁", text(detail, R.id.peopledetail_tv_gender_age));
        assertEquals("普工", text(detail, R.id.peopledetail_tv_title));
        assertEquals("已报名", text(detail, R.id.peopledetail_tv_state));
        assertEquals("北京市北京市东城区东四北大街2号", text(detail, R.id.peopledetail_tv_address));
        // One note exists before the test adds another.
        assertEquals(1, ((ListView) detail.findViewById(R.id.peopledetail_lv_record)).getAdapter().getCount());
        // his history (enrolled, registered) and the post's contact
        assertEquals(2, ((ListView) detail.findViewById(R.id.peopledetail_lv_dynamic)).getAdapter().getCount());
        assertEquals("周敏 13700000001", text(detail, R.id.peopledetail_tv_person));

        detail.findViewById(R.id.peopledetail_btn_add).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.dialog_addrecord_et_content)).setText("下周一到厂面试");
        note.findViewById(R.id.dialog_addrecord_btn_ok).performClick();
        ListView records = detail.findViewById(R.id.peopledetail_lv_record);
        // The note list grows from one row to two once the add request answers.
        Screens.await(() -> records.getAdapter().getCount() == 2);
        assertTrue(Screens.texts(detail).contains("下周一到厂面试"));

        detail.findViewById(R.id.peopledetail_tv_change).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        // The captured intent carries the worker's data, so the change screen built from it is
        // prefilled.
        ChangePeopleActivity change = Robolectric.buildActivity(ChangePeopleActivity.class, started).setup().get();
        assertEquals("13900000011", text(change, R.id.changepeople_et_phone));
        assertEquals(4, started.getIntExtra("salary_id", -1)); // 4000-5000元, ticked in the salary picker
        ((EditText) change.findViewById(R.id.changepeople_et_phone)).setText("13900000099");
        change.findViewById(R.id.changepeople_btn_change).performClick();
        // The change screen finishes itself after a successful save.
        Screens.await(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // Results between separately built activities are not delivered on their own, so RESULT_OK
        // is passed to the detail screen against the intent it started; it then shows the new
        // phone.
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, null);
        Screens.await(() -> "13900000099".equals(text(detail, R.id.peopledetail_tv_phone)));
    }

    @Test
    public void emptyNoteIsRefusedAndMoreJobs() {
        PeopleDetailActivity detail = liSi();
        detail.findViewById(R.id.peopledetail_btn_add).performClick();
        // Taps OK with the note field left empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_addrecord_btn_ok).performClick();
        assertEquals("小主,您还没有填写备注信息呢", ShadowToast.getTextOfLatestToast());
        // The refused note keeps its dialog open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // two jobs shown here, all three on the more screen
        assertEquals(2, ((ListView) detail.findViewById(R.id.peopledetail_lv_work)).getAdapter().getCount());
        detail.findViewById(R.id.peopledetail_btn_work_more).performClick();
        // The more screen lists every job, three here against two on the detail.
        PeopleDetailMoreActivity more = Screens.next(detail, PeopleDetailMoreActivity.class);
        assertEquals("工作经历", text(more, R.id.peopledetailmore_tv_title));
        assertEquals(3, ((ListView) more.findViewById(R.id.peopledetailmore_lv_display)).getAdapter().getCount());
    }
}
