/*
 * Shared steps for the people tests: peopleTab signs in and switches to the people tab, and pick
 * answers a picker that the current screen started.
 */
package com.aldevik.people;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.R;

import org.robolectric.Robolectric;

/** Signs in as broker01 from App A's start, opens the people tab, and hands picker results back. */
final class Workers {
    private Workers() {
    }

    static HomeActivity peopleTab() {
        HomeActivity home = SignIn.as("broker01", "abc123");
        SignIn.tab(home, R.id.home_layout_people);
        return home;
    }

    /** Opens the picker the screen started, taps its row at the position (per list id) and hands the result back. */
    static void pick(Activity from, Class<? extends Activity> picker, int... listAndRow) {
        Intent started = shadowOf(from).getNextStartedActivity();
        Activity p = Robolectric.buildActivity(picker, started).setup().get();
        // Arguments come in pairs of list id and row position, and an odd count throws
        // ArrayIndexOutOfBoundsException. Each list is awaited because a tap on one can fill the
        // next.
        for (int i = 0; i < listAndRow.length; i += 2) {
            ListView list = p.findViewById(listAndRow[i]);
            Screens.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            list.getAdapter().getView(listAndRow[i + 1], null, list).performClick();
        }
        // The picker's own result code and intent are delivered back to the screen that started
        // it.
        shadowOf(from).receiveResult(started, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }
}
