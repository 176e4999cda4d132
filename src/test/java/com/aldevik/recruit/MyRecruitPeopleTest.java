/*
 * Tests how a direct store handles the people who applied to its own posts, signed in as
 * zhiying01. The test reads the applicant count on the people tile and opens the applicant list.
 * It checks that handling with no row picked is refused and that cancelling the note dialog sends
 * nothing. It then saves a note on one applicant and takes another in, following the result dialog
 * to the worker list. The row helper turns an adapter position into the view the test taps to
 * select that row.
 */
package com.aldevik.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.MyPeopleActivity;
import com.aldevik.activity.MyRecruitPeopleActivity;
import com.aldevik.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** People who applied to the store's own posts (sworker/receiveBaoming): note one (handleGongyou), take one in (addCgongyou). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen shows every row of the short lists
public class MyRecruitPeopleTest {

    @Test
    public void noteAndTakeInApplicants() {
        HomeActivity home = SignIn.as("zhiying01", "abc123");
        home.findViewById(R.id.home_layout_people).performClick(); // the 收到 tile counts them
        // The count text loads after the click, so the test polls until it reads exactly 收到2人
        // rather than asserting at once.
        Screens.await(() -> "收到2人".equals(((TextView) home.findViewById(R.id.my_people_tv_my_recruit_enroll)).getText().toString()));
        home.findViewById(R.id.home_layout_enroll).performClick();
        MyRecruitPeopleActivity people = Screens.next(home, MyRecruitPeopleActivity.class);
        ListView list = people.findViewById(R.id.my_recruit_people_lv_display);
        // More than two children must exist because rows 1 and 2 are tapped below, and both
        // applicant names must be on screen before anything is selected.
        Screens.await(() -> list.getChildCount() > 2 && Screens.texts(people).containsAll(java.util.Arrays.asList("钱力", "赵敏")));

        people.findViewById(R.id.my_recruit_people_btn_handle).performClick();
        // Asserted without waiting, so the empty-selection check happens on the click itself,
        // before any dialog opens.
        assertEquals("小主,您还没有选择工友呢", ShadowToast.getTextOfLatestToast());
        row(list, 1).performClick();
        // Cancel only closes the note: nothing is sent (no loading dialog follows it)
        people.findViewById(R.id.my_recruit_people_btn_handle).performClick();
        Dialog cancelled = ShadowDialog.getLatestDialog();
        ((EditText) cancelled.findViewById(R.id.dialog_my_recruit_people_record_et_content)).setText("不合适");
        cancelled.findViewById(R.id.dialog_my_recruit_people_record_btn_cancel).performClick();
        assertFalse(cancelled.isShowing());
        assertSame(cancelled, ShadowDialog.getLatestDialog());

        people.findViewById(R.id.my_recruit_people_btn_handle).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.dialog_my_recruit_people_record_et_content)).setText("已电话联系,周一面试");
        note.findViewById(R.id.dialog_my_recruit_people_record_btn_ok).performClick();
        // Both conditions are needed: the toast shows that the request succeeded, and the note
        // text appearing on screen shows that the list was reloaded with it.
        Screens.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()) && Screens.texts(people).contains("已电话联系,周一面试"));

        row(list, 2).performClick();
        people.findViewById(R.id.my_recruit_people_btn_enroll).performClick();
        // The result dialog comes only after the take-in request returns, so the test polls for a
        // dialog that holds the look button instead of reading the latest dialog at once.
        Screens.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_add_c_people_btn_look) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_add_c_people_btn_look).performClick();
        MyPeopleActivity workers = Screens.next(people, MyPeopleActivity.class);
        // 赵敚 appearing in the worker list is what shows the take-in was saved, not just the
        // dialog.
        Screens.await(() -> Screens.texts(workers).contains("赵敏"));
    }

    /**
     * Returns the selection area inside the row at the given adapter position, waiting first until
     * the list has built that many child views.
     */
    private static android.view.View row(ListView list, int position) {
        Screens.await(() -> list.getChildCount() > position);
        // Child views are indexed from the first visible row, so the adapter position is shifted
        // by it; with the tall test screen the first visible position is 0 and position 2 maps to
        // child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.listitem_my_recruit_people_layout_selected);
    }
}
