/*
 * Test helpers that drive Robolectric's main looper and inspect screens. await polls a condition
 * while idling the main looper, so replies posted from background threads get delivered. next
 * turns the last Intent an activity started into a created, shown activity of the expected class.
 * texts, find and describe walk the decor view tree depth-first.
 */
package com.aldevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting for replies from the stand-in servers, following started screens, reading a screen. */
public final class Screens {
    private Screens() {
    }

    /**
     * Runs the main looper until the condition holds; replies arrive on background threads. A condition
     * that can't be read yet (a list whose adapter the reply has not set) does not hold yet.
     */
    public static void await(BooleanSupplier condition) {
        // The 15 second deadline is checked once per round, so a round can overrun it by one idle
        // and one 20 ms sleep.
        long end = System.currentTimeMillis() + 15000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs everything queued on the main looper so far, such as Handler posts from reply
            // threads, and then sleeps so background threads can progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The activity the given one started last, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so calling next twice for a single start
        // fails the second time.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent short-circuits the component check and is reported as got null.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // resumed and visible.
        return controller.setup().get();
    }

    /** The texts a user sees on the screen: every shown, non-empty TextView. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, even if its
        // children are VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed, and blank ones, including empty EditTexts, are dropped.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The first view of the given type on the screen. */
    public static View find(Activity activity, Class<? extends View> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    private static View find(View view, Class<? extends View> type) {
        // Pre-order search, so the root or an outer container wins over nested matches. Unlike
        // texts, visibility is not checked.
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** One line for the start commands: the activity reached and its texts. */
    public static String describe(Activity activity) {
        return "Screen: " + activity.getClass().getName() + "\nTexts: " + texts(activity);
    }
}
