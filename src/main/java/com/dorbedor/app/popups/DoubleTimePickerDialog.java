/*
 * Shows an AlertDialog holding two 24-hour TimePickers, a start time and an end time, and both
 * begin at the current time. The positive button reads both pickers and passes their hours and
 * minutes to the OnTimeSetListener in a single call. The negative button reports nothing. Callers
 * can preset the pickers through the getters and update methods. The values survive recreation
 * through the saved instance state under four Bundle keys.
 */
package com.dorbedor.app.popups;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.dorbedor.app.R;

import java.util.Calendar;

/**
 * 获取时间
 * 
 */
public class DoubleTimePickerDialog extends AlertDialog implements
		DialogInterface.OnClickListener, TimePicker.OnTimeChangedListener {


	/**
	 * Receives both pickers together with their values, start first and end last; hours run from 0
	 * to 23.
	 */
	public interface OnTimeSetListener {
		void onTimeSet(TimePicker view_start, int hourOfDay_start,
				int minute_start, TimePicker view_end, int hourOfDay_end,
				int minute_end);
	}

	/**
	 * These keys are shared by onSaveInstanceState and onRestoreInstanceState, so each key must
	 * stay the same in both methods.
	 */
	private static final String START_HOUR = "start_hour";
	private static final String START_MIN = "start_min";

	private static final String END_HOUR = "end_hour";
	private static final String END_MIN = "end_min";

	private final TimePicker mTimePicker_start;

	private final TimePicker mTimePicker_end;
	/**
	 * If this is null, the positive button only closes the dialog and reports no times.
	 */
	private final OnTimeSetListener mCallBack;

	public DoubleTimePickerDialog(Context context, OnTimeSetListener callBack

	) {
		// A theme of 0 lets AlertDialog pick its default theme.
		this(context, 0, callBack

		);
	}

	public DoubleTimePickerDialog(Context context, int theme,
			OnTimeSetListener callBack

	) {
		super(context, theme);

		mCallBack = callBack;
		// The dialog's own context is used so the inflated layout picks up the dialog theme.
		Context themeContext = getContext();
		setButton(BUTTON_POSITIVE, "确 定", this);
		setButton(BUTTON_NEGATIVE, "取 消", this);
		setIcon(0);
		LayoutInflater inflater = (LayoutInflater) themeContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.picker_dialog_time, null);
		setView(view);

		mTimePicker_start = (TimePicker) view
				.findViewById(R.id.timePickerStart);
		mTimePicker_end = (TimePicker) view.findViewById(R.id.timePickerEnd);
		// A single Calendar read sets both pickers, so start and end show the same minute even if
		// the clock ticks during setup.
		Calendar c = Calendar.getInstance();
		mTimePicker_start.setIs24HourView(true);
		mTimePicker_end.setIs24HourView(true);
		mTimePicker_start.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		mTimePicker_start.setCurrentMinute(c.get(Calendar.MINUTE));

		mTimePicker_end.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		mTimePicker_end.setCurrentMinute(c.get(Calendar.MINUTE));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only BUTTON_POSITIVE reports times.
		switch (which) {
		case BUTTON_POSITIVE:
			tryNotifyTimeSet();
			break;
		case BUTTON_NEGATIVE:
			break;
		}
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

		if (view.getId() == R.id.datePickerStart) {
			mTimePicker_start.setCurrentHour(hourOfDay);
		}
		mTimePicker_start.setCurrentMinute(minute);
		
		if (view.getId() == R.id.datePickerEnd) {
			mTimePicker_end.setCurrentHour(hourOfDay);
		}
		mTimePicker_end.setCurrentMinute(minute);
	}

	public TimePicker getTimePickerStart() {
		return mTimePicker_start;
	}

	public TimePicker getTimePickerEnd() {
		return mTimePicker_end;
	}

	public void updateStartTime(int hour, int min) {
		mTimePicker_start.setCurrentHour(hour);
		mTimePicker_start.setCurrentMinute(min);
	}

	/**
	 * Sets the end picker's hour and minute.
	 */
	public void updateEndDate(int hour, int min) {
		mTimePicker_end.setCurrentHour(hour);
		mTimePicker_end.setCurrentMinute(min);
	}

	private void tryNotifyTimeSet() {
		if (mCallBack != null) {
			// Clearing focus commits any value still being typed in a picker's text field before
			// the hour and minute are read.
			mTimePicker_start.clearFocus();
			mTimePicker_end.clearFocus();
			mCallBack.onTimeSet(mTimePicker_start,
					mTimePicker_start.getCurrentHour(),
					mTimePicker_start.getCurrentMinute(), mTimePicker_end,
					mTimePicker_end.getCurrentHour(),
					mTimePicker_end.getCurrentMinute());
		}
	}

	@Override
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		state.putInt(START_HOUR, mTimePicker_start.getCurrentHour());
		state.putInt(START_MIN, mTimePicker_start.getCurrentMinute());

		state.putInt(END_HOUR, mTimePicker_end.getCurrentHour());
		state.putInt(END_MIN, mTimePicker_end.getCurrentMinute());
		return state;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// getInt returns 0 for a missing key, so a Bundle without these entries resets both
		// pickers to 00:00.
		int start_hour = savedInstanceState.getInt(START_HOUR);
		int start_min = savedInstanceState.getInt(START_MIN);
		mTimePicker_start.setCurrentHour(start_hour);
		mTimePicker_start.setCurrentMinute(start_min);
		
		int end_hour = savedInstanceState.getInt(END_HOUR);
		int end_min = savedInstanceState.getInt(END_MIN);
		mTimePicker_end.setCurrentHour(end_hour);
		mTimePicker_end.setCurrentMinute(end_min);
	}

}
