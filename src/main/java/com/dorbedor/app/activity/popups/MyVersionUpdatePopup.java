/*
 * Shows a full-screen version update prompt with a title, a text body and OK and cancel texts
 * taken from its layout. No click handlers are attached here, so a caller sets listeners on the
 * public buttons and fills the texts. showAsDropDown takes a flag that hides the cancel button.
 */
package com.dorbedor.app.activity.popups;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;

public class MyVersionUpdatePopup {
	
	public Context context;
	public PopupWindow popupPrompted;

	/**
	 * 弹窗简单布局
	 */
    public RelativeLayout matte;
	public TextView tv_page;
	public TextView tv_title;
	public TextView btn_ok,btn_cancel;
    public TextView tv_content;
	public ListView versionList;

	/**
	 * 本地方法调用弹出窗
	 * @param context
	 */
	public MyVersionUpdatePopup(Context context,View anchor){
		this.context = context;
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.mypopup_versionupdate, null);
        matte = (RelativeLayout) view.findViewById(R.id.matte);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		btn_ok = (TextView) view.findViewById(R.id.Btn_ok);
		btn_cancel = (TextView) view.findViewById(R.id.Btn_cancel);

		// No background drawable is set on this window; the true flag makes it focusable.
		popupPrompted = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);

	}

	public void showAsDropDown(View parent,Boolean b) {
        System.out.println(parent);
		popupPrompted.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupPrompted.setOutsideTouchable(true);
        // When b is true the cancel button is set GONE, and nothing here makes it visible again,
        // so a later call with false still leaves it hidden. Passing null for b throws
        // NullPointerException on unboxing.
        if(b){
            btn_cancel.setVisibility(View.GONE);
        }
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
