/*
 * Signs the enrolment tests in as broker01 and reads a ListView's data rows without its header and
 * footer views.
 */
package com.aldevik.enroll;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.aldevik.SignIn;
import com.aldevik.activity.HomeActivity;

/** Signing in from the Splash as a user does, and reading the rows a list shows. */
final class Rows {
    private Rows() {
    }

    static HomeActivity signIn() {
        return SignIn.as("broker01", "abc123");
    }

    /** the list's own adapter (without the pull and footer views), once set */
    static ListAdapter of(ListView list) {
        // A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter,
        // whose positions count those views; unwrapping makes position 0 the first data row, and
        // null stays null.
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }
}
