/*
 * Fills the add-worker form reached from the people tab and checks what an ID number fills in. It
 * chooses address, salary and post through their pickers, and supplies a head photo through the
 * album and crop results. It then waits for the photo upload and submits, landing on the success
 * screen with one recommended post. A second test shows that a bad ID number stops submission with
 * a toast and starts no screen.
 */
package com.aldevik.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.activity.AddPeopleActivity;
import com.aldevik.activity.AddPeopleSuccessActivity;
import com.aldevik.activity.CityActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.PostActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.SalaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Register a worker from the people tab (ID card fills birthday and gender, pickers, head photo, sworker/addworker). */
@RunWith(RobolectricTestRunner.class)
public class AddPeopleTest {

    @Test
    public void registerWorkerFromPeopleTab() throws Exception {
        HomeActivity home = Workers.peopleTab();
        home.findViewById(R.id.my_people_btn_add).performClick();
        AddPeopleActivity add = Screens.next(home, AddPeopleActivity.class);
        ((EditText) add.findViewById(R.id.addpeople_et_cardid)).setText("440305199602283310");
        // Digits 7–14 of the number, 19960228, give the birthday 1996-02-28; the same number also
        // selects the male option.
        assertEquals("1996-02-28", ((TextView) add.findViewById(R.id.addpeople_tv_birthday)).getText().toString());
        assertTrue(add.findViewById(R.id.addpeople_layout_male).isSelected());
        ((EditText) add.findViewById(R.id.addpeople_et_name)).setText("周明");
        ((EditText) add.findViewById(R.id.addpeople_et_phone)).setText("13900000021");
        add.findViewById(R.id.addpeople_tv_address).performClick();
        // Taps row 1 of the province list, row 1 of the city list, then row 0 of the district
        // list; the three names come back joined with '-'.
        Workers.pick(add, CityActivity.class, R.id.city_lv_parent, 1, R.id.city_lv_son, 1, R.id.city_lv_area, 0);
        assertEquals("广东省-深圳市-南山区", ((TextView) add.findViewById(R.id.addpeople_tv_address)).getText().toString());
        add.findViewById(R.id.addpeople_tv_salary).performClick();
        Workers.pick(add, SalaryActivity.class, R.id.salary_lv_display, 3);
        add.findViewById(R.id.addpeople_tv_post).performClick();
        Workers.pick(add, PostActivity.class, R.id.post_lv_display, 0);

        // head photo: album → crop → saved PNG sent to scommon/upimg
        add.findViewById(R.id.addpeople_iv_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_btn_album).performClick();
        // Taking the album intent here lets its result be delivered against that request; a
        // three-byte file serves as the picked image.
        Intent album = shadowOf(add).getNextStartedActivity();
        File picked = new File(add.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Receiving the album result makes the screen start a crop request, which is answered with
        // a 20×20 bitmap in the data extra.
        Intent crop = shadowOf(add).getNextStartedActivity();
        Bitmap face = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));
        // The form is submitted only after the private photo path is set, which marks the upload
        // as answered.
        Screens.await(() -> uploaded(add));
        add.findViewById(R.id.addpeople_btn_add).performClick();
        Screens.await(() -> shadowOf(add).peekNextStartedActivity() != null);
        AddPeopleSuccessActivity done = Screens.next(add, AddPeopleSuccessActivity.class);
        ListView recommended = done.findViewById(R.id.addpeoplesuccess_lv_display);
        // One recommended post is listed, and the success screen's text names it.
        assertEquals(1, recommended.getAdapter().getCount());
        assertTrue(Screens.texts(done).toString(), Screens.texts(done).contains("电子厂-普工"));
    }

    /**
     * Reads the private mPhotoNetworkPath by reflection, where null means no upload has answered
     * yet. A missing or renamed field fails the test as an AssertionError instead of being read as
     * false.
     */
    private static boolean uploaded(AddPeopleActivity add) {
        try {
            java.lang.reflect.Field f = AddPeopleActivity.class.getDeclaredField("mPhotoNetworkPath");
            f.setAccessible(true);
            return f.get(add) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void wrongIdCardIsRefusedOnTheForm() {
        HomeActivity home = Workers.peopleTab();
        home.findViewById(R.id.my_people_btn_add).performClick();
        AddPeopleActivity add = Screens.next(home, AddPeopleActivity.class);
        ((EditText) add.findViewById(R.id.addpeople_et_cardid)).setText("440305199602283311");
        // The number differs from the valid one only in its last character, and submitting refuses
        // it with a format toast.
        add.findViewById(R.id.addpeople_btn_add).performClick();
        assertEquals("小主,您身份证的格式不正确呢", ShadowToast.getTextOfLatestToast());
        // Peeking leaves the queue untouched, so an empty queue proves the tap started no screen.
        assertTrue(shadowOf(add).peekNextStartedActivity() == null);
    }
}
