/*
 * Helpers shared by the home-group tests: signIn and reopen produce a HomeActivity, text and row
 * read views, and dialogText and confirm act on the last dialog Robolectric recorded. row lays out
 * a ListView and searches each row depth-first through contains for a TextView whose text includes
 * the wanted string, so tests can wait on rows by their visible text.
 */
package com.aldevik.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Signs in from App A's start as a user does, and reads lists and dialogs for the home-group tests. */
final class Home {
    private Home() {
    }

    /** From the splash over the login form to HomeActivity, against a freshly seeded server. */
    static HomeActivity signIn(String account, String password) {
        return SignIn.as(account, password);
    }

    /** Starts the app again while signed in: the splash goes straight to HomeActivity. */
    static HomeActivity reopen() {
        return Screens.next(splash(), HomeActivity.class);
    }

    private static SplashActivity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by two seconds so work the splash posts with a delay of up to
        // that long runs and the splash can move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the content line of the dialog shown last (CustomDialog). */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown, when the last one is already dismissed, or when it lacks
        // the content view.
        TextView content = d == null || !d.isShowing() ? null : d.findViewById(R.id.custom_dialog_tv_content);
        return content == null ? null : content.getText().toString();
    }

    /** Taps the right button (确定 and the like) of the dialog shown last. */
    static void confirm() {
        // Must follow a shown dialog: with none recorded, getLatestDialog gives null and the call
        // throws.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_right).performClick();
    }

    /** The list's data rows laid out; the row showing the text, or null. */
    static View row(ListView list, String text) {
        // Lays out the rows so getChildCount and getChildAt see them; without this step the list
        // may have no children yet.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first row with a match, and the match is by substring, so a short text
            // can hit a row meant for a longer one.
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean contains(View v, String text) {
        // Checked before the ViewGroup case, and the recursion covers nested layouts of any depth.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
