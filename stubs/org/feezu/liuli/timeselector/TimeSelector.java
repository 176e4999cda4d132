// Stand-in for TimeSelector (org.feezu.liuli.timeselector, not served): a date picker, then a time
// picker, limited to [start, end] ("yyyy-MM-dd HH:mm"); the handler gets the picked "yyyy-MM-dd HH:mm".
package org.feezu.liuli.timeselector;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSelector {
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private final Context context;
    private final ResultHandler handler;
    private final Date start;
    private final Date end;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        this.start = parse(startDate);
        this.end = parse(endDate);
    }

    public void show() {
        final Calendar c = Calendar.getInstance();
        if (start != null && c.getTime().before(start)) c.setTime(start);
        if (end != null && c.getTime().after(end)) c.setTime(end);
        DatePickerDialog date = new DatePickerDialog(context, (view, y, m, d) -> {
            c.set(y, m, d);
            new TimePickerDialog(context, (tp, h, min) -> {
                c.set(Calendar.HOUR_OF_DAY, h);
                c.set(Calendar.MINUTE, min);
                if (start != null && c.getTime().before(start)) c.setTime(start);
                if (end != null && c.getTime().after(end)) c.setTime(end);
                handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(c.getTime()));
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        if (start != null) date.getDatePicker().setMinDate(start.getTime());
        if (end != null) date.getDatePicker().setMaxDate(end.getTime());
        date.show();
    }

    private static Date parse(String s) {
        if (s == null) return null;
        for (String f : new String[]{FORMAT, "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f, Locale.CHINA).parse(s.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
