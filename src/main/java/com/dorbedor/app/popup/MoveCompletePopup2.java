/*
 * Shows a centered popup five-sixths of the screen wide with a message and two buttons, and dims
 * the host activity while it is open. One button only closes the popup. The other closes it and
 * then reports to the ButtonClickListener given at construction. The setters change the three
 * texts and the button colors on the same instance, and dimming is set in show() and undone in the
 * dismiss listener.
 */
package com.dorbedor.app.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.callback.ButtonClickListener;
import com.dorbedor.app.utils.ScreenUtils;
import com.dorbedor.app.view.SupportPopupWindow;

/**
 *
 * @function 移动完成对话框
 *
 */
public class MoveCompletePopup2 {


	private Activity activity;
	private TextView continueMoveText;
	private TextView stayText;
	private TextView messageText;
	private ButtonClickListener moveListener;
	private SupportPopupWindow popupWindow;

	public MoveCompletePopup2(Activity activity,ButtonClickListener moveListener) {
		this.activity = activity;
		this.moveListener = moveListener;
		View contentView = LayoutInflater.from(this.activity).inflate(R.layout.move_complete_popup, null);
		messageText = (TextView) contentView.findViewById(R.id.messageText);
		continueMoveText = (TextView) contentView.findViewById(R.id.continueMoveText);
		stayText = (TextView) contentView.findViewById(R.id.stayTheCurrentText);
		stayText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes the window directly without notifying moveListener; the dismiss listener
				// still restores the activity's alpha.
				popupWindow.dismiss();
			}
		});
		continueMoveText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes first and then calls pressBtn with an empty string, so the listener's
				// work runs after the popup has been dismissed.
				dismiss();
				MoveCompletePopup2.this.moveListener.pressBtn("");
			}
		});

		// Multiplying before dividing keeps integer precision. A 1079 px screen gives 5395/6 =
		// 899, where 1079/6*5 would give 895. The height follows the content.
		popupWindow = new SupportPopupWindow(contentView, ScreenUtils.getInstance()
				.getScreenWidth(activity) * 5 / 6, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// Lets the window resize when a soft keyboard appears instead of being covered by it.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Restores full opacity on every close, whichever button or path triggered it.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1f);
			}
		});
	}

	public void show(View v) {
		popupWindow.setFocusable(true);
		// Dims the activity behind the popup to 0.7, undone by the dismiss listener.
		setWindowAlpha(0.7f);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	public void dismiss() {

		popupWindow.dismiss();
	}

	/**
	 * Rewrites the whole attribute set with only alpha changed, since setAttributes applies all of
	 * it.
	 */
	private void setWindowAlpha(float f) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = f;
		activity.getWindow().setAttributes(params);

	}

	public void setStayText(String text){
		// TextUtils.isEmpty is true for null as well as empty, so a null argument becomes an empty
		// label.
		stayText.setText(TextUtils.isEmpty(text)?"":text);
	}

	public void setContinueMoveText(String text){
		continueMoveText.setText(TextUtils.isEmpty(text)?"":text);
	}

	public void setMessageText(String text){
		messageText.setText(TextUtils.isEmpty(text)?"":text);
	}

	/**
	 * Optional. It sets the continue button to titlebackgroud and the stay button to gray2;
	 * without it the layout's own colors remain.
	 */
	public void applyTextColors(){
		continueMoveText.setTextColor(activity.getResources().getColor(R.color.titlebackgroud));
		stayText.setTextColor(activity.getResources().getColor(R.color.gray2));
	}

}
