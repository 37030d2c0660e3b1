/*
 * Shows a full-screen, centered popup with one edit field over a page held in a ScrollView, and
 * restores the page's scroll position when closed through dismiss(). No click listeners are
 * attached here. cancelText and okText are public and the caller must wire both, calling dismiss()
 * if the scroll offsets are to be restored.
 */
package com.dorbedor.app.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

public class OnePricePopup2 {

    public TextView cancelText;
    public EditText contentEdit;

    public TextView okText;
    public ScrollView scrollView;
    public SupportPopupWindow popupWindow;

    /**
     * Offsets captured by show() and reapplied by dismiss(). They are 0 until the first show, so
     * an earlier dismiss scrolls to the top-left.
     */
    int scrollX = 0;
    int scrollY = 0;


    @SuppressLint("InflateParams")
    public OnePricePopup2(Context context,ScrollView scrollView) {
        this.scrollView=scrollView;
        View contentView = LayoutInflater.from(context).inflate(R.layout.newoffer_onepricepopup, null);
        cancelText = (TextView) contentView.findViewById(R.id.cancelText);
        okText = (TextView) contentView.findViewById(R.id.okText);
        contentEdit = (EditText) contentView.findViewById(R.id.contentText);
        // Full-screen, focusable window with a transparent background so only the inflated layout
        // is drawn.
        popupWindow = new SupportPopupWindow(contentView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void show(View v) {

        popupWindow.setFocusable(true);
        // Lets the soft keyboard open for the edit field and resizes the window around it rather
        // than covering the input.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        // Captured just after showing, before the keyboard can move the page; for example, (0,
        // 350) here means dismiss() scrolls back to y=350.
        scrollX=scrollView.getScrollX();
        scrollY=scrollView.getScrollY();

    }

    public void dismiss() {
        popupWindow.dismiss();
        // Reapplies the captured offsets once the popup is gone.
        scrollView.scrollTo(scrollX, scrollY);
    }

}
