/*
 * Full-screen popup that shows a signature image with cancel, modify and submit buttons. Cancel
 * closes the popup by itself; modify, submit and the image are public fields that the caller fills
 * in and wires. show turns on focus and outside touch and then displays the popup centred over the
 * given view.
 */
package com.dorbedor.app.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

/**
 * @ClassName: SignaturePopup
 * @Description: 电子签名设置
 */
public class SignaturePopup {

    public Context context;
    public SupportPopupWindow popupWindow;
    public ImageView signImage;
    public Button cancelButton;
    public Button modifyButton;
    public Button submitButton;

    @SuppressLint({"InlinedApi", "InflateParams"})
    public SignaturePopup(Context context, View parentView) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.signaturepopup, null);
        signImage = (ImageView) view.findViewById(R.id.sign);
        cancelButton = (Button) view.findViewById(R.id.cancel);
        modifyButton = (Button) view.findViewById(R.id.modify);
        submitButton = (Button) view.findViewById(R.id.submit);
        // The window fills the screen, and the fully transparent background leaves only the
        // inflated layout visible.
        popupWindow = new SupportPopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Only cancel is handled here; the caller must attach listeners to modifyButton and
        // submitButton.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void show(View view) {
        // Focus and outside-touch settings come before showAtLocation because PopupWindow applies
        // them on the next show.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

}
