/*
 * Signs in, builds the spread screen directly and waits for the taken-order row to show in its
 * list. Spreading with nothing selected only raises a toast, while selecting that row first opens
 * a ShareDialog that is showing.
 */
package com.aldevik.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.aldevik.Screens;
import com.aldevik.activity.R;
import com.aldevik.activity.SpreadActivity;
import com.aldevik.dialog.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Spreading a taken order (szhaopin/getJiedanList); nothing in the app starts SpreadActivity, so the test does. */
@RunWith(RobolectricTestRunner.class)
public class SpreadTest {

    @Test
    public void pickTakenOrderToShare() {
        Home.signIn("broker01", "abc123");
        SpreadActivity spread = Robolectric.buildActivity(SpreadActivity.class).setup().get();
        ListView list = spread.findViewById(R.id.spread_lv_display);
        // The list fills only after the order request answers, so the row is awaited rather than
        // read at once.
        Screens.await(() -> Home.row(list, "普工") != null);

        spread.findViewById(R.id.spread_btn_spread).performClick();
        assertEquals("小主,您未选择要推广的招聘", ShadowToast.getTextOfLatestToast());

        // Tapping the row's selection area marks that order, so the next spread tap opens the
        // share dialog instead of the toast.
        Home.row(list, "普工").findViewById(R.id.listitem_recruit_layout_selected).performClick();
        spread.findViewById(R.id.spread_btn_spread).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
