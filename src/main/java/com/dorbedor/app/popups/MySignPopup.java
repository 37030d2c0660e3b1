/*
 * Shows a signature image in a full-screen popup with cancel, modify and submit buttons. The
 * constructor inflates the layout, builds the transparent-background window and makes cancel close
 * it; the caller loads the image into signImage and attaches the modify and submit actions through
 * the public fields. Every later call forwards to popupPrompted.
 */
package com.dorbedor.app.popups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

//显示签字结果的弹出框
public class MySignPopup {

	public ImageView signImage;
	public Button cancelBtn;
	public Button submitBtn;
	public Button modifyBtn;
	public SupportPopupWindow popupPrompted;
	public Context context;

	@SuppressLint({ "InflateParams", "InlinedApi" })
	public MySignPopup(Context context, View item) {
		super();
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.signaturepopup, null);

		// 初始化控件
		signImage = (ImageView) view.findViewById(R.id.sign);
		cancelBtn = (Button) view.findViewById(R.id.cancel);
		modifyBtn = (Button) view.findViewById(R.id.modify);
		submitBtn = (Button) view.findViewById(R.id.submit);


		// 创建PopupWindow
		popupPrompted = new SupportPopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// Transparent color 0, a background that PopupWindow needs to close on outside touches and
		// the back key.
		popupPrompted.setBackgroundDrawable(new ColorDrawable(0));
		
		
		// Only cancel is wired here; submitBtn and modifyBtn act only once the caller gives them
		// listeners.
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MySignPopup.this.dismiss();
			}
		});

	}

	// 按照指定的方式显示PopupWindow
	public void showAsDropDown(View v) {
		popupPrompted.setFocusable(true);
		popupPrompted.setOutsideTouchable(true);
		popupPrompted.setAnimationStyle(R.style.PopupAnimation);
		// Centered on screen; the anchor view only provides the window token.
		popupPrompted.showAtLocation(v, Gravity.CENTER, 0, 0);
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
