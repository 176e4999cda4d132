// Stand-in for the old Android-PickerView TimePickerView (com.bigkoo.pickerview, not served): a dialog
// with a year and a month wheel (Type.YEAR_MONTH), starting at setTime; confirm hands the picked month
// (its first day) to the OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public enum Type {YEAR_MONTH}

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context mContext;
    private final Calendar mCalendar = Calendar.getInstance();
    private boolean mCancelable = true;
    private OnTimeSelectListener mListener;

    /**
     * The type is ignored and the dialog always has a year and a month wheel, while the real view
     * also offers date and time wheels for its other types.
     */
    public TimePickerView(Context context, Type type) {
        mContext = context;
    }

    public void setTime(Date date) {
        mCalendar.setTime(date);
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        NumberPicker year = picker(1900, 2100, mCalendar.get(Calendar.YEAR));
        NumberPicker month = picker(1, 12, mCalendar.get(Calendar.MONTH) + 1);
        LinearLayout layout = new LinearLayout(mContext);
        layout.addView(year, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(month, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        new AlertDialog.Builder(mContext).setView(layout).setCancelable(mCancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    mCalendar.clear();
                    mCalendar.set(year.getValue(), month.getValue() - 1, 1);
                    if (mListener != null) mListener.onTimeSelect(mCalendar.getTime());
                }).show();
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker p = new NumberPicker(mContext);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        return p;
    }
}
