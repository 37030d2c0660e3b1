/*
 * Shows a centered untitled popup with a message and two choices, continue and stay, reported to a
 * PopupButtonListener as OK and cancel. Each choice closes the popup and then calls the listener,
 * and the dimming applied on show is undone by the dismiss listener on any close. Unlike the
 * titled variant, the text setters substitute an empty string rather than a default label, and
 * setButtonColor uses fixed colors.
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

public class CommonWithnotTitlePopup {
    private TextView messageText, continueMoveText, stayTheCurrentText;
    private Activity mContext;
    private PopupWindow popupWindow;
    private PopupButtonListener mButtonListener;

    public CommonWithnotTitlePopup(Activity context, PopupButtonListener buttonListener) {
        this.mContext = context;
        this.mButtonListener = buttonListener;
        View view = LayoutInflater.from(mContext).inflate(R.layout.move_complete_popup, null);


        messageText = (TextView) view.findViewById(R.id.messageText);
        continueMoveText = (TextView) view.findViewById(R.id.continueMoveText);
        stayTheCurrentText = (TextView) view.findViewById(R.id.stayTheCurrentText);

        /**
         * 取消按钮
         */
        stayTheCurrentText.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                popupWindow.dismiss();
                mButtonListener.pressCancelBtn();

            }
        });

        /**
         * 确定按钮
         */
        continueMoveText.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                dismiss();
                mButtonListener.pressOkBtn("");
            }

        });

        // Width is 5/6 of the screen width from ScreenUtil, so 1080 gives 5400 / 6 = 900; height
        // wraps the content.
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
        // The activity window drops to 70% opacity while the popup is up, and onDismiss sets it
        // back to 1f.
        backgroundAlpha(0.7f);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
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
     * Null or empty text sets an empty label, clearing whatever text the layout provided;
     * setOkText behaves the same.
     */
    public void setCancelText(String text) {
        stayTheCurrentText.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public void setOkText(String text) {
        continueMoveText.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public void setMessageText(String text) {
        messageText.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    /**
     * Takes no arguments: continue always gets the titlebackgroud color and stay always gets
     * gray2.
     */
    public void setButtonColor() {
        continueMoveText.setTextColor(mContext.getResources().getColor(R.color.titlebackgroud));
        stayTheCurrentText.setTextColor(mContext.getResources().getColor(R.color.gray2));
    }
}
