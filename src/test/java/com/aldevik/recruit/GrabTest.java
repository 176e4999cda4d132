package com.aldevik.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.GrabActivity;
import com.aldevik.activity.GrabDetailActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J18: grabbing a worker from the hall (sgrab/gongyouList, getqianggongyou), its page, my grabbed list, giving it up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen shows every row of the short lists
public class GrabTest {

    @Test
    public void grabLookAndGiveUp() {
        HomeActivity home = SignIn.as("broker01", "abc123");
        home.findViewById(R.id.home_layout_acceptorder).performClick();
        GrabActivity grab = Screens.next(home, GrabActivity.class);
        ListView hall = grab.findViewById(R.id.grab_lv_display);
        Screens.await(() -> hall.getChildCount() == 2 && Screens.texts(grab).contains("周强"));

        // 李四 is already one of this broker's workers
        row(hall, "李四").findViewById(R.id.listitem_grab_btn_grab).performClick();
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_tv_content) != null);
        assertEquals("该工友已在您的工友库", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_left).performClick();

        row(hall, "周强").findViewById(R.id.listitem_grab_btn_grab).performClick();
        Screens.await(() -> org.robolectric.Shadows.shadowOf(grab).peekNextStartedActivity() != null);
        GrabDetailActivity detail = Screens.next(grab, GrabDetailActivity.class);
        Screens.await(() -> Screens.texts(detail).contains("139****0041"));
        Screens.await(() -> hall.getChildCount() == 1 && !Screens.texts(grab).contains("周强"));

        grab.findViewById(R.id.grab_layout_grabed).performClick();
        ListView mine = grab.findViewById(R.id.grabed_lv_display);
        Screens.await(() -> mine.isShown() && Screens.texts(grab).contains("周强"));

        detail.findViewById(R.id.grabdetail_btn_give_up).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.dialog_giveup_btn_ok).performClick();
        assertEquals("小主,请选择原因", ShadowToast.getTextOfLatestToast());
        reasons.findViewById(R.id.dialog_giveup_layout_2).performClick();
        reasons.findViewById(R.id.dialog_giveup_btn_ok).performClick();
        Screens.await(detail::isFinishing);
        assertEquals("放弃成功", ShadowToast.getTextOfLatestToast());
        grab.findViewById(R.id.grab_layout_grab).performClick();
        Screens.await(() -> hall.isShown() && hall.getChildCount() == 2);
        assertTrue(Screens.texts(grab).contains("周强"));
    }

    private static android.view.View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.listitem_grab_tv_grab_name);
            if (name.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
