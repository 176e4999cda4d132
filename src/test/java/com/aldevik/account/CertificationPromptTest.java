package com.aldevik.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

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
}
