/*
 * Exercises bank card management from the Me tab against AppAServer, whose per-account store is
 * read to check what each request saved. addCard goes through the whole add flow: the picture
 * captcha is read from the server by device id, the SMS code is read back from the server, the
 * form is filled and saved, and the first card's withdraw-password dialog is answered. The
 * finished add screen's result is then handed to the manage screen so it reloads the list. The
 * second test checks that a wrong picture code stops the flow before any SMS is sent.
 */
package com.aldevik.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.AddBankCardActivity;
import com.aldevik.activity.BankcardManageActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.R;
import com.aldevik.stub.AppAServer;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Bank cards from the Me tab: list (sfinance/bankCardList), add with the SMS code behind the picture captcha
 * (sendCode, addBankCard, first add sets the withdraw password), set default (setDefaultBank), unbind (delBankCard). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall screen, so every row of a short list is laid out
public class BankCardsTest {

    @Test
    public void addSetDefaultAndUnbind() {
        HomeActivity home = Finance.signIn();
        SignIn.tab(home, R.id.home_layout_me);
        home.findViewById(R.id.me_layout_bankcard).performClick();
        BankcardManageActivity manage = Screens.next(home, BankcardManageActivity.class);
        // A new account has no cards, so the list shows its empty-data text.
        Finance.shows(manage, "暂无数据~");

        addCard(manage, "6225880000001234", "招商银行");
        Finance.shows(manage, "6225880000001234");
        // The first card triggers the withdraw-password dialog, and the password addCard types
        // there is what the server keeps.
        assertEquals("123456", AppAServer.get().store("broker01").get("withdrawpass").getAsString());
        // With a password now stored, the second add skips that dialog.
        addCard(manage, "6222020000005678", "工商银行");
        Finance.shows(manage, "6222020000005678");

        // Position 1 is the second card; tapping its default label sends the set-default request.
        Finance.tapInRow(manage, R.id.bankcardmanage_lv_display, 1, R.id.listitem_bankcardmanage_tv_default);
        Screens.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // the list reloads from the server: the 默认 mark moves to the second card
        Screens.await(() -> Finance.row(manage, R.id.bankcardmanage_lv_display, 1).findViewById(R.id.listitem_bankcardmanage_layout_default).isShown());
        // The delete button switches the rows into delete mode, which shows each row's delete
        // icon.
        manage.findViewById(R.id.bankcardmanage_btn_delete).performClick();
        Finance.tapInRow(manage, R.id.bankcardmanage_lv_display, 0, R.id.listitem_bankcardmanage_iv_delete);
        // The right button of the confirm dialog sends the unbind request.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_right).performClick();
        Screens.await(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        // No row at position 1 means the reloaded list holds a single card.
        Screens.await(() -> Finance.row(manage, R.id.bankcardmanage_lv_display, 1) == null);
        assertFalse(Screens.texts(manage).contains("6225880000001234"));
        JsonArray cards = AppAServer.get().store("broker01").getAsJsonArray("cards");
        assertEquals(1, cards.size());
        // The card left is the one made default, so the server still has a default card.
        assertEquals(1, cards.get(0).getAsJsonObject().get("isdefault").getAsInt());
    }

    @Test
    public void wrongPictureCodeSendsNoSms() {
        Finance.signIn();
        // The add screen is built directly because only its captcha dialog is under test.
        AddBankCardActivity add = org.robolectric.Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        add.findViewById(R.id.addbankcard_btn_sendauth).performClick();
        Dialog yzm = ShadowDialog.getLatestDialog();
        ((EditText) yzm.findViewById(R.id.register_yzm_picture)).setText("0000");
        yzm.findViewById(R.id.customdialog_btnok).performClick();
        Screens.await(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(yzm.isShowing());
        // No SMS code is recorded for the account's phone, so no SMS went out.
        assertEquals(null, AppAServer.get().smsCodeFor("13800000001"));
    }

    /** Taps 添加银行卡, gets the SMS code through the picture captcha, fills the card in and saves it. */
    private static void addCard(BankcardManageActivity manage, String number, String bank) {
        manage.findViewById(R.id.bankcardmanage_btn_add).performClick();
        AddBankCardActivity add = Screens.next(manage, AddBankCardActivity.class);
        add.findViewById(R.id.addbankcard_btn_sendauth).performClick();
        Dialog yzm = ShadowDialog.getLatestDialog();
        // The server issues captchas per device, so the screen's mImei is read by reflection to
        // look up the right code.
        String device = ReflectionHelpers.getField(add, "mImei");
        ((EditText) yzm.findViewById(R.id.register_yzm_picture)).setText(Finance.captcha(yzm.findViewById(R.id.register_get_yzm_iv), device));
        yzm.findViewById(R.id.customdialog_btnok).performClick();
        // The captcha dialog closes only once the SMS request is accepted, so the code exists
        // after this wait.
        Screens.await(() -> !yzm.isShowing());
        Finance.type(add, R.id.addbankcard_et_auth, AppAServer.get().smsCodeFor("13800000001"));
        Finance.type(add, R.id.addbankcard_et_cardno, number);
        Finance.type(add, R.id.addbankcard_et_name, "王建国");
        Finance.type(add, R.id.addbankcard_et_address, bank);
        add.findViewById(R.id.addbankcard_btn_add).performClick();
        Dialog psw = ShadowDialog.getLatestDialog();
        // The latest dialog is the password dialog only when the account had no withdraw password;
        // otherwise it may be the dismissed captcha dialog, so both checks are needed.
        if (psw.findViewById(R.id.pswdialog_et_psw) != null && psw.isShowing()) {
            ((EditText) psw.findViewById(R.id.pswdialog_et_psw)).setText("123456");
            ((EditText) psw.findViewById(R.id.pswdialog_et_pswconfirm)).setText("123456");
            psw.findViewById(R.id.pswdialog_btn_ok).performClick();
        }
        // Saving finishes the add screen; its result is then handed to the manage screen, which
        // reloads its list on that result.
        Screens.await(add::isFinishing);
        Finance.finishInto(add, manage);
    }
}
