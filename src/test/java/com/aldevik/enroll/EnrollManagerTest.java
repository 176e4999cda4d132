/*
 * Covers the people tab's enrolment management: the enrolled list with cancel, the quit list with
 * delete, and the all-workers list with a company filter and name search. Each test signs in
 * through peopleTab, which waits until the tile counts have loaded, then opens one tile's
 * EnrollManagerActivity. Rows are read by worker name through names(), so assertions never depend
 * on the order the server returns them in. Each action ends in a CustomDialog with success and
 * failure counts, and the list reloads only after that dialog's right button is tapped.
 */
package com.aldevik.enroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.EnrollManagerActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.SearchEnrollManagerActivity;
import com.aldevik.bean.EnrollManager;
import com.aldevik.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The people tab's 报名 tiles, the enrolment lists with cancel (sworker/cancelbaoming), delete (delbaoming) and search. */
@RunWith(RobolectricTestRunner.class)
public class EnrollManagerTest {

    @Test
    public void cancelAnEnrolmentFromTheEnrolledList() {
        HomeActivity home = peopleTab();
        home.findViewById(R.id.enroll_manager_layout_enroll).performClick();
        // Each tile opens the same EnrollManagerActivity; which list it shows and what btn_1 and
        // btn_2 do depend on the tile.
        EnrollManagerActivity list = Screens.next(home, EnrollManagerActivity.class);
        ListView lv = list.findViewById(R.id.enrollmanager_lv_display);
        // The seeded account has two enrolled workers, so two rows means the first load has
        // finished.
        Screens.await(() -> names(lv).size() == 2);
        assertEquals("取消\n报名", ((TextView) list.findViewById(R.id.enrollmanager_btn_1)).getText().toString());

        // nothing ticked yet: the app asks for a worker
        list.findViewById(R.id.enrollmanager_btn_1).performClick();
        assertEquals("小主,您还没有选择工友呢", ShadowToast.getTextOfLatestToast());

        // The row is found by name so a change in server order does not tick the wrong worker.
        int row = names(lv).indexOf("李四");
        Rows.of(lv).getView(row, null, lv).findViewById(R.id.listitem_enrollmanager_layout_selected).performClick();
        list.findViewById(R.id.enrollmanager_btn_1).performClick();
        // The cancel button opens a reason dialog; picking the first reason and confirming sends
        // the cancel request.
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.dialog_cancelenroll_layout_1).performClick();
        reasons.findViewById(R.id.dialog_cancelenroll_btn_ok).performClick();
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        CustomDialog result = (CustomDialog) ShadowDialog.getLatestDialog();
        // One ticked worker gives one success and zero failures.
        assertEquals("1条取消报名成功\n0条取消报名失败", ((TextView) result.getContentView()).getText().toString());
        result.getButton(CustomDialog.Type.RIGHT).performClick();
        // Only after the result dialog is dismissed does the list reload, so waiting for one row
        // confirms the cancelled worker is gone.
        Screens.await(() -> names(lv).size() == 1);
        assertEquals("张丽", names(lv).get(0));
    }

    @Test
    public void deleteQuitWorkersAndSearchAll() {
        HomeActivity home = peopleTab();
        // The quit count loads with the other tile counts; waiting for "共2人" ensures the quit list
        // has two workers to delete.
        Screens.await(() -> ((TextView) home.findViewById(R.id.enroll_manager_tv_quit)).getText().toString().equals("共2人"));
        home.findViewById(R.id.enroll_manager_layout_quit).performClick();
        EnrollManagerActivity list = Screens.next(home, EnrollManagerActivity.class);
        ListView lv = list.findViewById(R.id.enrollmanager_lv_display);
        Screens.await(() -> names(lv).size() == 2);
        // The header's select-all ticks every row, so the delete applies to both workers.
        list.findViewById(R.id.header_check_layout_all).performClick();
        list.findViewById(R.id.enrollmanager_btn_2).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getButton(CustomDialog.Type.RIGHT).performClick();
        // The confirm dialog is also a CustomDialog, so the wait checks the text too; a bare
        // instanceof check would pass before the delete's result arrives.
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog
                && ((TextView) ((CustomDialog) ShadowDialog.getLatestDialog()).getContentView()).getText().toString()
                .equals("2条删除成功\n0条删除失败"));
        ((CustomDialog) ShadowDialog.getLatestDialog()).getButton(CustomDialog.Type.RIGHT).performClick();
        Screens.await(() -> names(lv).isEmpty());

        // search among all workers by name
        home.findViewById(R.id.enroll_manager_layout_all).performClick();
        // The home screen is still running, so its tile can be tapped again to open a third list.
        EnrollManagerActivity all = Screens.next(home, EnrollManagerActivity.class);
        ListView everyone = all.findViewById(R.id.enrollmanager_lv_display);
        Screens.await(() -> names(everyone).size() == 2);
        // the 企业 filter narrows the list to one company
        all.findViewById(R.id.enrollmanager_layout_company).performClick();
        // Idling the main looper lets the company input appear in the activity's views before
        // findViewById looks it up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) all.findViewById(R.id.input_et_content)).setText("顺通");
        all.findViewById(R.id.input_btn_ok).performClick();
        // The filter keeps only the worker whose company matches "顺通", and equals checks that no
        // other row remains.
        Screens.await(() -> names(everyone).equals(java.util.Arrays.asList("张丽")));
        assertEquals("顺通", ((TextView) all.findViewById(R.id.enrollmanager_tv_company)).getText().toString());
        // The first tap on the search text opens the search box; the second tap, with a name
        // typed, starts SearchEnrollManagerActivity.
        all.findViewById(R.id.enrollmanager_tv_search).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) all.findViewById(R.id.enrollmanager_et_search)).setText("张丽");
        all.findViewById(R.id.enrollmanager_tv_search).performClick();
        SearchEnrollManagerActivity search = Screens.next(all, SearchEnrollManagerActivity.class);
        ListView found = search.findViewById(R.id.searchenrollmanager_lv_display);
        Screens.await(() -> names(found).size() == 1);
        assertEquals("张丽", names(found).get(0));
    }

    /**
     * Signs in, switches to the people tab and opens its enrolment section, returning only once
     * the enrolled count reads "共2人", so every caller starts from loaded counts.
     */
    private static HomeActivity peopleTab() {
        HomeActivity home = Rows.signIn();
        SignIn.tab(home, R.id.home_layout_people);
        home.findViewById(R.id.people_tv_enroll_manager).performClick();
        Screens.await(() -> ((TextView) home.findViewById(R.id.enroll_manager_tv_enroll)).getText().toString().equals("共2人"));
        return home;
    }

    /**
     * Returns the worker names in adapter order; a null adapter gives an empty list, so awaits may
     * poll before the list's first load.
     */
    static java.util.List<String> names(ListView lv) {
        java.util.List<String> out = new java.util.ArrayList<>();
        ListAdapter a = Rows.of(lv);
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.add(((EnrollManager) a.getItem(i)).getName());
        }
        return out;
    }
}
