/*
 * Shows a full-screen popup asking for the reason an order is cancelled, with a fixed title, an
 * editable text field and OK and cancel texts. Cancel and a tap on the mask view close it. The OK
 * text gets no handler here, so a caller attaches one and reads contentText. The window is
 * private, so callers go through showAsDropDown, dismiss and isShowing.
 */
package com.dorbedor.app.activity.popups;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;

public class MyRepealPopup  {
	
	private Context myContext;
	private PopupWindow popupWindow;
	
	/**
	 * 弹窗简单布局
	 */
	public TextView titleText;
    public EditText contentText;
	public TextView okText,cancelText;


	public RelativeLayout maskLayout;
    /**
     * 本地方法调用弹出窗
     * @param myContext
     */
	public MyRepealPopup(Context myContext){
		this.myContext = myContext;
		LayoutInflater inflater = LayoutInflater.from(myContext);
		View view = inflater.inflate(R.layout.popup_modify, null);
		
		titleText = (TextView) view.findViewById(R.id.titleTextPopup);
		maskLayout = (RelativeLayout) view.findViewById(R.id.mask);
		contentText = (EditText) view.findViewById(R.id.modifyText);
		cancelText = (TextView) view.findViewById(R.id.cancelPopup);
		okText = (TextView) view.findViewById(R.id.okPopup);
		
		popupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

        /**
         * 设置弹窗内按钮监听事件
         */
		titleText.setText("撤单原因");
		cancelText.setOnClickListener(new View.OnClickListener() {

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

	public void showAsDropDown(View parent) {
		// Centred on the parent's window with no offset; update() applies the focus and
		// outside-touch flags to the window that is already showing.
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true); 
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	};
    public void dismiss(){
        popupWindow.dismiss();
    };
	public boolean isShowing(){
		return popupWindow.isShowing();
	};
}
