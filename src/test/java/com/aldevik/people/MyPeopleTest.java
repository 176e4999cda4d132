/*
 * Covers the worker lists opened from the people tab's counters. These are the registered list
 * with its search and multi-select delete, the all-workers list filtered by source, and the quit
 * list refusing a delete with nothing selected. The static helpers rows, names and confirm are
 * shared with PeopleDetailTest and PeopleEnrollTest, so their behaviour matters to those tests as
 * well.
 */
package com.aldevik.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.MyPeopleActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.SearchPeopleActivity;
import com.aldevik.bean.People;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** My workers from the people tab (counts, sworker/getgongyoulist by state, search, multi-select delete). */
@RunWith(RobolectricTestRunner.class)
public class MyPeopleTest {

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added;
     * unwrapping gives positions that count data rows only. Returns null while no adapter is set.
     */
    public static ListAdapter rows(Activity screen, int listId) {
        ListAdapter a = ((ListView) screen.findViewById(listId)).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Every item must be a People or the cast throws; the names keep adapter order.
     */
    public static List<String> names(ListAdapter rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            out.add(((People) rows.getItem(i)).getName());
        }
        return out;
    }

    /**
     * Taps the right button of whichever dialog was shown last, so the caller must make sure the
     * intended dialog is the latest.
     */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.custom_dialog_btn_right).performClick();
    }

    @Test
    public void listSearchAndDeleteRegisteredWorkers() {
        HomeActivity home = Workers.peopleTab();
        TextView registered = home.findViewById(R.id.my_people_tv_checkin);
        // The counter text updates once the counts arrive, so it is awaited before the list is
        // opened.
        Screens.await(() -> registered.getText().toString().equals("共2人"));
        home.findViewById(R.id.my_people_layout_checkin).performClick();
        MyPeopleActivity list = Screens.next(home, MyPeopleActivity.class);
        assertEquals("已登记", ((TextView) list.findViewById(R.id.my_people_tv_title)).getText().toString());
        Screens.await(() -> rows(list, R.id.my_people_lv_display).getCount() == 2);
        assertEquals(List.of("张丽", "赵静"), names(rows(list, R.id.my_people_lv_display)));

        list.findViewById(R.id.my_people_iv_search).performClick();
        // Runs what the search tap posted to the main looper before the text is entered.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) list.findViewById(R.id.my_people_et_search)).setText("赵");
        list.findViewById(R.id.my_people_tv_search).performClick();
        SearchPeopleActivity search = Screens.next(list, SearchPeopleActivity.class);
        Screens.await(() -> rows(search, R.id.search_people_lv_display).getCount() == 1);
        assertEquals(List.of("赵静"), names(rows(search, R.id.search_people_lv_display)));

        ListView lv = list.findViewById(R.id.my_people_lv_display);
        // Row 0 is the first worker; clicking the selection area of a view built by getView marks
        // that worker for deletion.
        rows(list, R.id.my_people_lv_display).getView(0, null, lv).findViewById(R.id.listitem_people_layout_selected).performClick();
        list.findViewById(R.id.my_people_btn_delete).performClick();
        confirm();
        // The first confirm opens a result dialog reporting one deletion done and none failed; the
        // null check skips a latest dialog without that text view.
        Screens.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_tv_content) != null
                && "1条删除成功\n0条删除失败".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_tv_content)).getText().toString()));
        confirm();
        // After the second confirm only the other worker remains.
        Screens.await(() -> names(rows(list, R.id.my_people_lv_display)).equals(List.of("赵静")));
    }

    @Test
    public void filterAllWorkersBySource() {
        HomeActivity home = Workers.peopleTab();
        home.findViewById(R.id.my_people_layout_all).performClick();
        MyPeopleActivity list = Screens.next(home, MyPeopleActivity.class);
        // All workers number four until the source filter is applied.
        Screens.await(() -> rows(list, R.id.my_people_lv_display).getCount() == 4);
        list.findViewById(R.id.my_people_layout_from).performClick();
        // Lets work posted by the tap run before the chooser's options are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.from_layout_public).performClick();
        list.findViewById(R.id.from_btn_ok).performClick();
        assertEquals("我发布的", ((TextView) list.findViewById(R.id.my_people_tv_from)).getText().toString());
        // The public source narrows the four workers to one.
        Screens.await(() -> names(rows(list, R.id.my_people_lv_display)).equals(List.of("赵静")));
    }

    @Test
    public void deleteWithNothingSelectedIsRefused() {
        HomeActivity home = Workers.peopleTab();
        home.findViewById(R.id.my_people_layout_quit).performClick();
        MyPeopleActivity list = Screens.next(home, MyPeopleActivity.class);
        Screens.await(() -> rows(list, R.id.my_people_lv_display).getCount() == 1);
        list.findViewById(R.id.my_people_btn_delete).performClick();
        assertEquals("小主,您还没有选择工友呢", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
