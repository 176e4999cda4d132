/*
 * Drives the feedback screen end to end through the Me tab: a blank entry is refused, a real entry
 * is accepted and clears the field, and a fresh screen lists it under the newest tab but not the
 * adopted one, where only seeded feedback appears. open navigates from the home tab each time, and
 * list reaches into a tab's fragment for its ListView.
 */
package com.aldevik.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.ListView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.FeedBackActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the Me tab (scommon/fankui) and its two lists, newest and adopted (scommon/fankuiList). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void sendFeedbackAndSeeItListed() {
        HomeActivity home = Home.signIn("broker01", "abc123");
        FeedBackActivity feedback = open(home);
        EditText input = feedback.findViewById(R.id.feedback_et_feedback);
        // Whitespace only counts as empty, so the app shows the enter-content prompt instead of
        // sending.
        input.setText("   ");
        feedback.findViewById(R.id.feedback_btn_submit).performClick();
        Screens.await(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));

        input.setText("希望消息能按类型筛选");
        feedback.findViewById(R.id.feedback_btn_submit).performClick();
        Screens.await(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send the input is emptied, so a second tap does not send the same
        // text again.
        assertEquals("", input.getText().toString());

        // A second screen is opened so the list comes from a new load rather than the one already
        // on show.
        FeedBackActivity again = open(home);
        ListView latest = list(again, 0);
        Screens.await(() -> Home.row(latest, "希望消息能按类型筛选") != null);
        assertNotNull(Home.row(latest, "希望增加按区域筛选工友"));
        // Switches to the adopted tab, whose fragment sits at index 1 of the fragment manager.
        again.findViewById(R.id.feedback_layout_accept).performClick();
        ListView adopted = list(again, 1);
        Screens.await(() -> Home.row(adopted, "希望增加按区域筛选工友") != null);
        assertNull(Home.row(adopted, "希望消息能按类型筛选"));
    }

    private static FeedBackActivity open(HomeActivity home) {
        SignIn.tab(home, R.id.home_layout_me);
        home.findViewById(R.id.me_layout_feedback).performClick();
        return Screens.next(home, FeedBackActivity.class);
    }

    /** the list of the tab's NewFragment: 0 newest, 1 adopted */
    private static ListView list(FeedBackActivity activity, int tab) {
        // Relies on getFragments returning the tabs in order and on the fragment's view already
        // existing, since getView yields null before the view is created.
        return activity.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.new_lv_display);
    }
}
