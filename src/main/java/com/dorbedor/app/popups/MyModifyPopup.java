/*
 * Centered, single-field edit dialog, 5/6 of the ScreenUtil width. Its title is the given label
 * with one of two prefixes, chosen by whether there is existing text. The cancel button closes it;
 * okText and contentText are public, so the caller supplies the save action and reads the edited
 * value. The activity is dimmed to 0.5 while the dialog shows, and a dismiss listener restores
 * full alpha.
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
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.ScreenUtil;
import com.dorbedor.app.view.SupportPopupWindow;

public class MyModifyPopup {
	private Activity mActivity;
	private SupportPopupWindow popupWindow;
	public TextView titleText,cancelText,okText;
	public EditText contentText;

	@SuppressLint("InflateParams")
	public MyModifyPopup(Activity context, String titleText,String contentText) {
		mActivity=context;
		View popview = LayoutInflater.from(mActivity).inflate(R.layout.popup_modify, null);
		
		this.titleText= (TextView) popview.findViewById(R.id.titleTextPopup);
		this.contentText=(EditText) popview.findViewById(R.id.modifyText);
		this.cancelText=(TextView) popview.findViewById(R.id.cancelPopup);
		this.okText=(TextView) popview.findViewById(R.id.okPopup);
		
		// Blank means null or only spaces. "  " gets the 填写 prefix and no prefill. " a b " gets
		// the 修改 prefix and prefills "ab", since every space is removed, not just leading and
		// trailing ones; tabs and other whitespace are kept.
		if(contentText==null||contentText.replaceAll(" ", "").equals("")){
			this.titleText.setText("填写"+titleText);
		}else{
			this.titleText.setText("修改"+titleText);
			this.contentText.setText(contentText.replaceAll(" ", ""));
		}
		
		// Width is the ScreenUtil value times 5, then integer-divided by 6; for example, 720 gives
		// 3600 / 6 = 600.
		popupWindow = new SupportPopupWindow(popview, ScreenUtil.getInstance().getScreenWidthPi(context)*5/6, LayoutParams.WRAP_CONTENT, true);
		//获取一个ColorDrawable透明背景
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
	
	private void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		mActivity.getWindow().setAttributes(lp);
	}

	public void showAsDropDown(View parent) {
		popupWindow.setFocusable(true);
		// Dims to 0.5, darker than the 0.7 used by the other dimming popups here.
		backgroundAlpha(0.5f);
     	// Lets the keyboard open for the edit field and resizes the window instead of covering it.
     	popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// 显示的位置为:屏幕的宽度的一半-弹出框的宽度的一半
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	
	public void dismiss() {
		popupWindow.dismiss();
    }

}
