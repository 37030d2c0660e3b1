/*
 * Shows HTML-formatted task text in a popup nine tenths of the screen wide, dropped from an anchor
 * view and shifted left, with the activity dimmed to 0.7 while it is open. Long-pressing the text
 * copies the raw string, markup included, through NetworkUtils. Dismissing restores full window
 * opacity.
 */
package com.dorbedor.app.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.NetworkUtils;

import org.xutils.common.util.DensityUtil;

/**
 * @Description : 任务信息窗口
 */

public class TaskInfoPopup {
	Activity activity;
	private PopupWindow popupWindow;
	public TextView contentText;

	public TaskInfoPopup(Activity activity, final String text){
		this.activity = activity;
		View menuView = LayoutInflater.from(this.activity).inflate(R.layout.task_infos_popup, null);
		this.contentText = (TextView) menuView.findViewById(R.id.infos_content);
		this.contentText.setText(Html.fromHtml(text));
		// Width is nine tenths of AppConfig.screenWidth in pixels, e.g. 1080 gives 972.
		this.popupWindow = new PopupWindow(menuView, AppConfig.screenWidth * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.popupWindow.setFocusable(true);

		this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1f);
			}
		});

		this.contentText.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				NetworkUtils.copyToClipboard(activity, text);
				// Returning false leaves the long press unconsumed, so the TextView's own
				// long-press handling still runs after the copy.
				return false;
			}
		});
	}

	public void show(View view){
		this.popupWindow.setFocusable(true);
		this.setWindowAlpha(0.7f);

		// Shifts left from the anchor's left edge by half of screenWidth, half the anchor width
		// and 20 dp. For example, 1080, a 100 px anchor and density 3 give -540 - 50 - 60 = -650.
		int offset = -AppConfig.screenWidth / 2 - view.getMeasuredWidth() / 2 - DensityUtil.dip2px(20);
		// Shown before the flags below are set; the update() call then applies outside-touch and
		// animation to the showing window.
		this.popupWindow.showAsDropDown(view, offset, 0);

		this.popupWindow.setOutsideTouchable(true);//点击外部可以退出
		this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
		this.popupWindow.update();
	}

	public void setWindowAlpha(float alpha){
		WindowManager.LayoutParams layoutParams = this.activity.getWindow().getAttributes();
		layoutParams.alpha = alpha;
		this.activity.getWindow().setAttributes(layoutParams);
	}
}
