/*
 * Wraps a full-screen focusable popup that shows a message with cancel and OK text views. The
 * views are public fields, so callers fill contentText and attach their own click handlers.
 * Calling showAsDropDown then centers the popup over the parent's window.
 */
package com.dorbedor.app.popups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

public class EnsureOrderPopup {
	public TextView cancelText;
	public TextView okTextView;
	public TextView contentText;


	public LinearLayout matte;
	public SupportPopupWindow popupWindow;
	
	@SuppressLint("InflateParams")
	public EnsureOrderPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.onepricepopup, null);
        cancelText=(TextView) view.findViewById(R.id.cancelText);
        okTextView=(TextView) view.findViewById(R.id.okText);
        contentText=(TextView) view.findViewById(R.id.contentText);
        // MATCH_PARENT in both directions makes the popup cover the whole window it appears over.
        popupWindow = new SupportPopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}
	
	public void showAsDropDown(View parent) {
        popupWindow.setFocusable(true);
        // INPUT_METHOD_NEEDED lets the keyboard appear over the popup, and ADJUST_RESIZE on the
        // next line shrinks the popup to make room.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(parent,Gravity.CENTER,0, 0);
    }
	public void dismiss(){
		popupWindow.dismiss();
	}
	public boolean isShowing() {
		return popupWindow.isShowing();
	}
	
	public void setOnDissmissListener(){
		this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				
			}
		});
	}


}
