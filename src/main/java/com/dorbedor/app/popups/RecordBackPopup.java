/*
 * Shows a full-screen confirmation popup from the record layout. Its cancel view closes the popup
 * by itself, while the confirm view, message view and background are left as public fields for the
 * caller to wire. showAsDropDown makes the window focusable and requests the input method with
 * resize mode. This lets the soft keyboard appear for the popup and shrink the window rather than
 * cover it.
 */
package com.dorbedor.app.popups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

public class RecordBackPopup {
    public TextView cancelText;
    public TextView okTextView;
    public RelativeLayout matte;
    public TextView contentText;
    public SupportPopupWindow popupWindow;

    @SuppressLint("InflateParams")
    public RecordBackPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.recordpopup, null);
        cancelText = (TextView) view.findViewById(R.id.cancelText);
        okTextView = (TextView) view.findViewById(R.id.affirm);
        contentText = (TextView) view.findViewById(R.id.content);
        matte = (RelativeLayout) view.findViewById(R.id.matte);
        popupWindow = new SupportPopupWindow(view, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancel is wired here, so the caller only has to attach the confirm handler. It closes
        // through dismiss, the same path callers use.
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }

    public void showAsDropDown(View parent) {
        // Focus is needed for INPUT_METHOD_NEEDED to bring up the keyboard.
        // SOFT_INPUT_ADJUST_RESIZE then shrinks the window to make room for it.
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    public boolean isShowing(){
        return popupWindow.isShowing();
    }

}
