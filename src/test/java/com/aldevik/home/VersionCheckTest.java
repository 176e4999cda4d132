/*
 * Drives HomeActivity's update check against versions published on AppAServer, reopening home
 * after each publish so the check runs again. The first test sees no VersionDialog before a newer
 * version exists, then checks the dialog's text once one is published. The second publishes the
 * build's own resource package and taps update. It waits for the file to land in full, then
 * expects a failure toast, the file gone and no activity started.
 */
package com.aldevik.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.R;
import com.aldevik.constants.Constants;
import com.aldevik.dialog.VersionDialog;
import com.aldevik.stub.AppAServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/** HomeActivity's update check: the version file on the base URL; VersionDialog only for a newer version; its download is checked before it is installed. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Test
    public void updateOfferedOnlyForNewerVersion() {
        HomeActivity home = Home.signIn("broker01", "abc123");
        SignIn.homeData(home);
        // Before any publish the check finds nothing newer, so none of the shown dialogs may be a
        // VersionDialog.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof VersionDialog));

        AppAServer.get().publishVersion("1.1", "新增签到积分|修复已知问题");
        Home.reopen();
        Screens.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof VersionDialog));
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof VersionDialog).findFirst().get();
        // The two notes were published with '|' between them and appear on separate lines, the '|'
        // turned into a newline.
        assertEquals("新增签到积分\n修复已知问题", ((TextView) update.findViewById(R.id.dialog_version_tv_content)).getText().toString());
        assertEquals("取消", ((TextView) update.findViewById(R.id.dialog_version_btn_cancel)).getText().toString());
    }

    @Test
    public void downloadNotSignedByTheMakerIsRefused() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Home.signIn("broker01", "abc123");
        // the release: this app's package as the build leaves it, signed by no one
        Properties config = new Properties();
        // The Android build tools put this properties file on the unit-test classpath, and its
        // android_resource_apk entry is the path of the packaged app resources.
        config.load(getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties"));
        byte[] apk = Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
        AppAServer.get().publishVersion("1.1", "修复已知问题", apk);
        Home.reopen();
        Screens.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof VersionDialog));
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof VersionDialog).findFirst().get();
        update.findViewById(R.id.dialog_version_btn_update).performClick();

        // it lands whole under the download path (the main looper waits, so the check's answer is not handled yet)
        File landed = new File(Constants.DOWNLOAD_APK_PATH, "appupdate_2_0.apk");
        // Polls every 20 ms for up to 15 seconds until the file is as long as the published bytes;
        // a shorter file means the download is still running.
        long end = System.currentTimeMillis() + 15000;
        while (landed.length() < apk.length) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // then the package and signature check refuses it: removed, not installed
        Screens.await(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(landed.exists());
        // No started activity means no installer was launched for the refused file.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
