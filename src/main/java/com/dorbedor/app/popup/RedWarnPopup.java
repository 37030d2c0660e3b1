/*
 * Red-warning dialog with a title, a message and two buttons that both close the popup and then
 * report to a ResultCallback: cancel calls onCleared, and ok calls onResult with an empty string.
 * show dims the activity window, and the dismiss listener undoes the dimming. The callback must be
 * set, directly or through the message constructor, before either button is tapped.
 */
package com.dorbedor.app.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.callback.ResultCallback;
import com.dorbedor.app.utils.ScreenUtils;
import com.dorbedor.app.view.SupportPopupWindow;

/**
 * @ClassName: RedWarnPopup
 * @Description: 红色预警提示
 */
public class RedWarnPopup {

    private Activity activity;
    private SupportPopupWindow popupWindow;

    private TextView cancelText;
    private TextView okText;
    private TextView messageText;
    private TextView titleText;

    private ResultCallback callback;

    public RedWarnPopup(Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.red_warn_popup, null);
        cancelText = (TextView) view.findViewById(R.id.cancelText);
        okText = (TextView) view.findViewById(R.id.okText);
        messageText = (TextView) view.findViewById(R.id.messageText);
        titleText = (TextView) view.findViewById(R.id.titleText);

        // The button listeners refer to popupWindow, which is assigned further down; this works
        // because a tap can only happen after the constructor has finished.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // callback is used without a null check, so setCallback must have been called
                // first.
                callback.onCleared();
            }
        });

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                callback.onResult("");
            }
        });

        // The popup is five sixths of the screen width and only as tall as its content.
        popupWindow = new SupportPopupWindow(view, ScreenUtils.getInstance().getScreenWidth(activity) * 5 / 6, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Every way the popup closes, whether by button, outside touch or dismiss, passes through
        // here and restores full window opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /** A notice with the given message; both buttons only close it. */
    public RedWarnPopup(Activity activity, String message) {
        this(activity);
        setMessage(message);
        // The no-op callback is what keeps the button listeners from dereferencing a null
        // callback.
        setCallback(new ResultCallback() {
            @Override
            public void onResult(Object result) {
            }

            @Override
            public void onCleared() {
            }
        });
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void show(View view) {
        popupWindow.setFocusable(true);
        // The window is dimmed before the popup appears; opacity returns to 1 in the dismiss
        // listener.
        setWindowAlpha(0.7f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void setMessage(String message) {
        // A null message is replaced by the R.string.redWarn text, but an empty string is shown as
        // it is.
        messageText.setText(getMessageOrDefault(message));
    }

    private String getMessageOrDefault(String message) {
        if (message == null) {
            return activity.getResources().getString(R.string.redWarn);
        }
        return message;
    }

}
