/*
 * Shows a full-screen popup with a title and a single-choice list. No adapter is set here, so the
 * caller supplies one on tv_content and reads the checked position before the popup closes. OK and
 * cancel both only dismiss, and this popup uses a plain PopupWindow rather than
 * SupportPopupWindow.
 */
package com.dorbedor.app.popups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;

//司机在途->常用车弹窗类
public class MyThreeCarsPopup {
	public PopupWindow popupPrompted;
	public TextView btn_ok;
	public TextView btn_cancel;
	public ListView tv_content;
	public TextView tv_title;

	public Context context;

	@SuppressLint("InflateParams")
	public MyThreeCarsPopup(Context context, View item) {
		super();

		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.mypopup_threecars, null);

		tv_title = (TextView) view.findViewById(R.id.tv_title);

		tv_content = (ListView) view.findViewById(R.id.tv_content);
		btn_ok = (TextView) view.findViewById(R.id.Btn_ok);

		btn_cancel = (TextView) view.findViewById(R.id.Btn_cancel);

		// CHOICE_MODE_SINGLE makes the ListView keep one checked position, which
		// getCheckedItemPosition returns.
		tv_content.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// OK and cancel behave the same here; any confirm step has to be attached by the caller,
		// replacing this listener.
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyThreeCarsPopup.this.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyThreeCarsPopup.this.dismiss();
			}
		});
		popupPrompted = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// Transparent background, which PopupWindow needs to close on outside touches and the back
		// key.
		popupPrompted.setBackgroundDrawable(new ColorDrawable(0));
	}

	// 按照指定的方式显示PopupWindow
	public void showAsDropDown(View v) {
		// The window is shown first and its focus and outside-touch settings are applied
		// afterwards; update() pushes those changed flags to the window that is already on screen.
		popupPrompted.showAtLocation(v, Gravity.CENTER, 0, 0);
		popupPrompted.setFocusable(true);
		popupPrompted.setOutsideTouchable(true);
		popupPrompted.setAnimationStyle(R.style.PopupAnimation);
		popupPrompted.update();
	}

	// 将此弹窗取消显示
	public void dismiss() {
		popupPrompted.dismiss();
	}

	// 判断该弹窗是否显示
	public boolean isShowing() {
		return popupPrompted.isShowing();
	}

}
