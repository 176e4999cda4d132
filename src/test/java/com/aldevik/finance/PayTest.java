/*
 * Tests the broker certification payment from the Me tab against AppAServer. payScreen signs in as
 * the given account and opens PayActivity, waiting for the 300元 price so the agent info has
 * loaded. broker09 has a balance, which makes the third payment option the balance and lets
 * payment complete at once, turning the page into the audit view. broker01 has no balance, so its
 * third option is WeChat, Alipay is selected first, and the unpaid answer leaves the form in
 * place.
 */
package com.aldevik.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.PayActivity;
import com.aldevik.activity.R;
import com.aldevik.stub.AppAServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Broker certification payment from the Me tab (付款): sagent/getAgentInfo picks the page, sagent/dobuy pays. The
 * payment stays a purchase: the balance pays at once, Alipay and WeChat go to their billing stand-ins, which answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * The price text appears only after the agent info has loaded, so tests start from a filled
     * page.
     */
    private static PayActivity payScreen(String account) {
        HomeActivity home = SignIn.as(account, "abc123");
        home.findViewById(R.id.home_layout_me).performClick();
        home.findViewById(R.id.me_layout_pay).performClick();
        PayActivity pay = Screens.next(home, PayActivity.class);
        Finance.shows(pay, "300元");
        return pay;
    }

    @Test
    public void payFromTheBalanceShowsTheAuditPage() {
        PayActivity pay = payScreen("broker09"); // 500.00 in the balance: the third channel is the balance
        assertEquals("账户余额", Finance.text(pay, R.id.pay_tv_check3));
        pay.findViewById(R.id.pay_layout_check3).performClick();
        pay.findViewById(R.id.pay_btn_pay).performClick();
        // The name and phone are empty, so the pay button is refused with a prompt before any
        // request.
        Screens.await(() -> "请填写姓名和正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));

        Finance.type(pay, R.id.pay_et_name, "周涛");
        Finance.type(pay, R.id.pay_et_phone, "13800000009");
        pay.findViewById(R.id.pay_btn_pay).performClick();
        // The audit page's money view exists only once the page has switched from the form.
        Screens.await(() -> pay.findViewById(R.id.pay_audit_tv_money) != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Finance.shows(pay, "周涛");
        assertEquals("300元", Finance.text(pay, R.id.pay_audit_tv_money));
        // 500.00 minus the 300 fee leaves 200 in the balance.
        assertEquals(200, AppAServer.get().store("broker09").get("zhanghumoney").getAsDouble(), 0.001);
        // A paid certification sets agentstatus to 1.
        assertEquals(1, AppAServer.get().store("broker09").get("agentstatus").getAsInt());
    }

    @Test
    public void alipayAnswersUnpaidAndThePageStaysUnpaid() {
        PayActivity pay = payScreen("broker01"); // no balance: Alipay or WeChat only
        // Without a balance, the second option is made invisible rather than gone, so the layout
        // keeps its place.
        assertEquals(View.INVISIBLE, pay.findViewById(R.id.pay_layout_check2).getVisibility());
        assertEquals("微信", Finance.text(pay, R.id.pay_tv_check3));
        Finance.type(pay, R.id.pay_et_name, "王建国");
        Finance.type(pay, R.id.pay_et_phone, "13800000001");
        pay.findViewById(R.id.pay_btn_pay).performClick(); // 支付宝 is chosen first
        Screens.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(pay.findViewById(R.id.pay_btn_pay));
        assertNull(pay.findViewById(R.id.pay_audit_tv_money));
        // An unpaid answer records no agentstatus.
        assertFalse(AppAServer.get().store("broker01").has("agentstatus"));
    }
}
