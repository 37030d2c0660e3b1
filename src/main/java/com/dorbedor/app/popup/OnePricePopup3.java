/*
 * Full-screen popup that states a fixed price, built from a caller-supplied value. Callers wire
 * the public cancel and ok views themselves, call setPrice, then show it over an anchor view and
 * dismiss it.
 */
package com.dorbedor.app.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

public class OnePricePopup3 {

    public SupportPopupWindow popupWindow;
    public TextView cancelText;
    public TextView contentText;
    public TextView okText;

    @SuppressLint("InflateParams")
    public OnePricePopup3(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.onepricepopup, null);
        cancelText = (TextView) view.findViewById(R.id.cancelText);
        okText = (TextView) view.findViewById(R.id.okText);
        contentText = (TextView) view.findViewById(R.id.contentText);
        // Both dimensions fill the screen, and the fully transparent background drawable leaves
        // only the inflated layout visible.
        popupWindow = new SupportPopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
    public void setPrice(String price){
        // The price is wrapped in a fixed sentence; a null price is rendered as the text "null"
        // rather than throwing.
        contentText.setText("设置一口价价格为"+String.valueOf(price)+"元");
    }

    public void show(View view) {
        // Focus is switched off before showAtLocation because PopupWindow applies focus changes
        // only on the next show or update.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
