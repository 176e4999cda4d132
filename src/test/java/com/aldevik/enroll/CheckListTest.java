/*
 * Walks one signed-in user from the people tab's enrollment manager to the first name list.
 * firstList handles that shared navigation and returns the detail screen. One test confirms the
 * list, rates its recruiter and continues to the remaining waiting list. The other dials customer
 * service from the detail screen, fakes a finished call with the telephony shadow and
 * CallLogProvider, and then checks that AppAServer has counted the call on the list's record.
 */
package com.aldevik.enroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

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
import com.aldevik.stub.AppAServer;
import com.aldevik.view.StarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A name list is checked (sworker/songmingdaninfo), confirmed (duimingdanconfirm) and its recruiter rated (scommon/saveComment). */
@RunWith(RobolectricTestRunner.class)
public class CheckListTest {

    /**
     * Before opening the first list, asserts the data the tests depend on: one list counted on the
     * summary, two lists shown, and the first one pending confirmation.
     */
    private static CheckListDetailActivity firstList() {
        HomeActivity home = Rows.signIn();
        SignIn.tab(home, R.id.home_layout_people);
        home.findViewById(R.id.people_tv_enroll_manager).performClick();
        // Waits for the summary count, so the list screen is opened only after the server data has
        // arrived.
        Screens.await(() -> ((TextView) home.findViewById(R.id.enroll_manager_tv_check_list)).getText().toString().equals("共1条"));
        home.findViewById(R.id.enroll_manager_layout_check_list).performClick();
        CheckListActivity lists = Screens.next(home, CheckListActivity.class);
        ListView lv = lists.findViewById(R.id.checklist_lv_display);
        Screens.await(() -> Rows.of(lv) != null && Rows.of(lv).getCount() == 2);
        assertEquals("待确认", ((CheckList) Rows.of(lv).getItem(0)).getStatusName());
        // Clicking a view built by getView runs only a listener set on that view itself, so the
        // row's own click handler opens the detail.
        Rows.of(lv).getView(0, null, lv).performClick();

        return Screens.next(lists, CheckListDetailActivity.class);
    }

    @Test
    public void confirmANameListAndRateIt() {
        CheckListDetailActivity detail = firstList();
        ListView people = detail.findViewById(R.id.checklistdetail_lv_display);
        Screens.await(() -> Rows.of(people) != null && Rows.of(people).getCount() == 2);
        assertEquals("李四", ((CheckListDetail) Rows.of(people).getItem(0)).getName());
        // The count line shows two people, one of them counted for 返费.
        assertEquals("2人  返费1人", ((TextView) detail.findViewById(R.id.checklistdetail_tv_count)).getText().toString());
        // the agreement must be ticked first
        detail.findViewById(R.id.checklistdetail_layout_ok).performClick();
        assertEquals("小主,您未同意返费收钱协议", ShadowToast.getTextOfLatestToast());
        // Ticks the agreement; the second confirm is then sent to the server.
        detail.findViewById(R.id.checklistdetail_layout_agree).performClick();
        detail.findViewById(R.id.checklistdetail_layout_ok).performClick();
        // Confirming finishes asynchronously; waiting for a started activity ensures the rating
        // screen exists.
        Screens.await(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null);

        CheckListAppraiseActivity rate = Screens.next(detail, CheckListAppraiseActivity.class);
        // Submitting with no stars set is refused with a toast naming the first rating.
        rate.findViewById(R.id.checklistappraise_btn_ok).performClick();
        assertEquals("小主,请评价安置满意度", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.checklistappraise_layout_star1, R.id.checklistappraise_layout_star2, R.id.checklistappraise_layout_star3}) {
            ((StarLayout) rate.findViewById(id)).change(3);
        }
        // change(3) shows "4分", so the label is one more than the value passed.
        assertEquals("4分", ((TextView) rate.findViewById(R.id.checklistappraise_tv_star2)).getText().toString());
        rate.findViewById(R.id.checklistappraise_btn_ok).performClick();
        Screens.await(() -> org.robolectric.Shadows.shadowOf(rate).peekNextStartedActivity() != null);

        AppraiseSuccessActivity done = Screens.next(rate, AppraiseSuccessActivity.class);
        // The success screen states the points earned for this rating and the next level.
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

    @Test
    public void aConnectedCallToCustomerServiceIsReported() {
        CheckListDetailActivity detail = firstList();
        // Registers CallLogProvider under the call log authority, so the app's call log query
        // reaches it instead of a real provider.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        detail.findViewById(R.id.checklistdetail_layout_call).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_right).performClick(); // 拨号
        // Confirming in the dialog starts a direct ACTION_CALL intent.
        assertEquals(Intent.ACTION_CALL, shadowOf(detail).getNextStartedActivity().getAction());
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) detail.getSystemService(Context.TELEPHONY_SERVICE));
        // Going off-hook and then back to idle is how the test fakes a call that connected and
        // then ended.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app reads the call log a second later
        // The report reaches the server asynchronously; the record's customercalls field appears
        // only after it.
        Screens.await(() -> AppAServer.get().record("checklists", 1).has("customercalls"));
        assertEquals(1, AppAServer.get().record("checklists", 1).get("customercalls").getAsInt());
    }

    /** The phone's call log: the last call went out (type 2) and lasted 42 seconds. */
    public static class CallLogProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, projection, selection and order are ignored; the same single-row cursor is
            // returned for every query.
            MatrixCursor calls = new MatrixCursor(new String[]{CallLog.Calls.TYPE, CallLog.Calls.DURATION});
            calls.addRow(new Object[]{CallLog.Calls.OUTGOING_TYPE, 42});
            return calls;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
