/*
 * Non-cancelable dialog with a spinning icon and an optional message, closed by dismiss or by a
 * timeout posted on a Handler. Each show path sets the message, clears any pending timeout, posts
 * a new one, restarts the rotation and calls Dialog.show. When the timeout fires, it stops the
 * animation, dismisses the dialog, and shows a toast if a timeout message was set.
 */
package com.telrirex.core.loading;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrirex.core.R;
import com.telrirex.core.utils.ToastUtils;

/**
 * 加载中的Dialog
 */

public class LoadingDialog extends Dialog {

    private TextView messageView;
    private ObjectAnimator rotateAnimator;
    private ImageView loadingIcon;
    private Context context;
    /**
     * Public and not final, so assigning it changes the default 10 000 ms used by show and by
     * BaseActivity's default showLoading calls.
     */
    public static long DEFAULT_TIMEOUT = 10 * 1000;
    private String timeoutMessage ;
    public LoadingDialog(Context context, int msgId) {
        super(context, R.style.DialogStyle);
        this.context = context;
        // A msgId of 0 falls back to R.string.loading_text.
        String loadingTxt = context.getString(msgId != 0 ? msgId : R.string.loading_text);
        initViews(loadingTxt);
    }

    public LoadingDialog(Context context, String loadingTxt) {
        super(context, R.style.DialogStyle);
        this.context = context;
        initViews(loadingTxt);
    }

    private void initViews(String loadingTxt) {

        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_loading);
        messageView = findViewById(R.id.tv_message);

        if (!TextUtils.isEmpty(loadingTxt)) {
            messageView.setText(loadingTxt);
        }
        loadingIcon = findViewById(R.id.iv_loading);
        // One full turn every 1000 ms, repeated from 0 without end. It starts here, at
        // construction, before the dialog is shown.
        rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0, 360);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.start();
    }

    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs the
     * dialog.
     */
    Handler handler = new Handler();
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            try {

                rotateAnimator.cancel();
                dismiss();
                if (!TextUtils.isEmpty(timeoutMessage)){
                    ToastUtils.show(timeoutMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void dismiss() {

        // The animation and the pending timeout are cleared after the window closes, so an earlier
        // timeout cannot fire on a dismissed dialog.
        super.dismiss();
        try {

            rotateAnimator.cancel();
            handler.removeCallbacks(timeoutTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading(String message, final long timeout) {
        showLoadingWithCallback(message,timeout,null);
    }


    public void showLoadingWithCallback(String message, final long timeout,String timeoutMessage) {
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);

        } else {
            messageView.setVisibility(View.INVISIBLE);
        }
        // A null timeoutMessage, as passed by showLoading, means no toast when the timeout fires.
        this.timeoutMessage=timeoutMessage;
        // Clears any earlier post first, so only the latest requested timeout closes the
        // dialog.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeout);
        rotateAnimator.start();
        // super.show is used because the overridden show calls back into showLoading and would
        // loop.
        super.show();
    }
    public void showLoadingWithFlag(String message, final long timeout, boolean showMsg) {
        if (showMsg && !TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);

        } else {
            messageView.setVisibility(View.INVISIBLE);
        }
        // This path leaves timeoutMessage unchanged, so a message set by an earlier
        // showLoadingWithCallback is still shown if this timeout fires.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeout);
        rotateAnimator.start();
        super.show();
    }


    public void showLoadingRes(int resId, final long timeoutMillis) {
        resId = resId == 0 ? R.string.loading_text : resId;
        String resString = context.getString(resId);
        showLoadingWithFlag(resString, timeoutMillis, true);
    }


    @Override
    public void show() {

        try {
            // showLoading removes this post at once, since it clears pending timeouts before
            // posting its own DEFAULT_TIMEOUT task.
            handler.postDelayed(timeoutTask, DEFAULT_TIMEOUT);
            showLoading(null, DEFAULT_TIMEOUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
