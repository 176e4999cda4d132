/*
 * A row of selectable stars: the constructor inflates include_starlayout into this layout, gives
 * each child an id equal to its index and routes its clicks here. A click, or a direct call to
 * change, selects every child up to and including the chosen index and clears the rest. The new
 * position is then reported to the registered listener, if any. Clicks are ignored while the
 * stored enabled flag is false, but direct calls to change are not.
 */
package com.aldevik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.aldevik.activity.R;

public class StarLayout extends LinearLayout implements View.OnClickListener {

    private LinearLayout mLayoutStar;
    private OnStarChangeListener mOnStarChangeListener;
    private boolean mEnabled = true;

    public StarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StarLayout(Context context) {
        this(context, null);
    }


    private void init(Context context) {
        // In the layout editor nothing is inflated, and mLayoutStar stays null.
        if (isInEditMode()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        mLayoutStar = (LinearLayout) inflater.inflate(R.layout.include_starlayout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(mLayoutStar, layoutParams);

        int childCount = mLayoutStar.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = mLayoutStar.getChildAt(i);
            // Each child's id becomes its index, which onClick passes to change as the position;
            // any id set in the inflated layout is overwritten.
            child.setId(i);
            child.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (mEnabled) {
            int id = v.getId();
            change(id);
        }
    }

    public void change(int position) {
        // Out-of-range positions fall back to 0; for example, position 7 with 5 children selects
        // only child 0.
        if (position < 0 || position >= mLayoutStar.getChildCount()) {
            position = 0;
        }

        int childCount = mLayoutStar.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = mLayoutStar.getChildAt(i);
            // Example: position 2 of 5 selects children 0, 1 and 2 and clears 3 and 4.
            child.setSelected(i <= position);
        }

        if (mOnStarChangeListener != null) {
            // Reports this layout's own id, the chosen child and its index.
            mOnStarChangeListener.onChange(getId(), mLayoutStar.getChildAt(position), position);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The flag only gates onClick.
        mEnabled = enabled;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        mOnStarChangeListener = listener;
    }

    public interface OnStarChangeListener {
        void onChange(int viewId, View view, int position);
    }
}
