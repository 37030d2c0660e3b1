/*
 * A centered, dimmed popup holding a code entry field, an image view, a message line and cancel
 * and confirm texts. All are public, so the caller loads the image and wires the buttons. The
 * popup's only listener of its own restores window opacity on dismiss. Its width comes from
 * AppConfig.screenWidth, which the constructor refreshes first when it is unset.
 */
package com.dorbedor.app.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.NetworkUtils;
import com.dorbedor.app.view.SupportPopupWindow;

/**
 * @Description : 验证码窗口
 */

public class VerifyCodePopup {

	Activity activity;

	public EditText verifyEdit;
	public ImageView verifyImage;
	public TextView cancelText;
	public TextView ensureText;
	public TextView msgText;

	private SupportPopupWindow popupWindow;

	public VerifyCodePopup(final Activity activity){
		this.activity = activity;

		// Runs when either AppConfig value is still 0, because the popup width below is derived
		// from screenWidth.
		if(AppConfig.screenWidth == 0 || AppConfig.screenHeight == 0){
			NetworkUtils.refreshScreenInfo(this.activity);
		}

		View view = LayoutInflater.from(this.activity).inflate(R.layout.popup_verify, null);
		this.verifyEdit = (EditText) view.findViewById(R.id.verify_et);
		this.verifyImage = (ImageView) view.findViewById(R.id.verify_img);

		this.cancelText = (TextView) view.findViewById(R.id.verify_cancel);
		this.ensureText = (TextView) view.findViewById(R.id.verify_ensure);

		this.msgText = (TextView) view.findViewById(R.id.verify_msg);

		this.popupWindow = new SupportPopupWindow(
				view,
				AppConfig.screenWidth / 6 * 5,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1f);
			}
		});
	}

	/**
	 * Sets the alpha of the whole activity window; show passes 0.7 and the dismiss listener passes
	 * 1.
	 */
	public void setWindowAlpha(float alpha){
		WindowManager.LayoutParams layoutParams = this.activity.getWindow().getAttributes();
		layoutParams.alpha = alpha;
		this.activity.getWindow().setAttributes(layoutParams);
	}

	public void dismiss(){
		// The dismiss listener fires here too, so closing through this method also undims the
		// screen.
		this.popupWindow.dismiss();
	}

	public void show(View view){
		this.popupWindow.setFocusable(true);
		this.setWindowAlpha(0.7f);

		this.popupWindow.setOutsideTouchable(true);//点击外部可以退出
		this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// The y offset of -100 moves the popup 100 px up from the center of the window.
		this.popupWindow.showAtLocation(view, Gravity.CENTER, 0, -100);
	}
}
