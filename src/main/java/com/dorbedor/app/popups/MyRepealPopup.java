/*
 * Builds the order-cancellation popup and keeps the reason code the user picks. The constructor
 * picks one of two layouts by status: "5" gets the goods layout with four reasons, any other
 * value, null and empty included, gets the car layout with five. Each init method sets a default
 * code, creates a window five sixths of the screen wide, and installs a radio listener that
 * rewrites cancelType and toggles explanation texts and the free-text field. The caller reads
 * getCancelType and reasonEdit when handling okText, which gets no listener here; showing dims the
 * activity and dismissing restores it.
 */
package com.dorbedor.app.popups;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.L;
import com.dorbedor.app.utils.ScreenUtil;
import com.dorbedor.app.view.SupportPopupWindow;

//对话框类
public class MyRepealPopup {
	public EditText reasonEdit;
	public TextView okText;
	public TextView cancelText;
	/**
	 * Shared by both layouts; only the fields looked up by the chosen init method are non-null,
	 * e.g. reasonEditLine exists only for goods orders and mRepeal1 to mRepeal4 only for car
	 * orders.
	 */
	private RadioGroup radioGroup;

	// 货运撤单
	private RadioButton settleRadio;// 客户同意
	private RadioButton handleOtherRadio;// 客户已处理
	private RadioButton wrongRadio;// 信息有误
	private TextView reasonEditLine;// 撤单原因的下划线

	private RadioButton otherRadio;// 其他

	private SupportPopupWindow popupWindow;

	private Activity mContext;

	/**
	 * Car codes are "5" personal reason, "4" other, "6" not my fault, "8" accident car detained
	 * and "7" reassigned; goods codes are "1" to "3" plus "4" other.
	 */
	private String cancelType;

	private RadioButton mRepeal_detainCar;

	private RadioButton mRepeal_reassignment;

	private TextView mRepeal1;

	private TextView mRepeal2;

	private TextView mRepeal3;

	private TextView mRepeal4;

	/**
	 * When true, the car layout hides the reassignment and detained-car options exactly as status
	 * "7" does.
	 */
	private boolean mIsAppandOrder = false;
	
