/*
 * Shows a full-screen popup with a title and a list of price-adjustment details drawn by
 * DistanceQueryAdapter. The constructor inflates the layout, binds the list to the adapter and
 * makes both bottom texts close the popup, so a caller only constructs it and calls showAsDropDown
 * with any view attached to a window. Every other method forwards to the single SupportPopupWindow
 * built in the constructor.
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
import com.dorbedor.app.adapter.DistanceQueryAdapter;
import com.dorbedor.app.model.offers.CtAdjustPriceDetail;
import com.dorbedor.app.view.SupportPopupWindow;

import java.util.List;

//距离查询页面popup类
public class MyNewofferDistancePopup {
	public DistanceQueryAdapter adapter = null;
	public List<CtAdjustPriceDetail> list;
	public SupportPopupWindow popupWindow;
	public TextView okTextView;
	public TextView cancelText;
	public TextView titleText;
	/** 弹出框主条目布局 */
	public ListView contentList;
	public LinearLayout matte;

	@SuppressLint("InflateParams")
	public MyNewofferDistancePopup(Context context, String title, List<CtAdjustPriceDetail> list) {
		super();
		this.list = list;
		// The adapter gets the same list reference that is kept in the list field, so rows show
		// that list's contents whenever the adapter draws them.
		adapter = new DistanceQueryAdapter(context, this.list);
		View view = LayoutInflater.from(context).inflate(R.layout.distance_popup, null);
		cancelText = (TextView) view.findViewById(R.id.cancelText);
		okTextView = (TextView) view.findViewById(R.id.okText);
		contentList = (ListView) view.findViewById(R.id.contentList);
		titleText = (TextView) view.findViewById(R.id.titleText);
		titleText.setText(title);
		contentList.setAdapter(adapter);

		// Cancel and OK do the same thing here: each only closes the popup, so any confirm action
		// has to be attached by the caller, replacing this listener.
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyNewofferDistancePopup.this.dismiss();
			}
		});

		okTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyNewofferDistancePopup.this.dismiss();
			}
		});
		// Passing true makes the window focusable from creation, and MATCH_PARENT in both
		// dimensions lets the inflated layout cover the whole screen.
		popupWindow = new SupportPopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// A non-null background, here the fully transparent color 0, lets PopupWindow dismiss
		// itself on outside touches and the back key.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	// 按照指定的方式显示PopupWindow
	public void showAsDropDown(View v) {
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// The anchor only supplies the window to attach to; with Gravity.CENTER and offsets 0,0
		// the popup is centered on screen wherever the anchor sits.
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	// 将此弹窗取消显示
	public void dismiss() {
		popupWindow.dismiss();
	}

	// 判断该弹窗是否显示
	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	// 弹窗消失下拉框消失监听
	public void setOnDissmissListener() {
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}
}
