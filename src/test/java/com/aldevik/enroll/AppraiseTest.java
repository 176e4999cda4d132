/*
 * Signs in, opens the ratings screen from the me tab and waits for each of its three lists to fill
 * from the server: ratings received, worker ratings and lists waiting for a rating. It then rates
 * the single waiting list through NoAppraiseActivity and finally reads that rating back from the
 * my-ratings screen. The steps share the one ratings activity, so the given list is opened only
 * after the new rating has been submitted.
 */
package com.aldevik.enroll;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.AppraiseActivity;
import com.aldevik.activity.AppraiseSuccessActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.MyAppraiseActivity;
import com.aldevik.activity.NoAppraiseActivity;
import com.aldevik.activity.R;
import com.aldevik.bean.Appraise;
import com.aldevik.bean.PeopleAppraise;
import com.aldevik.view.StarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The ratings overview (scommon/receive, commentFromworks, waitSongren), rating a waiting list, and 我的评价 (scommon/give). */
@RunWith(RobolectricTestRunner.class)
public class AppraiseTest {

    @Test
    public void ratingsTabsRateAWaitingListAndSeeItGiven() {
        HomeActivity home = Rows.signIn();
        SignIn.tab(home, R.id.home_layout_me);
        home.findViewById(R.id.me_layout_appraise).performClick();
        AppraiseActivity ratings = Screens.next(home, AppraiseActivity.class);
        ListView received = ratings.findViewById(R.id.receiverappraise_lv_display);
        // The adapter may not be set yet, so it is checked for null before its count is read.
        Screens.await(() -> Rows.of(received) != null && Rows.of(received).getCount() == 1);
        assertEquals("天河劳务门店", ((Appraise) Rows.of(received).getItem(0)).getFromName());

        ratings.findViewById(R.id.appraise_layout_people).performClick();
        ListView workers = ratings.findViewById(R.id.peopleappraise_lv_display);
        Screens.await(() -> Rows.of(workers) != null && Rows.of(workers).getCount() == 1);
        assertEquals("李四", ((PeopleAppraise) Rows.of(workers).getItem(0)).getName());

        ratings.findViewById(R.id.appraise_layout_no).performClick();
        ListView waiting = ratings.findViewById(R.id.noappraise_lv_display);
        Screens.await(() -> Rows.of(waiting) != null && Rows.of(waiting).getCount() == 1);
        // The row's view is built from the adapter and its own button is clicked, which runs that
        // button's listener directly.
        Rows.of(waiting).getView(0, null, waiting).findViewById(R.id.listitem_noappraise_btn_appraise).performClick();
        NoAppraiseActivity rate = Screens.next(ratings, NoAppraiseActivity.class);
        ((StarLayout) rate.findViewById(R.id.noappraise_layout_star1)).change(4);
        // Only the first rating is set, so submitting is refused and a toast asks for the second
        // rating.
        rate.findViewById(R.id.noappraise_btn_ok).performClick();
        assertEquals("小主,请评价返费速度", ShadowToast.getTextOfLatestToast());
        ((StarLayout) rate.findViewById(R.id.noappraise_layout_star2)).change(2);
        ((StarLayout) rate.findViewById(R.id.noappraise_layout_star3)).change(3);
        rate.findViewById(R.id.noappraise_btn_ok).performClick();
        // Waits for the submit reply to start the next activity before Screens.next picks it up.
        Screens.await(() -> shadowOf(rate).peekNextStartedActivity() != null);
        AppraiseSuccessActivity done = Screens.next(rate, AppraiseSuccessActivity.class);
        // With no more lists waiting, the continue section stays hidden; CheckListTest shows the
        // opposite case.
        assertEquals(View.GONE, done.findViewById(R.id.appraisesuccess_layout_continue).getVisibility());

        ratings.findViewById(R.id.appraise_tv_my).performClick();
        MyAppraiseActivity mine = Screens.next(ratings, MyAppraiseActivity.class);
        ListView given = mine.findViewById(R.id.myappraise_lv_display);
        Screens.await(() -> Rows.of(given) != null && Rows.of(given).getCount() == 1);
        Appraise a = (Appraise) Rows.of(given).getItem(0);
        assertEquals("天河劳务门店", a.getToName());
        // The expectations assume change(n) gives n+1 points, as "4分" after change(3) in
        // CheckListTest shows. The three ratings are then 5, 3 and 4, and their mean is the
        // expected average of 4.
        assertEquals(5, a.getPoint1());
        assertEquals(4, a.getAverage());
    }
}
