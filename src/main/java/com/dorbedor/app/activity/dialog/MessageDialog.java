/*
 * Wraps a confirm or alert dialog built from one layout with a message, a cancel button and an
 * enter button. show must come first, because it inflates the views and creates the dialog that
 * setButtonTexts, resizeToScreen and dismiss then work on. Both buttons report to the single
 * listener passed to the constructor, which can tell them apart by view id.
 */
package com.dorbedor.app.activity.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorbedor.app.R;

public class MessageDialog {

	private Activity activity;
	private AlertDialog.Builder builder;
	private AlertDialog dialog;
	private View.OnClickListener clickListener;
	private TextView msgText, cancelText, enterText,titleText;
	private View detailView;

	public MessageDialog(Activity activity, View.OnClickListener clickListener) {
		if (builder == null) {
			builder = new AlertDialog.Builder(activity);
		}
		this.activity = activity;
		this.clickListener = clickListener;
	}

	public void show(String msg, boolean isAlert) {
		View dialogContainer = LayoutInflater.from(activity).inflate(
				R.layout.dialog_config, null);
		builder.setView(dialogContainer);
		cancelText = (TextView) dialogContainer.findViewById(R.id.tv_cancel);
		enterText = (TextView) dialogContainer.findViewById(R.id.tv_enter);
				detailView = dialogContainer.findViewById(R.id.tv_view);
		msgText = (TextView) dialogContainer.findViewById(R.id.msg);
		titleText=(TextView)dialogContainer.findViewById(R.id.tv_title);
			// In alert mode only the enter button remains, and its background is replaced.
			if (isAlert) {
				cancelText.setVisibility(View.GONE);
				detailView.setVisibility(View.GONE);
				enterText.setBackgroundResource(R.drawable.press_styleroundbottom);
			}
		cancelText.setOnClickListener(clickListener);
		enterText.setOnClickListener(clickListener);
		msgText.setText(msg);
		dialog = builder.create();
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void setButtonTexts(String cancel, String enter) {
		cancelText.setText(cancel);
		enterText.setText(enter);
		// Setting the button texts also makes the title view visible.
		titleText.setVisibility(View.VISIBLE);
	}

	public void resizeToScreen() {
		msgText.setTextSize(13f);
		@SuppressWarnings("deprecation")
		Display display = activity.getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams lp = dialog.getWindow()
				.getAttributes();
		// Sets the window to 34% of the display height; for example, 1920 pixels gives 652 after
		// the int cast drops the fraction.
		lp.height = (int) (display.getHeight() * 0.34);
		// Writing the attributes back is what applies the new height to the open dialog.
		dialog.getWindow().setAttributes(lp);
	}

	public void dismiss() {
		// Does nothing if show was never called.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
