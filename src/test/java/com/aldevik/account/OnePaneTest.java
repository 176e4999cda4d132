/*
 * Signs in as a sub-account and opens 个人资料 and 账户管理 from the Me tab. Both screens show a single
 * pane: the tab rows that would switch panes are hidden, and their labels are absent.
 */
package com.aldevik.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.AccountManagerActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.PersonalActivity;
import com.aldevik.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A sub-account gets one pane on 个人资料 and on 密码修改: no tab row to switch panes. */
@RunWith(RobolectricTestRunner.class)
public class OnePaneTest {

    @Test
    public void subAccountSeesNoTabRow() {
        HomeActivity home = SignIn.as("broker01a", "child123");
        home.findViewById(R.id.home_layout_me).performClick();
        home.findViewById(R.id.me_layout_personal).performClick();
        PersonalActivity personal = Screens.next(home, PersonalActivity.class);
        EditText name = personal.findViewById(R.id.fragment_baseinfo).findViewById(R.id.baseinfo_et_name);
        // Waiting for the loaded name means the screen has applied this account's data before the
        // visibility checks run.
        Screens.await(() -> "王建国".equals(name.getText().toString()));
        // isShown is false when the view or any of its ancestors is hidden.
        assertFalse(personal.findViewById(R.id.personal_layout_baseinfo).isShown());
        assertFalse(personal.findViewById(R.id.personal_layout_auth).isShown());
        assertFalse(Screens.texts(personal).contains("资质认证"));

        home.findViewById(R.id.me_layout_account_manager).performClick();
        AccountManagerActivity manager = Screens.next(home, AccountManagerActivity.class);
        // The change-password button is visible at once, so the manager opens straight on the
        // password form.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.changepassword_btn_change).getVisibility());
        assertFalse(manager.findViewById(R.id.accountmanager_layout_child).isShown());
        assertFalse(manager.findViewById(R.id.accountmanager_layout_change_password).isShown());
        assertFalse(Screens.texts(manager).contains("子账号"));
    }
}
