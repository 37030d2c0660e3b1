/*
 * Full-screen notice with HTML content and a button that closes it. In the plain form the button
 * only dismisses. After setPopupCallback the cancel text becomes visible, the button gets a
 * confirm label, and each action dismisses and then reports onConfirm(null) or onCancel. The
 * button background follows the theme name in AppConfig at construction time.
 */
package com.dorbedor.app.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.listener.PopupCallback;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.view.SupportPopupWindow;

/**
 * @Description : 工作要求
 */

public class WorkRequestPopup {
	private final Button knowButton;
	public Context context;
	public SupportPopupWindow popupWindow;
	public TextView titleText;
	public TextView contentText;
	private final TextView cancelText;
	private PopupCallback popupCallback;

	/** Confirm form: the redWarn text by default, with cancel and confirm reported to the callback. */
	public WorkRequestPopup(final Context context) {
		this(context, context.getString(R.string.redWarn));
	}

	@SuppressLint("InflateParams")
	public WorkRequestPopup(final Context context, String text) {
		this.context = context;
		View menuView = LayoutInflater.from(this.context).inflate(R.layout.mypopup_workrequest, null);
		this.contentText = (TextView) menuView.findViewById(R.id.tv_content);
		this.knowButton = (Button) menuView.findViewById(R.id.i_know);
		// The theme is read only here, so a later theme change does not restyle a popup that
		// already exists.
		applyButtonStyle();
		this.titleText = (TextView) menuView.findViewById(R.id.tv_title);
		this.cancelText = (TextView) menuView.findViewById(R.id.tv_cancel);
		// MATCH_PARENT on both sides makes the window cover the whole screen, and no background
		// drawable is set.
		this.popupWindow = new SupportPopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// Constructor text is parsed as HTML, while setContent sets plain text, so tags passed
		// there show literally.
		this.contentText.setText(Html.fromHtml(text));
		this.knowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// The confirm path accepts a missing callback, and then it only dismisses.
				if (popupCallback != null) {
					popupCallback.onConfirm(null);
				}
			}
		});
		this.cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupCallback.onCancel();
			}
		});
	}

	public void setContent(String text) {
		this.contentText.setText(text);
	}

	public void setPopupCallback(PopupCallback callback) {
		this.popupCallback = callback;
		// This switches the popup into its two-button form; no method switches it back.
		this.cancelText.setVisibility(View.VISIBLE);
		this.knowButton.setText("确定");
	}

	public void show(View view) {
		this.popupWindow.setOutsideTouchable(true);//点击外部可以退出
		this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
		this.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	public void dismiss() {
		this.popupWindow.dismiss();
	}

	public void setTitle(String title) {
		this.titleText.setText(title);
	}

	/**
	 * Picks the button background from AppConfig.themeColor. null or an unlisted value keeps the
	 * layout's own background.
	 */
	private void applyButtonStyle() {
		if (AppConfig.themeColor != null) {
			switch (AppConfig.themeColor) {
				case "dust":
					this.knowButton.setBackgroundResource(R.drawable.shapedust);
					break;
				case "volcano":
					this.knowButton.setBackgroundResource(R.drawable.shapevolcano);
					break;
				case "sunset":
					this.knowButton.setBackgroundResource(R.drawable.shapesunset);
					break;
				case "cyan":
					this.knowButton.setBackgroundResource(R.drawable.shapecyan);
					break;
				// "daybreak" uses the shapeblue drawable rather than one named after the theme.
				case "daybreak":
					this.knowButton.setBackgroundResource(R.drawable.shapeblue);
					break;
				case "geekblue":
					this.knowButton.setBackgroundResource(R.drawable.shapegeekblue);
					break;
			}
		}
	}
}
