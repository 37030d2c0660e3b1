/*
 * Static helpers for toasts and a timed top-of-screen warning dialog. showDefaultToast,
 * showToastRes and showToastWithDuration share one cached Toast and update its text and duration,
 * so quick successive messages replace each other instead of queueing. cancelToast drops the cache
 * so the next call builds a new toast. showToast, showCenterToast and showSuccessToast make a new
 * Toast each time, and the last two cancel the cached one first.
 */
package com.dorbedor.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbedor.app.R;

public class ToastUtil {

	/**
	 * Keeps the Context of whichever call created it until cancelToast clears it.
	 */
	private static Toast toast;

	public static void showToast(Context context, String text){
		// Uses the application context and bypasses the cache, so these toasts can stack with
		// cached ones.
		Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	public static void showDefaultToast(Context context, String text) {
		showToastWithDuration(context, text, Toast.LENGTH_SHORT);
	}

	public static void showToastRes(Context context, int text) {
		showToastResWithDuration(context, text, Toast.LENGTH_SHORT);
	}

	public static void showCenterToast(Context context, String text){
		if (toast != null) {
			toast.cancel();
		}
		Toast centerToast = Toast.makeText(context, text,  Toast.LENGTH_SHORT);
		centerToast.setGravity(Gravity.CENTER, 0, 0);
		centerToast.show();
	}
	public static void showSuccessToast(Context context, String text) {
		if (toast != null) {
			toast.cancel();
		}
		Toast successToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		successToast.setGravity(Gravity.CENTER, 0, 0);
		ImageView image = new ImageView(context);
		image.setImageResource(R.drawable.right_tag);
		// Relies on the default toast view being a LinearLayout. The icon is inserted at index 0
		// so it sits above the text.
		LinearLayout toastView = (LinearLayout) successToast.getView();
		toastView.setOrientation(LinearLayout.VERTICAL);
		// setBackground only exists from API 16, so older devices use setBackgroundDrawable
		// instead.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {

			toastView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shapetoast));
		} else {
			toastView.setBackground(context.getResources().getDrawable(R.drawable.shapetoast));

		}
		toastView.setPadding(50, 20, 50, 20);
		toastView.addView(image, 0);
		successToast.show();
	}
	
	/**
	 * warningType 1 shows the state line and one bolded message, and 2 hides the state line and
	 * shows another. Any other value shows the layout as inflated.
	 */
	public static void showWarningDialog(Context context, int warningType) {
		try {
			final Dialog dialog = new Dialog(context, R.style.dialog);
			View myView = LayoutInflater.from(context).inflate(R.layout.trace_info_warn, null);
			ImageView image = (ImageView) myView.findViewById(R.id.reminderImage);
			TextView stateText = (TextView) myView.findViewById(R.id.stateText);
			TextView messageText = (TextView) myView.findViewById(R.id.messageText);
			if (warningType == 1) {
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.trace_icon_grab));
				stateText.setVisibility(View.VISIBLE);
				stateText.setText("成功接单了！");
				SpannableString ss = new SpannableString("为便于车主了解您赶赴现场情况，请不要退出易行APP");
				// 设置文本高亮
				ss.setSpan(new StyleSpan(Typeface.BOLD), 16, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				messageText.setText(ss);
			} else if (warningType == 2) {
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.trace_icon_yellow_warn));
				stateText.setVisibility(View.GONE);
				SpannableString ss = new SpannableString("您还未点击\"已到达目的地\"按钮，为避免车主投诉，请及时点击确认。");
				// 设置文本高亮
				ss.setSpan(new StyleSpan(Typeface.BOLD), 16, 23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				messageText.setText(ss);
			}

			dialog.setContentView(myView);
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogWindow.setAttributes(lp);
			dialogWindow.getDecorView().setPadding(0,0,0,0);
			dialogWindow.setGravity(Gravity.TOP);
			// The system alert window type lets the dialog appear above other apps. Any exception
			// while building or showing it goes to the catch below, which calls
			// PermissionUtils.showPermissionAlert instead.
			dialogWindow.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			dialog.show();
			// Dismisses the dialog after 3000 ms; the isShowing check skips a dialog that is
			// already closed.
			myView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
				}
			},3000);
		}catch (Exception e){
			PermissionUtils.showPermissionAlert(context,"");
		}
	}

	public static void showToastWithDuration(Context context, String text, int duration) {
		if(toast == null) {
			toast = Toast.makeText(context, text, duration);
		} else {
			toast.setText(text);
			toast.setDuration(duration);
		}
		toast.show();
	}

	private static void showToastResWithDuration(Context context, int text, int duration) {
		if(toast == null) {
			toast = Toast.makeText(context, text, duration);
		} else {
			toast.setText(text);
			toast.setDuration(duration);
		}
		toast.show();
	}

	public static void cancelToast(){
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
