/*
 * Shows a full-screen confirmation for a fixed price, whose message setTitle builds from the price
 * text. Cancel and OK get no handlers here, so a caller attaches them through the public fields.
 * setTitle only sets text, so it works before or while the popup is showing.
 */
package com.dorbedor.app.activity.popups;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;

public class OnePricePopup {
	
	private Context myContext;
	public PopupWindow popupWindow;
	
	/**
	 * 弹窗简单布局
	 */
	public TextView contentText;
	public TextView okTextView,cancelText;

    public LinearLayout matte;

    /**
     * 本地方法调用弹出窗
     * @param myContext
     */
	public OnePricePopup(Context myContext){
		this.myContext = myContext;
		LayoutInflater inflater = LayoutInflater.from(myContext);
		View view = inflater.inflate(R.layout.onepricepopup, null);
        cancelText = (TextView) view.findViewById(R.id.cancelText);
        okTextView = (TextView) view.findViewById(R.id.okText);

        contentText = (TextView) view.findViewById(R.id.contentText);

        popupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void setTitle(String titleStr){
		// Writes the whole message, not a title: setTitle("500") shows 设置一口价价格为500元, and a null
		// argument appears as the word null.
		contentText.setText("设置一口价价格为"+titleStr+"元");
	}
	public void showAsDropDown(View parent) {
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// Clears the focus the constructor asked for, and update() applies that to the showing
		// window, so it stops taking key input.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	};
    public void dismiss(){
        popupWindow.dismiss();
    };
	public boolean isShowing(){
		return popupWindow.isShowing();
	};
    public void setOnDissmissListener(){
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    };
}
