/*
 * Wraps a full-screen popup with a tag, a cancel and a delete label, shown centered on the
 * anchor's window; cancel and the matte close it, while delete and tag get no listener here and
 * are public for callers to wire.
 */
package com.dorbedor.app.activity.popups;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.ScreenUtil;

public class MyChangeMsgPopup {
	
	private Context context;
	private PopupWindow popupWindow;
	public LinearLayout matte;//遮罩
	public TextView tvTag;
	public TextView tvCancel;
	public TextView tvDelete;
	
	public MyChangeMsgPopup(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.change_msgstate, null);
		tvTag = (TextView) view.findViewById(R.id.tag);
		tvCancel = (TextView) view.findViewById(R.id.cancel);
		tvDelete = (TextView) view.findViewById(R.id.delete);
		
		matte = (LinearLayout) view.findViewById(R.id.matte);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// The height is ScreenUtil's screen height minus its title bar height, replacing the
		// MATCH_PARENT height passed to the constructor.
		int h = ScreenUtil.getInstance().getScreenHeight(context)
				- ScreenUtil.getInstance().getTitleBarHeight(context);
		popupWindow.setHeight(h);
		// An empty drawable gives the window a non-null background, which PopupWindow relies on
		// for outside touches.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		matte.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	public void showAsDropDown(View view) {
		// Centers the popup on the anchor's window instead of dropping it below the anchor;
		// update() then applies the focus, outside-touch and animation settings made after it is
		// shown.
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.update();
	}
	
	public void dismiss(){
		popupWindow.dismiss();
	}
	
}
