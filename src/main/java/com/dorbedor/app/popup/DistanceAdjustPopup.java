/*
 * Shows a full-screen, centered popup with a title and a list of price adjustment details drawn by
 * OfferDistanceAdapter. The constructor builds the adapter from the given list, inflates the
 * distance_popup layout, binds title and list, and creates the window last. show() and dismiss()
 * then reuse that one window. OK and cancel both only close it, so a caller that wants OK to do
 * more must set its own listener on the public okText, which replaces the one set here.
 */
package com.dorbedor.app.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.adapter.OfferDistanceAdapter;
import com.dorbedor.app.model.offers.CtAdjustPriceDetail;
import com.dorbedor.app.view.SupportPopupWindow;

import java.util.List;

public class DistanceAdjustPopup {
    public TextView titleText;
    public TextView cancelText;
    public TextView okText;
    public ListView contentList;
    public List<CtAdjustPriceDetail> details;
    public OfferDistanceAdapter adapter = null;
    public SupportPopupWindow popupWindow;

    @SuppressLint("InflateParams")
	public DistanceAdjustPopup(Context context, String title, List<CtAdjustPriceDetail> details) {


        this.details = details;
        // The adapter needs only the context and the list, and it must exist before setAdapter is
        // called below.
        adapter = new OfferDistanceAdapter(context, details);
        View contentView = LayoutInflater.from(context).inflate(R.layout.distance_popup, null);
        cancelText = (TextView) contentView.findViewById(R.id.cancelText);
        okText = (TextView) contentView.findViewById(R.id.okText);
        contentList = (ListView) contentView.findViewById(R.id.contentList);
        titleText = (TextView) contentView.findViewById(R.id.titleText);
        titleText.setText(title);
        contentList.setAdapter(adapter);
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Same effect as cancel; there is no separate confirm path unless the caller overrides
        // this listener.
        okText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Created after the content view is fully wired. It is full-screen and focusable, and the
        // transparent background leaves only the layout's own drawing visible.
        popupWindow = new SupportPopupWindow(contentView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Focus, outside touch and animation are set before showAtLocation so they apply to this
     * showing; the popup is centered regardless of where v is.
     */
    public void show(View v) {
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

}
