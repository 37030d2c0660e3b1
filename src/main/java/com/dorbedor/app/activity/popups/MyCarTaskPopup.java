/*
 * Builds a full-screen filter popup with seven status check boxes, a start and an end date field
 * that open date-picker dialogs, and a search button whose click handling is left to callers. The
 * constructor inflates the layout, binds the views, pre-fills both date fields and registers this
 * object as the click listener of the check boxes, date fields and matte, so those clicks all pass
 * through onClick. The "all" box and the six status boxes are kept in step in both directions by
 * onClick and check. A picked date is checked against the calendar captured at construction and
 * against the yyyy-MM-dd text the other field currently shows.
 */
package com.dorbedor.app.activity.popups;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbedor.app.R;

import java.util.Calendar;
import java.util.Locale;

public class MyCarTaskPopup implements View.OnClickListener{
	private Context myContext;
	public PopupWindow popupWindow;
	public LinearLayout matte;//遮罩
	
	public CheckBox checkBoxAll;//全部
	public CheckBox checkBoxDoing;//进行中
	public CheckBox checkBoxDrop;//已回退
	public CheckBox checkBoxRevoke;//已撤销
	public CheckBox checkBoxBack;//退单审核中
	public CheckBox checkBoxPassed;//已通过
	public CheckBox checkBoxNeedCheck;//待审核
	
	public TextView startTimeText;//开始时间
	public TextView endTimeText;//结束时间
	
	public Button searchButton;//搜索按钮
	
