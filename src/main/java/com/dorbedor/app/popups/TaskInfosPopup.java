/*
 * Shows HTML-rendered task information in a popup beside an anchor view, dimming the host Activity
 * while it is open and restoring full brightness on dismissal. A long press on the text copies the
 * raw info string to the clipboard. The width is nine tenths of CTConstants.screenWidth, so that
 * value must already be set when the constructor runs.
 */
package com.dorbedor.app.popups;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.SystemUtil;

import org.xutils.common.util.DensityUtil;

public class TaskInfosPopup {

    private PopupWindow popupWindow;
    public TextView infos_content;
    Activity mContext;

    public TaskInfosPopup(final Activity context, final String infos) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.task_infos_popup, null);
        infos_content = (TextView) view.findViewById(R.id.infos_content);
        infos_content.setText(Html.fromHtml(infos));
        // A screenWidth of 1080 gives 1080 * 9 / 10 = 972 px; a screenWidth of 0 gives a
        // zero-width popup.
        popupWindow = new PopupWindow(view, CTConstants.screenWidth * 9 / 10, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
        popupWindow.setFocusable(true);

        popupWindow.setOnDismissListener(new OnDismissListener() {

            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        infos_content.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The original string is copied with its markup, not the rendered text; returning
                // false leaves the long press unconsumed.
                SystemUtil.copyTextToClipBoard(mContext,infos);
                return false;
            }
        });
    }

    public void showAsDropDown(View parent) {
        // 获取焦点
        popupWindow.setFocusable(true);
        backgroundAlpha(0.7f);

        // Shifts the popup left of parent by half the screen, half the anchor's measured width and
        // 20 dp. For example, with a 1080 px screen, a 200 px anchor and 20 dp = 60 px at density
        // 3: -540 - 100 - 60 = -700. An anchor that has not been measured counts as width 0.
        int xoffInPixels = -CTConstants.screenWidth / 2 - parent.getMeasuredWidth() / 2- DensityUtil.dip2px(20);

        popupWindow.showAsDropDown(parent, xoffInPixels, 0);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        // Outside touch and the animation style are set after showing, so update() is called to
        // apply them to the visible popup.
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * 设置背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }


}
