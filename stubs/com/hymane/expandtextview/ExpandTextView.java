// Stand-in for ExpandTextView (com.hymane.expandtextview, not served): text folded to a few lines that
// unfolds (and folds again) on a tap.
package com.hymane.expandtextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandTextView extends TextView {
    private static final int FOLDED_LINES = 3;
    private boolean mExpanded;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            mExpanded = !mExpanded;
            setMaxLines(mExpanded ? Integer.MAX_VALUE : FOLDED_LINES);
        });
    }

    public void setContent(String content) {
        setText(content);
    }
}
