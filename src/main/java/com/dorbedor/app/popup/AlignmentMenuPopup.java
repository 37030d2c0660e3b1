/*
 * A drop-down menu of five text entries and their enclosing layout, all public so the owning
 * screen can attach its own click handlers. The constructor inflates the layout and builds a
 * focusable window sized to its content. showAsDropDown places it under a view, and dismiss closes
 * it.
 */
package com.dorbedor.app.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;

/**
 * @Description : 对位侧边popup
 */

public class AlignmentMenuPopup {
	public TextView allText;
	public TextView registeredText;
	public TextView auditingText;
	public TextView auditPassedText;
	public TextView auditRefuseText;
	public LinearLayout menuLayout;
	public PopupWindow popupWindow;
	public Context context;

	@SuppressLint("InflateParams")
	public AlignmentMenuPopup(Context context) {
		this.context = context;
		View menuView = LayoutInflater.from(this.context).inflate(R.layout.popup_alignmentmenu, null);
		this.allText = (TextView) menuView.findViewById(R.id.all);
		this.registeredText = (TextView) menuView.findViewById(R.id.registered);
		this.auditingText = (TextView) menuView.findViewById(R.id.auditting);
		this.auditPassedText = (TextView) menuView.findViewById(R.id.auditPassed);
		this.auditRefuseText = (TextView) menuView.findViewById(R.id.auditRefuse);
		this.menuLayout = (LinearLayout) menuView.findViewById(R.id.popuphomelayout);
		this.popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// ColorDrawable(0) is a fully transparent color, so only the layout itself is drawn.
		this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	public void showAsDropDown(View view) {
		// The window is shown first and configured afterwards. The update() call at the end pushes
		// the focus, outside-touch and animation settings to the window that is already showing.
		this.popupWindow.showAsDropDown(view);
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
		this.popupWindow.update();
	}

	public void dismiss() {
		this.popupWindow.dismiss();
	}
}
