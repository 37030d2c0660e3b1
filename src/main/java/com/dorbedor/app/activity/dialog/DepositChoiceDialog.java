/*
 * Shows a dialog that reports whether a deposit plan choice succeeded, then after a short delay
 * closes it and, depending on the host activity, refreshes other screens and moves on. Each show
 * call builds a fresh view and dialog and drives the status view to success or failure; the status
 * view's listener callbacks do the follow-up work. setCompany must be called before a success for
 * the company to reach the next screen.
 */
package com.dorbedor.app.activity.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.company.AccountDepositActivity;
import com.dorbedor.app.activity.company.DepositNumberActivity;
import com.dorbedor.app.activity.company.OneTimePositDetailActivity;
import com.dorbedor.app.model.CompanyModel;
import com.dorbedor.app.utils.DorbedorApplication;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.view.CustomStatusView;

import org.greenrobot.eventbus.EventBus;

public class DepositChoiceDialog {

	private AlertDialog.Builder builder;
	private AlertDialog dialog;
	private Activity activity;
	private CustomStatusView statusView;
	private TextView caseTipText;
	private CompanyModel company;
	
	public DepositChoiceDialog(Activity activity) {
		if (builder == null) {
			builder = new AlertDialog.Builder(activity);
		}
		this.activity = activity;
	}
	
	/**
	 * True shows the success state and text, false the failure ones.
	 */
	public void show(boolean status) {
		View dialogContainer = LayoutInflater.from(activity).inflate(R.layout.dialog_choosedeposit, null);
		builder.setView(dialogContainer);

		statusView = (CustomStatusView) dialogContainer.findViewById(R.id.as_status);
		caseTipText = (TextView) dialogContainer.findViewById(R.id.tv_case_tip);
		statusView.setListener(new CustomStatusView.StatusListener() {
			@Override
			public void onSuccess() {
				// The 600 ms delay leaves the result visible before the dialog closes; the Handler
				// runs on the looper of the thread that calls onSuccess.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
							// From DepositNumberActivity it posts a RefreshEvent to EventBus
							// subscribers and closes the host. From AccountDepositActivity it
							// opens the detail screen with the company as an extra, closes
							// DepositNumberActivity through the application object, then refreshes
							// and closes the host. Any other host only gets the dialog dismissed.
							if (activity instanceof DepositNumberActivity) {
								EventBus.getDefault().post(new EventMessages.RefreshEvent());
								activity.finish();
							}
							if (activity instanceof AccountDepositActivity) {
								activity.startActivity(new Intent(activity, OneTimePositDetailActivity.class).putExtra("company", company));
								DorbedorApplication.getInstance().killAppointActivity(DepositNumberActivity.class);
								EventBus.getDefault().post(new EventMessages.RefreshEvent());
								activity.finish();
							}
						}
					}
				}, 600L);
			}

			@Override
			public void onFailure() {
				// On failure the dialog only closes, leaving the host open so the choice can be
				// retried.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				}, 600L);
			}
		});

		dialog = builder.create();
		if (!dialog.isShowing()) {
			dialog.show();
			// The loading state is shown first and replaced at once by the result state.
			statusView.showLoading();
			// 根据操作设置状态
			if (status) {
				caseTipText.setText("方案选择成功");
				statusView.showSuccess();
			} else {
				statusView.showFailure();
				caseTipText.setText("方案选择失败,请重试");
			}
		}
	}

	public void setCompany(CompanyModel company) {
		this.company = company;
	}
}
