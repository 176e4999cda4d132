/*
 * Robolectric tests for the store's taken orders and its settlement tasks, run as one signed-in
 * store. Screens are opened directly or from the home screen, and list rows are found by visible
 * text through the recursive row and has helpers, not by position. pick feeds a small cache file
 * back as a picker result so the picture upload runs. Results are checked on later screens, in
 * rebuilt screens and in started intents, not through server accessors.
 */
package com.aldevik.appb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.Screens;
import com.aldevik.StoreSignIn;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.CommitResultActivity;
import com.aldevik.activity.activity.OtherRecordActivity;
import com.aldevik.activity.activity.OtherTaskActivity;
import com.aldevik.activity.activity.RecruitmentMineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** My orders (from the home tab) and settlement tasks: taking and dropping a task, sending its result with pictures, the record. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * Runs before each test, so both tests see the same store's orders and tasks.
     */
    @Before
    public void signIn() throws Exception {
        StoreSignIn.as("mendian01", "abc123456");
    }

    @Test
    public void myOrdersListTakenAndOwnPostsAndCancelOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the home screen's own start, so it can be taken off the queue and the next
        // start is the order tile's.
        Screens.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        shadowOf(main).getNextStartedActivity();                 // the expired store's membership screen
        main.findViewById(R.id.My_order_title_nov).performClick();
        RecruitmentMineActivity mine = Screens.next(main, RecruitmentMineActivity.class);
        Screens.await(() -> Screens.texts(mine).containsAll(Arrays.asList("电子厂普工", "物流分拣员", "门店直招保安")));
        assertFalse(Screens.texts(mine).contains("食品包装工"));  // in the pool, not taken

        // Found by title rather than position, since the order of rows is never asserted.
        TextView cancel = row(mine, "电子厂普工").findViewById(R.id.tv_recruitment_item_apply);
        assertEquals("取消接单", cancel.getText().toString());
        cancel.performClick();
        Screens.await(() -> !Screens.texts(mine).contains("电子厂普工"));

        // A newly built screen reloads from the server, showing that the cancel was saved and not
        // only removed from the list.
        RecruitmentMineActivity again = Robolectric.buildActivity(RecruitmentMineActivity.class).setup().get();
        Screens.await(() -> Screens.texts(again).contains("门店直招保安"));
        assertFalse(Screens.texts(again).contains("电子厂普工"));
        row(again, "门店直招保安").findViewById(R.id.tv_recruitment_item_apply).performClick();   // "修改" on its own post
        Intent edit = shadowOf(again).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), edit.getComponent().getClassName());
        // Editing one's own post opens the web info screen on a local asset page whose query
        // carries post id 5101 and source=detail.
        assertEquals("/android_asset/zhaopin/modinfo.html?id=5101&source=detail", edit.getStringExtra("url"));
    }

    @Test
    public void takenTaskGetsItsResultSentWithTwoPicturesAndShownInTheRecord() throws Exception {
        OtherTaskActivity tasks = Robolectric.buildActivity(OtherTaskActivity.class).setup().get();
        Screens.await(() -> Screens.texts(tasks).contains("求职意向调研"));
        TextView take = row(tasks, "求职意向调研").findViewById(R.id.tv_other_pond_option);
        assertEquals("接单", take.getText().toString());
        take.performClick();
        // The same button toggles: take before, cancel after. It is looked up again each time,
        // since the row may be rebound.
        Screens.await(() -> "取消接单".equals(((TextView) row(tasks, "求职意向调研").findViewById(R.id.tv_other_pond_option)).getText().toString()));

        // Switches the list to the store's own tasks; the dropped task must then vanish from that
        // view.
        tasks.findViewById(R.id.tv_other_mine).performClick();
        Screens.await(() -> Screens.texts(tasks).containsAll(Arrays.asList("求职意向调研", "社区招聘会地推"))
                && !Screens.texts(tasks).contains("门店海报推广"));   // only the taken ones
        row(tasks, "社区招聘会地推").findViewById(R.id.tv_other_pond_option).performClick();   // drop it
        Screens.await(() -> !Screens.texts(tasks).contains("社区招聘会地推"));

        row(tasks, "求职意向调研").findViewById(R.id.tv_other_item_commit).performClick();
        CommitResultActivity commit = Screens.next(tasks, CommitResultActivity.class);
        // At 5元/份, the 12 copies entered below make 60.00 in the record (12 × 5).
        Screens.await(() -> Screens.texts(commit).contains("5元/份"));
        // boxes 2 and 3 only: each box keeps its own upload
        ImageView box2 = commit.findViewById(R.id.img_commit_result_img2), box3 = commit.findViewById(R.id.img_commit_result_img3);
        // The placeholder drawables are kept so the wait below can tell, by reference, that each
        // box got a new image.
        Drawable icon2 = box2.getDrawable(), icon3 = box3.getDrawable();
        pick(commit, box2, "form1.jpg");
        pick(commit, box3, "form2.jpg");
        Screens.await(() -> box2.getDrawable() != icon2 && box3.getDrawable() != icon3);
        ((EditText) commit.findViewById(R.id.et_commit_result_total)).setText("12");
        ((EditText) commit.findViewById(R.id.et_commit_result_remarks)).setText("12份问卷已收齐");
        commit.findViewById(R.id.tv_commit_result_commit).performClick();
        // The commit screen finishes once the result is accepted.
        Screens.await(commit::isFinishing);

        tasks.findViewById(R.id.tv_other_record).performClick();
        Screens.await(() -> Screens.texts(tasks).contains("审核中"));
        // The record row is found by its status text, since the record list shows it before the
        // task's title is checked.
        row(tasks, "审核中").performClick();
        OtherRecordActivity record = Screens.next(tasks, OtherRecordActivity.class);
        Screens.await(() -> Screens.texts(record).contains("12份问卷已收齐"));
        assertTrue(Screens.texts(record).containsAll(Arrays.asList("求职意向调研", "审核中", "12", "60.00")));
        // Two children in the first image row, one per picture, show both uploads were kept.
        assertEquals(2, ((LinearLayout) record.findViewById(R.id.ll_deliver_result_img1)).getChildCount());
    }

    /**
     * Clicks a picture box, then answers the picker intent it started with the URI of a new cache
     * file. The file's third byte is the name's length.
     */
    private static void pick(Activity screen, View box, String name) throws Exception {
        box.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(screen.getCacheDir(), name);
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) name.length(), (byte) 0xFF, (byte) 0xD9});
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    // 屏幕上显示该文字的列表行
    private static View row(Activity activity, String text) {
        // Searches the whole window from the decor view, so any visible list on the screen counts;
        // the first depth-first match wins.
        View found = row(activity.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no row with " + text);
        }
        return found;
    }

    /**
     * Returns the first visible direct child of a RecyclerView whose subtree has a TextView with
     * exactly this text. Hidden views are skipped together with everything under them.
     */
    private static View row(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A RecyclerView child is taken as a whole row, returned or rejected, and lists nested
        // inside it are not searched further.
        if (view.getParent() instanceof RecyclerView) {
            return has(view, text) ? view : null;
        }
        // A view that is not a ViewGroup skips the loop and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Matches the full text only, so a row whose text merely contains the string does not count;
     * visibility is not rechecked below the row.
     */
    private static boolean has(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (has(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
