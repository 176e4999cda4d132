/*
 * Tests withdrawal, transfer and ID confirmation for withdrawals against AppAServer. financeTab
 * signs in as broker09 and adds a FinanceFragment to HomeActivity's container, waiting for the
 * 500.00 balance. The fragment must load first, because the withdraw and transfer screens read the
 * balance it stores. withdraw fills the amount and answers the password dialog; the balance checks
 * read the server's store. Local checks such as the amount limit and the empty amount show their
 * toast at once, while server answers are waited for.
 */
package com.aldevik.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.TransferActivity;
import com.aldevik.activity.WithDrawSetActivity;
import com.aldevik.activity.WithdrawActivity;
import com.aldevik.activity.WithdrawAuthActivity;
import com.aldevik.activity.WithdrawResultActivity;
import com.aldevik.fragment.finance.FinanceFragment;
import com.aldevik.stub.AppAServer;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdrawal (sfinance/savewithDraw) and transfer (sfinance/transferAccount). Their only starter, FinanceFragment
 * (it stores the balance they read), is shown by no tab, so it is put in HomeActivity's container as a tab would be. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private static HomeActivity financeTab() {
        HomeActivity home = SignIn.as("broker09", "abc123"); // seeded with a card, a withdraw password and 500.00
        // commitNow attaches the fragment synchronously, so its views exist for the next lookups.
        home.getSupportFragmentManager().beginTransaction().add(R.id.home_layout_container, new FinanceFragment()).commitNow();
        Finance.shows(home, "500.00");
        return home;
    }

    private static WithdrawActivity withdrawForm() {
        HomeActivity home = financeTab();
        home.findViewById(R.id.finance_btn_withdraw).performClick();
        WithdrawActivity w = Screens.next(home, WithdrawActivity.class);
        // The seeded card's number shows once the withdraw form has loaded the account's card.
        Finance.shows(w, "6225880000000009");
        return w;
    }

    /**
     * Types the amount, taps withdraw, and answers the password dialog that opens with the given
     * password.
     */
    private static void withdraw(WithdrawActivity w, String money, String password) {
        Finance.type(w, R.id.withdraw__et_money, money);
        w.findViewById(R.id.withdraw_btn_withdraw).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.custom_dialog_et_content)).setText(password);
        d.findViewById(R.id.custom_dialog_btn_right).performClick();
    }

    @Test
    public void withdrawLowersTheBalance() {
        WithdrawActivity w = withdrawForm();
        withdraw(w, "120", "654321");
        Screens.await(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        WithdrawResultActivity result = Screens.next(w, WithdrawResultActivity.class);
        assertTrue(result.getIntent().hasExtra("time"));
        // 500.00 minus the 120 withdrawn leaves 380.
        assertEquals(380, AppAServer.get().store("broker09").get("zhanghumoney").getAsDouble(), 0.001);
    }

    @Test
    public void wrongPasswordOrTooMuchIsRefused() {
        WithdrawActivity w = withdrawForm();
        withdraw(w, "120", "000000");
        // The server refuses a wrong password, so this toast is waited for.
        Screens.await(() -> "提现密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Finance.type(w, R.id.withdraw__et_money, "500.01");
        w.findViewById(R.id.withdraw_btn_withdraw).performClick();
        // 500.01 is above the 500.00 balance, so the check happens locally and the toast is there
        // at once.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt changed the balance.
        assertEquals(500, AppAServer.get().store("broker09").get("zhanghumoney").getAsDouble(), 0.001);
    }

    @Test
    public void aVerifiedIdIsConfirmedBeforeWithdrawing() {
        HomeActivity home = SignIn.as("zhiying01", "abc123"); // ID verified, not yet confirmed for withdrawals
        home.getSupportFragmentManager().beginTransaction().add(R.id.home_layout_container, new FinanceFragment()).commitNow();
        // This account starts with a zero balance.
        Finance.shows(home, "0.00");
        home.findViewById(R.id.finance_btn_withdraw).performClick();
        WithdrawActivity w = Screens.next(home, WithdrawActivity.class);
        // An account whose ID is verified but not confirmed sees 确认身份 instead of the withdraw
        // form.
        assertEquals("确认身份", Finance.text(w, R.id.withdraw__btn_noauth));
        w.findViewById(R.id.withdraw__btn_noauth).performClick();
        WithdrawAuthActivity auth = Screens.next(w, WithdrawAuthActivity.class);
        assertEquals("未确认", Finance.text(auth, R.id.withdrawidauth_tv_state));
        auth.findViewById(R.id.withdrawidauth_btn_confirm).performClick();
        Screens.await(() -> "身份信息已确认".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已认证", Finance.text(auth, R.id.withdrawidauth_tv_state));
        // The server records the confirmation as idconfirm 1.
        assertEquals(1, AppAServer.get().store("zhiying01").get("idconfirm").getAsInt());
    }

    @Test
    public void transferMovesIntoTheBalance() {
        HomeActivity home = financeTab();
        home.findViewById(R.id.finance_layout_transfer).performClick();
        TransferActivity t = Screens.next(home, TransferActivity.class);
        Finance.type(t, R.id.transfer_et_money, "250");
        t.findViewById(R.id.transfer_btn_transfer).performClick();
        // 250 is more than the amount available to transfer, so it is refused locally before any
        // request.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        Finance.type(t, R.id.transfer_et_money, "50");
        t.findViewById(R.id.transfer_btn_transfer).performClick();
        // After moving 50, the transferable amount shows 150.00, which means it was 200.00 before.
        Finance.shows(t, "150.00");
        // The 50 transferred goes into the balance: 500 plus 50 is 550.
        assertEquals(550, AppAServer.get().store("broker09").get("zhanghumoney").getAsDouble(), 0.001);
    }

    @Test
    public void anIdUnderReviewOpensItsPage() {
        HomeActivity home = financeTab();
        // what an accepted ID photo upload stores (WithdrawAuthActivity.upCard)
        SharedPreferenceUtil.setSharedIntData(home, "sp_withdraw_idauth", 0);
        // The withdraw settings button opens WithDrawSetActivity, whose ID entry opens the
        // authentication page.
        home.findViewById(R.id.finace_btn_tixianset).performClick();
        WithDrawSetActivity set = Screens.next(home, WithDrawSetActivity.class);
        set.findViewById(R.id.withdrawset_layout_setid).performClick();
        WithdrawAuthActivity auth = Screens.next(set, WithdrawAuthActivity.class);
        // With the stored value 0, the page shows the ID as under review.
        assertEquals("待审核", Finance.text(auth, R.id.withdrawidauth_tv_state));
    }

    @Test
    public void aLoneDotIsNoAmount() {
        HomeActivity home = financeTab();
        home.findViewById(R.id.finance_layout_transfer).performClick();
        TransferActivity t = Screens.next(home, TransferActivity.class);
        Finance.type(t, R.id.transfer_et_money, ".");
        t.findViewById(R.id.transfer_btn_transfer).performClick();
        // A lone dot has no digits, so it is treated as no amount and the transfer asks for one.
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
    }
}
