/*
 * Shows a full-screen popup with a title, a single-choice list and OK and cancel texts, both of
 * which only close it. The caller supplies the list's adapter through the public tv_content field.
 * Its checked position stays readable there after the popup closes. showAsDropDown centres it over
 * the given view's window with an animation style.
 */
package com.dorbedor.app.activity.popups;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;

public class MyThreeCarsPopup {
	
	public Context context;
	public PopupWindow popupPrompted;

	/**
	 * 弹窗简单布局
	 */
	public TextView tv_page;
	public TextView tv_title;
	public TextView btn_ok,btn_cancel;
	public ListView versionList;

    public ListView tv_content;
	/**
	 * 本地方法调用弹出窗
	 * @param context
	 */
	public MyThreeCarsPopup(Context context,View anchor){
		this.context = context;
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.mypopup_threecars, null);

		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_content = (ListView) view.findViewById(R.id.tv_content);
		btn_ok = (TextView) view.findViewById(R.id.Btn_ok);
		btn_cancel = (TextView) view.findViewById(R.id.Btn_cancel);

        // Single-choice mode makes the list track one checked row, so a tap replaces any earlier
        // selection.
        tv_content.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// These handlers call dismiss before popupPrompted is assigned below. That works because a
		// click can only arrive after the popup has been shown.
		btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		popupPrompted = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
		popupPrompted.setBackgroundDrawable(new BitmapDrawable());
	}

	public void showAsDropDown(View parent) {
		popupPrompted.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupPrompted.setFocusable(true);
		popupPrompted.setOutsideTouchable(true);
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
