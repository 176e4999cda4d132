/*
 * Tests releasing a post as a direct store. The company step takes a suggested company name, a
 * city from a three-level picker, an address, a profile and an album photo, then hands its data on
 * to the post step. The post step fills its type and highlights from pickers, checks the wage
 * range and sends the post; continuing returns to a cleared company form. Pickers are started by
 * hand from the intent the screen launched, and their result is passed back through receiveResult.
 * Two shorter tests cover a company without a name and the photos a chosen company carries.
 */
package com.aldevik.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.CityActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.MyRecruitActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.ReleaseRecruitChoosePostActivity;
import com.aldevik.activity.ReleaseRecruitCompanyActivity;
import com.aldevik.activity.ReleaseRecruitHighLightsActivity;
import com.aldevik.activity.ReleaseRecruitPostActivity;
import com.aldevik.bean.ReleaseRecruit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Releasing a post: company (fuzzyHuangye, CityActivity, photo upload) → post (getPosition, getHighlight) → addJob. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReleaseRecruitTest {

    @Test
    public void releaseAPostFromTheHomeTab() throws IOException {
        HomeActivity home = SignIn.as("zhiying01", "abc123");
        ReleaseRecruitCompanyActivity company = companyStep(home);
        AutoCompleteTextView name = company.findViewById(R.id.release_recruit_company_company_et_name);
        suggest(name, "东城", "东城直营食品厂");
        company.findViewById(R.id.release_recruit_company_company_tv_area).performClick();
        // Reads the row list in pairs: row 0 of the parent, son and area lists gives 北京市-北京市-东城区.
        pick(company, CityActivity.class, R.id.city_lv_parent, 0, R.id.city_lv_son, 0, R.id.city_lv_area, 0);
        assertEquals("北京市-北京市-东城区", ((TextView) company.findViewById(R.id.release_recruit_company_company_tv_area)).getText().toString());
        ((EditText) company.findViewById(R.id.release_recruit_company_company_et_address)).setText("东直门外大街1号");
        ((EditText) company.findViewById(R.id.release_recruit_company_company_et_profile)).setText("食品加工");
        // factory photo: the Add tile → album → scommon/upimg
        GridView photos = company.findViewById(R.id.release_recruit_companycompany_gv_display);
        // With no photo yet, the grid holds only the Add tile at position 0, and tapping it opens
        // the photo dialog.
        photos.getAdapter().getView(0, null, photos).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_btn_album).performClick();
        Intent album = shadowOf(company).getNextStartedActivity();
        File picked = new File(company.getCacheDir(), "factory.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real PNG is written to the cache so that the app can read and upload the picked
            // file.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album result is handed back with the file's URI, just as the gallery would return
        // it.
        shadowOf(company).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Two grid items means the uploaded photo plus the Add tile.
        Screens.await(() -> photos.getAdapter().getCount() == 2);
        company.findViewById(R.id.release_recruit_company_btn_next).performClick();
        // Peeking leaves the started intent in place so Screens.next can still follow it, and the
        // copy kept here is used later to hand the post step's result back to the company step.
        Intent toPost = shadowOf(company).peekNextStartedActivity();
        ReleaseRecruitPostActivity post = Screens.next(company, ReleaseRecruitPostActivity.class);

        post.findViewById(R.id.release_recruit_post_layout_type).performClick();
        // The type picker has two levels; row 0 of each gives 普工-包装工.
        pick(post, ReleaseRecruitChoosePostActivity.class, R.id.release_recruit_choose_post_lv_parent, 0, R.id.release_recruit_choose_post_lv_son, 0);
        assertEquals("普工-包装工", ((TextView) post.findViewById(R.id.release_recruit_post_tv_type)).getText().toString());
        post.findViewById(R.id.release_recruit_post_layout_highlights).performClick();
        Intent started = shadowOf(post).getNextStartedActivity();
        // The highlights screen is built by hand from the started intent so that its result can be
        // passed back with receiveResult.
        ReleaseRecruitHighLightsActivity lights = Robolectric.buildActivity(ReleaseRecruitHighLightsActivity.class, started).setup().get();
        ListView offered = lights.findViewById(R.id.release_recruit_highlights_lv_display);
        Screens.await(() -> offered.getAdapter() != null && offered.getAdapter().getCount() > 0);
        offered.getAdapter().getView(0, null, offered).performClick(); // 包吃
        lights.findViewById(R.id.release_recruit_highlights_btn_ok).performClick();
        shadowOf(post).receiveResult(started, shadowOf(lights).getResultCode(), shadowOf(lights).getResultIntent());
        assertEquals("包吃", ((TextView) post.findViewById(R.id.release_recruit_post_tv_highlights)).getText().toString());

        fill(post, R.id.release_recruit_post_et_title, "包装工(长白班)");
        fill(post, R.id.release_recruit_post_et_money1, "4000");
        fill(post, R.id.release_recruit_post_et_money2, "5000");
        fill(post, R.id.release_recruit_post_et_recruit_count, "10");
        fill(post, R.id.release_recruit_post_et_age1, "18");
        fill(post, R.id.release_recruit_post_et_age2, "40");
        fill(post, R.id.release_recruit_post_et_require, "身体健康");
        // Raising the lowest wage to 6000, above the highest of 5000, makes release fail with a
        // toast that is checked at once.
        fill(post, R.id.release_recruit_post_et_money1, "6000");
        post.findViewById(R.id.release_recruit_post_btn_release).performClick();
        assertEquals("综合工资最低值不能高于最高值", ShadowToast.getTextOfLatestToast());
        fill(post, R.id.release_recruit_post_et_money1, "4000");
        post.findViewById(R.id.release_recruit_post_btn_release).performClick();
        // The follow-up dialog comes only after the release request returns, so the test polls
        // until it is showing with its left button.
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_left) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_left).performClick(); // 继续发布
        // The post step's result goes back to the company step, which then clears its form; the
        // empty name checks this.
        shadowOf(company).receiveResult(toPost, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        assertEquals("", name.getText().toString());

        // the company now holds 包装工, so the type picker refuses it a second time
        ReleaseRecruitChoosePostActivity again = Robolectric.buildActivity(ReleaseRecruitChoosePostActivity.class,
                new Intent().putExtra("companyName", "东城直营食品厂")).setup().get();
        ListView parents = again.findViewById(R.id.release_recruit_choose_post_lv_parent);
        // A new type picker for the same company loads its parent list, and choosing 普工-包装工 again
        // is refused with a toast.
        Screens.await(() -> parents.getAdapter() != null && parents.getAdapter().getCount() > 0);
        parents.getAdapter().getView(0, null, parents).performClick();
        ListView sons = again.findViewById(R.id.release_recruit_choose_post_lv_son);
        sons.getAdapter().getView(0, null, sons).performClick();
        assertEquals("已经发布过该岗位招聘,一个企业只能发布一个相同的岗位", ShadowToast.getTextOfLatestToast());

        // 我的招聘 lists it, waiting for review
        home.findViewById(R.id.home_layout_my_recruit).performClick();
        MyRecruitActivity mine = Screens.next(home, MyRecruitActivity.class);
        // The new title appearing in the store's post list shows the release was saved.
        Screens.await(() -> Screens.texts(mine).contains("包装工(长白班)"));
    }

    @Test
    public void aCompanyWithoutNameGoesNoFurther() {
        ReleaseRecruitCompanyActivity company = companyStep(SignIn.as("zhiying01", "abc123"));
        company.findViewById(R.id.release_recruit_company_btn_next).performClick();
        assertEquals("请填写企业名称", ShadowToast.getTextOfLatestToast());
        // Without a company name the next step is never started, and the toast names the missing
        // field.
        assertTrue(shadowOf(company).getNextStartedActivity() == null);
    }

    @Test
    public void anotherCompanyBringsOnlyItsOwnPhotos() {
        ReleaseRecruitCompanyActivity company = companyStep(SignIn.as("zhiying01", "abc123"));
        AutoCompleteTextView name = company.findViewById(R.id.release_recruit_company_company_et_name);
        GridView photos = company.findViewById(R.id.release_recruit_companycompany_gv_display);
        suggest(name, "明达", "深圳明达电子有限公司");
        suggest(name, "顺通", "广州顺通物流有限公司");
        // After a second company is chosen, the grid holds only that company's photo and the Add
        // tile, so the first company's photos are not carried over.
        assertEquals(2, photos.getAdapter().getCount()); // its photo and the Add tile
        ((EditText) company.findViewById(R.id.release_recruit_company_company_et_address)).setText("天河北路1号");
        ((EditText) company.findViewById(R.id.release_recruit_company_company_et_profile)).setText("物流仓储");
        company.findViewById(R.id.release_recruit_company_btn_next).performClick();
        ReleaseRecruit release = shadowOf(company).getNextStartedActivity().getParcelableExtra("releaseRecruit");
        // The data handed to the post step holds only the chosen company's image path.
        assertEquals("uploads/shuntong.jpg", release.getImages());
    }

    /** types into the company name and picks the one suggestion, as a tap on it does */
    private static void suggest(AutoCompleteTextView name, String typed, String company) {
        name.requestFocus();
        name.setText(typed);
        // Polls until exactly one suggestion matches the company and the popup is showing, since
        // suggestions come from a request.
        Screens.await(() -> name.getAdapter() != null && name.getAdapter().getCount() == 1
                && company.equals(name.getAdapter().getItem(0).toString()) && name.isPopupShowing());
        // Selecting row 0 and completing it fills the field the same way a tap on the suggestion
        // does.
        name.setListSelection(0);
        name.performCompletion();
        assertEquals(company, name.getText().toString());
    }

    /** 发布招聘 opens the company step for a direct store once the home data (sindex/getIndex) has come. */
    private static ReleaseRecruitCompanyActivity companyStep(HomeActivity home) {
        SignIn.homeData(home);
        Screens.await(() -> home.findViewById(R.id.home_layout_release_recruit).isShown());
        home.findViewById(R.id.home_layout_release_recruit).performClick();
        return Screens.next(home, ReleaseRecruitCompanyActivity.class);
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the picker the screen started, taps its row at the position (per list id) and hands the result back. */
    private static void pick(Activity from, Class<? extends Activity> picker, int... listAndRow) {
        Intent started = shadowOf(from).getNextStartedActivity();
        Activity p = Robolectric.buildActivity(picker, started).setup().get();
        for (int i = 0; i < listAndRow.length; i += 2) {
            ListView list = p.findViewById(listAndRow[i]);
            Screens.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            list.getAdapter().getView(listAndRow[i + 1], null, list).performClick();
        }
        // The picker's result code and intent go back to the screen that started it, as if the
        // picker had finished normally.
        shadowOf(from).receiveResult(started, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }
}
