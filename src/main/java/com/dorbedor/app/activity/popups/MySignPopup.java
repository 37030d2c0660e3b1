/*
 * Shows a full-screen popup with a signature image and cancel, modify and submit buttons, all
 * built once in the constructor. Only cancel gets a handler here, and it just closes the popup.
 * Filling signImage and wiring modify and submit are left to the caller through the public fields.
 * showAsDropDown centres it over the given view's window.
 */
package com.dorbedor.app.activity.popups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dorbedor.app.R;

public class MySignPopup {
	
	public Context context;
	public PopupWindow popupPrompted;
	
	/**
	 * 弹窗简单布局
	 */
	public ImageView signImage;
	public Button cancelBtn;
	public Button modifyBtn;
	public Button submitBtn;
	
	
	/**
	 * 本地方法调用弹出窗
	 * @param context
	 */
	@SuppressLint("InlinedApi")
	public MySignPopup(Context context,View anchor){
		this.context = context;
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.signaturepopup, null);
		
		signImage = (ImageView) view.findViewById(R.id.sign);
		cancelBtn = (Button) view.findViewById(R.id.cancel);
		modifyBtn = (Button) view.findViewById(R.id.modify);
		submitBtn = (Button) view.findViewById(R.id.submit);

		// true makes the window focusable, so it receives key events while shown.
		popupPrompted = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);

		popupPrompted.setBackgroundDrawable(new BitmapDrawable());

        /**
         * 设置弹窗内按钮监听事件
         */
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void showAsDropDown(View parent) {
		popupPrompted.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupPrompted.setFocusable(true);
		popupPrompted.setOutsideTouchable(true);
        // An animation style set while the window is showing takes effect only on the next show or
        // update(), so the update() call below applies it now.
        popupPrompted.setAnimationStyle(R.style.PopupAnimation);
		popupPrompted.update();
	};
    public void dismiss(){
        popupPrompted.dismiss();
    };
	public boolean isShowing(){
		return popupPrompted.isShowing();
	};
}
