/*
 * Wraps a full-width PopupWindow built from mypopup_recommended and exposes its phone and SMS text
 * views as public fields. The constructor sizes the window to the screen height minus the status
 * bar. show anchors the window at the bottom of the given parent, and dismiss closes it.
 */
package com.dorbedor.app.utils.recommend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.ScreenUtils;

public class RecommendPopup {
    public Context context;
    public PopupWindow popupWindow;
    public TextView phoneText;
    public TextView smsText;
    
    @SuppressLint("InflateParams")
    public RecommendPopup(Context context) {
        this.context = context;
        View menuView = LayoutInflater.from(context).inflate(R.layout.mypopup_recommended, null);
        phoneText = (TextView) menuView.findViewById(R.id.recommendPhone);
        smsText = (TextView) menuView.findViewById(R.id.recommendSms);
        
        // The final true makes the window focusable from construction; show sets focus again.
        popupWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // Height is screen height minus status bar height; for example, 1920 minus 75 gives 1845,
        // so the popup ends just below the status bar.
        popupWindow.setHeight(ScreenUtils.getInstance().getScreenHeight(context) - ScreenUtils.getInstance().getStatusBarHeight(context));
        // A non-null background lets outside touches and the back key dismiss the window on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    
    public void show(View parent) {
        // Focus, outside-touch and animation settings changed after showAtLocation are pushed to
        // the live window by the update() call at the end.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.update();
    }
    
    public void dismiss() {
        popupWindow.dismiss();
    }
}
