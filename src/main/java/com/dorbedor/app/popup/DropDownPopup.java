/*
 * Shows an externally supplied PopupWindow anchored below a view, or closes it. popupWindow must
 * be assigned by the caller before either method runs.
 */
package com.dorbedor.app.popup;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.PopupWindow;

import com.dorbedor.app.R;

@SuppressLint("NewApi")
public class DropDownPopup {


    public PopupWindow popupWindow;

    public Thread thread;


    public void showDropDown(View v) {
        // Shown first, then configured. update() pushes the new focus, outside-touch and animation
        // settings onto the window already on screen.
        popupWindow.showAsDropDown(v);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.update();

    }


    public void dismiss() {
        if (thread != null) {
            thread = null;
        }
        popupWindow.dismiss();
    }
}
