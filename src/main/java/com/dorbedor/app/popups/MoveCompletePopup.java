/*
 * Centered confirmation dialog with a message and two text buttons; the host activity is dimmed to
 * 0.7 alpha while it is open. The "stay" button only closes the dialog. The "continue" button
 * closes it and then calls the PopupOKButtonListener passed in, so the caller decides what
 * continuing does. Message and captions start with the layout's values and can be replaced through
 * the setters, and setButtonColor recolors both buttons. A dismiss listener restores full alpha
 * however the dialog closes.
 */
package com.dorbedor.app.popups;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.listener.PopupOKButtonListener;
import com.dorbedor.app.utils.ScreenUtil;
import com.dorbedor.app.view.SupportPopupWindow;

public class MoveCompletePopup {

    private SupportPopupWindow popupWindow;
    private Activity mContext;

    private TextView messageText, continueMoveText;
    private TextView stayTheCurrentText;

    /**
     * Callback supplied by the caller and invoked only from the continue button.
     */
    private PopupOKButtonListener mButtonListener;

    public MoveCompletePopup(Activity context, PopupOKButtonListener pbl) {
        mContext = context;
        this.mButtonListener = pbl;

        View popview = LayoutInflater.from(mContext).inflate(R.layout.move_complete_popup, null);

        messageText = (TextView) popview.findViewById(R.id.messageText);
        continueMoveText = (TextView) popview.findViewById(R.id.continueMoveText);
        stayTheCurrentText = (TextView) popview.findViewById(R.id.stayTheCurrentText);

        stayTheCurrentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the window directly, which also fires the alpha-restoring dismiss
                // listener.
                popupWindow.dismiss();
            }
        });

        continueMoveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Runs after dismiss() and always passes an empty string.
                mButtonListener.pressBtn("");
            }
        });

        // Width is the ScreenUtil value multiplied by 5 and then integer-divided by 6: 1080 gives
        // 5400 / 6 = 900, and 1081 also gives 900 because the remainder is dropped.
        popupWindow = new SupportPopupWindow(popview, ScreenUtil.getInstance().getScreenWidthPi(context) * 5 / 6, LayoutParams.WRAP_CONTENT, true);
        //获取一个ColorDrawable透明背景
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        //输入框和popWindow一起滚动
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void showAsDropDown(View parent) {
        popupWindow.setFocusable(true);
        // The window is dimmed before the dialog appears; the onDismiss listener above is the only
        // place that undoes this.
        backgroundAlpha(0.7f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // 显示的位置为:屏幕的宽度的一半-弹出框的宽度的一半
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();

    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a null argument ends up as an empty
     * caption.
     */
    public void setCancelText(String stayTheCurrentName) {
        stayTheCurrentText.setText(TextUtils.isEmpty(stayTheCurrentName) ? "" : stayTheCurrentName);
    }

    public void setOkText(String continueMoveName) {
        continueMoveText.setText(TextUtils.isEmpty(continueMoveName) ? "" : continueMoveName);
    }

    public void setMessageText(String messageName) {
        messageText.setText(TextUtils.isEmpty(messageName) ? "" : messageName);
    }

    /**
     * Uses fixed colour resources: titlebackgroud for the continue button and gray2 for the stay
     * button.
     */
    public void setButtonColor() {
        continueMoveText.setTextColor(mContext.getResources().getColor(R.color.titlebackgroud));
        stayTheCurrentText.setTextColor(mContext.getResources().getColor(R.color.gray2));
    }
}
