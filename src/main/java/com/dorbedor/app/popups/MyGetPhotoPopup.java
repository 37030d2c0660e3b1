/*
 * Bottom sheet for choosing a photo source, with take-photo, album and offline entries plus
 * cancel; the activity is dimmed to 0.7 while it is shown. Only cancel is wired here, and the
 * other entries are public for the caller. setOfflineVisibility shows or hides the offline entry
 * together with its divider. A dismiss listener sets the window alpha back to 1 on every close.
 */
package com.dorbedor.app.popups;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

public class MyGetPhotoPopup {
	/**
	 * Public host activity, whose window is dimmed and restored by backgroundAlpha.
	 */
	public Activity context;
	private SupportPopupWindow popupWindow;
	public TextView takePhotoText, photoAlbumText, cancelText,photoOfflineText,photoOfflineTextDivider;

	@SuppressLint("InflateParams")
	public MyGetPhotoPopup(Activity context) {
		this.context = context;
		View photoView = LayoutInflater.from(context).inflate(R.layout.popup_getphoto, null);
		takePhotoText = (TextView) photoView.findViewById(R.id.takePhotoText);
		photoAlbumText = (TextView) photoView.findViewById(R.id.photoAlbumText);
		photoOfflineText = (TextView) photoView.findViewById(R.id.photoOfflineText);
		photoOfflineTextDivider = (TextView) photoView.findViewById(R.id.photoOfflineTextDivider);
		cancelText = (TextView) photoView.findViewById(R.id.cancelText);
		// Full screen width, with height taken from the content; showAsDropDown places it at the
		// bottom of parent's window.
		popupWindow = new SupportPopupWindow(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 获取一个ColorDrawable透明背景
		ColorDrawable dw = new ColorDrawable(0);
		// 设置弹出窗体的背景
		popupWindow.setBackgroundDrawable(dw);
		cancelText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}

	public void showAsDropDown(View parent) {
		// Dims first, then shows; the onDismiss listener undoes this whatever path closes the
		// sheet.
		backgroundAlpha(0.7f);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupBottomAnimation);
		// 显示在屏幕底部
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
	
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().setAttributes(lp);
	}
	
	 /**
	 * 设置离线按钮及其分割线的可见性
	 * @param visibility 可见性
	 */
    public void setOfflineVisibility(int visibility){
        // Both views receive the same value, so the divider is never left visible without its
        // entry.
        photoOfflineTextDivider.setVisibility(visibility);
        photoOfflineText.setVisibility(visibility);
    }

}