	@SuppressLint("InflateParams")
	public MyRepealPopup(Activity context, String status, boolean isAppandOrder) {
		super();
		mContext = context;
		mIsAppandOrder = isAppandOrder;// 是否是补单
		L.e("撤单 " + status);
		// TextUtils.isEmpty guards the equals call, so a null status falls through to the car
		// layout instead of throwing.
		if (!TextUtils.isEmpty(status)&& status.equals("5")) {
			View view = LayoutInflater.from(context).inflate(R.layout.popup_repeal_goods, null);
			initGoodsOrder(view);
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.popup_repeal, null);
			initCarOrder(view, status);
		}

	}

	private void initCarOrder(View view, String status) {
		// getCancelType returns this "5" if the user never changes the radio selection.
		cancelType = "5"; // 设置撤单类型默认为个人原因
		cancelText = (TextView) view.findViewById(R.id.cancelPopup);
		okText = (TextView) view.findViewById(R.id.okPopup);
		reasonEdit = (EditText) view.findViewById(R.id.reasonEdit);
		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
		mRepeal1 = (TextView) view.findViewById(R.id.repeal1);
		mRepeal2 = (TextView) view.findViewById(R.id.repeal2);
		mRepeal3 = (TextView) view.findViewById(R.id.repeal3);
		mRepeal4 = (TextView) view.findViewById(R.id.repeal4);
		mRepeal_reassignment = (RadioButton) view.findViewById(R.id.repeal_reassignment);
		mRepeal_detainCar = (RadioButton) view.findViewById(R.id.repeal_detainCar);
		
		// Same sizing rule as the exit popup: a width value of 1080 gives 900.
		popupWindow = new SupportPopupWindow(view,
				ScreenUtil.getInstance().getScreenWidthPi(mContext) * 5 / 6,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// With both buttons hidden, codes "7" and "8" cannot be picked for status "7" or for
		// appended orders.
		if ((!TextUtils.isEmpty(status) && status
				.equals("7")) || mIsAppandOrder) {
			/*是否补单*/
			mRepeal_reassignment.setVisibility(View.GONE);
			mRepeal_detainCar.setVisibility(View.GONE);
		}
		
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyRepealPopup.this.dismiss();
			}
		});

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Every case assigns one code; all but repeal_others show exactly one explanation
				// text and hide the other three, and only "others" and "reassignment" show
				// reasonEdit, each with its own hint. Typed text is not cleared when switching,
				// and a checkedId matching no case, such as -1 after a cleared group, leaves
				// cancelType and visibility unchanged.
				switch (checkedId) {

				case R.id.repeal_private:
					// 个人原因
					cancelType = "5";
					mRepeal1.setVisibility(View.VISIBLE);
					reasonEdit.setVisibility(View.GONE);
					mRepeal2.setVisibility(View.GONE);
					mRepeal3.setVisibility(View.GONE);
					mRepeal4.setVisibility(View.GONE);
					break;
				case R.id.repeal_others:
					// 其他原因
					cancelType = "4";
					reasonEdit.setVisibility(View.VISIBLE);
					reasonEdit.setHint(R.string.repeal5);
					mRepeal1.setVisibility(View.GONE);
					mRepeal2.setVisibility(View.GONE);
					mRepeal3.setVisibility(View.GONE);
					mRepeal4.setVisibility(View.GONE);
					break;
				case R.id.repeal_noduty:
					// 非本人责任
					cancelType = "6";
					mRepeal2.setVisibility(View.VISIBLE);
					reasonEdit.setVisibility(View.GONE);
					mRepeal3.setVisibility(View.GONE);
					mRepeal1.setVisibility(View.GONE);
					mRepeal4.setVisibility(View.GONE);
					break;
				case R.id.repeal_detainCar:
					// 事故车扣押
					cancelType = "8";
					mRepeal3.setVisibility(View.VISIBLE);
					reasonEdit.setVisibility(View.GONE);
					mRepeal2.setVisibility(View.GONE);
					mRepeal1.setVisibility(View.GONE);
					mRepeal4.setVisibility(View.GONE);
					break;
				case R.id.repeal_reassignment:
					// 改派他人
					cancelType = "7";
					mRepeal4.setVisibility(View.VISIBLE);
					reasonEdit.setVisibility(View.VISIBLE);
					reasonEdit.setHint("备注");
					mRepeal1.setVisibility(View.GONE);
					mRepeal2.setVisibility(View.GONE);
					mRepeal3.setVisibility(View.GONE);
					break;
				}
			}
		});

		// One bold span and one color span are reused for all three strings; each SpannableString
		// stores its own range for them.
		StyleSpan styleSpan_B = new StyleSpan(Typeface.BOLD);

		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext
						.getResources().getColor(R.color.task_dark_font));

		SpannableString span1String = new SpannableString(mContext.getResources()
				.getString(R.string.repeal1));
		
		// Ranges include the start and exclude the end: 11 to 13 styles the characters at indexes
		// 11 and 12, and setSpan throws IndexOutOfBoundsException if the string is shorter than 13
		// characters.
		span1String.setSpan(styleSpan_B, 11, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		span1String.setSpan(foregroundColorSpan, 11, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		mRepeal1.setText(span1String);
		
		SpannableString span2String = new SpannableString(mContext.getResources()
				.getString(R.string.repeal2));
		
		span2String.setSpan(styleSpan_B, 11,13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		span2String.setSpan(foregroundColorSpan, 11, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		mRepeal2.setText(span2String);
		
		SpannableString span3String = new SpannableString(mContext.getResources()
				.getString(R.string.repeal4));
		
		// Indexes 4 to 10 here, seven characters; mRepeal3 gets the repeal4 string, while mRepeal4
		// keeps whatever text the layout gives it.
		span3String.setSpan(styleSpan_B, 4, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		span3String.setSpan(foregroundColorSpan, 4, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		mRepeal3.setText(span3String);
	}

	// 初始化货运单的撤单
	private void initGoodsOrder(View view) {
		// This "1" is what getCancelType returns for a goods order if the user never changes the
		// radio selection.
		cancelType = "1"; // 设置默认为客户同意
		cancelText = (TextView) view.findViewById(R.id.cancelPopup);
		okText = (TextView) view.findViewById(R.id.okPopup);
		reasonEditLine = (TextView) view.findViewById(R.id.reasonEditLine);
		reasonEdit = (EditText) view.findViewById(R.id.reasonEdit);

		settleRadio = (RadioButton) view
				.findViewById(R.id.settleRadio);
		handleOtherRadio = (RadioButton) view
				.findViewById(R.id.handleOtherRadio);
		wrongRadio = (RadioButton) view.findViewById(R.id.wrongRadio);
		otherRadio = (RadioButton) view.findViewById(R.id.otherRadio);
		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
		popupWindow = new SupportPopupWindow(view,
				ScreenUtil.getInstance().getScreenWidthPi(mContext) * 5 / 6,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyRepealPopup.this.dismiss();
			}
		});

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only "4" shows the free-text field and its underline; the other three codes hide
				// both, leaving any typed reason in place but out of sight.
				switch (checkedId) {
				case R.id.settleRadio:
					// 客户同意
					cancelType = "1";
					reasonEdit.setVisibility(View.GONE);
					reasonEditLine.setVisibility(View.GONE);
					break;
				case R.id.handleOtherRadio:
					// 客户已处理
					cancelType = "2";
					reasonEdit.setVisibility(View.GONE);
					reasonEditLine.setVisibility(View.GONE);
					break;
				case R.id.wrongRadio:
					// 信息有误
					cancelType = "3";
					reasonEdit.setVisibility(View.GONE);
					reasonEditLine.setVisibility(View.GONE);
					break;
				case R.id.otherRadio:
					// 其他原因
					cancelType = "4";
					reasonEdit.setVisibility(View.VISIBLE);
					reasonEditLine.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
	}

	// 按照指定的方式显示PopupWindow
	public void showAsDropDown(View v) {
		popupWindow.setFocusable(true);
		// Needed so the keyboard can open for reasonEdit and resize the window instead of covering
		// the input.
		popupWindow.setInputMethodMode(SupportPopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 0.7f dims less than the exit popup's 0.5f; the dismiss listener from the init method
		// sets 1f again.
		backgroundAlpha(0.7f);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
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

	/**
	 * 设置添加屏幕的背景透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		mContext.getWindow().setAttributes(lp);
	}

	/**
	 * Every assignment in this class is a non-empty literal, so the "5" fallback only guards
	 * against cancelType being empty or null.
	 */
	public String getCancelType() {
		// 如果为空给默认值
		if (TextUtils.isEmpty(cancelType)) {
			return "5";
		}
		return cancelType;
	}
}