	public LinearLayout whiteMatte;
	/**
	 * Snapshot of the current time, taken once in the constructor with the CHINA locale; both
	 * dialogs open on this date and reject any later one, so a popup kept alive past midnight
	 * still compares against the day it was built.
	 */
	public Calendar myCalendar = null;
	/**
	 * Zero-padded date parts filled in by the constructor: year is the current year, month the
	 * start month, theMonth the current 1-based month and day the current day of month, which both
	 * default dates share.
	 */
	String year = "";
	String month = "";
	String theMonth = "";
	String day = "";
	public MyCarTaskPopup(Context context) {
		myContext = context;
		// Inflated without a parent; the PopupWindow created at the end of the constructor gives
		// it full width and height.
		View view = LayoutInflater.from(context).inflate(R.layout.popup_car_filtrate, null);
		
		//蒙版
		matte = (LinearLayout) view.findViewById(R.id.matte);
		whiteMatte = (LinearLayout) view.findViewById(R.id.whiteMatte);
		
		//选择条件
		checkBoxAll = (CheckBox) view.findViewById(R.id.carCheckBox21);
		checkBoxDoing = (CheckBox) view.findViewById(R.id.carCheckBox22);
		checkBoxRevoke = (CheckBox) view.findViewById(R.id.carCheckBox23);
		checkBoxDrop = (CheckBox) view.findViewById(R.id.carCheckBox24);
		checkBoxNeedCheck= (CheckBox) view.findViewById(R.id.carCheckBox25);
		checkBoxBack = (CheckBox) view.findViewById(R.id.carCheckBox26);
		checkBoxPassed = (CheckBox) view.findViewById(R.id.carCheckBox27);
		checkBoxAll.setOnClickListener(this);
		checkBoxDoing.setOnClickListener(this);
		checkBoxRevoke.setOnClickListener(this);
		checkBoxDrop.setOnClickListener(this);
		checkBoxNeedCheck.setOnClickListener(this);
		checkBoxBack.setOnClickListener(this);
		checkBoxPassed.setOnClickListener(this);
		
		//搜索时间
		startTimeText = (TextView) view.findViewById(R.id.startTime);
		endTimeText = (TextView) view.findViewById(R.id.endTime);
		
		//搜索按钮
		searchButton = (Button) view.findViewById(R.id.searchBtn);
		
		//默认时间
		myCalendar = Calendar.getInstance(Locale.CHINA);
		year = new StringBuilder().append(myCalendar.get(Calendar.YEAR)).toString();
		// Calendar.MONTH counts from 0, so subtracting 2 and then using the result as a 1-based
		// month lands three months back: with MONTH 4 (May) startMonth is 2, shown as "02", while
		// the end month is "05".
		int startMonth = myCalendar.get(Calendar.MONTH)-2;
		int startYear = myCalendar.get(Calendar.YEAR);
		// Values below 1 wrap into the previous year: MONTH 0 gives -2 and then 10 of the year
		// before, and MONTH 2 gives 0 and then 12.
		if(startMonth < 1){
			startMonth += 12;
			startYear--;
		}
		// Padding to two digits keeps the text in a fixed yyyy-MM-dd shape, which the string
		// comparisons in onClick depend on.
		month = startMonth > 9 ? new StringBuilder().append(startMonth).toString():"0"+startMonth;
		theMonth = myCalendar.get(Calendar.MONTH)+1 > 9 ? new StringBuilder().append(myCalendar.get(Calendar.MONTH)+1).toString():"0"+(myCalendar.get(Calendar.MONTH)+1);
		day = myCalendar.get(Calendar.DAY_OF_MONTH)> 9 ? new StringBuilder().append(myCalendar.get(Calendar.DAY_OF_MONTH)).toString():"0"+myCalendar.get(Calendar.DAY_OF_MONTH);
		// The start text uses the wrapped startYear and month, the end text the current year and
		// theMonth; both take the same day.
		startTimeText.setText(new StringBuilder().append(startYear).append("-").append(month).append("-").append(day));
		endTimeText.setText(new StringBuilder().append(year).append("-").append(theMonth).append("-").append(day));
		
		startTimeText.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
		
		
		matte.setOnClickListener(this);
		// Created focusable; showAsDropDown switches focus off again once the popup is showing.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
	}
	/**
	 * 弹出筛选popup
	 */
	public void showAsDropDown(View vue){
		popupWindow.showAsDropDown(vue);
		// After showing below the anchor, focus is turned off and outside touches on; update()
		// applies these changed flags to the window already on screen.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	//隐藏筛选popup
	public void dismiss(){
		popupWindow.dismiss();
	}
	//popup是否显示
	public boolean isShowing(){
		return popupWindow.isShowing();
	}
	/**
	 * Replaces any dismiss listener on the window with one that does nothing.
	 */
	public void setOnDissmissListener(){
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {		
			@Override
			public void onDismiss() {
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.matte:
			dismiss();
			break;
		// The start field's calendar icon turns green while its picker is open; the dialog's
		// dismiss listener restores the plain icon whether or not a date was accepted.
		case R.id.startTime:
			Drawable drawable = myContext.getResources().getDrawable(R.drawable.calendar_green);
			// setCompoundDrawables draws the drawable with its own bounds, so they are set to its
			// minimum size first or nothing would show.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			startTimeText.setCompoundDrawables(null, null, drawable, null);
			
			// The dialog opens on the construction-time date, not on the date the field currently
			// shows.
			DatePickerDialog startDialog = new DatePickerDialog(myContext,new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// Three checks reject any date after the construction-time calendar: a later
					// year, a later month in the same year, or a later day in the same month. The
					// picker's monthOfYear counts from 0 like Calendar.MONTH, so the two compare
					// directly.
					if(year > myCalendar.get(Calendar.YEAR)){
						Toast.makeText(myContext, "所选不能大于当前日期", Toast.LENGTH_SHORT).show();
					}else if(year == myCalendar.get(Calendar.YEAR) && monthOfYear > myCalendar.get(Calendar.MONTH)){
						Toast.makeText(myContext, "所选不能大于当前日期", Toast.LENGTH_SHORT).show();
					}else if(year == myCalendar.get(Calendar.YEAR) && monthOfYear == myCalendar.get(Calendar.MONTH) && dayOfMonth > myCalendar.get(Calendar.DAY_OF_MONTH)){
						Toast.makeText(myContext, "所选不能大于当前日期", Toast.LENGTH_SHORT).show();
					}else
					if((new StringBuilder().append(year).append("-").append(monthOfYear+1 > 9?monthOfYear+1:"0"+(monthOfYear+1)).append("-").append(dayOfMonth > 9?dayOfMonth:"0"+dayOfMonth).toString()).compareTo(endTimeText.getText().toString()) > 0){
						Toast.makeText(myContext, "起始日期不能大于截止日期", Toast.LENGTH_SHORT).show();
					}else{
					// Reached only when every check passed; on any refusal the field keeps its
					// previous text.
					startTimeText.setText(new StringBuilder().append(year).append("-").append(monthOfYear+1 > 9?monthOfYear+1:"0"+(monthOfYear+1)).append("-").append(dayOfMonth > 9?dayOfMonth:"0"+dayOfMonth));
					}
				}
			}, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
			startDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {				
				@Override
				public void onDismiss(DialogInterface dialog) {
					Drawable drawable = myContext.getResources().getDrawable(R.drawable.calendar);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					startTimeText.setCompoundDrawables(null, null, drawable, null);
				}
			});
			startDialog.show();
			break;
		case R.id.endTime:
			Drawable drawable_end = myContext.getResources().getDrawable(R.drawable.calendar_green);
			drawable_end.setBounds(0, 0, drawable_end.getMinimumWidth(), drawable_end.getMinimumHeight());
			endTimeText.setCompoundDrawables(null, null, drawable_end, null);
			
			DatePickerDialog endDialog = new DatePickerDialog(myContext,new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					if(year > myCalendar.get(Calendar.YEAR)){
						Toast.makeText(myContext, "所选不能大于当前日期", Toast.LENGTH_SHORT).show();
					}else if(year == myCalendar.get(Calendar.YEAR) && monthOfYear > myCalendar.get(Calendar.MONTH)){
						Toast.makeText(myContext, "所选不能大于当前日期", Toast.LENGTH_SHORT).show();
					}else if(year == myCalendar.get(Calendar.YEAR) && monthOfYear == myCalendar.get(Calendar.MONTH) && dayOfMonth > myCalendar.get(Calendar.DAY_OF_MONTH)){
						Toast.makeText(myContext, "所选不能大于当前日期", Toast.LENGTH_SHORT).show();
					}else
					if((new StringBuilder().append(year).append("-").append(monthOfYear+1 > 9?monthOfYear+1:"0"+(monthOfYear+1)).append("-").append(dayOfMonth > 9?dayOfMonth:"0"+dayOfMonth).toString()).compareTo(startTimeText.getText().toString()) < 0){
						Toast.makeText(myContext, "截止时间不能小于起始日期", Toast.LENGTH_SHORT).show();
					}else
					endTimeText.setText(new StringBuilder().append(year).append("-").append(monthOfYear+1 > 9?monthOfYear+1:"0"+(monthOfYear+1)).append("-").append(dayOfMonth > 9?dayOfMonth:"0"+dayOfMonth));
				}
			}, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
			
			endDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {				
				@Override
				public void onDismiss(DialogInterface dialog) {
					Drawable drawable_end = myContext.getResources().getDrawable(R.drawable.calendar);
					drawable_end.setBounds(0, 0, drawable_end.getMinimumWidth(), drawable_end.getMinimumHeight());
					endTimeText.setCompoundDrawables(null, null, drawable_end, null);
				}
			});
			endDialog.show();
			break;
		// carCheckBox21 is the "all" box: its new state is copied to the six status boxes, then
		// the case falls through to check(), which sets it back to the same value because the six
		// now agree.
		case R.id.carCheckBox21:
			checkBoxDoing.setChecked(checkBoxAll.isChecked());
			checkBoxRevoke.setChecked(checkBoxAll.isChecked());
			checkBoxDrop.setChecked(checkBoxAll.isChecked());
			checkBoxNeedCheck.setChecked(checkBoxAll.isChecked());
			checkBoxBack.setChecked(checkBoxAll.isChecked());
			checkBoxPassed.setChecked(checkBoxAll.isChecked());
		// A change to any single status box re-derives the "all" box.
		case R.id.carCheckBox22:
		case R.id.carCheckBox25:
		case R.id.carCheckBox26:
		case R.id.carCheckBox23:
		case R.id.carCheckBox27:
		case R.id.carCheckBox24:
			check();
			break;
		default:
			break;
		}
	}
	/**
	 * Sets the "all" box to checked only when all six status boxes are checked; setChecked does
	 * not fire an OnClickListener, so this never loops back into onClick.
	 */
	private void check(){
		if(checkBoxDoing.isChecked() && checkBoxRevoke.isChecked() && checkBoxDrop.isChecked() && 
				checkBoxNeedCheck.isChecked() && checkBoxBack.isChecked() && checkBoxPassed.isChecked()){
			checkBoxAll.setChecked(true);
		}else{
			checkBoxAll.setChecked(false);
		}
	}
}
