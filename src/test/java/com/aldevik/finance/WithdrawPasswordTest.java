/*
 * Sets a withdraw password for broker01. The picture captcha is read by device id, the SMS code is
 * read back from the server, and a mismatched confirmation is refused first. The test then checks
 * that only a matching pair reaches the server's store.
 */
package com.aldevik.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;

import com.aldevik.Screens;
import com.aldevik.activity.R;
import com.aldevik.activity.WithDrawSetActivity;
import com.aldevik.activity.WithdrawSetPswActivity;
import com.aldevik.stub.AppAServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Withdraw settings → 设置提现密码: SMS code behind the picture captcha (sfinance/sendCode type 2), then
 * sfinance/setWithdrawPass. WithDrawSetActivity's starter, FinanceFragment, is shown by nothing, so it is opened as it would. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawPasswordTest {

    @Test
    public void setWithdrawPassword() {
        Finance.signIn();
        WithDrawSetActivity settings = Robolectric.buildActivity(WithDrawSetActivity.class).setup().get();
        Finance.shows(settings, "设置提现密码");
        settings.findViewById(R.id.withdrawset_layout_setpsw).performClick();
        WithdrawSetPswActivity set = Screens.next(settings, WithdrawSetPswActivity.class);

        set.findViewById(R.id.withdrawasetpsw_btn_sendauth).performClick();
        Dialog yzm = ShadowDialog.getLatestDialog();
        // Captchas are issued per device, so the screen's mImei is read by reflection to look up
        // the right code.
        String device = ReflectionHelpers.getField(set, "mImei");
        ((EditText) yzm.findViewById(R.id.register_yzm_picture)).setText(Finance.captcha(yzm.findViewById(R.id.register_get_yzm_iv), device));
        yzm.findViewById(R.id.customdialog_btnok).performClick();
        // The captcha dialog closes once the SMS request is accepted, so the SMS code exists after
        // this wait.
        Screens.await(() -> !yzm.isShowing());

        Finance.type(set, R.id.withdrawasetpsw_et_auth, AppAServer.get().smsCodeFor("13800000001"));
        Finance.type(set, R.id.withdrawasetpsw_et_psw, "654321");
        // The two passwords differ in their last digit, so the confirm button is refused locally.
        Finance.type(set, R.id.withdrawasetpsw_et_pswconfirm, "654320");
        set.findViewById(R.id.withdrawsetpsw_btn_confirm).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // No withdraw password was stored, so the mismatch never reached the server.
        assertFalse(AppAServer.get().store("broker01").has("withdrawpass"));

        // Correcting only the confirmation makes the pair match; the other fields keep their text.
        Finance.type(set, R.id.withdrawasetpsw_et_pswconfirm, "654321");
        set.findViewById(R.id.withdrawsetpsw_btn_confirm).performClick();
        Screens.await(set::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The server now holds the new password.
        assertEquals("654321", AppAServer.get().store("broker01").get("withdrawpass").getAsString());
    }
}
