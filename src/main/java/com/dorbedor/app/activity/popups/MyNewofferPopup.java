/*
 * Holds a centered full-screen popup with a single edit field and cancel and confirm labels. It
 * registers no listeners itself, so closing it and reading contentText are driven by callers
 * through the public fields and dismiss().
 */
package com.dorbedor.app.activity.popups;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;

public class MyNewofferPopup {
	private Context myContext;
	public PopupWindow popupWindow;
	public LinearLayout matte;//遮罩
	
	public TextView cancelText;
	public TextView okTextView;
	
	public EditText contentText;
	
	public MyNewofferPopup(Context context) {
		myContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.newoffer_onepricepopup, null);
		
		cancelText = (TextView) view.findViewById(R.id.cancelText);
		okTextView = (TextView) view.findViewById(R.id.okText);
		
		contentText = (EditText) view.findViewById(R.id.contentText);
		
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		
		// An empty drawable gives the window a non-null background, which PopupWindow relies on
		// for outside touches.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	public void showAsDropDown(View view) {
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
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
}
