/*
 * Walks through reprice requests from the enrolment manager: the count label shows two pending
 * requests, a confirm with none selected is refused, and one accepted request leaves the pending
 * list. The server refuses the other with a dialog, after which the handled list shows both with
 * their outcomes. Rows are located by company name through Home.row.
 */
package com.aldevik.home;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.RepriceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reprice requests from the enrolment tab: pending (NoRepriceFragment) and handled (YesRepriceFragment), sworker/reprice. */
@RunWith(RobolectricTestRunner.class)
public class RepriceTest {

    @Test
    public void agreeToRepriceAndRefusalForLackOfFunds() {
        HomeActivity home = Home.signIn("broker01", "abc123");
        SignIn.tab(home, R.id.home_layout_people);
        home.findViewById(R.id.people_tv_enroll_manager).performClick();
        // Waiting on the count label makes sure the summary has loaded before the reprice row is
        // tapped.
        Screens.await(() -> "共2条".equals(Home.text(home.getWindow().getDecorView(), R.id.enroll_manager_tv_reprice)));
        home.findViewById(R.id.enroll_manager_layout_reprice).performClick();
        RepriceActivity reprice = Screens.next(home, RepriceActivity.class);
        ListView pending = reprice.findViewById(R.id.noreprice_lv_display);
        Screens.await(() -> Home.row(pending, "深圳明达电子有限公司") != null && Home.row(pending, "广州顺通物流有限公司") != null);

        reprice.findViewById(R.id.noreprice_btn_yes).performClick();
        assertEquals("小主,您还没有选择改价项呢", ShadowToast.getTextOfLatestToast());

        // The selection is made on the row's select area, not on the row itself.
        Home.row(pending, "深圳明达电子有限公司").findViewById(R.id.listitem_reprice_layout_selected).performClick();
        reprice.findViewById(R.id.noreprice_btn_yes).performClick();
        // An accepted request disappears from the pending list once the server answers.
        Screens.await(() -> Home.row(pending, "深圳明达电子有限公司") == null);
        assertEquals("已同意改价", ShadowToast.getTextOfLatestToast());

        // the recruiter cannot pay the new fee: the server refuses, the app says so and shows the handled tab
        Home.row(pending, "广州顺通物流有限公司").findViewById(R.id.listitem_reprice_layout_selected).performClick();
        reprice.findViewById(R.id.noreprice_btn_yes).performClick();
        // Only the prefix is checked, so anything after the reason may vary.
        Screens.await(() -> Home.dialogText() != null && Home.dialogText().startsWith("招聘方的资金账户不足"));
        Home.confirm();
        ListView handled = reprice.findViewById(R.id.yesreprice_lv_display);
        Screens.await(() -> Home.row(handled, "广州顺通物流有限公司") != null);
        // Both the refused request and the earlier accepted one appear in the handled list, each
        // with its state label.
        assertEquals("已拒绝", Home.text(Home.row(handled, "广州顺通物流有限公司"), R.id.listitem_reprice_tv_state));
        assertEquals("已同意", Home.text(Home.row(handled, "深圳明达电子有限公司"), R.id.listitem_reprice_tv_state));
    }
}
