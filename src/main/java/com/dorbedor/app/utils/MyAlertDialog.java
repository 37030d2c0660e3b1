/*
 * Builds an AlertDialog with a custom layout and exposes its message view and two button views so
 * callers can set text and click handlers.
 */
package com.dorbedor.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.dorbedor.app.R;

public class MyAlertDialog {
    public AlertDialog myAlert;
    public TextView content, ok, cancle;

    public MyAlertDialog(Context context) {
        myAlert = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window gets the layout, because AlertDialog installs its
        // own content when first shown and would replace a layout set earlier.
        myAlert.show();
        Window window = myAlert.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.my_alert_dialog_view);
        content = (TextView) window.findViewById(R.id.myAlertContent);
        ok = (TextView) window.findViewById(R.id.myAlertOK);
        cancle = (TextView) window.findViewById(R.id.myAlertCancle);
    }

    /**
     * Passing false stops the back key and outside touches from dismissing the dialog.
     */
    public void setOutClose(boolean is) {
        if (myAlert != null) myAlert.setCancelable(is);
    }
}
