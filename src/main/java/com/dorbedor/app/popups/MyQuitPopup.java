/*
 * Builds the exit-confirmation popup with two check boxes and cancel/confirm texts, five sixths of
 * the screen width wide and as tall as its content. Showing it dims the hosting activity's window
 * to half alpha, and the dismiss listener puts full alpha back, so the dim is undone however the
 * popup closes while that listener, or the one from setOnDissmissListener, is in place. Cancel
 * only closes the popup; the confirm text and both check boxes are left for the caller to handle.
 */
package com.dorbedor.app.popups;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.ScreenUtil;
import com.dorbedor.app.view.SupportPopupWindow;

/**
 * 程序退出弹框
 */
public class MyQuitPopup {
	public CheckBox smallWindow;
	public CheckBox donotShowAgain;
	public TextView cancelText;
	public TextView okTextView;
	public SupportPopupWindow popupWindow;
	/**
	 * An Activity rather than a plain Context is required because backgroundAlpha changes this
	 * activity's window.
	 */
	private Activity mActivity;

	@SuppressLint("InflateParams")
	public MyQuitPopup(Activity context) {
		super();
		mActivity = context;
		View view = LayoutInflater.from(context).inflate(R.layout.mypopup_quit,
				null);

		cancelText = (TextView) view.findViewById(R.id.cancelQuit);
		okTextView = (TextView) view.findViewById(R.id.enterQuit);
		smallWindow = (CheckBox) view.findViewById(R.id.smallWindow);
		donotShowAgain = (CheckBox) view.findViewById(R.id.donotShowAgain);
		// Multiplying before dividing truncates only once: a width value of 1080 gives 5400 / 6 =
		// 900, and 1081 gives 5405 / 6 = 900.
		popupWindow = new SupportPopupWindow(view, ScreenUtil.getInstance()
				.getScreenWidthPi(context)
				* 5 / 6, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));

		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyQuitPopup.this.popupWindow.dismiss();
			}
		});
		
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

	}
	
	/**
	 * Writes the alpha into the activity window's layout attributes; 1f is fully opaque and
	 * smaller values fade everything behind the popup.
	 */
	private void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		mActivity.getWindow().setAttributes(lp);
	}

	// 按照指定的方式显示PopupWindow
	public void showAsDropDown(View v) {
		popupWindow.setFocusable(true);
		// The dim is applied before showing, so the activity is already faded when the popup
		// appears.
		backgroundAlpha(0.5f);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// The y offset of 60 moves the centered popup away from dead center vertically.
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 60);
	}

	// 将此弹窗取消显示
	public void dismiss() {
		popupWindow.dismiss();
	}

	// 判断该弹窗是否显示
	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	// 弹窗消失下拉框消失监听
	public void setOnDissmissListener() {
		// This replaces the constructor's dismiss listener, so it must still reset the
		// window alpha on dismissal.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}
}
