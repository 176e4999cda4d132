/*
 * Runs the sub-account manager end to end. The test signs in as the main account and opens the
 * manager from the Me tab. It then adds and edits sub-accounts through the shared name/password
 * dialog and changes the main password on the embedded form. fill and password type into the views
 * and press the confirm button. names reads the rows straight from the list adapter, so each check
 * looks at what the list holds, not at what was typed. The steps must run in this order because
 * the final sign-ins rely on the passwords changed earlier.
 */
package com.aldevik.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.AccountManagerActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.LoginActivity;
import com.aldevik.activity.R;
import com.aldevik.bean.SonAccountUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 7: the Me tab's 账户管理 lists, adds and edits sub-accounts, and a password change sends the user back to sign in. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @Test
    public void subAccountsAndPasswordChange() {
        HomeActivity home = SignIn.as("broker01", "abc123");
        SignIn.tab(home, R.id.home_layout_me);
        home.findViewById(R.id.me_layout_account_manager).performClick();
        AccountManagerActivity manager = Screens.next(home, AccountManagerActivity.class);
        ListView list = manager.findViewById(R.id.childaccount_lv_display);
        // The list is filled after the server answers, so the test waits for a known sub-account
        // before it opens the add dialog.
        Screens.await(() -> names(list).contains("broker01a"));

        // add: a name that starts with a digit is refused before anything is sent, then a good one goes through
        manager.findViewById(R.id.childaccount_btn_add).performClick();
        // getLatestDialog returns the newest dialog, so no other dialog may open between the add
        // click and this line.
        Dialog add = ShadowDialog.getLatestDialog();
        assertEquals("确认添加", ((TextView) add.findViewById(R.id.new_sure)).getText().toString());
        // A name that starts with a digit fails the name rule on the device, so the next line can
        // read the toast at once without waiting.
        fill(add, "1helper", "help123");
        assertEquals("用户名可使用字母、数字、下划线，需以字母开头", ShadowToast.getTextOfLatestToast());
        fill(add, "helper01", "help123");
        Screens.await(() -> names(list).contains("helper01"));
        // The dialog closes only after the add succeeds, so it must be gone once the new name
        // shows in the list.
        assertFalse(add.isShowing());

        // edit broker01a's password through the row's edit icon
        int row = names(list).indexOf("broker01a");
        // The row view is built fresh from the adapter rather than taken from the list's children,
        // so the edit icon's click handler is reachable even before the list is laid out.
        list.getAdapter().getView(row, null, list).findViewById(R.id.listitem_childaccount_iv_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // The edit dialog reuses the add dialog's fields, prefilled with the chosen row's name.
        assertEquals("broker01a", ((EditText) edit.findViewById(R.id.new_name)).getText().toString());
        fill(edit, "broker01a", "child456");
        Screens.await(() -> "子账号已修改".equals(ShadowToast.getTextOfLatestToast()));

        // change the main account's password: a mismatch is caught on the form, then the change leads back to login
        manager.findViewById(R.id.accountmanager_layout_change_password).performClick();
        // The repeat field differs from the new password, so the form stops this attempt with the
        // mismatch toast and sends nothing.
        password(manager, "abc123", "abc789", "abc788");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        password(manager, "abc123", "abc789", "abc789");
        // peek leaves the started intent in the queue, so Screens.next can still take it on the
        // next line.
        Screens.await(() -> shadowOf(manager).peekNextStartedActivity() != null);
        LoginActivity login = Screens.next(manager, LoginActivity.class);
        // The default is false, so the assertion passes only when the manager set the extra to
        // true.
        assertTrue(login.getIntent().getBooleanExtra("passwd", false));
        SignIn.as(login, "broker01", "abc789");
        // the edited sub-account signs in with its new password too
        SignIn.as(Robolectric.buildActivity(LoginActivity.class).setup().get(), "broker01a", "child456");
    }

    private static void fill(Dialog dialog, String name, String password) {
        ((EditText) dialog.findViewById(R.id.new_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.new_accpass)).setText(password);
        dialog.findViewById(R.id.new_sure).performClick();
    }

    private static void password(AccountManagerActivity manager, String old, String fresh, String again) {
        // The three password fields sit inside the container pane, so they are looked up there.
        // Only the final click sends the form.
        View a = manager.findViewById(R.id.accountmanager_layout_container);
        ((EditText) a.findViewById(R.id.changepassword_et_old)).setText(old);
        ((EditText) a.findViewById(R.id.changepassword_et_new1)).setText(fresh);
        ((EditText) a.findViewById(R.id.changepassword_et_new2)).setText(again);
        a.findViewById(R.id.changepassword_btn_change).performClick();
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each adapter item is cast to SonAccountUserInfo, so the list must hold that type; an
            // empty adapter gives an empty list.
            out.add(((SonAccountUserInfo) adapter.getItem(i)).getName());
        }
        return out;
    }
}
