// Stand-in for AndroidPicker's DatePicker: a year-month-day picker shown through Android's DatePickerDialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;

public class DatePicker {
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private int startYear = 1900, endYear = 2100;
    private int year, month = 1, day = 1;
    private OnYearMonthDayPickListener listener;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR); month = c.get(Calendar.MONTH) + 1; day = c.get(Calendar.DAY_OF_MONTH);
    }

    public void setRange(int startYear, int endYear) { this.startYear = startYear; this.endYear = endYear; }

    public void setSelectedItem(int year, int month, int day) { this.year = year; this.month = month; this.day = day; }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) { this.listener = listener; }

    /**
     * Shows Android's DatePickerDialog, limited to 1 January of startYear through 31 December of
     * endYear, whereas AndroidPicker's DatePicker shows its own wheel popup.
     */
    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int y, int m, int d) {
                if (listener != null) listener.onDatePicked(String.valueOf(y), pad(m + 1), pad(d));
            }
        }, year, month - 1, day);
        Calendar min = Calendar.getInstance(); min.set(startYear, 0, 1);
        Calendar max = Calendar.getInstance(); max.set(endYear, 11, 31);
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        dialog.show();
    }

    private static String pad(int v) { return v < 10 ? "0" + v : String.valueOf(v); }
}
