/*
 * Builds a full-screen quit confirmation from a layout with cancel and confirm texts and two check
 * boxes. The views are public, so a caller can read the boxes and attach its own confirm action.
 * Cancel and a tap on the mask view close the popup; the confirm text gets no handler here. A
 * caller constructs it, then calls showAsDropDown to display it over a given view.
 */
package com.dorbedor.app.activity.popups;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;

public class MyQuitPopup {
	
	private Context myContext;
	public PopupWindow popupWindow;
	
	/**
	 * 弹窗简单布局
	 */
	public LinearLayout maskLayout;
	public TextView cancelText;
	public TextView okTextView;
	public CheckBox smallWindow,donotShowAgain;

	/**
	 * 本地方法调用弹出窗
	 * @param myContext
	 */
	public MyQuitPopup(Context myContext){
		
		this.myContext = myContext;
		
		LayoutInflater inflater = LayoutInflater.from(myContext);
		View view = inflater.inflate(R.layout.mypopup_quit, null);
		
		maskLayout = (LinearLayout) view.findViewById(R.id.mask);
		cancelText = (TextView) view.findViewById(R.id.cancelQuit);
		okTextView = (TextView) view.findViewById(R.id.enterQuit);
		smallWindow = (CheckBox) view.findViewById(R.id.smallWindow);
		donotShowAgain = (CheckBox) view.findViewById(R.id.donotShowAgain);
		
		// The final true makes the window focusable, so it takes key input while shown and the
		// check boxes can be used.
		popupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true); 
		// PopupWindow needs a non-null background on older platform releases for outside touches
		// and the back key to close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

        /**
         * 设置弹窗内按钮监听事件
         */
		cancelText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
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
		// Centres the window on the parent's window, then shifts it 60 pixels down. The focus and
		// outside-touch flags set after showing reach the visible window only through the update()
		// call.
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 60);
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
    /**
     * Installs a dismiss listener whose callback has no body, replacing any listener set earlier.
     */
    public void setOnDissmissListener(){
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    };
}
