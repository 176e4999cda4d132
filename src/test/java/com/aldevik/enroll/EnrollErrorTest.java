/*
 * Walks a two-worker enrolment into one job from PeopleEnrollActivity, where the server accepts
 * one worker and refuses the one already enrolled, and follows the refused worker through
 * EnrollErrorActivity and back. The test builds the People list that the enrol screen reads from
 * its "people" extra, ticks job 1, submits, and reads the summary CustomDialog. Closing that
 * dialog starts the picker; the test captures that start intent so it can later deliver the
 * picker's result to the enrol screen by hand. The enrol screen then retitles itself for the
 * workers handed back.
 */
package com.aldevik.enroll;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.activity.EnrollErrorActivity;
import com.aldevik.activity.PeopleEnrollActivity;
import com.aldevik.activity.R;
import com.aldevik.bean.EnrollError;
import com.aldevik.bean.People;
import com.aldevik.bean.Recruit;
import com.aldevik.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Enrolling a worker twice in one job fails (sworker/selectbaoming); the picker hands the failed ones back to retry. */
@RunWith(RobolectricTestRunner.class)
public class EnrollErrorTest {

    @Test
    public void pickFailedWorkersToRetry() {
        Rows.signIn();
        // The ids 1 and 2 are what the server data keys on; the worker with id 1 is the one
        // already enrolled in job 1.
        ArrayList<People> group = new ArrayList<>();
        for (String[] w : new String[][]{{"1", "李四"}, {"2", "张丽"}}) {
            People p = new People();
            p.setId(Integer.parseInt(w[0]));
            p.setName(w[1]);
            group.add(p);
        }
        Intent start = new Intent().putParcelableArrayListExtra("people", group).putExtra("from", "people");
        // Naming the component makes the built activity's intent point at PeopleEnrollActivity, as
        // a real start would.
        start.setClassName("com.aldevik.activity", PeopleEnrollActivity.class.getName());
        PeopleEnrollActivity enroll = Robolectric.buildActivity(PeopleEnrollActivity.class, start).setup().get();
        ListView jobs = enroll.findViewById(R.id.peopleenroll_lv_display);
        // The job list loads asynchronously, so poll until the unwrapped adapter exists and has
        // rows before reading items.
        Screens.await(() -> Rows.of(jobs) != null && Rows.of(jobs).getCount() > 0);
        ListAdapter a = Rows.of(jobs);
        for (int i = 0; i < a.getCount(); i++) {
            // Matching on the job id rather than on a position keeps the tick independent of the
            // order the server returns jobs in.
            if (((Recruit) a.getItem(i)).getId() == 1) {
                // getView with a null convertView inflates a fresh row bound to position i, and
                // clicking its selection layout acts on that item.
                a.getView(i, null, jobs).findViewById(R.id.listitem_recruit_layout_selected).performClick();
            }
        }
        enroll.findViewById(R.id.peopleenroll_btn_enroll).performClick();
        // 李四 is already enrolled in job 1; 张丽 is not
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        CustomDialog result = (CustomDialog) ShadowDialog.getLatestDialog();
        // One worker accepted and one refused gives exactly "1人成功" and "1人失败" on two lines.
        assertEquals("1人成功\n1人失败", ((TextView) result.getContentView()).getText().toString());
        result.getButton(CustomDialog.Type.RIGHT).performClick();

        // peek rather than get leaves the intent queued for Screens.next, and keeps it so the
        // result can be matched to this request.
        Intent asked = shadowOf(enroll).peekNextStartedActivity();
        EnrollErrorActivity picker = Screens.next(enroll, EnrollErrorActivity.class);
        ListView failed = picker.findViewById(R.id.enrollerror_lv_display);
        assertEquals(1, failed.getAdapter().getCount());
        EnrollError error = (EnrollError) failed.getAdapter().getItem(0);
        assertEquals("李四", error.getName());
        assertEquals("该工友已报名此岗位", error.getMsg());
        // nothing ticked: the tap is ignored
        picker.findViewById(R.id.enrollerror_btn_enroll).performClick();
        // With no row ticked the enrol button does nothing, so the picker must still be open.
        assertEquals(false, picker.isFinishing());
        failed.getAdapter().getView(0, null, failed).findViewById(R.id.listitem_enrollerror_layout_selected).performClick();
        picker.findViewById(R.id.enrollerror_btn_enroll).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // receiveResult pairs the result with the start intent captured earlier, which is how the
        // enrol screen's result handler is reached.
        shadowOf(enroll).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The title now names only the worker handed back from the picker.
        assertEquals("给 李四 报名", ((TextView) enroll.findViewById(R.id.peopleenroll_tv_title)).getText().toString());
    }
}
