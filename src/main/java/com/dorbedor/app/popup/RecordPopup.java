/*
 * Full-screen popup with cancel and affirm views plus a matte layout. Cancel closes it by itself,
 * while affirmText and matteLayout are public so that the caller can attach its own behaviour.
 * show makes the window focusable and able to bring up the keyboard before displaying it centred
 * over the given view.
 */
package com.dorbedor.app.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

public class RecordPopup {

    public SupportPopupWindow popupWindow;
    public TextView cancelText;
    public TextView contentText;
    public TextView affirmText;
    public RelativeLayout matteLayout;

    @SuppressLint("InflateParams")
    public RecordPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.recordpopup, null);
        cancelText = (TextView) view.findViewById(R.id.cancelText);
        affirmText = (TextView) view.findViewById(R.id.affirm);
        contentText = (TextView) view.findViewById(R.id.content);
        matteLayout = (RelativeLayout) view.findViewById(R.id.matte);
        // The window fills the screen, and the fully transparent background leaves only the
        // inflated layout visible.
        popupWindow = new SupportPopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Only cancel is wired here; the affirm action is left entirely to the caller.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(View view) {
        // These window settings are applied before showAtLocation because PopupWindow picks them
        // up on the next show.
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
