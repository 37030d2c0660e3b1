/*
 * Bottom sheet for picking a province, city and county through three tabs that share one
 * AreaListAdapter list. selectedLevel holds the active tab as 0, 1 or 2. Tab clicks and the
 * adapter's AreaSelectListener callbacks both change the level and slide an indicator under the
 * matching tab with slideTo. The city tab needs a province code from the adapter first, and the
 * county tab needs a city code. Cancel and OK both dismiss and then report to the ResultCallback;
 * OK passes the adapter itself so the caller reads the picked values from it.
 */
package com.dorbedor.app.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.adapter.AreaListAdapter;
import com.dorbedor.app.callback.AreaSelectListener;
import com.dorbedor.app.callback.ResultCallback;
import com.dorbedor.app.model.AreaModel.AreaListEntity;
import com.dorbedor.app.utils.ToastUtil;

import java.util.ArrayList;

/**
 * @Description : 地址选择窗口
 */

public class SelectAddressPopup extends Object implements AreaSelectListener {

	public TextView cancelText;
	public TextView okText;
	//  数据列表
	private AreaListAdapter adapter;
	//  省、市、县
	private TextView provinceText;
	private TextView cityText;
	//  省、市、县指示器
	private TextView vernierProvinceText;
	private TextView vernierCityText;
	private TextView vernierCountyText;

	Activity activity;

	/**
	 * The indicator animation last started; slideTo checks it so a new slide can stop one still
	 * running.
	 */
	private TranslateAnimation animation;
	//  计量当前的级别
	private float selectedLevel = 0;

	private PopupWindow popupWindow;

