package com.aldevik.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.HeadActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.PersonalActivity;
import com.aldevik.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.IOException;

/** Job 8: 个人资料 from the Me tab (base info, head photo, qualification photos) and HeadActivity's crop. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    @Before
    public void storage() {
        // the app writes its own directory on the mounted storage: no storage permission is granted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void baseInfoHeadAndQualification() throws IOException {
        HomeActivity home = SignIn.as("broker01", "abc123");
        SignIn.tab(home, R.id.home_layout_me);
        home.findViewById(R.id.me_layout_personal).performClick();
        PersonalActivity personal = Screens.next(home, PersonalActivity.class);
        View pane = personal.findViewById(R.id.personal_layout_container);
        EditText name = pane.findViewById(R.id.baseinfo_et_name);
        Screens.await(() -> "王建国".equals(name.getText().toString()));
        assertEquals("北京市-北京市-东城区", ((TextView) pane.findViewById(R.id.baseinfo_tv_city)).getText().toString());
        name.setText("王建军");
        pane.findViewById(R.id.baseinfo_btn_save).performClick();
        Screens.await(() -> "资料已保存".equals(ShadowToast.getTextOfLatestToast()));

        // head: album pick, then the crop, then the upload
        pane.findViewById(R.id.baseinfo_iv_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_btn_album).performClick();
        answer(personal, new Intent().setData(Uri.fromFile(picture(personal, "album.png"))));
        answer(personal, new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        Screens.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        // qualification tab: the licence photo comes from the camera and goes up as "license"
        personal.findViewById(R.id.personal_layout_auth).performClick();
        TextView licence = pane.findViewById(R.id.personal_auth_tv_yyzz_state);
        Screens.await(() -> "未添加".equals(licence.getText().toString()));
        assertEquals("已通过", ((TextView) pane.findViewById(R.id.personal_auth_tv_cardid_state)).getText().toString());
        pane.findViewById(R.id.personal_auth_iv_yyzz).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(personal).getNextStartedActivityForResult();
        try (OutputStream out = personal.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(personal).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Screens.await(() -> "待审核".equals(licence.getText().toString()));

        // what the server now holds, as the screen shows it when opened again
        PersonalActivity again = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        EditText saved = again.findViewById(R.id.personal_layout_container).findViewById(R.id.baseinfo_et_name);
        Screens.await(() -> "王建军".equals(saved.getText().toString()));
    }

    @Test
    public void headActivityReturnsTheCrop() throws IOException {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HeadActivity.class).putExtra("isHead", 2);
        HeadActivity head = Robolectric.buildActivity(HeadActivity.class, start).setup().get();
        head.findViewById(R.id.Thephoto).performClick();
        answer(head, new Intent().setData(Uri.fromFile(picture(head, "gallery.png"))));
        Bitmap crop = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        answer(head, new Intent().putExtra("data", crop));
        assertTrue(head.isFinishing());
        assertEquals(11, shadowOf(head).getResultCode());
        assertNotNull(shadowOf(head).getResultIntent().getParcelableExtra("data"));
    }

    /** the picker/crop the screen started answers with data */
    private static void answer(Activity activity, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    private static File picture(Activity activity, String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        write(file);
        return file;
    }

    private static void write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
