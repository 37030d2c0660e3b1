/*
 * Shows a centered dialog-style popup with a title, a message and OK and cancel texts, reporting
 * button presses to a PopupButtonListener. Each button closes the popup and then calls the
 * listener. Showing dims the activity window to 70%, and the dismiss listener restores full
 * opacity on every close path. The text setters replace empty or null text with defaults.
 */
package com.dorbedor.app.popups;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.listener.PopupButtonListener;
import com.dorbedor.app.utils.ScreenUtil;

public class CommonWithTitlePopup {
    private TextView messageText, okText, cancelText, titleText;
    private Activity mContext;
    private PopupWindow popupWindow;
    private PopupButtonListener mButtonListener;

    /**
     * buttonListener is called on each button press without a null check, so it must not be null
     * if the buttons can be clicked.
     */
    public CommonWithTitlePopup(Activity context, PopupButtonListener buttonListener) {
        this.mContext = context;
        this.mButtonListener = buttonListener;
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_with_title_popup, null);

        titleText = (TextView) view.findViewById(R.id.titleText);
        messageText = (TextView) view.findViewById(R.id.messageText);
        okText = (TextView) view.findViewById(R.id.okText);
        cancelText = (TextView) view.findViewById(R.id.cancelText);

        /**
         * 取消按钮
         */
        cancelText.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                popupWindow.dismiss();
                mButtonListener.pressCancelBtn();

            }
        });

        /**
         * 确定按钮
         */
        okText.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // The OK path passes an empty string to pressOkBtn, since this popup has no input
                // to report.
                dismiss();
                mButtonListener.pressOkBtn("");
            }

        });

        // Width is 5/6 of the screen width. Multiplying before dividing keeps precision: 1000
        // gives 5000 / 6 = 833, whereas 1000 / 6 * 5 would give 830.
        popupWindow = new PopupWindow(view, ScreenUtil.getInstance().getScreenWidthPi(context) * 5 / 6,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new OnDismissListener() {

            // 在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void showAsDropDown(View parent) {
        popupWindow.setFocusable(true);
        backgroundAlpha(0.7f);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Outside touch and animation are set after the window is showing, and update() applies
        // the changed settings to it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.update();

    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Null or empty text falls back to the default cancel label. setOkText and setTitleText do the
     * same with their own defaults, and setMessageText uses an empty string.
     */
    public void setCancelText(String text) {
        cancelText.setText(TextUtils.isEmpty(text) ? "取消" : text);
    }

    public void setOkText(String text) {
        okText.setText(TextUtils.isEmpty(text) ? "确定" : text);
    }

    public void setMessageText(String text) {
        messageText.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public void setTitleText(String text) {
        titleText.setText(TextUtils.isEmpty(text) ? "提示" : text);
    }

    /**
     * Both arguments are color resource IDs, not color values, and are resolved through the
     * activity's resources.
     */
    public void setButtonColor(int okTextColor, int cancelTextColor) {
        okText.setTextColor(mContext.getResources().getColor(okTextColor));
        cancelText.setTextColor(mContext.getResources().getColor(cancelTextColor));
    }
}
