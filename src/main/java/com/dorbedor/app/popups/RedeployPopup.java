/*
 * Shows a centered popup, three quarters of the screen wide, with a person's name and phone
 * number, and dims the host activity while it is open. Cancel only closes the popup. Confirm
 * closes it and then calls the PopupOKButtonListener given to the constructor with an empty
 * string. The text setters turn null into an empty string, and the dismiss listener restores the
 * activity's opacity however the popup closes.
 */
package com.dorbedor.app.popups;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.listener.PopupOKButtonListener;
import com.dorbedor.app.utils.ScreenUtil;
import com.dorbedor.app.view.SupportPopupWindow;

/**
 * 自己封装的popupwindow，带动画，用于调度到他人时显示对方信息
 *
 */
@SuppressWarnings("all")
public class RedeployPopup {
    private SupportPopupWindow popupWindow;
    private Activity mContext;
    private TextView nameText;
    private TextView phoneNumText;
    private TextView okText;
    private TextView cancelText;
    /**
     * Supplied at construction and called without a null check, so a null listener fails only when
     * confirm is pressed.
     */
    private PopupOKButtonListener mButtonListener;

    public RedeployPopup(Activity context, PopupOKButtonListener buttonListener) {
        mContext = context;
        mButtonListener = buttonListener;
        View view = LayoutInflater.from(mContext).inflate(R.layout.redeploy_popup, null);
        nameText = (TextView) view.findViewById(R.id.nameText);
        phoneNumText = (TextView) view.findViewById(R.id.phoneNumText);
        okText = (TextView) view.findViewById(R.id.okText);
        cancelText = (TextView) view.findViewById(R.id.cancelText);
        cancelText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancel notifies no listener. Closing still clears the dim through the dismiss
                // listener.
                popupWindow.dismiss();
            }
        });
        okText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
                // The listener runs after the window is closed and always receives an empty
                // string.
                mButtonListener.pressOkBtn("");
            }
        });

        // Width is 3/4 of the screen width with integer division; for example, 1080 px gives 810.
        // Height wraps the content.
        popupWindow = new SupportPopupWindow(view, ScreenUtil.getInstance().getScreenWidthPi(context) * 3 / 4,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs on every close, by button, outside touch or dismiss(), and returns the activity
        // window to full opacity.
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void showAsDropDown(View parent) {
        popupWindow.setFocusable(true);
        // Dims the activity to 0.7 alpha before showing; the dismiss listener sets it back to 1.
        backgroundAlpha(0.7f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Writes the alpha into the activity window's attributes and reapplies them so the change
     * takes effect.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setNameText(String name) {
        nameText.setText(toMyString(name));
    }

    public void setPhoneNumText(String phoneNum) {
        phoneNumText.setText(toMyString(phoneNum));
    }

    /**
     * Maps null to an empty string before the value reaches setText. Any other value, including an
     * empty one, passes through unchanged.
     */
    private String toMyString(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }
}
