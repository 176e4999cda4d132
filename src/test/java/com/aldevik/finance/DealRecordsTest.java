package com.aldevik.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.activity.DealDetailActivity;
import com.aldevik.activity.DealRecordActivity;
import com.aldevik.activity.DealRecordListActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.WithdrawDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The money tab: record counts (sfinance/recordcount), lists by type (recordlist), a record's detail (recordinfo). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall screen, so every row of a short list is laid out
public class DealRecordsTest {

    @Test
    public void moneyTabListsRevenues() {
        HomeActivity home = Finance.signIn();
        // the tab bar's 财务 (HomeFragment's 今日返费 row has the same id)
        ReflectionHelpers.<View>getField(home, "mLayoutMoney").performClick();
        Finance.shows(home, "工友李四入职返费");
        assertTrue(Screens.texts(home).contains("+200.00"));
        assertTrue(!Screens.texts(home).contains("-150.00"));
    }

    @Test
    public void countsListsAndDetail() {
        Finance.signIn();
        // DealRecordActivity's only starter is FinanceFragment, which nothing shows; opened as it would open it
        DealRecordActivity records = Robolectric.buildActivity(DealRecordActivity.class).setup().get();
        Finance.shows(records, "3");
        assertEquals("1", Finance.text(records, R.id.dealrecord_tv_revenued));
        assertEquals("1", Finance.text(records, R.id.dealrecord_tv_withdraw));
        assertEquals("1", Finance.text(records, R.id.dealrecord_tv_revenuecancle));

        records.findViewById(R.id.dealrecord_layout_withdraw).performClick();
        DealRecordListActivity withdrawals = Screens.next(records, DealRecordListActivity.class);
        Finance.shows(withdrawals, "-150.00");
        assertTrue(Screens.texts(withdrawals).contains("提现记录"));
        Finance.tapRow(withdrawals, R.id.dealrecordlist_lv_display, 0);
        assertEquals(WithdrawDetailActivity.class.getName(), shadowOf(withdrawals).getNextStartedActivity().getComponent().getClassName());

        records.findViewById(R.id.dealrecord_layout_revenued).performClick();
        DealRecordListActivity revenues = Screens.next(records, DealRecordListActivity.class);
        Finance.shows(revenues, "工友李四入职返费");
        assertTrue(!Screens.texts(revenues).contains("-150.00"));
        Finance.tapRow(revenues, R.id.dealrecordlist_lv_display, 0);
        DealDetailActivity detail = Screens.next(revenues, DealDetailActivity.class);
        Finance.shows(detail, "李四");
    }

    @Test
    public void revenueRowShowsItsDateWhereTheOtherRowsDo() {
        Finance.signIn();
        DealRecordActivity records = Robolectric.buildActivity(DealRecordActivity.class).setup().get();
        Finance.shows(records, "3");
        records.findViewById(R.id.dealrecord_layout_revenued).performClick();
        DealRecordListActivity revenues = Screens.next(records, DealRecordListActivity.class);
        Finance.shows(revenues, "工友李四入职返费");
        View row = Finance.row(revenues, R.id.dealrecordlist_lv_display, 0);
        assertEquals("06-05", ((TextView) row.findViewById(R.id.listitem_deallist_tv_date)).getText().toString());
    }

    @Test
    public void reversalRowFromAStoreShowsTheStoreIcon() {
        Finance.signIn();
        DealRecordActivity records = Robolectric.buildActivity(DealRecordActivity.class).setup().get();
        Finance.shows(records, "3");
        records.findViewById(R.id.dealrecord_layout_revenuecancle).performClick();
        DealRecordListActivity reversals = Screens.next(records, DealRecordListActivity.class);
        Finance.shows(reversals, "-100.00");
        ImageView icon = Finance.row(reversals, R.id.dealrecordlist_lv_display, 0).findViewById(R.id.listitem_deallist_iv_mendian);
        assertEquals(R.drawable.ic_mendian, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
