/*
 * Gives the finance tests their shared steps: signing in as broker01, waiting for text on a
 * screen, reading the captcha a dialog shows, and typing into fields. It also hands a finished
 * screen's result back to the screen that started it, and finds and taps list rows by data
 * position. Row lookups force a layout pass and adjust for header views and scrolling, so a
 * position always means a data row.
 */
package com.aldevik.finance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.HomeActivity;
import com.aldevik.stub.AppAServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.shadows.ShadowToast;

/** What the finance tests share: signing broker01 in from the Splash, reading and tapping views. */
final class Finance {
    private Finance() {
    }

    static HomeActivity signIn() {
        return SignIn.as("broker01", "abc123");
    }

    /** Waits until the screen shows the text; on a time-out says what it shows instead. */
    static void shows(Activity a, String text) {
        try {
            // On a time-out the bare AssertionError is replaced by one listing every text on the
            // screen and the latest toast, which shows what loaded instead.
            Screens.await(() -> Screens.texts(a).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + Screens.texts(a) + " toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The code on the captcha picture once the picture is shown in this view (what the user reads off it). */
    static String captcha(ImageView picture, String device) {
        // Both conditions matter: the server must have issued a code for this device, and the
        // image loader must have nothing pending for the view, so the picture request has gone out
        // before the code is read.
        Screens.await(() -> AppAServer.get().captchaFor(device) != null
                && ImageLoader.getInstance().getLoadingUriForView(picture) == null);
        return AppAServer.get().captchaFor(device);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    static void finishInto(Activity done, Activity starter) {
        // A fresh intent naming the finished screen's class stands for the original request;
        // receiveResult delivers the finished screen's result code and data to the starter's
        // result handler.
        shadowOf(starter).receiveResult(new Intent(starter, done.getClass()), shadowOf(done).getResultCode(),
                shadowOf(done).getResultIntent());
    }

    /** Taps a view inside the list row at the position (header views skipped). */
    static void tapInRow(Activity a, int listId, int position, int viewId) {
        Screens.await(() -> row(a, listId, position) != null);
        row(a, listId, position).findViewById(viewId).performClick();
    }

    /** The list row at the position once the list is laid out again (null when there is none). */
    static View row(Activity a, int listId, int position) {
        ListView list = a.findViewById(listId);
        // populateItems lays the list out again so its children reflect the adapter's current
        // data.
        shadowOf(list).populateItems();
        // A child index is the data position plus the header count minus the first visible
        // position; with one header and nothing scrolled, position 0 is child 1, and getChildAt
        // gives null past the last laid-out child.
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    static String text(Activity a, int id) {
        // Trimmed, because some layouts pad their numbers with spaces.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    /** Taps the row at the position among the list's data rows (header views skipped). */
    static void tapRow(Activity a, int listId, int position) {
        Screens.await(() -> row(a, listId, position) != null);
        View row = row(a, listId, position);
        // performClick returns false when the row has no click listener of its own; the click then
        // goes through the ListView, whose position counts the header views.
        if (!row.performClick()) {
            ListView list = a.findViewById(listId);
            list.performItemClick(row, position + list.getHeaderViewsCount(), 0);
        }
    }
}
