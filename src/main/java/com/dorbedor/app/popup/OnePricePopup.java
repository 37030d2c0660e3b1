/*
 * Wraps a full-screen confirmation popup whose cancel, ok and content texts are public for the
 * caller to wire, since this class sets no click handlers. show() applies every setting before
 * showAtLocation, so no update() call is needed. The activity window is not dimmed.
 */
package com.dorbedor.app.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

public class OnePricePopup {

    /**
     * Public, so callers may also change the window directly.
     */
    public SupportPopupWindow popupWindow;

    public TextView cancelText;
    public TextView okText;
    public TextView contentText;

    @SuppressLint("InflateParams")
    public OnePricePopup(Context context) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.onepricepopup, null);

        cancelText = convertView.findViewById(R.id.cancelText);
        okText = convertView.findViewById(R.id.okText);
        contentText = convertView.findViewById(R.id.contentText);

        // MATCH_PARENT both ways makes the layout cover the screen; focusable true lets the popup
        // take key input.
        popupWindow = new SupportPopupWindow(convertView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // 控制popupwindow点击屏幕其他地方消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

    }

    public void show(View view) {
        popupWindow.setFocusable(true);
        // Lets the popup take soft-keyboard input, with the window resized rather than covered
        // when the keyboard opens.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // Centered with zero offsets on the window that holds the given view.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
