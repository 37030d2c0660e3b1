/*
 * Shows the same distance_popup layout and window setup as DistanceAdjustPopup: title, a detail
 * list, and OK and cancel buttons that both only close it. The list here is drawn by
 * AdjustPriceAdapter instead. The constructor wires everything and creates the window once; show()
 * and dismiss() reuse it. The adapter, list and buttons are public so the caller can change OK's
 * behavior or refresh the list.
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
import com.dorbedor.app.adapter.AdjustPriceAdapter;
import com.dorbedor.app.model.offers.CtAdjustPriceDetail;
import com.dorbedor.app.view.SupportPopupWindow;

import java.util.List;

public class DistancePopup {
    public TextView titleText;
    public TextView cancelText;
    public TextView okText;

    public ListView contentList;


    public List<CtAdjustPriceDetail> details;
    public AdjustPriceAdapter adapter = null;
    public SupportPopupWindow popupWindow;

    @SuppressLint("InflateParams")
	public DistancePopup(Context context, String title, List<CtAdjustPriceDetail> details) {


        this.details = details;
        // Built from the same list kept in details, before the layout is inflated, so it is ready
        // when setAdapter runs.
        adapter = new AdjustPriceAdapter(context, details);
        View contentView = LayoutInflater.from(context).inflate(R.layout.distance_popup, null);
        cancelText = (TextView) contentView.findViewById(R.id.cancelText);
        okText = (TextView) contentView.findViewById(R.id.okText);
        contentList = (ListView) contentView.findViewById(R.id.contentList);
        titleText = (TextView) contentView.findViewById(R.id.titleText);
        titleText.setText(title);
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        // OK only closes the popup; replace this listener through okText for any confirm action.
        okText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Bound after the listeners. The order does not matter, since nothing is drawn until
        // show().
        contentList.setAdapter(adapter);

        // Full-screen and focusable window with a transparent background, created once and reused
        // by every show().
        popupWindow = new SupportPopupWindow(contentView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * The settings come before showAtLocation so they apply to this showing; v only provides the
     * window token for a centered popup.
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
