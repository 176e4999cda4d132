/*
 * Checks App B's wallet and bill screens under Robolectric for signed-in accounts. Tests cover the
 * balance and this month's transactions, changing the month, the bill list's task tab after
 * loading more, withdrawal with and without a bank card, adding a card and returning, and paging
 * withdrawal records by month. walletTab(username, password) signs in through StoreSignIn and
 * opens MainActivity on the bill tab. The no-argument walletTab() reuses the session already
 * stored. Lists fill only after a server reply, so every check waits on screen text.
 * Pull-to-refresh steps advance the main looper so their animations finish.
 */
package com.aldevik.appb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.Screens;
import com.aldevik.StoreSignIn;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.MoneysucceeActivity;
import com.aldevik.activity.activity.MoreMoneySlActivity;
import com.aldevik.activity.activity.WithdrawalActivity;
import com.aldevik.activity.activity.WithdrawalRecordActivity;
import com.aldevik.activity.app;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Bills and wallet: the "bill" tab is the wallet; the bill page opens from it; withdrawal goes to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillWalletTest {

    private MainActivity walletTab(String username, String password) throws Exception {
        // Signs in first, so the wallet loads with this account's token.
        StoreSignIn.as(username, password);
        return walletTab();
    }

    private MainActivity walletTab() {
        // The info extra set to bill is what opens the wallet tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("info", "bill");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void walletShowsBalanceAndThisMonthsTransactions() throws Exception {
        MainActivity main = walletTab("mendian01", "abc123456");
        // The banner text appears once the wallet has loaded, so the checks that follow read a
        // filled screen.
        Screens.await(() -> Screens.texts(main).contains("集字卡，抢红包"));
        assertTrue(Screens.texts(main).contains("¥350.00"));
        assertTrue(Screens.texts(main).contains("+300.00元"));
        assertTrue(Screens.texts(main).contains("上海速达物流有限公司"));
        // 上个月的差价任务收入不在本月列表里
        assertTrue(Screens.texts(main).stream().noneMatch(t -> t.equals("其他任务")));
    }

    @Test
    public void lastMonthsTaskIncomeShowsItsTitle() throws Exception {
        MainActivity main = walletTab("mendian01", "abc123456");
        Screens.await(() -> Screens.texts(main).contains("集字卡，抢红包"));
        // Derived from today's date, so in January this rolls back to December of the previous
        // year.
        LocalDate last = LocalDate.now().minusMonths(1);
        main.findViewById(R.id.month_select_wallet).performClick();
        // The month dialog's view holds two NumberPickers, year first and month second. Setting
        // both and confirming picks that month.
        ViewGroup wheels = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(last.getYear());
        ((NumberPicker) wheels.getChildAt(1)).setValue(last.getMonthValue());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Ends once the list for the picked month has loaded.
        Screens.await(() -> Screens.texts(main).contains("其他任务"));
        // the row reuses the view of the red-packet row, which hides the city line
        assertTrue(Screens.texts(main).contains("差价任务"));
    }

    @Test
    public void billPageFromWalletShowsHeaderAndBills() throws Exception {
        MainActivity main = walletTab("mendian01", "abc123456");
        // The more link on the wallet opens the bill page.
        main.findViewById(R.id.more_money_select).performClick();
        MoreMoneySlActivity bill = Screens.next(main, MoreMoneySlActivity.class);
        Screens.await(() -> Screens.texts(bill).contains("苏州精密电子有限公司"));
        assertTrue(Screens.texts(bill).contains("￥2200.00"));
        assertTrue(Screens.texts(bill).contains("￥2000.00"));
        assertTrue(Screens.texts(bill).contains("￥1200.00"));
        assertTrue(Screens.texts(bill).contains("未确认"));
        assertTrue(Screens.texts(bill).contains("已付款"));
    }

    @Test
    public void taskTabAfterLoadingMoreBillsShowsEachTaskOnce() throws Exception {
        MainActivity main = walletTab("mendian01", "abc123456");
        main.findViewById(R.id.more_money_select).performClick();
        MoreMoneySlActivity bill = Screens.next(main, MoreMoneySlActivity.class);
        RecyclerView list = bill.findViewById(R.id.rv_bill);
        Screens.await(() -> Screens.texts(bill).contains("苏州精密电子有限公司"));
        ((SmartRefreshLayout) bill.findViewById(R.id.srl_bill)).autoLoadMore();
        // Load-more only finishes once its animation has played, which needs the clock advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));     // the pull and its finish play out
        // Switching to the task tab after a second page has loaded must not duplicate rows:
        // exactly one task row is expected.
        bill.findViewById(R.id.rl_bill_money).performClick();
        Screens.await(() -> Screens.texts(bill).contains("门店海报推广"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void withdrawalGoesThroughThenNothingLeftToWithdraw() throws Exception {
        MainActivity main = walletTab("mendian01", "abc123456");
        Screens.await(() -> Screens.texts(main).contains("¥350.00"));
        main.findViewById(R.id.btn_first_money).performClick();
        WithdrawalActivity withdrawal = Screens.next(main, WithdrawalActivity.class);
        // The withdrawal screen shows the saved card number once its data has loaded.
        Screens.await(() -> Screens.texts(withdrawal).contains("6225880112345678"));
        withdrawal.findViewById(R.id.btn_withdrawal_sure).performClick();
        // Confirming withdraws the whole balance and finishes the screen. The success screen then
        // shows the amount and the card's bank and last four digits.
        Screens.await(() -> withdrawal.isFinishing());
        MoneysucceeActivity success = Screens.next(withdrawal, MoneysucceeActivity.class);
        Screens.await(() -> Screens.texts(success).contains("350.00"));
        assertTrue(Screens.texts(success).contains("王立招商银行(尾号5678)"));

        // A new wallet using the stored session shows the balance at zero and a -350.00 entry, so
        // another withdraw tap only shows a toast.
        MainActivity again = walletTab();
        Screens.await(() -> Screens.texts(again).contains("¥0.00"));
        assertTrue(Screens.texts(again).contains("-350.00元"));
        again.findViewById(R.id.btn_first_money).performClick();
        assertEquals("对不起，没有可提现的余额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawalWithoutBankCardAsksForOne() throws Exception {
        MainActivity main = walletTab("mendian02", "qwe789012");
        Screens.await(() -> Screens.texts(main).contains("¥80.00"));
        main.findViewById(R.id.btn_first_money).performClick();
        WithdrawalActivity withdrawal = Screens.next(main, WithdrawalActivity.class);
        // mendian02 has a balance but no card, so confirming only shows a toast and the screen
        // stays open.
        Screens.await(() -> Screens.texts(withdrawal).contains("您尚未添加银行卡"));
        withdrawal.findViewById(R.id.btn_withdrawal_sure).performClick();
        assertEquals("请添加银行卡", ShadowToast.getTextOfLatestToast());
        assertFalse(withdrawal.isFinishing());
    }

    @Test
    public void cardAddedOnTheCardPageShowsOnReturn() throws Exception {
        // The token is kept for the direct request below, which posts card details the way the
        // card page would.
        String token = StoreSignIn.as("mendian02", "qwe789012");
        MainActivity main = walletTab();
        Screens.await(() -> Screens.texts(main).contains("¥80.00"));
        main.findViewById(R.id.btn_first_money).performClick();
        // Builds the withdrawal screen from the intent the wallet started and keeps its
        // controller, so the screen can later be taken through stop and restart.
        ActivityController<WithdrawalActivity> controller =
                Robolectric.buildActivity(WithdrawalActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        WithdrawalActivity withdrawal = controller.get();
        Screens.await(() -> Screens.texts(withdrawal).contains("您尚未添加银行卡"));
        withdrawal.findViewById(R.id.tv_update_card_withdrawal).performClick();
        // The add-card link opens a page whose url extra points at the bundled card-management
        // HTML.
        assertEquals("/android_asset/main/cardManage.html", shadowOf(withdrawal).getNextStartedActivity().getStringExtra("url"));
        // what cardManage.html sends, then back to the withdrawal screen
        new OkHttpClient().newCall(new Request.Builder().url(app.BASE_URL + "api/wallet/setPayBank").post(new FormBody.Builder()
                .add("token", token).add("name", "李娜").add("idcard", "110101199003071234").add("bank", "工商银行")
                .add("cardNumber", "6222020000005678").build()).build()).execute().close();
        // This lifecycle sequence imitates returning from the card page. The screen must reload on
        // return, showing the new holder and card number.
        controller.pause().stop().restart().start().resume();
        Screens.await(() -> Screens.texts(withdrawal).contains("李娜"));
        assertTrue(Screens.texts(withdrawal).contains("6222020000005678"));
    }

    @Test
    public void withdrawalRecordsLoadMorePagesForThePickedMonth() throws Exception {
        MainActivity main = walletTab("mendian01", "abc123456");
        main.findViewById(R.id.tv_withdrawal_record).performClick();
        WithdrawalRecordActivity records = Screens.next(main, WithdrawalRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.ry_withdrawal_money);
        SmartRefreshLayout refresh = records.findViewById(R.id.srl_withdrawal_wallet);
        // This month's first page holds ten records.
        Screens.await(() -> Screens.texts(records).contains("¥660.00"));
        assertEquals(10, list.getAdapter().getItemCount());
        // Load-more fetches the next page, which adds one record to make eleven.
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));     // the pull and its finish play out
        Screens.await(() -> list.getAdapter().getItemCount() == 11);      // page 2 of this month appended

        LocalDate last = LocalDate.now().minusMonths(1);
        records.findViewById(R.id.month_select_wallet_record).performClick();
        ViewGroup wheels = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(last.getYear());
        ((NumberPicker) wheels.getChildAt(1)).setValue(last.getMonthValue());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Picking last month replaces the list instead of appending to it, leaving its single
        // rejected record.
        Screens.await(() -> Screens.texts(records).contains("¥120.00"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(records).contains("已拒绝"));

        refresh.autoRefresh();                                           // the picked month again, not emptied
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));     // the pull and its finish play out
        // The refresh reloads last month, so the income header and its one row remain.
        Screens.await(() -> Screens.texts(records).contains("收入:￥120.00"));
        assertEquals(1, list.getAdapter().getItemCount());
        // That month has only one page, so load-more shows the no-more-data toast and the list
        // stays at one row.
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));     // the pull and its finish play out
        Screens.await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
