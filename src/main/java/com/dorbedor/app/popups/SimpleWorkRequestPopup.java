/*
 * Shows a full-screen prompt that renders its content string as HTML and has a single button that
 * closes it. Callers show it centered over an anchor's window with showAsDropDown, close it with
 * dismiss, and can query isShowing.
 */
package com.dorbedor.app.popups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

public class SimpleWorkRequestPopup {

    public SupportPopupWindow popupPrompted;
    public TextView tv_content;
    public Context mContext;
    private final Button mI_know;

    @SuppressLint("InflateParams")
    public SimpleWorkRequestPopup(Context context, String content) {
        mContext = context;

        // 1.布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.mypopup_workrequest, null);
        // 2.控件
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        mI_know = (Button) view.findViewById(R.id.i_know);

        // 实例化popupWindow
        popupPrompted = new SupportPopupWindow(view, LayoutParams.MATCH_PARENT, -1, true);
        // The content is parsed as HTML, so tags such as <br> become formatting instead of visible
        // text.
        tv_content.setText(Html.fromHtml(content));
        mI_know.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 显示popupWindow
     */
    public void showAsDropDown(View parent) {
        // The popup is centered over parent's window, and the host window is not dimmed.
        popupPrompted.setOutsideTouchable(true);
        popupPrompted.setAnimationStyle(R.style.PopupAnimation);
        popupPrompted.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * 隐藏popup
     */
    public void dismiss() {
        popupPrompted.dismiss();
    }


    /**
     * Reports whether the popup is currently on screen.
     */
    public boolean isShowing() {
        return popupPrompted.isShowing();
    }
}
