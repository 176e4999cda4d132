/*
 * Tests a direct store's own posts, signed in as zhiying01. Once the home data has loaded, the
 * test opens the store's post list and taps a stopped post. It restarts that post after confirming
 * the dialog and checks the stub server's record. It opens the applicants screen from the post
 * page, then edits the post. A wrong wage range is refused on the spot; a valid edit closes the
 * editor and is checked field by field against the stub server.
 */
package com.aldevik.recruit;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.ChangeRecruitPostActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.MyRecruitActivity;
import com.aldevik.activity.MyRecruitDetailWebActivity;
import com.aldevik.activity.MyRecruitPeopleActivity;
import com.aldevik.activity.R;
import com.aldevik.stub.AppAServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** A direct store's own posts (szhaopin/myZhaopinList), restarting a stopped one and editing it (editJob). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen shows every row of the short lists
public class MyRecruitTest {

    @Test
    public void restartAndEditAPost() {
        HomeActivity home = SignIn.as("zhiying01", "abc123");
        // The my-recruit tile must be shown before the home data call, and that call is what lets
        // the tile open the list for this account.
        Screens.await(() -> home.findViewById(R.id.home_layout_my_recruit).isShown());
        SignIn.homeData(home); // 我的招聘 opens for a direct store
        home.findViewById(R.id.home_layout_my_recruit).performClick();
        MyRecruitActivity mine = Screens.next(home, MyRecruitActivity.class);
        ListView list = mine.findViewById(R.id.my_recruit_lv_display);
        // At least three children are needed because the row at adapter position 2 is tapped next.
        Screens.await(() -> list.getChildCount() > 2 && Screens.texts(mine).containsAll(Arrays.asList("包装工", "叉车司机")));

        list.getChildAt(2 - list.getFirstVisiblePosition()).performClick();
        MyRecruitDetailWebActivity detail = Screens.next(mine, MyRecruitDetailWebActivity.class);
        TextView left = detail.findViewById(R.id.myrecruitdetailweb_btn_left);
        // A stopped post offers 开始招聘 on its left button; the assertion pins that state before the
        // restart.
        assertEquals("开始招聘", left.getText().toString());
        left.performClick();
        // The restart goes through a confirmation dialog, and only its right button sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_right).performClick();
        Screens.await(() -> "开始招聘成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stub server's record with id 4 now has state 1, which the test reads as the
        // restarted post.
        assertEquals(1, AppAServer.get().post(4).get("state").getAsInt());
        // 查看报名: the applicants to the company's posts
        detail.findViewById(R.id.myrecruitdetailweb_btn_look).performClick();
        MyRecruitPeopleActivity applicants = Screens.next(detail, MyRecruitPeopleActivity.class);
        // The applicants screen reached from the post page lists a company line with its count,
        // here 东城直营食品厂2人.
        Screens.await(() -> Screens.texts(applicants).contains("东城直营食品厂2人"));

        detail.findViewById(R.id.myrecruitdetailweb_tv_change).performClick();
        ChangeRecruitPostActivity change = Screens.next(detail, ChangeRecruitPostActivity.class);
        EditText title = change.findViewById(R.id.change_recruit_post_et_title);
        // The edit form is filled in asynchronously, so the test waits for the old title before
        // typing over it.
        Screens.await(() -> "叉车司机".equals(title.getText().toString()));
        EditText low = change.findViewById(R.id.change_recruit_post_et_money1);
        low.setText("7000");
        change.findViewById(R.id.change_recruit_post_btn_change).performClick();
        // With 7000 as the lowest wage, the range check fails and shows a toast at once; no
        // request is sent, so no wait is needed.
        assertEquals("综合工资最低值不能高于最高值", ShadowToast.getTextOfLatestToast());
        low.setText("5500");
        title.setText("叉车司机(夜班)");
        ((EditText) change.findViewById(R.id.change_recruit_post_et_require)).setText("持叉车证");
        change.findViewById(R.id.change_recruit_post_btn_change).performClick();
        // If the editor never finishes, the rethrown error carries the latest toast, so a failure
        // shows the app's own message instead of a bare timeout.
        try { Screens.await(() -> change.isFinishing()); } catch (AssertionError e) { throw new AssertionError(ShadowToast.getTextOfLatestToast()); }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("叉车司机(夜班)", AppAServer.get().post(4).get("title").getAsString());
        assertEquals(5500, AppAServer.get().post(4).get("gongzi1").getAsInt());
        // Besides the new title and lowest wage, the stub records passed as 0 for the edited post.
        assertEquals(0, AppAServer.get().post(4).get("passed").getAsInt());
    }
}
