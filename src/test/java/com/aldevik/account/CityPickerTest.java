/*
 * Drives the three-level region picker by tapping rows by their text. tap looks in whichever of
 * the parent, son and area lists is visible. pick taps one name per level and then reads the
 * result the picker set. RegisterTest reuses both helpers to answer its own picker request. The
 * test also goes back one level partway through, to show that the picker keeps the province and
 * offers its cities again.
 */
package com.aldevik.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.activity.CityActivity;
import com.aldevik.activity.R;
import com.aldevik.stub.AppAServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5: the three-level region picker (scommon/getcitysong) returns the ids and "A-B-C". */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    /** Taps the row with this name in the list now shown. */
    static void tap(CityActivity city, String name) {
        // Only the list for the current level is visible, so hidden lists are skipped and the
        // first visible list holding the name is used.
        for (int id : new int[]{R.id.city_lv_parent, R.id.city_lv_son, R.id.city_lv_area}) {
            ListView list = city.findViewById(id);
            if (list.getVisibility() != View.VISIBLE) {
                continue;
            }
            // The adapter is set only after the server's reply, so the test waits for it before
            // counting rows.
            Screens.await(() -> list.getAdapter() != null);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Each row is inflated fresh from the adapter, and its click is what moves the
                // picker to the next level or finishes it.
                View row = list.getAdapter().getView(i, null, list);
                if (name.equals(((TextView) row.findViewById(R.id.listitem_city_tv_content)).getText().toString())) {
                    row.performClick();
                    return;
                }
            }
        }
        // Reached when no visible list has a row with this text.
        throw new AssertionError("no row " + name);
    }

    /** Picks province, city and area on the picker and returns its result. */
    static Intent pick(CityActivity city, String... names) {
        for (String name : names) {
            tap(city, name);
        }
        // The result is set only after the last level, so callers must pass names down to the area
        // level.
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        return shadowOf(city).getResultIntent();
    }

    @Test
    public void threeLevelsGiveIdsAndName() {
        AppAServer.start().reset();
        CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
        tap(city, "广东省");
        tap(city, "广州市");
        // Going back from the area level shows the city list again for the same province, so the
        // next pick can choose a different city.
        city.onBackPressed();
        assertEquals(View.VISIBLE, city.findViewById(R.id.city_lv_son).getVisibility());
        Intent result = pick(city, "深圳市", "南山区");
        assertEquals(44, result.getIntExtra("parent_id", 0));
        assertEquals(4403, result.getIntExtra("son_id", 0));
        assertEquals(440305, result.getIntExtra("area_id", 0));
        // The name extra joins the three chosen names with hyphens.
        assertEquals("广东省-深圳市-南山区", result.getStringExtra("name"));
    }
}
