/*
 * Drives the chat screen under Robolectric while signed in as a seeded store. Each test opens a
 * ChatActivity for one fixed chat and waits until its data has loaded, then follows one path out
 * of it. The "more" panel has to be opened before any of its actions is picked, because the action
 * buttons are looked up among the children of more_groups. The job-card path and the common-phrase
 * path both end in MessagesActivity, where the posted content must appear. Screens.await holds
 * each step until its condition is true, and Screens.next returns the activity started from the
 * current one.
 */
package com.aldevik.appb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.StoreSignIn;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.BrowsinghistoryActivity;
import com.aldevik.activity.activity.ChatActivity;
import com.aldevik.activity.activity.CommonsActivity;
import com.aldevik.activity.activity.MessageStartRenwu;
import com.aldevik.activity.activity.MessagesActivity;
import com.aldevik.activity.modules.chat.base.ChatInfo;
import com.aldevik.activity.units.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat: from a chat's "more" panel a job card or a common phrase is posted; typed text is sent too. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each test starts with a signed-in session that the chat data
        // comes from.
        StoreSignIn.as("mendian01", "abc123456");
    }

    // 聊天页（对方：求职者 1 张伟），点“更多”里的一项
    private ChatActivity openChat() {
        // Stored before the activity is built, so the value is already in place when the chat
        // screen starts.
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).setInt("zhiduoduoid", 1);
        // This ChatInfo goes in as the "chatInfo" extra; its id "c_1" is the value the job-card
        // screen must later receive.
        ChatInfo info = new ChatInfo();
        info.setType(1);
        info.setId("c_1");
        info.setChatName("张伟");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatInfo", info)).setup().get();
        // Waits on a value that only the loaded chat data shows, so no caller clicks before the
        // chat has loaded.
        Screens.await(() -> Screens.texts(chat).contains("13900000011"));
        return chat;
    }

    private ChatActivity openChatAndPick(String action) {
        ChatActivity chat = openChat();
        // more_btn is clicked first; click then looks up the wanted action among the more panel's
        // children.
        chat.findViewById(R.id.more_btn).performClick();
        click(chat, action);
        return chat;
    }

    /**
     * Scans only the direct children of more_groups and casts each to TextView; it clicks the
     * first child whose text equals the label exactly. A label that is not there fails the test
     * with an AssertionError instead of doing nothing.
     */
    private static void click(Activity activity, String text) {
        android.view.ViewGroup more = activity.findViewById(R.id.more_groups);
        for (int i = 0; i < more.getChildCount(); i++) {
            if (text.equals(((TextView) more.getChildAt(i)).getText().toString())) {
                more.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no action " + text);
    }

    @Test
    public void visitorHistoryIsListed() {
        ChatActivity chat = openChat();
        chat.findViewById(R.id.text_liulan_next).performClick();
        // The history list fills asynchronously, so one job title is awaited before the other
        // values are checked.
        BrowsinghistoryActivity history = Screens.next(chat, BrowsinghistoryActivity.class);
        Screens.await(() -> Screens.texts(history).contains("物流分拣员"));
        // containsAll matches whole displayed strings, so padded values such as the city with its
        // trailing bar are written exactly as they are shown.
        assertTrue(Screens.texts(history).containsAll(java.util.Arrays.asList("13900000011", "电子厂普工", "问一下", "苏州    |", "￥5000-6500元/月")));
    }

    @Test
    public void jobCardAndTypedMessageAppearInTheChat() {
        ChatActivity chat = openChatAndPick("任务");
        MessageStartRenwu renwu = Screens.next(chat, MessageStartRenwu.class);
        // The job-card screen must receive the chat's id under "idnext", which is the id set in
        // openChat.
        assertEquals("c_1", renwu.getIntent().getStringExtra("idnext"));
        Screens.await(() -> Screens.texts(renwu).contains("电子厂普工"));
        // Sending the card moves on to MessagesActivity, where the card's title, its pay and the
        // other party's name must all appear.
        renwu.findViewById(R.id.btn_startrenwu_send).performClick();

        MessagesActivity messages = Screens.next(renwu, MessagesActivity.class);
        Screens.await(() -> Screens.texts(messages).contains("电子厂普工"));
        assertTrue(Screens.texts(messages).contains("5000-6500"));
        assertTrue(Screens.texts(messages).contains("张伟"));
        ((EditText) messages.findViewById(R.id.chat_message_input)).setText("明天上午来面试");
        // The typed text only passes once it shows up in the message list after the send.
        messages.findViewById(R.id.send_btn).performClick();
        Screens.await(() -> Screens.texts(messages).contains("明天上午来面试"));
    }

    @Test
    public void commonPhraseIsPostedIntoTheChat() {
        ChatActivity chat = openChatAndPick("常用语");
        CommonsActivity commons = Screens.next(chat, CommonsActivity.class);
        Screens.await(() -> Screens.texts(commons).contains("门店在朝阳区建国路88号"));
        // The send button posts the phrase and opens MessagesActivity, which must then show the
        // same text.
        commons.findViewById(R.id.btn_send_common_two).performClick();
        MessagesActivity messages = Screens.next(commons, MessagesActivity.class);
        Screens.await(() -> Screens.texts(messages).contains("门店在朝阳区建国路88号"));
    }
}
