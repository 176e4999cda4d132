// Stand-in for net.simonvt.numberpicker.DatePicker (customised copy with init(y,m,d)/getValue(field)):
// three android.widget.NumberPicker for year, month (1-12) and day, the days kept within the month.
package net.simonvt.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private final NumberPicker mYear, mMonth, mDay;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mYear = addPicker(context, 1900, 2100);
        mMonth = addPicker(context, 1, 12);
        mDay = addPicker(context, 1, 31);
    }

    private NumberPicker addPicker(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return picker;
    }

    /** month is 1-based; values out of range are clamped. */
    public void init(int year, int month, int day) {
        set(mYear, year);
        set(mMonth, month);
        updateDays();
        set(mDay, day);
    }

    private static void set(NumberPicker picker, int value) {
        picker.setValue(Math.max(picker.getMinValue(), Math.min(picker.getMaxValue(), value)));
    }

    /** field 1 year, 2 month (1-based), 3 day. */
    public int getValue(int field) {
        return field == 1 ? mYear.getValue() : field == 2 ? mMonth.getValue() : mDay.getValue();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker != mDay) {
            updateDays();
        }
    }

    private void updateDays() {
        mDay.setMaxValue(new GregorianCalendar(mYear.getValue(), mMonth.getValue() - 1, 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
