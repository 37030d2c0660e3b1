/*
 * Presents a centered full-screen input popup titled with "填写" followed by the given title,
 * holding an edit field and cancel and confirm labels. Cancel or a tap on the mask dismisses it;
 * reading the text on confirm is left to whoever holds the public fields.
 */
package com.dorbedor.app.activity.popups;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;

public class MyModifyPopup {
	private Context myContext;
	private PopupWindow popupWindow;
	public RelativeLayout maskLayout; //遮罩
	public TextView titleText;//标题
	public TextView cancelText;//取消
	public TextView okText;//确定
	
	public EditText contentText;//输入框
	
	public MyModifyPopup(Context context,String title) {
		myContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_modify, null);
		
		titleText = (TextView) view.findViewById(R.id.titleTextPopup);
		// The title is appended as given, so a null title shows as "填写null".
		titleText.setText("填写"+title);
		maskLayout = (RelativeLayout) view.findViewById(R.id.mask);
		
		contentText = (EditText) view.findViewById(R.id.modifyText);
		
		cancelText = (TextView) view.findViewById(R.id.cancelPopup);
		// okText gets no listener in this class; confirming does nothing until a caller adds one.
		okText = (TextView) view.findViewById(R.id.okPopup);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		maskLayout.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	public void showAsDropDown(View view) {
		// Centered on the anchor's window; the flags set after showing are applied by update().
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	public void dismiss(){
		popupWindow.dismiss();
	}
	
}
