/*
 * Provides an alert dialog holding a start and an end time picker, both in 24-hour mode and both
 * set to the current time when built. Pressing the positive button runs confirmTime, which hands
 * both pickers and their hour and minute values to the OnTimeSetCallback. The negative button does
 * nothing beyond the dialog's own close. The four values are saved to and restored from the
 * instance state bundle under fixed keys.
 */
package com.dorbedor.app.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.dorbedor.app.R;

import java.util.Calendar;

public class TimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
        TimePicker.OnTimeChangedListener {

    private final TimePicker startTimePicker;
    private final TimePicker endTimePicker;

    private final OnTimeSetCallback callback;

    public TimePickerDialog(Context context, OnTimeSetCallback callback) {
        // Theme 0 lets AlertDialog fall back to its default theme.
        this(context, 0, callback);
    }

    public TimePickerDialog(Context context, int theme, OnTimeSetCallback callback) {
        super(context, theme);
        this.callback = callback;

        // This is the themed context set up by the super constructor, so the inflated layout takes
        // on the dialog theme.
        Context themeContext = getContext();
        // The dialog itself listens to both buttons; onClick tells them apart by which.
        setButton(DialogInterface.BUTTON_POSITIVE, "确 定", this);
        setButton(DialogInterface.BUTTON_NEGATIVE, "取 消", this);

        setIcon(0); // 去除icon

        LayoutInflater inflater = (LayoutInflater) themeContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.picker_dialog_time, null);
        setView(view);

        startTimePicker = (TimePicker) view.findViewById(R.id.timePickerStart);
        endTimePicker = (TimePicker) view.findViewById(R.id.timePickerEnd);

        // initialize state
        Calendar calendar = Calendar.getInstance();


        startTimePicker.setIs24HourView(true);
        endTimePicker.setIs24HourView(true);

        // Both pickers take their hour and minute from the same Calendar read, so start and end
        // begin equal, for example 09:30 and 09:30.
        startTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        startTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        endTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        endTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button reports times; any other button just closes the dialog.
        if (which == BUTTON_POSITIVE)
            confirmTime();
    }


    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {


        // The hour is copied only to the picker whose id matches the sender, while the minute is
        // written to both pickers on every call.
        if (view.getId() == R.id.datePickerStart) {
            startTimePicker.setCurrentHour(hourOfDay);
        }
        startTimePicker.setCurrentMinute(minute);
        if (view.getId() == R.id.datePickerEnd) {
            endTimePicker.setCurrentHour(hourOfDay);
        }
        endTimePicker.setCurrentMinute(minute);



    }

    private void confirmTime() {
        // With no callback nothing is reported, and the pickers keep their values.
        if (callback != null) {
            startTimePicker.clearFocus();
            endTimePicker.clearFocus();
            callback.onTimesSet(startTimePicker, startTimePicker.getCurrentHour(), startTimePicker.getCurrentMinute(),
                    endTimePicker, endTimePicker.getCurrentHour(), endTimePicker.getCurrentMinute());

        }
    }

    /**
     * The callback used to indicate the user is done filling in the times (they
     * clicked on the positive button).
     */
    public interface OnTimeSetCallback {

        /**
         * @param startTimePicker The start time picker.
         * @param startHour       The start hour that was set.
         * @param startMinute     The start minute that was set.
         */
        void onTimesSet(TimePicker startTimePicker, int startHour, int startMinute ,TimePicker endTimePicker ,int endHour ,int endMinute);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        // The keys must match those read in onRestoreInstanceState; the super bundle carries the
        // dialog's own state.
        state.putInt("start_hour", startTimePicker.getCurrentHour());
        state.putInt("start_min", startTimePicker.getCurrentMinute());
        state.putInt("end_hour", endTimePicker.getCurrentHour());
        state.putInt("end_min", endTimePicker.getCurrentMinute());

        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // getInt returns 0 for a missing key, so a bundle without these entries sets both pickers
        // to 00:00.
        int startHour = savedInstanceState.getInt("start_hour");
        int startMinute = savedInstanceState.getInt("start_min");

        startTimePicker.setCurrentHour(startHour);
        startTimePicker.setCurrentMinute(startMinute);

        int endHour = savedInstanceState.getInt("end_hour");
        int endMinute = savedInstanceState.getInt("end_min");

        endTimePicker.setCurrentHour(endHour);
        endTimePicker.setCurrentMinute(endMinute);

    }
}
