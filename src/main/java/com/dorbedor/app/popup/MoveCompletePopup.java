/*
 * Shows a centered two-choice popup after a move completes, with a message and stay and continue
 * buttons whose texts the caller can change. Each button closes the popup first and then reports
 * to the ResultCallback: stay calls onCleared, and continue calls onResult with an empty string.
 * show() dims the activity window, and the dismiss listener puts it back to full opacity.
 */
package com.dorbedor.app.popup;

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
import com.dorbedor.app.callback.ResultCallback;
import com.dorbedor.app.utils.ScreenUtils;

public class MoveCompletePopup {

    private TextView continueMoveText;
    private TextView stayTheCurrentText;
    private TextView messageText;
    private PopupWindow popupWindow;
    private Activity activity;
    /**
     * Must not be null, because both button handlers call it without a check.
     */
    private ResultCallback listener;


    public MoveCompletePopup(Activity activity, ResultCallback listener) {
        this.activity = activity;
        this.listener = listener;
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.move_complete_popup, null);
        messageText = (TextView) contentView.findViewById(R.id.messageText);
        continueMoveText = (TextView) contentView.findViewById(R.id.continueMoveText);
        stayTheCurrentText = (TextView) contentView.findViewById(R.id.stayTheCurrentText);

        stayTheCurrentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                MoveCompletePopup.this.listener.onCleared();
            }
        });

        continueMoveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                MoveCompletePopup.this.listener.onResult("");
            }
        });

        // The width is five sixths of the screen in integer math: a 1080-pixel screen gives 900,
        // and 1081 also gives 900 after truncation.
        popupWindow = new PopupWindow(contentView, ScreenUtils.getInstance().getScreenWidth(activity) * 5 / 6, LayoutParams.WRAP_CONTENT, true);
        // 控制popupwindow点击屏幕其他地方消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    public void show(View view) {
        popupWindow.setFocusable(true);
        setWindowAlpha(0.7f);
        // Centered with zero offsets; the given view only identifies the window to attach to.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * 设置窗口透明度
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }


    /**
     * TextUtils.isEmpty is true for both null and "", so either one clears the text; the same
     * holds for the two setters below.
     */
    public void setStayText(String message){
        stayTheCurrentText.setText(TextUtils.isEmpty(message)?"":message);
    }
    public void setContinueText(String message) {
        continueMoveText.setText(TextUtils.isEmpty(message)?"":message);
    }
    public void setMessage(String message) {
        messageText.setText(TextUtils.isEmpty(message)?"":message);
    }
}
