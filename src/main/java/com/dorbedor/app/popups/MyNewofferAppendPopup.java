/*
 * Centered, full-screen popup that shows a title and a list of CtAdjustPriceDetail rows through an
 * AppendQueryAdapter, inflated from the distance_popup layout. The confirm and cancel texts both
 * only close it, so the popup displays data unless the caller replaces those listeners through the
 * public fields. The host window is not dimmed.
 */
package com.dorbedor.app.popups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.adapter.AppendQueryAdapter;
import com.dorbedor.app.model.offers.CtAdjustPriceDetail;
import com.dorbedor.app.view.SupportPopupWindow;

import java.util.List;

public class MyNewofferAppendPopup {

    public SupportPopupWindow popupWindow;
    public TextView cancelText, okTextView;
    public TextView titleText;
    public LinearLayout matte;
    public ListView contentList;
    /**
     * Stored as given, not copied; the same reference goes to the adapter.
     */
    public List<CtAdjustPriceDetail> list;
    public AppendQueryAdapter adapter = null;

    @SuppressLint("InflateParams")
    public MyNewofferAppendPopup(Context context, String title,List<CtAdjustPriceDetail> list) {
        this.list=list;
        // The adapter is built before the layout is inflated and attached to contentList once that
        // view is found.
        adapter = new AppendQueryAdapter(context, list);
        View popview = LayoutInflater.from(context).inflate(R.layout.distance_popup, null);
        cancelText = (TextView) popview.findViewById(R.id.cancelText);
        okTextView = (TextView) popview.findViewById(R.id.okText);
        contentList = (ListView) popview.findViewById(R.id.contentList);
        titleText = (TextView) popview.findViewById(R.id.titleText);
        titleText.setText(title);
        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Confirm does the same as cancel here: it only closes the popup.
        okTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentList.setAdapter(adapter);
        popupWindow = new SupportPopupWindow(popview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        //获取一个ColorDrawable透明背景
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);

    }

    /**
     * Despite the name, shows the popup centered over parent's window.
     */
    public void showAsDropDown(View parent) {
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // 显示的位置为:屏幕的宽度的一半-弹出框的宽度的一半
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Reports the underlying window's state, which is true from showing until it is closed by any
     * path.
     */
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    //监听关闭方法
    public void setOnDissmissListener() {
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

}
