/*
 * Drops a wrap-content filter menu below an anchor view and exposes its five filter text views and
 * root layout as public fields for the caller's click handlers. It uses a plain PopupWindow
 * anchored under the parent rather than centered, and it does not dim the activity. showAsDropDown
 * shows the window first, then applies the focus, outside-touch and animation settings, and calls
 * update() to push them to the visible window.
 */
package com.dorbedor.app.popups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.dorbedor.app.R;

/**
 * 自己封装的popupwindow 用于筛选信息
 * 
 */
public class SearchAlignmentPopup {
	public Context context;
	public PopupWindow popupWindow;
	public TextView NopassSearch, passedSearch, audittingSearch, allSearch,registered;
	public LinearLayout popuphomelayout;

	@SuppressLint("InflateParams")
	public SearchAlignmentPopup(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_alignmentmenu, null);
		allSearch = (TextView) view.findViewById(R.id.all);
		registered = (TextView) view.findViewById(R.id.registered);
		audittingSearch = (TextView) view.findViewById(R.id.auditting);
		passedSearch = (TextView) view.findViewById(R.id.auditPassed);
		NopassSearch = (TextView) view.findViewById(R.id.auditRefuse);
		popuphomelayout = (LinearLayout) view.findViewById(R.id.popuphomelayout);
		// Wraps content in both directions and is focusable from creation. The zero-alpha
		// ColorDrawable gives it the background that dismissal by outside touch relies on.
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

	}

	public void showAsDropDown(View parent) {
		// Positions the menu directly below the anchor view's bottom-left corner with no offset.
		popupWindow.showAsDropDown(parent);
		popupWindow.setFocusable(true); // 取得焦点
		// 注意 要是点击外部空白处弹框消息 那么必须给弹框设置一个背景色 不然是不起作用的
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// update() applies the focus and outside-touch flags to the window that is already shown;
		// without it they would take effect only on the next show.
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
	
	public boolean isShowing(){
		return popupWindow.isShowing();
	}	
	
	public void setOnDissmissListener(){
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				
			}
		});
	}
}
