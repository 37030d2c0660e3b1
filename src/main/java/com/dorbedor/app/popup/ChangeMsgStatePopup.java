/*
 * Shows a full-screen, centered popup inflated from the change_msgstate layout, with tag, delete
 * and cancel entries over a backdrop. The constructor inflates the layout and creates the window
 * once, and show() and dismiss() can then be called repeatedly on that one instance. Cancel and
 * the backdrop close the popup themselves. tagText and deleteText get no listeners here and are
 * public, so the caller attaches their actions.
 */
package com.dorbedor.app.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

public class ChangeMsgStatePopup {
    public TextView tagText;
    public TextView cancelText;
    public TextView deleteText;
    /**
     * Backdrop around the content; a tap on it closes the popup just as cancel does.
     */
    public LinearLayout matteLayout;

    private SupportPopupWindow popupWindow;

    @SuppressLint("InflateParams")
	public ChangeMsgStatePopup(Context context) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.change_msgstate, null);
        tagText = (TextView) contentView.findViewById(R.id.tag);
        cancelText = (TextView) contentView.findViewById(R.id.cancel);
        deleteText = (TextView) contentView.findViewById(R.id.delete);
        matteLayout=(LinearLayout) contentView.findViewById(R.id.matte);
        // MATCH_PARENT in both directions makes the window cover the screen, which is what lets
        // the backdrop catch taps outside the content; the final true makes the window focusable.
        popupWindow = new SupportPopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        matteLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * The settings are applied before showAtLocation because they take effect when the window is
     * shown. v only supplies the window token, so the popup is centered on screen wherever v sits.
     */
    public void show(View v) {
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
