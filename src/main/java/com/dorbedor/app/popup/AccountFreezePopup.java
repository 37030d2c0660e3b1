/*
 * Shows a centered popup built from the account_freeze_popup layout, on a transparent background
 * so only the layout's own shapes draw. The constructor inflates the view and wires okText to
 * dismiss. Callers fill phoneText and then call show with any view attached to the target window.
 */
package com.dorbedor.app.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

/**
 * @Description : 账号冻结
 */

public class AccountFreezePopup  {

    Activity activity;
    private SupportPopupWindow popupWindow;
    public TextView phoneText;
    public TextView okText;

    public AccountFreezePopup(Activity activity){

        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.account_freeze_popup, null);

        this.phoneText = (TextView) view.findViewById(R.id.phoneText);

        this.okText = (TextView) view.findViewById(R.id.okText);

        // WRAP_CONTENT on both sides sizes the window to the inflated layout, and the final true
        // makes it focusable from the start.
        this.popupWindow = new SupportPopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    public void show(View ancher){
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);//点击外部可以退出
        this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // Gravity.CENTER with zero offsets centers the popup in the anchor's window; the anchor
        // only supplies that window.
        this.popupWindow.showAtLocation(ancher, Gravity.CENTER, 0, 0);
    }
}
