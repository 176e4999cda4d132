/*
 * Covers the membership flow for the seeded store whose validity has already passed. Home sends an
 * expired store to Membership, and renewing opens FeeActivity with the store's id. Placing a fee
 * order records one order on the stub server but leaves the validity unchanged. AppBServer is
 * queried directly, so the assertions check server state and not only what the screens show.
 */
package com.aldevik.appb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.aldevik.Screens;
import com.aldevik.StoreSignIn;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.FeeActivity;
import com.aldevik.activity.activity.Membership;
import com.aldevik.activity.activity.GetLongTimeActivity;
import com.aldevik.activity.activity.PayResultActivity;
import com.aldevik.stub.AppBServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Membership: the seed store's validtime is past; ordering the fee pays nothing, so it stays expired. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    @Before
    public void signIn() throws Exception {
        StoreSignIn.as("mendian01", "abc123456");
    }

    @Test
    public void expiredStoreOnHomeOpensMembershipThenFee() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home starts Membership only after its reply arrives, so the test waits for any started
        // activity before taking it.
        Screens.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Membership membership = Screens.next(main, Membership.class);
        assertTrue(Screens.texts(membership).stream().anyMatch(t -> t.contains("2024年06月30日过期")));
        membership.findViewById(R.id.Immediately_renewal).performClick();
        Intent fee = shadowOf(membership).getNextStartedActivity();
        assertEquals(FeeActivity.class.getName(), fee.getComponent().getClassName());
        // The store id must be passed on as 101; a missing extra would read as the default 0 and
        // fail.
        assertEquals(101, fee.getIntExtra("mendian_id", 0));
    }

    @Test
    public void feeOrderPaysNothingAndStoreStaysExpired() {
        // The validity is read before paying so it can be compared afterwards, and it must already
        // lie before today.
        String before = AppBServer.get().validtimeOf("mendian01");
        assertTrue(LocalDate.parse(before).isBefore(LocalDate.now()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeeActivity.class)
                .putExtra("mendian_id", 101).putExtra("user_id", 1001);
        FeeActivity fee = Robolectric.buildActivity(FeeActivity.class, intent).setup().get();
        fee.findViewById(R.id.btn_fee_pay).performClick();
        // The failed payment is reported as a toast. The price stays on screen and the pay button
        // stays enabled so the user can try again.
        Screens.await(() -> "支付失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(Screens.texts(fee).contains("￥1980.00/年"));
        assertTrue(fee.findViewById(R.id.btn_fee_pay).isEnabled());
        // Exactly one order is recorded for the store, while its validity string stays identical
        // to the one read before.
        assertEquals(1, AppBServer.get().orderCount("mendian01"));
        assertEquals(before, AppBServer.get().validtimeOf("mendian01"));
    }

    @Test
    public void getLongTimeShowsValidityRenewalAndDays() {
        GetLongTimeActivity longTime = Robolectric.buildActivity(GetLongTimeActivity.class).setup().get();
        Screens.await(() -> Screens.texts(longTime).contains("2024-06-30"));
        // The expected renewal end is today plus one year, from LocalDate.now, so the expected
        // text changes with the day the test runs.
        assertTrue(Screens.texts(longTime).contains("正常续费时长至:   " + LocalDate.now().plusYears(1)));
        // days 为 "0" 时不显示主动聊天时长
        assertTrue(Screens.texts(longTime).stream().noneMatch(t -> t.startsWith("主动聊天增加时长")));
    }

    @Test
    public void payResultLeadsToMain() {
        // Built without extras; the result button alone must lead to MainActivity.
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class).setup().get();
        result.findViewById(R.id.btn_result_into).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
