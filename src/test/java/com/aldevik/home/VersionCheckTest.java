package com.aldevik.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.R;
import com.aldevik.dialog.VersionDialog;
import com.aldevik.stub.AppAServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** HomeActivity's update check: the version file on the base URL; VersionDialog only for a newer version. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Test
    public void updateOfferedOnlyForNewerVersion() {
        HomeActivity home = Home.signIn("broker01", "abc123");
        Screens.await(() -> Home.text(home.getWindow().getDecorView(), R.id.home_tv_enroll).startsWith("收到"));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof VersionDialog));

        AppAServer.get().publishVersion("1.1", "新增签到积分|修复已知问题");
        Home.reopen();
        Screens.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof VersionDialog));
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof VersionDialog).findFirst().get();
        assertEquals("新增签到积分\n修复已知问题", ((TextView) update.findViewById(R.id.dialog_version_tv_content)).getText().toString());
        assertEquals("取消", ((TextView) update.findViewById(R.id.dialog_version_btn_cancel)).getText().toString());
    }
}
