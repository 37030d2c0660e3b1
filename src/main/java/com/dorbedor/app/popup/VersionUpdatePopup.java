/*
 * Full-screen update prompt with a title, content text and ok and cancel views that the caller
 * fills in and wires through the public fields. show takes a forced flag that decides whether the
 * user can decline: a forced prompt hides cancel and leaves the window unfocusable.
 */
package com.dorbedor.app.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

/**
 * 版本更新页面
 */
public class VersionUpdatePopup {

    public Context context;
    public SupportPopupWindow popupWindow;
    public TextView titleText; //标题
    public TextView okButton;//确定按钮
    public TextView cancelButton;//取消按钮
    public TextView contentText; //内容

    public RelativeLayout matteLayout;

    @SuppressLint("InflateParams")
    public VersionUpdatePopup(Context context, View parentView) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.mypopup_versionupdate, null);
        matteLayout = (RelativeLayout) view.findViewById(R.id.matte);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        okButton = (TextView) view.findViewById(R.id.Btn_ok);
        cancelButton = (TextView) view.findViewById(R.id.Btn_cancel);
        // Unlike the sibling popups, no background drawable is set on this window.
        popupWindow = new SupportPopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);

    }

    public void show(View view,Boolean forced) {
        // For a forced update the window is not focusable; for an optional one it is.
        popupWindow.setFocusable(!forced);
        popupWindow.setOutsideTouchable(true);
        if (forced) {
            // Cancel is hidden for a forced update, and nothing in this class makes it visible
            // again, so a later non-forced show on the same instance still has no cancel.
            cancelButton.setVisibility(View.GONE);
        }
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
