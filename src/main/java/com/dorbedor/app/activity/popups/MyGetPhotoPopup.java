/*
 * Shows a full-screen popup at the bottom of the window with take-photo, album and cancel labels.
 * Cancel and the mask both close it, and the two choice labels are public so their click handling
 * is set by callers.
 */
package com.dorbedor.app.activity.popups;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;

public class MyGetPhotoPopup {
	private Context myContext;
	private PopupWindow popupWindow;
	public TextView takePhotos;//拍照
	public TextView photoAlbump;//相册选取
	public TextView cancelPopup;//取消
	private RelativeLayout maskLayout;//遮罩
	public LinearLayout llLookPic;//查看图片
	
	public MyGetPhotoPopup(Context context) {
		myContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_getphoto, null);
		
		takePhotos = (TextView) view.findViewById(R.id.takePhotoPopup);
		photoAlbump = (TextView) view.findViewById(R.id.photoAlbumPopup);
		cancelPopup = (TextView) view.findViewById(R.id.cancelPopup);
		maskLayout = (RelativeLayout) view.findViewById(R.id.mask);
		
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
		// An empty drawable gives the window a non-null background, which PopupWindow relies on
		// for outside touches.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		cancelPopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		maskLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 * 显示
	 */
	public void showAsDropDown(View vue){
		// Gravity.BOTTOM with zero offsets pins the popup to the bottom of the anchor's window
		// rather than placing it below the anchor; the focus and outside-touch flags set
		// afterwards take effect through update().
		popupWindow.showAtLocation(vue, Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	
	//隐藏
	public void dismiss(){
		popupWindow.dismiss();
	}
	
	
}
