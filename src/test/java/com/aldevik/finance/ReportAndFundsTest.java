package com.aldevik.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.aldevik.Screens;
import com.aldevik.activity.ActivityFundActivity;
import com.aldevik.activity.FinanceReportActivity;
import com.aldevik.activity.FrozenListActivity;
import com.aldevik.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Revenue report (sfinance/fanliform), activity funds (huodong), frozen funds (dongjie). Their only starter,
 * FinanceFragment, is shown by nothing, so they are opened as it would open them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall screen, so every row of a short list is laid out
public class ReportAndFundsTest {

    @Test
    public void revenueReportFiltersByCompany() {
        Finance.signIn();
        FinanceReportActivity report = Robolectric.buildActivity(FinanceReportActivity.class).setup().get();
        Finance.shows(report, "深圳明达电子有限公司");
        assertEquals("500.00", Finance.text(report, R.id.financereport_tv_money));

        report.findViewById(R.id.financereport_layout_condition_company).performClick();
        Screens.await(() -> report.findViewById(R.id.conditionoppsite_et_oppsite) != null);
        ((EditText) report.findViewById(R.id.conditionoppsite_et_oppsite)).setText("顺通");
        report.findViewById(R.id.conditionoppsite_btn_confirm).performClick();
        Finance.shows(report, "广州顺通物流有限公司");
        Screens.await(() -> "300.00".equals(Finance.text(report, R.id.financereport_tv_money)));
        assertFalse(Screens.texts(report).contains("深圳明达电子有限公司"));
    }

    @Test
    public void activityFundsByDirection() {
        Finance.signIn();
        ActivityFundActivity funds = Robolectric.buildActivity(ActivityFundActivity.class).setup().get();
        Finance.shows(funds, "新店开业奖励");
        Finance.shows(funds, "活动推广费用");
        funds.findViewById(R.id.activityfund_layout_cost).performClick();
        Screens.await(() -> !Screens.texts(funds).contains("新店开业奖励"));
        Finance.shows(funds, "-20.00");
    }

    @Test
    public void frozenFundsList() {
        Finance.signIn();
        FrozenListActivity frozen = Robolectric.buildActivity(FrozenListActivity.class).setup().get();
        Finance.shows(frozen, "李四");
        Finance.shows(frozen, "深圳明达电子有限公司");
        // the row's amount is the record's total, not its per-item pay
        Finance.shows(frozen, "1000.00");
    }
}