	//  当前动画的视图
	private View currentView;
	public SelectAddressPopup(final Activity activity, final ResultCallback callback) {
		this.activity = activity;

		// The adapter receives this empty list once; afterwards the popup only asks it to load
		// each level.
		ArrayList<AreaListEntity> areaList = new ArrayList<>();
		this.adapter = new AreaListAdapter(this.activity, areaList);
		// Registers this popup so the adapter's onAreaSelected and onAreaDeselected calls drive
		// the tab changes below.
		this.adapter.setListener(this);

		View view = LayoutInflater.from(this.activity).inflate(R.layout.select_address_popup, null);

		this.cancelText = (TextView) view.findViewById(R.id.cancelText);
		this.okText = (TextView) view.findViewById(R.id.okText);
		this.provinceText = (TextView) view.findViewById(R.id.provinceText);
		this.cityText = (TextView) view.findViewById(R.id.cityText);
		TextView countyText = (TextView) view.findViewById(R.id.countyText);
		this.vernierProvinceText = (TextView) view.findViewById(R.id.vernierProvinceText);
		this.vernierCityText = (TextView) view.findViewById(R.id.vernierCityText);
		this.vernierCountyText = (TextView) view.findViewById(R.id.vernierCountyText);
		ListView proListView = (ListView) view.findViewById(R.id.proListView);
		proListView.setAdapter(this.adapter);
		// The initial indicators match selectedLevel 0, with only the province indicator visible.
		this.vernierProvinceText.setVisibility(View.VISIBLE);
		this.vernierCityText.setVisibility(View.INVISIBLE);
		this.vernierCountyText.setVisibility(View.INVISIBLE);

		this.provinceText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//  如果与选择不同,则进行切换
				if (selectedLevel != 0) {
					// Clicking the active tab does nothing. Otherwise the level is reloaded and
					// the indicator slides, e.g. from level 2 by 0 - 2 = -2 widths to the left.
					adapter.loadProvinces();
					slideTo(getVernierView(), vernierProvinceText, 0 - selectedLevel);
					selectedLevel = 0;
				}
			}
		});

		this.cityText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter's province code gates the city tab. If it is null or empty, a toast
				// is shown and the level stays unchanged.
				if(TextUtils.isEmpty(adapter.getProvinceCode())){
					ToastUtil.showDefaultToast(activity, "请先选择省份");
				}else {
					if (selectedLevel != 1) {
						adapter.loadCities();
						slideTo(getVernierView(), vernierCityText, 1 - selectedLevel);
						selectedLevel = 1;
					}
				}
			}
		});

		countyText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same gate for the county tab, keyed on the adapter's city code.
				if(TextUtils.isEmpty(adapter.getCityCode())){
					ToastUtil.showDefaultToast(activity,"请选择市");
				}else {
					if (selectedLevel != 2) {
						adapter.loadAreas();
						slideTo(getVernierView(), vernierCountyText, 2 - selectedLevel);
						selectedLevel = 2;
					}
				}
			}
		});

		this.cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// dismiss runs first, so the window is already closed and undimmed when the
				// callback reacts.
				callback.onCleared();
			}
		});

		this.okText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The adapter itself is handed back, so the result is whatever selection state it
				// holds at this moment.
				callback.onResult(adapter);
			}
		});

		// MATCH_PARENT width stretches the sheet across the screen, and the height wraps the
		// layout.
		this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1f);
			}
		});
	}

	public void show(View ancher){
		this.popupWindow.setFocusable(true);
		this.setWindowAlpha(0.7f);

		this.popupWindow.setOutsideTouchable(true);//点击外部可以退出
		this.popupWindow.setAnimationStyle(R.style.PopupBottomAnimation);

		//	此处默认显示在底部
		this.popupWindow.showAtLocation(ancher, Gravity.BOTTOM, 0, 0);
	}

	public void dismiss(){
		this.popupWindow.dismiss();
	}

	private void setWindowAlpha(float alpha){
		WindowManager.LayoutParams layoutParams = this.activity.getWindow().getAttributes();
		layoutParams.alpha = alpha;
		this.activity.getWindow().setAttributes(layoutParams);
	}

	//  取得当前级别正确的指示器
	private View getVernierView() {
		// Clamps an out-of-range level to 0 before choosing the indicator currently on screen for
		// that level.
		if (selectedLevel > 2 || selectedLevel < 0) {
			selectedLevel = 0;
		}
		if (selectedLevel == 2) {
			return vernierCountyText;
		} else if (selectedLevel == 1) {
			return vernierCityText;
		} else {
			return vernierProvinceText;
		}
	}

	private void slideTo(final View outView, final View inView, float degree) {
		// A slide still in progress is stopped on the view it started on before the new one
		// begins.
		if (animation != null && !animation.hasEnded()) {
			currentView.clearAnimation();
		}
		currentView = outView;
		// X moves from 0 to degree times the moving view's own width while Y stays 0; degree 1
		// shifts one width to the right, which lands on the next tab when the indicators are
		// equally wide.
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, degree,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		//   移动动画持续0.5秒钟
		animation.setDuration(500);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				// At the end the target indicator appears and the moving one hides, so the move
				// only looks continuous; the moving view's layout position never changes.
				inView.setVisibility(View.VISIBLE);
				outView.setVisibility(View.INVISIBLE);
			}

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}
		});
		outView.startAnimation(animation);
	}

	@Override
	public void onAreaSelected(AreaListEntity area) {
		// The selected area's name always goes on the province tab, and the level then moves to 1;
		// from level 2 that slides by 1 - 2 = -1.
		this.provinceText.setText(area.getAreaName());
		if (selectedLevel != 1) {
			slideTo(getVernierView(), vernierCityText, 1 - selectedLevel);
			selectedLevel = 1;
		}
	}

	@Override
	public void onAreaDeselected(AreaListEntity area) {
		// Writes getCityName into the city tab and moves to level 2 unless already there.
		this.cityText.setText(area.getCityName());
		if (selectedLevel != 2) {
			slideTo(getVernierView(), vernierCountyText, 2 - selectedLevel);
			selectedLevel = 2;
		}
	}

	public void selectAdapterItem(int type){
		// Passes the type straight to the adapter, which decides what each value means.
		this.adapter.setAreaSelectType(type);
	}
}
