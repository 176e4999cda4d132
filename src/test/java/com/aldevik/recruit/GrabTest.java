/*
 * Drives GrabActivity's hall list and its grabbed list: grabbing workers, handling dispatched and
 * pushed orders, and the call-then-outcome flow that must come before an accepted order is
 * enrolled elsewhere. The helpers find and post locate laid-out rows by the bound Grab name or
 * Recruit title, and row turns a missing row into an assertion failure. The call helper drives the
 * activity's lifecycle through an ActivityController. It keeps the activity stopped while
 * GrabedFragment's private mCallSeconds counter reaches the wanted value, so the fragment judges
 * the call by that count when the screen returns.
 */
package com.aldevik.recruit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.GrabActivity;
import com.aldevik.activity.GrabDetailActivity;
import com.aldevik.activity.GrabOtherRecruitActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.R;
import com.aldevik.bean.Grab;
import com.aldevik.bean.Recruit;
import com.aldevik.fragment.grab.GrabedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Grabbing a worker from the hall (sgrab/gongyouList, getqianggongyou), its page, my grabbed list, giving it up;
 * orders dispatched to the broker (accept, refuse, give up), pushed ones received and released, and the call to an
 * accepted order with its outcome (held back with a remark, enrolled in another post). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen shows every row of the short lists
public class GrabTest {

