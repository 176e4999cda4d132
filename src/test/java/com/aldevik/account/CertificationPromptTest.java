package com.aldevik.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.activity.LoginPromptActivity;
import com.aldevik.activity.PersonalActivity;
import com.aldevik.activity.R;
import com.aldevik.stub.AppAServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.OutputStream;
import java.io.IOException;

/** Job 2: an uncertified broker signs in, is prompted, opens the qualification screen and comes back "pending review". */
@RunWith(RobolectricTestRunner.class)
public class CertificationPromptTest {

    @Test
    public void promptOpensAuthAndShowsPendingReview() {
        AppAServer.start().reset();
        LoginPromptActivity prompt = Screens.next(SignInTest.signIn(SignInTest.start(), "broker03", "abc123"), LoginPromptActivity.class);
        assertTrue(Screens.texts(prompt).contains("什么是劳务经纪人?"));

        prompt.findViewById(R.id.loginprompt_btn_auth).performClick();
        ShadowActivity.IntentForResult auth = shadowOf(prompt).getNextStartedActivityForResult();
        assertEquals(PersonalActivity.class.getName(), auth.intent.getComponent().getClassName());
        assertEquals(0, auth.requestCode);
        assertFalse(auth.intent.getBooleanExtra("isauth", true));
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, auth.intent).setup().get();
        assertTrue(Screens.texts(personal).contains("资质认证"));

        shadowOf(prompt).receiveResult(auth.intent, Activity.RESULT_OK, null);
        assertTrue(Screens.texts(prompt).contains("待审核中!"));
        assertEquals(View.GONE, prompt.findViewById(R.id.loginprompt_btn_auth).getVisibility());
    }

    @Test
    public void uploadedIdCardLetsTheBrokerGoBackWithIt() throws IOException {
        AppAServer.start().reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginPromptActivity prompt = Screens.next(SignInTest.signIn(SignInTest.start(), "broker03", "abc123"), LoginPromptActivity.class);
        prompt.findViewById(R.id.loginprompt_btn_auth).performClick();
        ShadowActivity.IntentForResult auth = shadowOf(prompt).getNextStartedActivityForResult();
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, auth.intent).setup().get();
        TextView idState = personal.findViewById(R.id.personal_auth_tv_cardid_state);
        Screens.await(() -> "未添加".equals(idState.getText().toString()));

        // the ID card photo comes from the camera
        personal.findViewById(R.id.personal_auth_iv_cardid).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(personal).getNextStartedActivityForResult();
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes through a content address: another app may not open a file:// one
        assertEquals("content", photo.getScheme());
        try (OutputStream out = personal.getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(personal).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Screens.await(() -> "待审核".equals(idState.getText().toString()));

        View back = personal.findViewById(R.id.personal_auth_btn_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(personal.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(personal).getResultCode());
    }
}
