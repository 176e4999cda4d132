/*
 * Covers the message screen opened from the home tab's message icon: two seeded messages are
 * listed, a delete with nothing picked is refused, one picked message is removed after the confirm
 * dialog, and a restart shows the new-message dot cleared. The second test taps the delete toggle
 * before the list has loaded and checks that the screen ends in its normal state.
 */
package com.aldevik.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.MessageActivity;
import com.aldevik.activity.R;
import com.aldevik.stub.AppAServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The message list (sindex/message) from the home tab, and deleting picked messages (sindex/delmessage). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void readAndDeleteMessages() {
        HomeActivity home = Home.signIn("broker01", "abc123");
        // The dot shows that unread messages exist before the list is opened, which gives the
        // final check its meaning.
        Screens.await(() -> home.findViewById(R.id.home_iv_new_msg).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.home_iv_msg).performClick();
        MessageActivity messages = Screens.next(home, MessageActivity.class);
        ListView list = messages.findViewById(R.id.message_lv_display);
        Screens.await(() -> Home.row(list, "天河劳务门店已确认李四的返费") != null);
        assertNotNull(Home.row(list, "您推荐的工友李四已报名普工岗位"));

        // nothing picked: the app asks for a pick
        messages.findViewById(R.id.message_tv_delete).performClick();
        // The first tap turns on pick mode, and the delete button then finds no row checked.
        messages.findViewById(R.id.message_btn_delete).performClick();
        assertEquals("小主,您还没有勾选消息", ShadowToast.getTextOfLatestToast());

        // In pick mode, tapping a row checks it.
        Home.row(list, "天河劳务门店已确认李四的返费").performClick();
        messages.findViewById(R.id.message_btn_delete).performClick();
        assertEquals("是否要删除?", Home.dialogText());
        Home.confirm();
        Screens.await(() -> Home.row(list, "天河劳务门店已确认李四的返费") == null
                && Home.row(list, "您推荐的工友李四已报名普工岗位") != null);
        // After the deletion the toggle is back at its idle label, so pick mode has ended.
        assertEquals("删除", Home.text(messages.getWindow().getDecorView(), R.id.message_tv_delete));

        // the messages were read: the home tab's new-message dot stays off
        HomeActivity again = Home.reopen();
        SignIn.homeData(again);
        assertEquals(View.GONE, again.findViewById(R.id.home_iv_new_msg).getVisibility());
    }

    @Test
    public void deleteTappedWhileTheListLoads() {
        HomeActivity home = Home.signIn("broker01", "abc123");
        MessageActivity messages;
        // Holding the server's monitor keeps the list request unanswered while the screen opens
        // and the toggle is tapped.
        synchronized (AppAServer.get()) { // the server has not answered the list yet
            home.findViewById(R.id.home_iv_msg).performClick();
            messages = Screens.next(home, MessageActivity.class);
            messages.findViewById(R.id.message_tv_delete).performClick();
        }
        ListView list = messages.findViewById(R.id.message_lv_display);
        Screens.await(() -> Home.row(list, "天河劳务门店已确认李四的返费") != null);
        // The late rows do not leave the screen in pick mode: the toggle still shows its idle
        // label.
        assertEquals("删除", Home.text(messages.getWindow().getDecorView(), R.id.message_tv_delete));
    }
}