    @Test
    public void grabLookAndGiveUp() {
        HomeActivity home = SignIn.as("broker01", "abc123");
        home.findViewById(R.id.home_layout_acceptorder).performClick();
        GrabActivity grab = Screens.next(home, GrabActivity.class);
        ListView hall = grab.findViewById(R.id.grab_lv_display);
        // Both hall rows must be laid out before buttons in them can be tapped.
        Screens.await(() -> find(hall, "李四") != null && find(hall, "周强") != null);

        // 李四 is already one of this broker's workers
        row(hall, "李四").findViewById(R.id.listitem_grab_btn_grab).performClick();
        // The grab answer comes back later, so the dialog and its text view are awaited before the
        // text is read.
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_tv_content) != null);
        assertEquals("该工友已在您的工友库", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_tv_content)).getText().toString());
        // Taps the notice's left button before the next grab.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_left).performClick();

        row(hall, "周强").findViewById(R.id.listitem_grab_btn_grab).performClick();
        // A successful grab opens the worker's page; the start is only peeked, leaving it queued
        // for Screens.next.
        Screens.await(() -> org.robolectric.Shadows.shadowOf(grab).peekNextStartedActivity() != null);
        GrabDetailActivity detail = Screens.next(grab, GrabDetailActivity.class);
        Screens.await(() -> Screens.texts(detail).contains("139****0041"));
        // The grabbed worker leaves the hall, and the page shows the number with its middle digits
        // masked.
        Screens.await(() -> find(hall, "周强") == null);

        grab.findViewById(R.id.grab_layout_grabed).performClick();
        ListView mine = grab.findViewById(R.id.grabed_lv_display);
        // The grabbed tab's list is shown only when that tab is selected, hence isShown in the
        // check.
        Screens.await(() -> mine.isShown() && Screens.texts(grab).contains("周强"));

        detail.findViewById(R.id.grabdetail_btn_give_up).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.dialog_giveup_btn_ok).performClick();
        // Confirming with no reason selected only raises the toast; reason 2 is then chosen.
        assertEquals("小主,请选择原因", ShadowToast.getTextOfLatestToast());
        reasons.findViewById(R.id.dialog_giveup_layout_2).performClick();
        reasons.findViewById(R.id.dialog_giveup_btn_ok).performClick();
        Screens.await(detail::isFinishing);
        assertEquals("放弃成功", ShadowToast.getTextOfLatestToast());
        grab.findViewById(R.id.grab_layout_grab).performClick();
        // Giving up returns the worker to the hall.
        Screens.await(() -> hall.isShown() && find(hall, "周强") != null);
    }

    @Test
    public void ordersInTheHall() {
        HomeActivity home = SignIn.as("broker01", "abc123");
        home.findViewById(R.id.home_layout_acceptorder).performClick();
        GrabActivity grab = Screens.next(home, GrabActivity.class);
        ListView hall = grab.findViewById(R.id.grab_lv_display);
        Screens.await(() -> find(hall, "何伟") != null && find(hall, "郑浩") != null);

        row(hall, "何伟").findViewById(R.id.listitem_grab_btn_reject).performClick();
        // A refused dispatch leaves the hall once the toast shows.
        Screens.await(() -> "拒绝派单成功".equals(ShadowToast.getTextOfLatestToast()) && find(hall, "何伟") == null);
        row(hall, "郑浩").findViewById(R.id.listitem_grab_btn_giveup).performClick(); // 释放 a received worker
        Screens.await(() -> "释放成功".equals(ShadowToast.getTextOfLatestToast()) && find(hall, "郑浩") == null);

        // an accepted order goes to my list; one for a named post shows the full number and is given up with a reason
        row(hall, "吴婷").findViewById(R.id.listitem_grab_btn_accept).performClick();
        ListView mine = grab.findViewById(R.id.grabed_lv_display);
        // Accepting moves the order from the hall to the grabbed list and shows that list.
        Screens.await(() -> mine.isShown() && find(mine, "吴婷") != null);
        assertEquals("接受派单成功", ShadowToast.getTextOfLatestToast());
        // This order's number is shown in full, unlike the masked one in the next test.
        assertEquals("13900000052", text(row(mine, "吴婷"), R.id.listitem_grabed_tv_acceptorder_phone));
        row(mine, "吴婷").findViewById(R.id.listitem_grabed_btn_acceptorder_reject).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.dialog_acceptorder_giveup_btn_ok).performClick();
        // As with the grab give-up, a reason must be chosen first.
        assertEquals("小主,请选择原因", ShadowToast.getTextOfLatestToast());
        reasons.findViewById(R.id.dialog_acceptorder_giveup_layout_2).performClick();
        reasons.findViewById(R.id.dialog_acceptorder_giveup_btn_ok).performClick();
        Screens.await(() -> "放弃成功".equals(ShadowToast.getTextOfLatestToast()) && find(mine, "吴婷") == null);
        grab.findViewById(R.id.grab_layout_grab).performClick();
        // The given-up order does not return to the hall, while the untouched order is still
        // there.
        Screens.await(() -> hall.isShown() && find(hall, "孙红") != null && find(hall, "吴婷") == null);
    }

    @Test
    public void callAnAcceptedOrderThenHoldItBackAndEnrolIt() throws Exception {
        HomeActivity home = SignIn.as("broker01", "abc123");
        home.findViewById(R.id.home_layout_acceptorder).performClick();
        // Built through a controller rather than Screens.next, so that call can pause, stop,
        // restart and resume it.
        ActivityController<GrabActivity> screen = Robolectric.buildActivity(GrabActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        GrabActivity grab = screen.get();
        ListView hall = grab.findViewById(R.id.grab_lv_display);
        Screens.await(() -> find(hall, "孙红") != null);
        row(hall, "孙红").findViewById(R.id.listitem_grab_btn_accept).performClick();
        ListView mine = grab.findViewById(R.id.grabed_lv_display);
        Screens.await(() -> mine.isShown() && find(mine, "孙红") != null);
        assertEquals("139****0051", text(row(mine, "孙红"), R.id.listitem_grabed_tv_acceptorder_phone));
        row(mine, "孙红").findViewById(R.id.listitem_grabed_btn_acceptorder_enroll).performClick();
        // Enrolling before any call is refused.
        assertEquals("您还没有与工友联系,暂不能为其报名", ShadowToast.getTextOfLatestToast());

        // With 0 the awaited condition holds at once, so the screen comes back with no counted
        // time and the call counts as not made.
        call(screen, mine, 0);
        assertEquals("还没有与工友联系,请再次拨打", ShadowToast.getTextOfLatestToast());
        // With 5 the screen stays stopped until the counter reaches 5, which is enough for the
        // outcome dialog to open.
        call(screen, mine, 5);
        Dialog outcome = ShadowDialog.getLatestDialog();
        outcome.findViewById(R.id.dialog_grabedcall_btn_ok).performClick();
        // OK with no option chosen and no remark is refused.
        assertEquals("小主,请选择一项选项", ShadowToast.getTextOfLatestToast());
        ((EditText) outcome.findViewById(R.id.dialog_grabedcall_et_remarks)).setText("下月再来"); // 暂时不报 with a remark
        outcome.findViewById(R.id.dialog_grabedcall_btn_ok).performClick();
        // The remark shows on the order's row once the outcome is saved.
        Screens.await(() -> find(mine, "孙红") != null && "下月再来".equals(text(row(mine, "孙红"), R.id.listitem_grabed_tv_acceptorder_remarks)));

        row(mine, "孙红").findViewById(R.id.listitem_grabed_btn_acceptorder_enroll).performClick();
        GrabOtherRecruitActivity other = Screens.next(grab, GrabOtherRecruitActivity.class);
        other.findViewById(R.id.grabotherrecruit_btn_enroll).performClick();
        // Enrolling with no post selected is refused.
        assertEquals("小主,您还没有选择岗位", ShadowToast.getTextOfLatestToast());
        ListView posts = other.findViewById(R.id.grabotherrecruit_lv_display);
        Screens.await(() -> post(posts, "普工") != null);
        post(posts, "普工").findViewById(R.id.listitem_recruit_layout_selected).performClick();
        other.findViewById(R.id.grabotherrecruit_btn_enroll).performClick();
        Screens.await(other::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // The enrol screen's result code is passed back to the grab screen by hand, after which
        // the enrolled order leaves my list.
        shadowOf(grab).receiveResult(new Intent(grab, GrabOtherRecruitActivity.class), shadowOf(other).getResultCode(), null);
        Screens.await(() -> find(mine, "孙红") == null);
    }

    /** Dials the order's worker from my list, stays in the phone app for the given seconds and comes back. */
    private static void call(ActivityController<GrabActivity> screen, ListView mine, int seconds) throws Exception {
        // Taps the call icon and confirms the dialing prompt; the started intent must be
        // ACTION_CALL.
        row(mine, "孙红").findViewById(R.id.listitem_grabed_iv_acceptorder_call).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_right).performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(screen.get()).getNextStartedActivity().getAction());
        // Pausing and stopping play the part of leaving the app while the phone app is in front.
        screen.pause().stop();
        Field timed = GrabedFragment.class.getDeclaredField("mCallSeconds");
        timed.setAccessible(true);
        // Only a GrabedFragment holds mCallSeconds; if none is attached, nothing is awaited.
        for (Object f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof GrabedFragment) {
                Screens.await(() -> {
                    try {
                        // The private counter is read by reflection, and an access failure is
                        // rethrown as an AssertionError.
                        return timed.getInt(f) >= seconds;
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                });
            }
        }
        // Restarting and resuming is the return from the call.
        screen.restart().resume();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Like find, but a missing row fails the test with the name in the message.
     */
    private static View row(ListView list, String name) {
        View row = find(list, name);
        if (row == null) {
            throw new AssertionError("no row " + name);
        }
        return row;
    }

    /** The laid-out row of the worker with this name, or null. */
    private static View find(ListView list, String name) {
        // Only children currently laid out are searched, so a row outside the list's height counts
        // as absent.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i holds position first-visible + i; getItemAtPosition counts headers too, so
            // each child and its item line up.
            Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            // Non-Grab items are skipped rather than cast.
            if (item instanceof Grab && name.equals(((Grab) item).getName())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Same search as find, matching Recruit items by title.
     */
    private static View post(ListView list, String title) {
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            if (item instanceof Recruit && title.equals(((Recruit) item).getTitle())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
